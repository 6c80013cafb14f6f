/*
 * Binds the two views of a review-like row holder by id and later clears them. ButterKnife.bind in
 * the holder constructor creates this binding, and unbind nulls the holder's fields and may be
 * called only once.
 */
package com.albetro.albetro_merchant.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewLikeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReviewLikeAdapter.MyViewHolder target;

  public ReviewLikeAdapter$MyViewHolder_ViewBinding(ReviewLikeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the inflated row lacks the id or the view has another type,
    // so both ids must exist in the layout.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewLikeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.txtUserName = null;
  }
}
