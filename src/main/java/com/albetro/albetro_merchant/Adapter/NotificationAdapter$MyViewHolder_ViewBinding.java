/*
 * Connects the fields of a notification row holder to views in its inflated layout and later
 * clears them. The constructor finds each required view by id inside the row view and casts it to
 * the field's type. unbind releases those references. Each binding instance is meant to be unbound
 * once.
 */
package com.albetro.albetro_merchant.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.MyViewHolder target;

  /**
   * Utils.findRequiredViewAsType fails with an exception when an id is absent from the layout or
   * the view has a different type, so a layout change breaks holder creation immediately.
   */
  public NotificationAdapter$MyViewHolder_ViewBinding(NotificationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
    target.txtNotification = Utils.findRequiredViewAsType(source, R.id.txtNotification, "field 'txtNotification'", TextView.class);
    target.infoHolder = Utils.findRequiredViewAsType(source, R.id.infoHolder, "field 'infoHolder'", RelativeLayout.class);
    target.mainHolder = Utils.findRequiredViewAsType(source, R.id.mainHolder, "field 'mainHolder'", LinearLayout.class);
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.buttonHolder, "field 'buttonHolder'", LinearLayout.class);
    target.txtRelativeDate = Utils.findRequiredViewAsType(source, R.id.txtRelativeDate, "field 'txtRelativeDate'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.MyViewHolder target = this.target;
    // A second call to unbind on the same instance throws, because target was already nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the holder fields are cleared, so this
    // instance no longer keeps the holder alive.
    this.target = null;

    target.profileImage = null;
    target.txtNotification = null;
    target.infoHolder = null;
    target.mainHolder = null;
    target.buttonHolder = null;
    target.txtRelativeDate = null;
    target.txtStatus = null;
    target.btn_accept = null;
    target.btn_reject = null;
  }
}
