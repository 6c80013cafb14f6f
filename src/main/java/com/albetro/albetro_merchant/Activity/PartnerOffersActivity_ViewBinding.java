/*
 * Binds PartnerOffersActivity's txt_tac field to the HtmlTextView with that id, found under the
 * window's decor view or under a given root. unbind clears the field and throws on a second call.
 */
package com.albetro.albetro_merchant.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PartnerOffersActivity_ViewBinding implements Unbinder {
  private PartnerOffersActivity target;

  public PartnerOffersActivity_ViewBinding(PartnerOffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartnerOffersActivity_ViewBinding(PartnerOffersActivity target, View source) {
    this.target = target;

    target.txt_tac = Utils.findRequiredViewAsType(source, R.id.txt_tac, "field 'txt_tac'", HtmlTextView.class);
  }

  @Override
  public void unbind() {
    PartnerOffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_tac = null;
  }
}
