/*
 * Connects PeakHourActivity's btnClose field to the view with id btn_close. When no source view is
 * given, it searches the window's decor view. unbind clears the field and the stored target, and a
 * second call to unbind throws IllegalStateException.
 */
package com.albetro.albetro_merchant.Activity.PeakHour;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class PeakHourActivity_ViewBinding implements Unbinder {
  private PeakHourActivity target;

  public PeakHourActivity_ViewBinding(PeakHourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeakHourActivity_ViewBinding(PeakHourActivity target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", TextView.class);
  }

  @Override
  public void unbind() {
    PeakHourActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
  }
}
