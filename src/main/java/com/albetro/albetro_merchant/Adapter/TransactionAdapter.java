/*
 * Shows a merchant's transaction history in a RecyclerView, using one of two lists: plain
 * transactions or deal transactions. transactionList is checked first, then dealTransactionList,
 * and the first non-null one decides both the row count and how each row is filled. Each row gets
 * a Glide-loaded customer avatar, a 12-hour time and date stamp parsed from posted_on, the
 * customer name and a bonus line. Plain transactions also show the merchant, type and quantity
 * when those apply.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetro.albetro_merchant.Models.Transaction;
import com.albetro.albetro_merchant.Models.deals.DealTransaction;
import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {
    private List<Transaction> transactionList;
    private List<DealTransaction> dealTransactionList;
    private Activity context;
    /**
     * Pads hour and minute values to two digits, so 7 becomes "07"; one instance is reused across
     * all binds.
     */
    private DecimalFormat mFormat = new DecimalFormat("00");

    public TransactionAdapter(List<Transaction> transactionList, List<DealTransaction> dealTransactionList, Activity context) {
        this.transactionList = transactionList;
        this.dealTransactionList = dealTransactionList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A non-null transactionList takes precedence, and the deal branch runs only when it is
        // null, matching the count from getItemCount.
        if (transactionList != null) {
            Transaction model = transactionList.get(position);
            // The last row of the list hides its divider, and other rows reset it to visible since
            // views are recycled.
            if (position == transactionList.size() - 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
            // The type label and quantity appear only for an offer that has a selling point; a
            // redeem quantity of 3 shows "Quantity: 3".
            if (model.getOffer() != null && model.getOffer().getSelling_point() != null) {
                holder.txtType.setVisibility(View.VISIBLE);
                holder.txtQuantity.setVisibility(View.VISIBLE);
                holder.txtQuantity.setText("Quantity: " + model.getRedeem_quantity());
            } else {
                holder.txtType.setVisibility(View.GONE);
                holder.txtQuantity.setVisibility(View.GONE);
            }
            // The placeholder shows while loading, and the same drawable replaces a failed or null
            // image.
            Glide
                    .with(context)
                    .load(model.getCustomer_profile_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder))

                    .into(holder.profileImage);


            // Text is read in the device's default time zone, as are the Date getters below, so
            // the hour and minute shown equal those in the stored text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(model.getPosted_on());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }

            // Converts to 12-hour form. Hour 12 shows as "12", hours 13–23 become 01–11 PM, and
            // hours 0–11 keep two-digit form with AM. Hour 15, minute 5 gives "03:05 PM". The year
            // needs +1900 because Date.getYear counts from 1900. A missing or other date shows N/A.
            if (date == null) {
                holder.txtSerial.setText("N/A");
            } else if (date.getHours() >= 12) {
                if (date.getHours() - 12 == 0) {
                    // The day of month is not padded, and the month name comes from
                    // getMonthForInt, which takes Date's zero-based month.
                    holder.txtSerial.setText("12" + ":" + mFormat.format(date.getMinutes()) + " PM"
                            + " | " + date.getDate() + " " + getMonthForInt(date.getMonth()) + ", "+ ( date.getYear() + 1900));

                } else {

                    holder.txtSerial.setText(mFormat.format((date.getHours() - 12)) + ":" + mFormat.format(date.getMinutes())
                            + " PM" + " | " + date.getDate() + " " + getMonthForInt(date.getMonth()) + ", "+  ( date.getYear() + 1900));

                }
            } else {

                holder.txtSerial.setText(mFormat.format(date.getHours()) + ":" + mFormat.format(date.getMinutes())
                        + " AM" + " | " + date.getDate() + " " + getMonthForInt(date.getMonth()) + ", "+  ( date.getYear() + 1900));

            }

            holder.txtName.setText(model.getCustomer_full_name());

            // The merchant line appears only when the transaction carries a full name, prefixed by
            // the transacted_by string.
            if (model.getFull_name() != null) {
                holder.txtMerchant.setVisibility(View.VISIBLE);
                holder.txtMerchant.setText(context.getString(R.string.transacted_by) + " " + model.getFull_name());
            } else {
                holder.txtMerchant.setVisibility(View.GONE);
            }

            // A reward text comes first and is shown as a taka amount followed by the cash_coupon
            // label. Next comes the offer's description, and otherwise the cash_discount label.
            // Every branch sets the view visible.
            if (model.getReward_text() != null) {
                holder.txtBonusOption.setVisibility(View.VISIBLE);
                holder.txtBonusOption.setText("৳" + model.getReward_text() + " " + context.getString(R.string.cash_coupon));
            } else if (model.getOffer() != null) {
                holder.txtBonusOption.setVisibility(View.VISIBLE);
                holder.txtBonusOption.setText(model.getOffer().getOffer_description());
            } else {
                holder.txtBonusOption.setVisibility(View.VISIBLE);
                holder.txtBonusOption.setText(context.getString(R.string.cash_discount));
            }
        } else if (dealTransactionList != null) {
            // Deal rows fill the same avatar, time stamp and name as plain rows, and put the
            // deal's heading in the bonus line.
            DealTransaction transaction = dealTransactionList.get(position);
            if (position == dealTransactionList.size() - 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }

            Glide
                    .with(context)
                    .load(transaction.getCustomer_profile_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)

                            .error(R.drawable.placeholder))

                    .into(holder.profileImage);


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(transaction.getPosted_on());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }

            // Same 12-hour formatting as the plain branch above.
            if (date == null) {
                holder.txtSerial.setText("N/A");
            } else if (date.getHours() >= 12) {
                if (date.getHours() - 12 == 0) {
                    holder.txtSerial.setText("12" + ":" + mFormat.format(date.getMinutes()) + " PM"
                            + " | " + date.getDate() + " " + getMonthForInt(date.getMonth()) + ", "+  ( date.getYear() + 1900));

                } else {

                    holder.txtSerial.setText(mFormat.format((date.getHours() - 12)) + ":" + mFormat.format(date.getMinutes())
                            + " PM" + " | " + date.getDate() + " " + getMonthForInt(date.getMonth()) + ", "+  ( date.getYear() + 1900));

                }
            } else {

                holder.txtSerial.setText(mFormat.format(date.getHours()) + ":" + mFormat.format(date.getMinutes())
                        + " AM" + " | " + date.getDate() + " " + getMonthForInt(date.getMonth()) + ", "+  ( date.getYear() + 1900));

            }

            holder.txtName.setText(transaction.getCustomer_full_name());
            holder.txtBonusOption.setText(transaction.getHeading());
        }
    }

    /**
     * Maps Date's zero-based month to its full name from DateFormatSymbols in the default locale;
     * 0 gives the first month name, and any value outside 0–11 returns the fallback text.
     */
    private String getMonthForInt(int m) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (m >= 0 && m <= 11) {
            month = months[m];
        }
        return month;
    }

    @Override
    public int getItemCount() {

        // Counts the same list onBindViewHolder reads, and shows no rows when both lists are null.
        return (transactionList != null) ? transactionList.size() : (dealTransactionList != null) ? dealTransactionList.size() : 0;
    }

    /**
     * Looks up each row view by id once per inflated row, so binds only set content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtSerial, txtName, txtMerchant, txtType, txtQuantity;
        CircleImageView profileImage;
        TextView txtBonusOption;
        View bottomDivider;

        MyViewHolder(View view) {
            super(view);
            txtSerial = view.findViewById(R.id.txtSerial);
            txtName = view.findViewById(R.id.txtName);
            txtMerchant = view.findViewById(R.id.txtMerchant);
            txtType = view.findViewById(R.id.txtType);
            txtQuantity = view.findViewById(R.id.txt_quantity);
            txtBonusOption = view.findViewById(R.id.txtBonusOption);
            profileImage = view.findViewById(R.id.profileImage);
            bottomDivider = view.findViewById(R.id.divider);
        }
    }
}
