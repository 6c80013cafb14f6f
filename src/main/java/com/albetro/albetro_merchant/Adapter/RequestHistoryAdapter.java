/*
 * Lists point-prize requests in a RecyclerView; each row shows the request text, a status and the
 * time it was posted. onBindViewHolder colors the status green for status 1 and red for anything
 * else, and hides the divider under the last row. It also parses the posted_on string into a
 * day-month-year line plus a 12-hour clock line. getMonthForInt supplies the month name from the
 * default locale.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.PointPrizeRequest;
import com.albetro.albetro_merchant.R;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RequestHistoryAdapter extends RecyclerView.Adapter<RequestHistoryAdapter.RequestViewHolder> {
    /**
     * The two-digit pattern pads hours and minutes, so 7 prints as "07".
     */
    DecimalFormat mFormat = new DecimalFormat("00");
    RoyaltyProgressDialog pd;
    private final List<PointPrizeRequest> requestList;
    int total_size;
    private Activity context;


    public RequestHistoryAdapter(Activity context, List<PointPrizeRequest> requestList, int total_size) {
        this.requestList = requestList;
        this.context = context;
        this.total_size = total_size;

    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_request_list_item, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        PointPrizeRequest listItem = requestList.get(position);

        // Only the final row hides its divider. The else branch resets the divider because a
        // recycled holder may have been the last row before.
        if (position == requestList.size() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        holder.txtRequestTitle.setText(listItem.getText());

        // Any status other than 1, including 0 or unknown values, shows as pending.
        if (listItem.getStatus() == 1) {
            holder.txtStatus.setText(R.string.successful);
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.button_green));
        } else {
            holder.txtStatus.setText(R.string.pending);
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.royaltyRed));
        }

        // A new formatter is made on every bind. posted_on must match this pattern, or parse
        // throws and d stays null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d = null;
        try {
            d = dateFormat.parse(listItem.getPosted_on());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Converts to 12-hour time. Hour 12 prints "12", 13–23 subtract 12, and 0–11 stay AM. For
        // example, "2021-03-05 15:07:00" shows "5 March, 2021" then "03:07 PM". Date counts years
        // from 1900 and months from 0, hence the +1900 and the month index. A missing or other
        // date shows N/A.
        if (d == null) {
            holder.txtRequestDate.setText("N/A");
        } else if (d.getHours() >= 12) {
            if (d.getHours() - 12 == 0) {
                holder.txtRequestDate.setText(d.getDate() + " " + getMonthForInt(d.getMonth()) + ", " + (d.getYear() + 1900) + "\n" + "12:" + mFormat.format(d.getMinutes()) + " PM");

            } else {
                holder.txtRequestDate.setText(d.getDate() + " " + getMonthForInt(d.getMonth()) + ", " + (d.getYear() + 1900) + "\n" + mFormat.format(d.getHours() - 12) + ":" + mFormat.format(d.getMinutes()) + " PM");

            }
        } else {
            holder.txtRequestDate.setText(d.getDate() + " " + getMonthForInt(d.getMonth()) + ", " + (d.getYear() + 1900) + "\n" + mFormat.format(d.getHours()) + ":" + mFormat.format(d.getMinutes()) + " AM");

        }

    }

    /**
     * Maps a zero-based month index to the locale's full month name; for example, 2 gives March in
     * English. Indexes outside 0 to 11 return the word "wrong", and the upper bound also skips the
     * thirteenth, empty entry that getMonths returns.
     */
    String getMonthForInt(int m) {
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
        return requestList.size();
    }

    class RequestViewHolder extends RecyclerView.ViewHolder {

        TextView txtRequestTitle, txtRequestDate, txtRequestType, txtStatus;
        View bottomDivider;
        LinearLayout infoHolder;

        /**
         * Each view is found once per holder, so later binds reuse it instead of searching the
         * item tree again.
         */
        RequestViewHolder(View itemView) {
            super(itemView);
            txtRequestTitle = itemView.findViewById(R.id.txtRequestTitle);
            txtRequestDate = itemView.findViewById(R.id.txtRequestDate);
            txtRequestType = itemView.findViewById(R.id.txtRequestType);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            bottomDivider = itemView.findViewById(R.id.bottomDivider);
            infoHolder = itemView.findViewById(R.id.infoHolder);

        }
    }
}
