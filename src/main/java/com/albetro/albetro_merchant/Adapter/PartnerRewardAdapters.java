/*
 * Shows a list of BranchOffers as reward cards in a RecyclerView. onCreateViewHolder inflates
 * list_reward_adapter, and MyViewHolder binds its views through ButterKnife. onBindViewHolder then
 * fills in the image, title, redemption count and cost, end date, remaining count and expired
 * state for the offer at that position. The constructor keeps the list it is given without copying
 * it, so later changes to it appear once the adapter is notified.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Models.BranchOffers;
import com.albetro.albetro_merchant.R;

import java.util.List;
import java.util.Objects;

public class PartnerRewardAdapters extends RecyclerView.Adapter<PartnerRewardAdapters.MyViewHolder> {
    private List<BranchOffers> rewardLists;
    private Activity mContext;
    private Methods methods;

    public PartnerRewardAdapters(Activity mContext, List<BranchOffers> rewardLists) {
        this.mContext = mContext;
        this.rewardLists = rewardLists;
        // Methods is built from the activity and is used here only to format the end date.
        methods = new Methods(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_reward_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        BranchOffers reward = rewardLists.get(position);
        Glide.with(mContext)
                .load(reward.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder).error(android.R.drawable.stat_notify_error))
                .into(holder.imgReward);
        holder.txtTitle.setText(reward.getOffer_description());
        // Cost is the use count times the actual price; for example, 3 redemptions at 50 show
        // "COST: 150".
        holder.txtRedeemedCount.setText("REDEEMED: " + reward.getOffer_use_count() + " COST: "
                +reward.getOffer_use_count() * reward.getActual_price());
        holder.txtExpiry.setText("Valid till: " + methods.getChangedDmyDateFormat(reward.getDate_duration().getTo()));
        // A null counter limit hides the Available line. With a limit of 10 and 3 uses, the line
        // shows "Available: 7".
        if (reward.getCounter_limit() != null) {
            holder.txtAvailable.setVisibility(View.VISIBLE);
            holder.txtAvailable.setText("Available: " + (reward.getCounter_limit() - reward.getOffer_use_count()));
        } else
            holder.txtAvailable.setVisibility(View.GONE);

        // Both branches set the alpha and the status visibility because holders are reused.
        // Leaving either one unset would carry the previous row's faded image or EXPIRED label
        // over to this row.
        try {
            if (reward.getExpired()) {
                holder.imgReward.setImageAlpha(128);// half transparent
                holder.txtStatus.setText("EXPIRED");
                holder.txtStatus.setVisibility(View.VISIBLE);
            } else {
                holder.imgReward.setImageAlpha(255);
                holder.txtStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("ERROR:::", Objects.requireNonNull(e.getMessage()));
        }

    }

    @Override
    public int getItemCount() {
        return rewardLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_reward)
        ImageView imgReward;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_redeemed_point)
        TextView txtRedeemedCount;
        @BindView(R.id.txt_expiry)
        TextView txtExpiry;
        @BindView(R.id.txt_available)
        TextView txtAvailable;
        @BindView(R.id.txt_status)
        TextView txtStatus;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
