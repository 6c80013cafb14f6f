/*
 * Lists an offer's daily time windows, one row per window. Each row shows the start and end times
 * converted by Methods.get12HrFormat and joined with a hyphen. The constructor is package-private,
 * and PartnerOffersAdapter creates one of these for each offer card it binds.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Models.TimeDateDuration;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class OfferTimingAdapter extends RecyclerView.Adapter<OfferTimingAdapter.MyTimeHolder> {

    private List<TimeDateDuration> offerTime;
    private Methods methods;

    /**
     * The list is kept by reference, so later changes to the caller's list show up here after a
     * notify call.
     */
    OfferTimingAdapter(List<TimeDateDuration> timeList, Activity context) {
        offerTime = timeList;
        methods = new Methods(context);
    }

    @Override
    public MyTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_time_adapter, parent, false);
        return new MyTimeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyTimeHolder holder, int position) {
        // Position indexes directly into the list; the row count comes from the same list's size.
        TimeDateDuration tdd = offerTime.get(position);
        holder.txtOfferTime.setText(methods.get12HrFormat(tdd.getFrom()) + "-" + methods.get12HrFormat(tdd.getTo()));
    }

    @Override
    public int getItemCount() {
        return offerTime.size();
    }

    class MyTimeHolder extends RecyclerView.ViewHolder {
        TextView txtOfferTime;

        MyTimeHolder(View view) {
            super(view);
            // The id lookup has no null check, so the offer_time_adapter layout must contain an
            // offerTime TextView.
            this.txtOfferTime = view.findViewById(R.id.offerTime);
        }

    }
}
