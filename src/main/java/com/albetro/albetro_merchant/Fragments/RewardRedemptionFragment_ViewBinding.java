/*
 * Connects the reward redemption screen's widgets to the matching fields of a
 * RewardRedemptionFragment, and later releases them. The constructor finds each view by its id
 * under the given root view and stores it, typed as the widget class the fragment field expects. A
 * missing or mismatched view makes the lookup throw, so the layout must contain all ten ids.
 * unbind sets every one of those fields back to null and may be called only once per binding.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class RewardRedemptionFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the same fragment; it is set to null once the bindings are cleared,
   * which is how a repeated unbind is detected.
   */
  private RewardRedemptionFragment target;

  @UiThread
  public RewardRedemptionFragment_ViewBinding(RewardRedemptionFragment target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txtHeading, "field 'txtHeading'", TextView.class);
    target.txtAvailablePoint = Utils.findRequiredViewAsType(source, R.id.txtAvailablePoint, "field 'txtAvailablePoint'", TextView.class);
    target.txtRewardTitle = Utils.findRequiredViewAsType(source, R.id.txtRewardTitle, "field 'txtRewardTitle'", TextView.class);
    target.txtExchangePrice = Utils.findRequiredViewAsType(source, R.id.txtExchangePrice, "field 'txtExchangePrice'", TextView.class);
    target.txtRemainingPoint = Utils.findRequiredViewAsType(source, R.id.txtRemainingPoint, "field 'txtRemainingPoint'", TextView.class);
    target.txtRemainingTitle = Utils.findRequiredViewAsType(source, R.id.txtRemainingTitle, "field 'txtRemainingTitle'", TextView.class);
    target.requestContainer = Utils.findRequiredViewAsType(source, R.id.requestContainer, "field 'requestContainer'", LinearLayout.class);
    target.edtSpecialReq = Utils.findRequiredViewAsType(source, R.id.edtSpecialReq, "field 'edtSpecialReq'", EditText.class);
    target.btnRedeem = Utils.findRequiredViewAsType(source, R.id.btnRedeem, "field 'btnRedeem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRedemptionFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtHeading = null;
    target.txtAvailablePoint = null;
    target.txtRewardTitle = null;
    target.txtExchangePrice = null;
    target.txtRemainingPoint = null;
    target.txtRemainingTitle = null;
    target.requestContainer = null;
    target.edtSpecialReq = null;
    target.btnRedeem = null;
  }
}
