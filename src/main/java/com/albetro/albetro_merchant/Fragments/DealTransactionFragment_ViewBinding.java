/*
 * Binds and releases the view fields of DealTransactionFragment through ButterKnife. The
 * constructor looks up each required view in the inflated layout by id and assigns it to the
 * target, and unbind sets the same fields back to null.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.R;

public class DealTransactionFragment_ViewBinding implements Unbinder {
  private DealTransactionFragment target;

  /**
   * Each lookup throws an exception naming the field if the layout lacks the id or the view found
   * has a different type.
   */
  public DealTransactionFragment_ViewBinding(DealTransactionFragment target, View source) {
    this.target = target;

    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.noTransactionTxt = Utils.findRequiredViewAsType(source, R.id.noTransactionTxt, "field 'noTransactionTxt'", TextView.class);
    target.transactionRecycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'transactionRecycle'", RecyclerView.class);
    target.txtLatestTransaction = Utils.findRequiredViewAsType(source, R.id.txtLatestTransaction, "field 'txtLatestTransaction'", CardView.class);
    target.noRequestTxt = Utils.findRequiredViewAsType(source, R.id.noRequestTxt, "field 'noRequestTxt'", TextView.class);
    target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_transaction_history, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    DealTransactionFragment target = this.target;
    // A second unbind throws, because target is cleared during the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefresh = null;
    target.noTransactionTxt = null;
    target.transactionRecycle = null;
    target.txtLatestTransaction = null;
    target.noRequestTxt = null;
    target.mShimmerContainer = null;
  }
}
