/*
 * Shows a merchant's branch deals as a scrolling list, with one inflated row for each BranchDeals
 * entry in the list given to the constructor. The holder's views are filled through ButterKnife
 * field binding. onBindViewHolder turns one deal's prices, counts, dates, weekdays and audience
 * into text on those views. The Methods helper computes the discount percent, the formatted end
 * date and the days left.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Activity.PartnerOffersActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.Weekdays;
import com.albetro.albetro_merchant.Models.deals.BranchDeals;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class DealAdapter extends RecyclerView.Adapter<DealAdapter.MyViewHolder> {
    private List<BranchDeals> dealsList;
    private Activity mContext;
    private Methods methods;
    private RoyaltyPreference royaltyPreference;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.offerTitle)
        TextView offerTitle;
        @BindView(R.id.expiry_date)
        TextView txtExpiryDate;
        @BindView(R.id.txt_valid_for)
        TextView txtValidFor;
        @BindView(R.id.valid_on)
        TextView txtValidOn;
        @BindView(R.id.discountPercentage)
        TextView discountPercentage;
        @BindView(R.id.originalPrice)
        TextView originalPrice;
        @BindView(R.id.txt_qty)
        TextView txtQty;
        @BindView(R.id.discountedPrice)
        TextView discountedPrice;
        @BindView(R.id.txt_purchased)
        TextView txtPurchased;
        @BindView(R.id.txt_redeemed)
        TextView txtRedeemed;
        @BindView(R.id.txt_commission)
        TextView txtCommission;
        @BindView(R.id.btnDetails)
        Button btnDetails;
        @BindView(R.id.offerTime)
        RecyclerView recyclerViewOfferTime;
        @BindView(R.id.offerLayoutTimings)
        LinearLayout offerLayoutTimings;
        @BindView(R.id.offerStatus)
        TextView offerStatus;

        public MyViewHolder(View view) {
            super(view);
            // Looks up the binding class named after this holder and fills the annotated fields
            // from view; the fields are null until this runs.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by all rows: each bind overwrites both, so they hold only the values of the row bound
     * last.
     */
    private int remainingDeal = 0;
    private int scanLimit = 0;

    public DealAdapter(List<BranchDeals> dealsList, Activity activity) {
        this.dealsList = dealsList;
        this.mContext = activity;
        // Both helpers are built once from the activity and reused for every row.
        this.royaltyPreference = new RoyaltyPreference(mContext);
        this.methods = new Methods(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_deals, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final BranchDeals branchDeals = dealsList.get(position);
        float sellingPrice = branchDeals.getSelling_price();
        float actualPrice = branchDeals.getActual_price();
        float commissionAmount = branchDeals.getCommission();
        float disPer = methods.discountPercentage(sellingPrice, actualPrice);
        // Units still for sale are the counter limit minus purchased, e.g. a limit of 50 with 12
        // purchased gives 38, and the row shows "38 left".
        remainingDeal = branchDeals.getCounter_limit() - branchDeals.getPurchased();
        // Without a scan limit, the remaining count is used in its place.
        if (branchDeals.getScan_limit() != null) {
            scanLimit = branchDeals.getScan_limit();
        } else scanLimit = remainingDeal;

        // A new layout manager is created on each bind because a RecyclerView holds only one, and
        // each row has its own nested list.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        myViewHolder.offerTitle.setText(branchDeals.getHeading());
        myViewHolder.recyclerViewOfferTime.setLayoutManager(linearLayoutManager);
        myViewHolder.recyclerViewOfferTime.setItemAnimator(new DefaultItemAnimator());

        myViewHolder.txtQty.setText(remainingDeal + " left");
        // Casting to int drops the fraction, so a selling price of 199.9 shows as 199 after the
        // currency sign; the discount percent below is truncated the same way.
        myViewHolder.discountedPrice.setText("৳" + ((int) sellingPrice));
        myViewHolder.originalPrice.setText("৳" + ((int) actualPrice));
        // The strike-through flag is ORed into the existing paint flags so other flags stay set;
        // repeating it on a recycled row changes nothing.
        myViewHolder.originalPrice.setPaintFlags(myViewHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        myViewHolder.discountPercentage.setText(((int) disPer) + "% OFF");

        // The details button shows only for deals with a description. Its click opens
        // PartnerOffersActivity, passing the terms and the description joined by a newline in one
        // extra. The listener captures this bind's deal and replaces any listener left from the
        // row's previous deal.
        if (branchDeals.getDescription() != null) {
            myViewHolder.btnDetails.setVisibility(View.VISIBLE);
            myViewHolder.btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PartnerOffersActivity.class);
                    intent.putExtra(new IntentConstants().OFFER_FULL_DESC,
                            branchDeals.getTnc() + "\n" + branchDeals.getDescription());
                    mContext.startActivity(intent);
                }
            });
        } else myViewHolder.btnDetails.setVisibility(View.GONE);

        myViewHolder.txtExpiryDate.setText(methods.getChangedDmyDateFormat(branchDeals.getDate_duration().getTo()));
        myViewHolder.txtValidOn.setText(getWeekDayText(branchDeals.getWeekdays()));
        myViewHolder.txtPurchased.setText("Purchased: " + branchDeals.getPurchased());
        myViewHolder.txtRedeemed.setText("Redeemed: " + branchDeals.getRedeemed());
        myViewHolder.txtCommission.setText("৳" + (int) commissionAmount);

        // The null check comes first so a missing audience falls to "Everyone"; only a value equal
        // to the platinum constant gives "Premium member".
        if (branchDeals.getValid_for() != null && branchDeals.getValid_for()==StaticConstants.PLATINUM_CUSTOMER)
            myViewHolder.txtValidFor.setText("Premium member");
        else myViewHolder.txtValidFor.setText("Everyone");
        Log.d("DAYS:::", methods.remainingDays(branchDeals.getDate_duration().getTo()) + "");
        // Zero or negative days left until the end date shows the status label, and any positive
        // count hides it, so recycled rows are always reset.
        if (methods.remainingDays(branchDeals.getDate_duration().getTo()) <= 0) {
            myViewHolder.offerStatus.setVisibility(View.VISIBLE);
        }
        else myViewHolder.offerStatus.setVisibility(View.GONE); //offer will show as completed pass time complete
    }


    /**
     * Needs non-null weekdays, where a day flag equal to 1 means on. All seven on gives "All
     * Days". Otherwise the on days are appended Saturday first, each followed by a space, so Sat
     * and Mon give "Sat Mon " and no days give an empty string.
     */
    private String getWeekDayText(Weekdays weekdays) {


        String finalDays = "";
        if ((weekdays.getSat() == 1) &&
                (weekdays.getSun() == 1) &&
                (weekdays.getMon() == 1) &&
                (weekdays.getTue() == 1) &&
                (weekdays.getWed() == 1) &&
                (weekdays.getThu() == 1) &&
                (weekdays.getFri() == 1)) {
            finalDays = "All Days";
        } else {
            if (weekdays.getSat() == 1) {
                finalDays += "Sat ";
            }
            if (weekdays.getSun() == 1) {
                finalDays += "Sun ";
            }
            if (weekdays.getMon() == 1) {
                finalDays += "Mon ";
            }
            if (weekdays.getTue() == 1) {
                finalDays += "Tue ";
            }
            if (weekdays.getWed() == 1) {
                finalDays += "Wed ";
            }
            if (weekdays.getThu() == 1) {
                finalDays += "Thu ";
            }
            if (weekdays.getFri() == 1) {
                finalDays += "Fri ";
            }
        }

        return finalDays;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list on each call, since the adapter holds that list by
        // reference.
        return dealsList.size();
    }
}
