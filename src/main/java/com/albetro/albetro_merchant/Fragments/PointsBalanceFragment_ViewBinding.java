/*
 * Fills the points-balance fragment's refresh layout, points text, back and history buttons and
 * prize list from its inflated layout, and nulls those same fields on unbind.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class PointsBalanceFragment_ViewBinding implements Unbinder {
  private PointsBalanceFragment target;

  public PointsBalanceFragment_ViewBinding(PointsBalanceFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view has the id or the view is not of the given class, so the
    // layout must contain all five views.
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.txtRewardPoints = Utils.findRequiredViewAsType(source, R.id.txtRewardPoints, "field 'txtRewardPoints'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btnHistory, "field 'btnHistory'", TextView.class);
    // The recycleView id is stored in the field named pointsRecycle.
    target.pointsRecycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'pointsRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PointsBalanceFragment target = this.target;
    // Unbinding works only once; after the first call, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefresh = null;
    target.txtRewardPoints = null;
    target.btnBack = null;
    target.btnHistory = null;
    target.pointsRecycle = null;
  }
}
