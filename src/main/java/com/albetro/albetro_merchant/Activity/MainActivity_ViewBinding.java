/*
 * ButterKnife binding for MainActivity: it looks up the login form's five views by id under a root
 * view and assigns them to the activity's fields, and unbind sets them back to null. When called
 * with only the activity, the window's decor view is the root.
 */
package com.albetro.albetro_merchant.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and names
    // the field in its message.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.edtText_phone, "field 'editTextPhone'", AutoCompleteTextView.class);
    target.edtTextPin = Utils.findRequiredViewAsType(source, R.id.edtText_pin, "field 'edtTextPin'", EditText.class);
    target.txtSupport = Utils.findRequiredViewAsType(source, R.id.txt_support, "field 'txtSupport'", TextView.class);
    target.txtPinShow = Utils.findRequiredViewAsType(source, R.id.txt_pin_show, "field 'txtPinShow'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is released before the fields are cleared, so the binder no longer
    // keeps the activity.
    this.target = null;

    target.btnLogin = null;
    target.editTextPhone = null;
    target.edtTextPin = null;
    target.txtSupport = null;
    target.txtPinShow = null;
  }
}
