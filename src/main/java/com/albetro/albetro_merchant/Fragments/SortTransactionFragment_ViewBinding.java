/*
 * Connects each view field of SortTransactionFragment to its view in a layout, and undoes this on
 * request. The constructor finds each id under source and stores it in the matching field,
 * checking the type. unbind nulls the same eight fields and may be called only once.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.R;

public class SortTransactionFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that null is what marks the bindings as cleared.
     */
    private SortTransactionFragment target;

    /**
     * A required view that is missing or of another type makes the lookup throw, with the quoted
     * field name in the message. The fragment is then left partly bound.
     */
    public SortTransactionFragment_ViewBinding(SortTransactionFragment target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
        target.noTransactionTxt = Utils.findRequiredViewAsType(source, R.id.noTransactionTxt, "field 'noTransactionTxt'", TextView.class);
        target.transactionRecycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'transactionRecycle'", RecyclerView.class);
        target.txtLatestTransaction = Utils.findRequiredViewAsType(source, R.id.txtLatestTransaction, "field 'txtLatestTransaction'", CardView.class);
        target.noRequestTxt = Utils.findRequiredViewAsType(source, R.id.noRequestTxt, "field 'noRequestTxt'", TextView.class);
        target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_transaction_history, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
        target.top_head = Utils.findRequiredViewAsType(source, R.id.top_head, "field 'top_head'", RelativeLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because target was already cleared by the first.
     */
    @Override
    public void unbind() {
        SortTransactionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the guard above catches any later call.
        this.target = null;

        target.swipeRefresh = null;
        target.btnBack = null;
        target.noTransactionTxt = null;
        target.transactionRecycle = null;
        target.txtLatestTransaction = null;
        target.noRequestTxt = null;
        target.mShimmerContainer = null;
        target.top_head = null;
    }
}
