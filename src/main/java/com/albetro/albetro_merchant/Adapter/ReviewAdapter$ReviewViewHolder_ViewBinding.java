/*
 * Binds the views of one review row to the fields of a ReviewAdapter.ReviewViewHolder and later
 * releases them. The constructor looks up each view in source by resource id and stores it on the
 * holder. unbind nulls those same fields and drops the holder reference, so it can be called only
 * once per binding.
 */
package com.albetro.albetro_merchant.Adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ReviewAdapter.ReviewViewHolder target;

  @UiThread
  public ReviewAdapter$ReviewViewHolder_ViewBinding(ReviewAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtRelativeDate = Utils.findRequiredViewAsType(source, R.id.txtRelativeDate, "field 'txtRelativeDate'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtReviewHeading = Utils.findRequiredViewAsType(source, R.id.txtReviewHeading, "field 'txtReviewHeading'", TextView.class);
    target.txtReviewBody = Utils.findRequiredViewAsType(source, R.id.txtReviewBody, "field 'txtReviewBody'", TextView.class);
    target.txtTotalLikes = Utils.findRequiredViewAsType(source, R.id.txtTotalLikes, "field 'txtTotalLikes'", TextView.class);
    target.partnerReplyName = Utils.findRequiredViewAsType(source, R.id.partnerReplyName, "field 'partnerReplyName'", TextView.class);
    target.partnerReplyDate = Utils.findRequiredViewAsType(source, R.id.partnerReplyDate, "field 'partnerReplyDate'", TextView.class);
    target.partnerReply = Utils.findRequiredViewAsType(source, R.id.partnerReply, "field 'partnerReply'", TextView.class);
    target.partnerReplyImage = Utils.findRequiredViewAsType(source, R.id.partnerReplyImage, "field 'partnerReplyImage'", CircleImageView.class);
    target.iconLike = Utils.findRequiredViewAsType(source, R.id.iconLike, "field 'iconLike'", TextView.class);
    target.iconLiked = Utils.findRequiredViewAsType(source, R.id.iconLiked, "field 'iconLiked'", TextView.class);
    target.textViewOptions = Utils.findRequiredViewAsType(source, R.id.textViewOptions, "field 'textViewOptions'", TextView.class);
    // btnShare, btnReply and btnLike take views whose ids differ from their field names:
    // iconShare, btn_replay and like_holder.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.iconShare, "field 'btnShare'", TextView.class);
    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_replay, "field 'btnReply'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.like_holder, "field 'btnLike'", RelativeLayout.class);
    target.partnerReplyHolder = Utils.findRequiredViewAsType(source, R.id.partnerReplyHolder, "field 'partnerReplyHolder'", RelativeLayout.class);
    // bottomDivider is stored as a plain View, so no class check is made for it.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottomDivider, "field 'bottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewAdapter.ReviewViewHolder target = this.target;
    // A repeated call, after target was cleared below, fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are the same ones assigned in the constructor, so a field added there must also
    // be nulled here.
    target.profileImage = null;
    target.txtUserName = null;
    target.txtRelativeDate = null;
    target.ratingBar = null;
    target.txtReviewHeading = null;
    target.txtReviewBody = null;
    target.txtTotalLikes = null;
    target.partnerReplyName = null;
    target.partnerReplyDate = null;
    target.partnerReply = null;
    target.partnerReplyImage = null;
    target.iconLike = null;
    target.iconLiked = null;
    target.textViewOptions = null;
    target.btnShare = null;
    target.btnReply = null;
    target.btnLike = null;
    target.partnerReplyHolder = null;
    target.bottomDivider = null;
  }
}
