/*
 * Lists PaymentBreakdown entries in a RecyclerView, one row per entry, showing the credit amount
 * and the date it was created. Rows use the layout_purchased_deal layout, and MyViewHolder binds
 * its two text views through ButterKnife.
 */
package com.albetro.albetro_merchant.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Models.deals.PaymentBreakdown;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class PaymentBreakdownAdapter extends RecyclerView.Adapter<PaymentBreakdownAdapter.MyViewHolder> {
    private List<PaymentBreakdown> breakdownList;
    private Context context;
    private Methods methods;

    public PaymentBreakdownAdapter(Context context, List<PaymentBreakdown> breakdownList) {
        this.context = context;
        this.breakdownList = breakdownList;
        // Methods is built once per adapter and reused to format the date on every row.
        methods = new Methods(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_purchased_deal, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PaymentBreakdown breakdown = breakdownList.get(position);
        // The int cast cuts off any fraction, so a credit of 120.75 shows as "120 BDT".
        holder.txtAmount.setText((int)breakdown.getCredit() + " BDT");
        // The created_at value goes through Methods.getChangedDateFormat before display.
        holder.txtDate.setText(methods.getChangedDateFormat(breakdown.getCreated_at()));
    }

    @Override
    public int getItemCount() {
        return breakdownList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_amount)
        TextView txtAmount;
        @BindView(R.id.txt_date)
        TextView txtDate;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
