/*
 * Connects the fragment's six view fields to views in the inflated layout by id, and releases them
 * again. The constructor fills each field with ButterKnife's required lookup, which throws if the
 * id is missing or the view has another type, and unbind sets the fields back to null.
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

public class TransactionFragment_ViewBinding implements Unbinder {
  private TransactionFragment target;

  public TransactionFragment_ViewBinding(TransactionFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the lookup's error message.
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.noTransactionTxt = Utils.findRequiredViewAsType(source, R.id.noTransactionTxt, "field 'noTransactionTxt'", TextView.class);
    target.transactionRecycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'transactionRecycle'", RecyclerView.class);
    target.txtLatestTransaction = Utils.findRequiredViewAsType(source, R.id.txtLatestTransaction, "field 'txtLatestTransaction'", CardView.class);
    target.noRequestTxt = Utils.findRequiredViewAsType(source, R.id.noRequestTxt, "field 'noRequestTxt'", TextView.class);
    target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_transaction_history, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
  }

  /**
   * Can succeed only once: the target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    TransactionFragment target = this.target;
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
