/*
 * Binds InactivePartnerFragment's btnExit field to the TextView with that id, and clears it on
 * unbind; a second unbind throws because target is nulled first.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class InactivePartnerFragment_ViewBinding implements Unbinder {
  private InactivePartnerFragment target;

  @UiThread
  public InactivePartnerFragment_ViewBinding(InactivePartnerFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks btnExit or that view is not a TextView.
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnExit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InactivePartnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExit = null;
  }
}
