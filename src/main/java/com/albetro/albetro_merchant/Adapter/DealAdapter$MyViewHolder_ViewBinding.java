/*
 * Connects the fifteen view fields of a DealAdapter.MyViewHolder to the views of one inflated deal
 * row, and clears them again. The constructor looks up each view by id under the given root and
 * stores it in the holder. unbind drops the holder's fields and this object's own reference to the
 * holder. A binding can be cleared only once, and a second unbind call throws.
 */
package com.albetro.albetro_merchant.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class DealAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and nulled by unbind, so null here means the
   * binding has already been cleared.
   */
  private DealAdapter.MyViewHolder target;

  @UiThread
  public DealAdapter$MyViewHolder_ViewBinding(DealAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source with the given type; a missing or mismatched
    // view raises an exception whose message names the field from the quoted description.
    target.offerTitle = Utils.findRequiredViewAsType(source, R.id.offerTitle, "field 'offerTitle'", TextView.class);
    target.txtExpiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'txtExpiryDate'", TextView.class);
    target.txtValidFor = Utils.findRequiredViewAsType(source, R.id.txt_valid_for, "field 'txtValidFor'", TextView.class);
    target.txtValidOn = Utils.findRequiredViewAsType(source, R.id.valid_on, "field 'txtValidOn'", TextView.class);
    target.discountPercentage = Utils.findRequiredViewAsType(source, R.id.discountPercentage, "field 'discountPercentage'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.txtQty = Utils.findRequiredViewAsType(source, R.id.txt_qty, "field 'txtQty'", TextView.class);
    target.discountedPrice = Utils.findRequiredViewAsType(source, R.id.discountedPrice, "field 'discountedPrice'", TextView.class);
    target.txtPurchased = Utils.findRequiredViewAsType(source, R.id.txt_purchased, "field 'txtPurchased'", TextView.class);
    target.txtRedeemed = Utils.findRequiredViewAsType(source, R.id.txt_redeemed, "field 'txtRedeemed'", TextView.class);
    target.txtCommission = Utils.findRequiredViewAsType(source, R.id.txt_commission, "field 'txtCommission'", TextView.class);
    target.btnDetails = Utils.findRequiredViewAsType(source, R.id.btnDetails, "field 'btnDetails'", Button.class);
    target.recyclerViewOfferTime = Utils.findRequiredViewAsType(source, R.id.offerTime, "field 'recyclerViewOfferTime'", RecyclerView.class);
    target.offerLayoutTimings = Utils.findRequiredViewAsType(source, R.id.offerLayoutTimings, "field 'offerLayoutTimings'", LinearLayout.class);
    target.offerStatus = Utils.findRequiredViewAsType(source, R.id.offerStatus, "field 'offerStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and the field is nulled before the views are cleared, so the
    // null check above rejects any later call.
    DealAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's view tree be released even while the holder
    // object itself is still referenced.
    target.offerTitle = null;
    target.txtExpiryDate = null;
    target.txtValidFor = null;
    target.txtValidOn = null;
    target.discountPercentage = null;
    target.originalPrice = null;
    target.txtQty = null;
    target.discountedPrice = null;
    target.txtPurchased = null;
    target.txtRedeemed = null;
    target.txtCommission = null;
    target.btnDetails = null;
    target.recyclerViewOfferTime = null;
    target.offerLayoutTimings = null;
    target.offerStatus = null;
  }
}
