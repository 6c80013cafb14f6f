/*
 * Renders merchant offer cards. Each card shows the title, points, expiry date, usage count,
 * availability capsule, optional price and discount, optional point multiplier, active weekdays
 * and a nested list of time windows. Every bind creates a fresh OfferTimingAdapter and
 * LinearLayoutManager for the card's inner RecyclerView. The details and terms buttons both open
 * PartnerOffersActivity, passing the full description or the terms text as an extra.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Activity.PartnerOffersActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Models.BranchOffers;
import com.albetro.albetro_merchant.Models.Weekdays;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class PartnerOffersAdapter extends RecyclerView.Adapter<PartnerOffersAdapter.MyViewHolder> {
    private List<BranchOffers> offersList;
    private Activity context;
    private Methods methods;


    public PartnerOffersAdapter(List<BranchOffers> offersList, Activity context) {
        this.offersList = offersList;
        this.context = context;
        methods = new Methods(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.partner_offers_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The discount uses the integer parts of price and actual price. Example: price 80, actual
        // 100 gives floor(20/100*100) = 20.
        final BranchOffers branchOffers = offersList.get(position);
        // Offers without a price have no discount to compute
        float discPercentage = branchOffers.getPrice() != null
                ? discountPercentage(branchOffers.getPrice().intValue(), branchOffers.getActual_price().intValue())
                : 0;

        // A new nested adapter and layout manager are built on every bind, so a recycled card
        // never shows another offer's time windows.
        OfferTimingAdapter timingAdapter = new OfferTimingAdapter(branchOffers.getTime_duration(), context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        holder.txtOfferTitle.setText(branchOffers.getOffer_description());
        holder.txtEarnedPoint.setText(branchOffers.getPoint() + " ");
        // Only the end of the offer's date range is shown, reformatted by
        // Methods.getChangedDmyDateFormat.
        holder.offerValidTill.setText(methods.getChangedDmyDateFormat(branchOffers.getDate_duration().getTo()));
        holder.txtValidFor.setText(branchOffers.getValid_for());
        // The int cast drops the fraction, which is already zero after floor. With no price, the
        // label reads "0% off".
        holder.discountPercentage.setText((int) discPercentage + "% off");
        holder.redeemText.setText("USED: " + branchOffers.getOffer_use_count() + " times");

        holder.recyclerViewOfferTime.setLayoutManager(layoutManager);
        holder.recyclerViewOfferTime.setItemAnimator(new DefaultItemAnimator());


        // The inner adapter is attached only when there are time windows; otherwise the whole
        // timings layout is hidden.
        if(branchOffers.getTime_duration().size() > 0){
            holder.offerLayoutTimings.setVisibility(View.VISIBLE);
            holder.recyclerViewOfferTime.setAdapter(timingAdapter);
            timingAdapter.notifyDataSetChanged();
        }else {
            holder.offerLayoutTimings.setVisibility(View.GONE);
        }

        // Expired offers get a red capsule and "EXPIRED"; all others get a green capsule and
        // "AVAILABLE".
        if(branchOffers.getExpired()){
            holder.offerStatHolder.setBackground(context.getResources().getDrawable(R.drawable.capsule_red));
            holder.offerStatus.setText("EXPIRED");
        }else {
            holder.offerStatHolder.setBackground(context.getResources().getDrawable(R.drawable.capsule_green));
            holder.offerStatus.setText("AVAILABLE");
        }


        // Prices are prefixed with the Taka sign. The original price has the strike-through flag
        // ORed in, so a rebind keeps the flag set.
        if (branchOffers.getPrice() != null) {
            holder.priceHolder.setVisibility(View.VISIBLE);
            holder.discountedPrice.setText("৳" + branchOffers.getPrice());
            holder.originalPrice.setText("৳" + branchOffers.getActual_price());
            // The strike-through flag is never cleared, so a recycled card keeps it; the card is
            // only hidden when it has no price.
            holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.priceHolder.setVisibility(View.GONE);
        }
        // The multiplier shows as, e.g., "2X", and only for offers with a customized point;
        // otherwise the view is hidden.
        if(branchOffers.getCustomized_point() != null){
            holder.pointMultiplier.setVisibility(View.VISIBLE);
            holder.pointMultiplier.setText(branchOffers.getCustomized_point().getPoint_multiplier()+"X");
        }else {
            holder.pointMultiplier.setVisibility(View.GONE);
        }

        holder.offerDays.setText(getWeekDayText(branchOffers.getWeekdays()));

        // The details button is shown and wired only when a full description exists.
        if(branchOffers.getOffer_full_description() != null){
            holder.btnDetails.setVisibility(View.VISIBLE);
            holder.btnDetails.setOnClickListener(view -> {
                Log.d("PARTNER:::", branchOffers.getTnc());
                Intent intent = new Intent(context, PartnerOffersActivity.class);
                intent.putExtra(new IntentConstants().OFFER_FULL_DESC, branchOffers.getOffer_full_description());
                context.startActivity(intent);
            });
        }else {
            holder.btnDetails.setVisibility(View.GONE);
        }

        // The terms button is wired for every offer, even when its terms text is null.
        holder.btnTnC.setOnClickListener(view -> {
            Intent intent = new Intent(context, PartnerOffersActivity.class);
            intent.putExtra(new IntentConstants().OFFER_TNC, branchOffers.getTnc());
            context.startActivity(intent);
        });
    }

    /**
     * Returns the whole-number percentage saved from opAmount down to dpAmount, rounded down.
     * Example: (100 - 75) / 100 * 100 = 25. If opAmount is 0, float division gives infinity or NaN
     * rather than throwing. If dpAmount exceeds opAmount, the result is negative.
     */
    private float discountPercentage(float dpAmount, float opAmount) {
        float percentage = ((opAmount - dpAmount) / opAmount) * 100;
        return (float) Math.floor(percentage);
    }

    /**
     * Returns "All Days" only when all seven flags equal 1. Otherwise it lists the set days in
     * Sat-to-Fri order, each followed by a space. Example: Sat and Mon set gives "Sat Mon ". No
     * days set gives an empty string.
     */
    private String getWeekDayText(Weekdays weekdays) {
        String weekdayText;
        if (weekdays.getSat() == 1 && weekdays.getSun() == 1 && weekdays.getMon() == 1 &&
                weekdays.getTue() == 1 && weekdays.getWed() == 1 && weekdays.getThu() == 1 &&
                weekdays.getFri() == 1) {
            weekdayText = "All Days";
        } else {
            weekdayText = "";
            if (weekdays.getSat() == 1) {
                weekdayText += "Sat ";
            }
            if (weekdays.getSun() == 1) {
                weekdayText += "Sun ";
            }
            if (weekdays.getMon() == 1) {
                weekdayText += "Mon ";
            }
            if (weekdays.getTue() == 1) {
                weekdayText += "Tue ";
            }
            if (weekdays.getWed() == 1) {
                weekdayText += "Wed ";
            }
            if (weekdays.getThu() == 1) {
                weekdayText += "Thu ";
            }
            if (weekdays.getFri() == 1) {
                weekdayText += "Fri ";
            }
        }
        return weekdayText;
    }


    @Override
    public int getItemCount() {
        return offersList.size();
    }

    /**
     * Views are looked up by id once per holder. The inner RecyclerView is found under the
     * offerTime id, and the price views sit in the oAndDp layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtOfferTitle,
                txtEarnedPoint,
                offerValidTill,
                offerDays,
                txtValidFor,
                txtValidTill,
                pointMultiplier,
                originalPrice,
                discountedPrice,
                discountPercentage,
                redeemText,
                offerStatus;
        RecyclerView recyclerViewOfferTime;
        LinearLayout priceHolder, offerLayoutTimings, offerStatHolder;
        Button btnDetails, btnTnC;

        MyViewHolder(View view) {
            super(view);
            this.txtOfferTitle = view.findViewById(R.id.offerTitle);
            this.txtEarnedPoint = view.findViewById(R.id.offerPoint);
            this.offerValidTill = view.findViewById(R.id.offerExpiryDate);
            this.offerDays = view.findViewById(R.id.offerDays);
            this.txtValidFor = view.findViewById(R.id.offerValidFor);
            this.txtValidTill = view.findViewById(R.id.txtValidTill);
            this.pointMultiplier = view.findViewById(R.id.pointMultiplierValue);
            this.originalPrice = view.findViewById(R.id.originalPrice);
            this.discountedPrice = view.findViewById(R.id.discountedPrice);
            this.discountPercentage = view.findViewById(R.id.discountPercentage);
            this.recyclerViewOfferTime = view.findViewById(R.id.offerTime);
            this.redeemText = view.findViewById(R.id.redeemText);
            this.btnDetails = view.findViewById(R.id.btnDetails);
            this.btnTnC = view.findViewById(R.id.tnc);
            this.priceHolder = view.findViewById(R.id.oAndDp);
            this.offerLayoutTimings = view.findViewById(R.id.offerLayoutTimings);
            this.offerStatus = view.findViewById(R.id.offerStatus);
            this.offerStatHolder = view.findViewById(R.id.offerStatHolder);
        }
    }
}
