/*
 * Binds the amount and date text views of a PaymentBreakdownAdapter.MyViewHolder by id from its
 * item view, and clears them on unbind. The constructor throws if either view is absent or is not
 * a TextView, and unbind throws if the bindings were already cleared.
 */
package com.albetro.albetro_merchant.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class PaymentBreakdownAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PaymentBreakdownAdapter.MyViewHolder target;

  @UiThread
  public PaymentBreakdownAdapter$MyViewHolder_ViewBinding(PaymentBreakdownAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentBreakdownAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAmount = null;
    target.txtDate = null;
  }
}
