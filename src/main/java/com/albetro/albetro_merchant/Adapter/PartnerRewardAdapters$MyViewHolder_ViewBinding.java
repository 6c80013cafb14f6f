/*
 * Wires the six view fields of a PartnerRewardAdapters.MyViewHolder to their views in an item
 * layout, and clears them again. The constructor looks up each view by id inside the source view
 * and casts it to the field's type. unbind nulls the same fields and can succeed only once.
 */
package com.albetro.albetro_merchant.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class PartnerRewardAdapters$MyViewHolder_ViewBinding implements Unbinder {
  private PartnerRewardAdapters.MyViewHolder target;

  @UiThread
  public PartnerRewardAdapters$MyViewHolder_ViewBinding(PartnerRewardAdapters.MyViewHolder target,
      View source) {
    this.target = target;

    // If a view is missing or has the wrong type, the lookup throws, and the quoted field name is
    // used in that message.
    target.imgReward = Utils.findRequiredViewAsType(source, R.id.img_reward, "field 'imgReward'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRedeemedCount = Utils.findRequiredViewAsType(source, R.id.txt_redeemed_point, "field 'txtRedeemedCount'", TextView.class);
    target.txtExpiry = Utils.findRequiredViewAsType(source, R.id.txt_expiry, "field 'txtExpiry'", TextView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txt_available, "field 'txtAvailable'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerRewardAdapters.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind hit the throw above.
    this.target = null;

    target.imgReward = null;
    target.txtTitle = null;
    target.txtRedeemedCount = null;
    target.txtExpiry = null;
    target.txtAvailable = null;
    target.txtStatus = null;
  }
}
