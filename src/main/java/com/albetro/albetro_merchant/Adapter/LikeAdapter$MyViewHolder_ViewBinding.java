/*
 * Connects the profile image and user name fields of a LikeAdapter.MyViewHolder to the views of
 * one like row, and unbind clears both; calling unbind twice throws.
 */
package com.albetro.albetro_merchant.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LikeAdapter.MyViewHolder target;

  @UiThread
  public LikeAdapter$MyViewHolder_ViewBinding(LikeAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Both views must exist under source with these types, or the lookup throws an exception
    // naming the field.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes any later unbind fail the null check.
    LikeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.txtUserName = null;
  }
}
