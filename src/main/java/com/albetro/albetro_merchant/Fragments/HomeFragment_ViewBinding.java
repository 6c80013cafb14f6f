/*
 * Connects HomeFragment's @BindView fields to views in the inflated layout and clears them again
 * later. The constructor looks up each id under the given root view and assigns it to the matching
 * field. unbind nulls the stored target first and then every field, so the fragment keeps no view
 * references and a second unbind fails.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.Custom.TypefacedBoldTextView;
import com.albetro.albetro_merchant.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind; a null value means the bindings are
   * already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // Each lookup below fails at bind time when the id is missing or the view is not the requested
    // type.
    this.target = target;

    target.btnLeaderBoard = Utils.findRequiredViewAsType(source, R.id.btnLeaderBoard, "field 'btnLeaderBoard'", RelativeLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    // The id txtNumber feeds the field named txtRole, so the two names do not match.
    target.txtRole = Utils.findRequiredViewAsType(source, R.id.txtNumber, "field 'txtRole'", TextView.class);
    target.imgPartner = Utils.findRequiredViewAsType(source, R.id.imgPartner, "field 'imgPartner'", ImageView.class);
    target.actionsCard = Utils.findRequiredViewAsType(source, R.id.actionsCard, "field 'actionsCard'", CardView.class);
    target.cardProfile = Utils.findRequiredViewAsType(source, R.id.card_profile, "field 'cardProfile'", ConstraintLayout.class);
    target.cardScan = Utils.findRequiredViewAsType(source, R.id.card_scan, "field 'cardScan'", CardView.class);
    target.cardVisits = Utils.findRequiredViewAsType(source, R.id.card_visits, "field 'cardVisits'", CardView.class);
    target.cardReview = Utils.findRequiredViewAsType(source, R.id.card_reviews, "field 'cardReview'", CardView.class);
    target.cardPeak = Utils.findRequiredViewAsType(source, R.id.card_peak, "field 'cardPeak'", CardView.class);
    target.btnTopTransaction = Utils.findRequiredViewAsType(source, R.id.btnTopTransaction, "field 'btnTopTransaction'", RelativeLayout.class);
    target.btnCheckoutID = Utils.findRequiredViewAsType(source, R.id.btnCheckoutID, "field 'btnCheckoutID'", RelativeLayout.class);
    target.btnCouponHistory = Utils.findRequiredViewAsType(source, R.id.btnCouponHistory, "field 'btnCouponHistory'", RelativeLayout.class);
    target.btnMyRewards = Utils.findRequiredViewAsType(source, R.id.btn_my_rewards, "field 'btnMyRewards'", RelativeLayout.class);
    target.btnCurrentOffers = Utils.findRequiredViewAsType(source, R.id.btnCurrentOffers, "field 'btnCurrentOffers'", RelativeLayout.class);
    target.btnCurrentDeals = Utils.findRequiredViewAsType(source, R.id.btnCurrentDeals, "field 'btnCurrentDeals'", RelativeLayout.class);
    target.scanCount = Utils.findRequiredViewAsType(source, R.id.scan_count, "field 'scanCount'", TypefacedBoldTextView.class);
    target.visitsCount = Utils.findRequiredViewAsType(source, R.id.visits_count, "field 'visitsCount'", TypefacedBoldTextView.class);
    target.peakHour = Utils.findRequiredViewAsType(source, R.id.peak_hour, "field 'peakHour'", TypefacedBoldTextView.class);
    target.reviewCount = Utils.findRequiredViewAsType(source, R.id.review_count, "field 'reviewCount'", TypefacedBoldTextView.class);
    target.howTo = Utils.findRequiredViewAsType(source, R.id.how_to, "field 'howTo'", TextView.class);
    target.btnTransaction = Utils.findRequiredViewAsType(source, R.id.btnTransaction, "field 'btnTransaction'", RelativeLayout.class);
    // Uses the untyped lookup because the field is a plain View.
    target.viewTran = Utils.findRequiredView(source, R.id.view_tran, "field 'viewTran'");
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.btnLeaderBoard = null;
    target.txtUserName = null;
    target.txtRole = null;
    target.imgPartner = null;
    target.actionsCard = null;
    target.cardProfile = null;
    target.cardScan = null;
    target.cardVisits = null;
    target.cardReview = null;
    target.cardPeak = null;
    target.btnTopTransaction = null;
    target.btnCheckoutID = null;
    target.btnCouponHistory = null;
    target.btnMyRewards = null;
    target.btnCurrentOffers = null;
    target.btnCurrentDeals = null;
    target.scanCount = null;
    target.visitsCount = null;
    target.peakHour = null;
    target.reviewCount = null;
    target.howTo = null;
    target.btnTransaction = null;
    target.viewTran = null;
    target.horizontalScrollView = null;
  }
}
