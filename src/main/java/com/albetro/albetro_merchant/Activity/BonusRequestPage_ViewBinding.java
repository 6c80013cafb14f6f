/*
 * Binds BonusRequestPage's skip button and list fields to views found by id, failing if a view is
 * missing or of the wrong type, and clears them again on unbind.
 */
package com.albetro.albetro_merchant.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class BonusRequestPage_ViewBinding implements Unbinder {
  private BonusRequestPage target;

  @UiThread
  public BonusRequestPage_ViewBinding(BonusRequestPage target) {
    // Uses the window's decor view as the lookup root so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusRequestPage_ViewBinding(BonusRequestPage target, View source) {
    this.target = target;

    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BonusRequestPage target = this.target;
    // A second unbind call throws, since the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSkip = null;
    target.recyclerView = null;
  }
}
