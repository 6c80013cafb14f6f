/*
 * Binds the five views of RewardHistoryFragment's layout to its fields and clears them again. The
 * constructor looks up each id in the inflated view with findRequiredViewAsType, which fails when
 * a view is missing or has the wrong type. unbind nulls the same fields and works once only; a
 * second call finds target cleared and throws.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import pl.droidsonroids.gif.GifImageView;

public class RewardHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, and null afterwards.
   */
  private RewardHistoryFragment target;

  public RewardHistoryFragment_ViewBinding(RewardHistoryFragment target, View source) {
    this.target = target;

    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.historyRecycle = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'historyRecycle'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", GifImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'txtInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which is what makes a repeated unbind throw.
    this.target = null;

    target.swiperefresh = null;
    target.btnBack = null;
    target.historyRecycle = null;
    target.loadingView = null;
    target.txtInfo = null;
  }
}
