/*
 * Supplies RecyclerView with one row per TopTransactor: onCreateViewHolder inflates a row and
 * binds its views, onBindViewHolder fills them with the image, name and count at that position,
 * and getItemCount sets how many rows exist.
 */
package com.albetro.albetro_merchant.Home;

import android.content.Context;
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
import com.albetro.albetro_merchant.Models.Home.TopTransactor;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class TopTransactorAdapter  extends RecyclerView.Adapter<TopTransactorAdapter.MyViewHolder> {
    private Context context;
    private List<TopTransactor> transactorList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgCustomer) ImageView imgCustomer;
        @BindView(R.id.txtName) TextView txtName;
        @BindView(R.id.txtCount) TextView txtCount;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show only after the adapter is
     * notified.
     */
    public TopTransactorAdapter(List<TopTransactor> transactorList, Context context) {
        this.transactorList = transactorList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_top_transactor, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TopTransactor topTransactor = transactorList.get(position);

        // The placeholder shows while the image loads and again if loading fails, so a recycled
        // row does not show the previous row's picture while loading.
        Glide.with(context).load(topTransactor.getProfile_image()).apply(
                new RequestOptions().placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                .into(holder.imgCustomer);

        holder.txtName.setText(topTransactor.getProfile_name());
        // Converted to a string because setText with an int would look it up as a string resource
        // id.
        holder.txtCount.setText(String.valueOf(topTransactor.getCount()));
    }

    @Override
    public int getItemCount() {
        // Row count follows the list; a null list here throws.
        return transactorList.size();
    }
}
