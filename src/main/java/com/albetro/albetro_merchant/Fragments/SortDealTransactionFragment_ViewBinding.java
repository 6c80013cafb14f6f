/*
 * Fills the fragment's annotated view fields by finding each id in the inflated root and casting
 * it to the field's type, and sets them back to null on unbind. The constructor has to run on the
 * inflated layout before the fragment touches any of these fields. findRequiredViewAsType takes
 * the field description to name the missing or mistyped view when a lookup fails. unbind works
 * once: it clears target first, so a second call finds null and throws.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.R;

public class SortDealTransactionFragment_ViewBinding implements Unbinder {
  private SortDealTransactionFragment target;

  @UiThread
  public SortDealTransactionFragment_ViewBinding(SortDealTransactionFragment target, View source) {
    this.target = target;

    // Each lookup depends on the layout containing that id with a compatible view type.
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.noTransactionTxt = Utils.findRequiredViewAsType(source, R.id.noTransactionTxt, "field 'noTransactionTxt'", TextView.class);
    target.transactionRecycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'transactionRecycle'", RecyclerView.class);
    target.txtLatestTransaction = Utils.findRequiredViewAsType(source, R.id.txtLatestTransaction, "field 'txtLatestTransaction'", CardView.class);
    target.noRequestTxt = Utils.findRequiredViewAsType(source, R.id.noRequestTxt, "field 'noRequestTxt'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_transaction_history, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
    target.top_head = Utils.findRequiredViewAsType(source, R.id.top_head, "field 'top_head'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDealTransactionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefresh = null;
    target.noTransactionTxt = null;
    target.transactionRecycle = null;
    target.txtLatestTransaction = null;
    target.noRequestTxt = null;
    target.btnBack = null;
    target.mShimmerContainer = null;
    target.top_head = null;
  }
}
