/*
 * Shows a branch leaderboard in which each row has a serial number, profile image, partner name,
 * area, points and a movement marker. The row of the merchant's own branch is highlighted. Rank
 * movement comes from comparing the row's position with the entry's previous index. setTotalSize
 * supplies the count used to hide the divider under the last row and rebinds every row.
 */
package com.albetro.albetro_merchant.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetro.albetro_merchant.Models.Branch;
import com.albetro.albetro_merchant.Models.LeaderBoard;
import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyViewHolder> {

    private List<LeaderBoard> branches;
    private Context context;
    /**
     * Stays 0 until setTotalSize is called, and it is kept apart from the list size that
     * getItemCount uses.
     */
    private int total_size ;
    private Branch myBranch;

    public LeaderBoardAdapter(List<LeaderBoard> branches, Context context,Branch branch) {
        this.context = context;
        this.branches = branches;
        this.myBranch = branch;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemContainer;
        CircleImageView imgBranch;
        TextView txtPartner, txtBranch,txtPoints,status,txtSerial;
        View bottomDivider;

        MyViewHolder(View view) {
            super(view);
            itemContainer = view.findViewById(R.id.itemContainer);
            imgBranch = view.findViewById(R.id.imgBranch);
            txtPartner = view.findViewById(R.id.txtPartner);
            txtBranch = view.findViewById(R.id.txtBranch);
            txtPoints = view.findViewById(R.id.txtPoints);
            status = view.findViewById(R.id.status);
            txtSerial = view.findViewById(R.id.txtSerial);
            bottomDivider = view.findViewById(R.id.bottomDivider);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaderboard_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LeaderBoard branch = branches.get(position);

        // Only the row at total_size minus 1 loses its divider; while total_size is 0 that index
        // is -1, so every row shows one.
        if (position == (total_size - 1)) {
            holder.bottomDivider.setVisibility(View.GONE);

        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        // The placeholder shows while the image loads and also when loading fails.
        Glide.with(context).load(branch.getProfile_image()).apply(new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
        ).into(holder.imgBranch);


        // The serial number is one-based, so position 0 shows "1".
        holder.txtSerial.setText(position + 1 + "");
        holder.txtPartner.setText(branch.getPartner_name());
        holder.txtBranch.setText(branch.getArea());
        holder.txtPoints.setText(branch.getPoint()+"");

        // The branch whose id matches the merchant's own gets the gray background; others get
        // none, so a recycled row drops an old highlight.
        if (branch.getBranch_id().equals(myBranch.getId())) {
            holder.itemContainer.setBackground(context.getResources().getDrawable(R.drawable.gray_back));
        } else holder.itemContainer.setBackground(null);


        // A lower position than before means the branch rose: previous index 4, now at 2, shows
        // the up text in green at size 13. A higher position shows the down text in red. An equal
        // position shows the centre text at size 6 in black.
        if (position < branch.getPrev_index()) {
            holder.status.setText(R.string.up);
            holder.status.setTextSize(13);
            holder.status.setTextColor(context.getResources().getColor(R.color.button_green));
        } else if (position > branch.getPrev_index()) {
            holder.status.setText(R.string.down);
            holder.status.setTextSize(13);
            holder.status.setTextColor(context.getResources().getColor(R.color.offer_red));
        } else {
            holder.status.setText(R.string.centre);
            holder.status.setTextSize(6);
            holder.status.setTextColor(context.getResources().getColor(R.color.body_black));
        }
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    public void setTotalSize(int total_size) {
        this.total_size = total_size;
        // Rebinds all rows so the divider check uses the new size.
        notifyDataSetChanged();
    }
}
