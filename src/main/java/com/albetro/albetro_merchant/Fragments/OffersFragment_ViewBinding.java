/*
 * Fills the offers fragment's swipe-refresh layout, shimmer container, empty-offer panel and back
 * button fields from its inflated layout, and nulls those same fields again on unbind.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.R;

public class OffersFragment_ViewBinding implements Unbinder {
  private OffersFragment target;

  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view has the id or the view is not of the given class; the quoted
    // text names the field in that error.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_offers, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
    target.emptyOffer = Utils.findRequiredViewAsType(source, R.id.emptyOffer, "field 'emptyOffer'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersFragment target = this.target;
    // Unbinding works once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding keeps no hold on the
    // fragment afterwards.
    this.target = null;

    target.swipeRefresh = null;
    target.mShimmerContainer = null;
    target.emptyOffer = null;
    target.btnBack = null;
  }
}
