/*
 * Connects the rewards screen's widgets to the matching fields of a RewardsFragment, and later
 * releases them. The constructor looks up each of eleven views by id under the given root and
 * stores it, typed as the field's widget class. A missing or mismatched view makes the lookup
 * throw, so the inflated layout must provide every id. unbind nulls each of those fields, and only
 * those: the fragment's paging state, adapter and preference fields are left as they are.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.LinearLayout;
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

public class RewardsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes any later unbind call throw.
   */
  private RewardsFragment target;

  @UiThread
  public RewardsFragment_ViewBinding(RewardsFragment target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.txtPaymentDue = Utils.findRequiredViewAsType(source, R.id.txtPaymentDue, "field 'txtPaymentDue'", TextView.class);
    target.txtPaid = Utils.findRequiredViewAsType(source, R.id.txtPaid, "field 'txtPaid'", TextView.class);
    target.txtLastPaid = Utils.findRequiredViewAsType(source, R.id.txtLastPaid, "field 'txtLastPaid'", TextView.class);
    target.paymentInfoCard = Utils.findRequiredViewAsType(source, R.id.paymentInfoCard, "field 'paymentInfoCard'", CardView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.emptyOffer = Utils.findRequiredViewAsType(source, R.id.emptyOffer, "field 'emptyOffer'", LinearLayout.class);
    // Here the field names differ from the ids: mShimmerContainer is bound from
    // shimmer_view_offers, and txtInfo from info_txt.
    target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_offers, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'txtInfo'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsFragment target = this.target;
    // A repeated unbind stops here with an exception instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtPaymentDue = null;
    target.txtPaid = null;
    target.txtLastPaid = null;
    target.paymentInfoCard = null;
    target.actionbar = null;
    target.emptyOffer = null;
    target.mShimmerContainer = null;
    target.recyclerView = null;
    target.txtInfo = null;
    target.swipeRefresh = null;
  }
}
