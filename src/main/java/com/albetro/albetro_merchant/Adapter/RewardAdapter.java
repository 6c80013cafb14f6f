/*
 * Lists the point prizes a merchant offers, each row showing the prize text and its cost in
 * points. Tapping a row's points button turns that prize into JSON and puts it in a Bundle for a
 * new RewardRedemptionFragment. That fragment is then passed to Methods.replaceFragment with the
 * host's support FragmentManager. The host Activity must be an AppCompatActivity, because the
 * click handler casts to it.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Fragments.RewardRedemptionFragment;
import com.albetro.albetro_merchant.Models.PointPrize;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.MyViewHolder> {
    private List<PointPrize> rewards;
    private Activity context;
    /**
     * Count given by the caller; only the row at total_size - 1 loses its divider, whatever
     * rewards.size() is.
     */
    private int total_size;
    private Methods methods;


    public RewardAdapter(List<PointPrize> rewards, Activity context, int total_size) {
        this.context = context;
        this.rewards = rewards;
        this.total_size = total_size;
        methods = new Methods(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.default_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PointPrize prize = rewards.get(position);
        // Both branches set visibility because rows are recycled; with total_size 5, position 4
        // hides the divider and positions 0–3 show it.
        if (position == total_size - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        holder.txtTitle.setText(prize.getText());
        // getPoint() must be non-null; its text is joined to the localized points string with a
        // space, so 50 becomes 50, a space, then that string.
        holder.txtPrice.setText(prize.getPoint().toString() + " " + context.getResources().getString(R.string.points));

        // The listener is replaced on each bind, so a recycled row always opens the prize captured
        // for its current position.
        holder.btnPoints.setOnClickListener(view -> {
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            RewardRedemptionFragment rewardRedemptionFragment = new RewardRedemptionFragment();
            Bundle bundle = new Bundle();
            bundle.putString(new IntentConstants().REWARD_OBJECT, new Gson().toJson(prize));
            rewardRedemptionFragment.setArguments(bundle);
            methods.replaceFragment(rewardRedemptionFragment, fragmentManager);
        });

    }


    @Override
    public int getItemCount() {
        return rewards.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtPrice;
        View bottomDivider;
        RelativeLayout btnPoints;

        MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtRewardTitle);
            txtPrice = view.findViewById(R.id.txtRewardCost);
            bottomDivider = view.findViewById(R.id.divider);
            btnPoints = view.findViewById(R.id.btnPoints);
        }
    }
}
