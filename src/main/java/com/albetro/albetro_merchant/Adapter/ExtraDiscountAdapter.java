/*
 * Lists extra discount offers, one row per ExtraDiscount entry, showing its text and percent and
 * reporting row taps to the listener given to the constructor. Views are found by id when each
 * holder is created, and binding only fills text and sets the tap handler.
 */
package com.albetro.albetro_merchant.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Interface.RecyclerViewClickListener;
import com.albetro.albetro_merchant.Models.ExtraDiscount;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class ExtraDiscountAdapter extends RecyclerView.Adapter<ExtraDiscountAdapter.MyViewHolder> {
    private List<ExtraDiscount> extraDiscountList;
    private Context mContext;
    /**
     * Each adapter keeps its own listener, so rows of an earlier adapter keep calling theirs.
     */
    private RecyclerViewClickListener itemListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These are looked up once per holder and reused whenever the row is recycled for another
         * entry.
         */
        TextView offerText, discountText;
        LinearLayout social_holder;

        public MyViewHolder(View view) {
            super(view);
            offerText = view.findViewById(R.id.txtOffer);
            discountText = view.findViewById(R.id.txtDiscount);
            social_holder = view.findViewById(R.id.social_holder);
        }
    }

    public ExtraDiscountAdapter(List<ExtraDiscount> extraDiscountList, Context context, RecyclerViewClickListener itemListener) {
        this.extraDiscountList = extraDiscountList;
        this.mContext = context;
        this.itemListener = itemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extra_discount_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ExtraDiscount extraDiscount = extraDiscountList.get(position);
        holder.offerText.setText(extraDiscount.getText());
        // The percent follows a space, so a discount of 10 shows as "10 %".
        holder.discountText.setText(extraDiscount.getDiscount() + " %");

        // Only taps on social_holder are reported, with the position passed to this bind; each
        // rebind replaces the previous handler.
        holder.social_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.recyclerViewListClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the size of the caller's list, which is held by reference rather than copied.
        return extraDiscountList.size();
    }
}
