/*
 * Links ManageFragment's two layout fields to their views when ButterKnife.bind runs, and nulls
 * them on unbind. Each lookup fails if its id is missing or is not a RelativeLayout. A second
 * unbind throws because target is already null.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class ManageFragment_ViewBinding implements Unbinder {
  private ManageFragment target;

  @UiThread
  public ManageFragment_ViewBinding(ManageFragment target, View source) {
    this.target = target;

    target.btnFeed = Utils.findRequiredViewAsType(source, R.id.btnFeed, "field 'btnFeed'", RelativeLayout.class);
    target.btnOfferRequest = Utils.findRequiredViewAsType(source, R.id.btnOfferRequest, "field 'btnOfferRequest'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFeed = null;
    target.btnOfferRequest = null;
  }
}
