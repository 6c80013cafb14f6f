/*
 * Connects each bound field of LeaderBoardFragment to its view in the inflated layout, and clears
 * the fields again on unbind. ButterKnife.bind in the fragment's onCreateView builds this object.
 * Its constructor looks up every id and casts the view to the field's type, failing if a view is
 * missing or of another type.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import pl.droidsonroids.gif.GifImageView;

public class LeaderBoardFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and so marks the bindings as cleared.
   */
  private LeaderBoardFragment target;

  @UiThread
  public LeaderBoardFragment_ViewBinding(LeaderBoardFragment target, View source) {
    this.target = target;

    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
    target.txtPrize = Utils.findRequiredViewAsType(source, R.id.txtPrize, "field 'txtPrize'", TextView.class);
    target.rvLeaderboard = Utils.findRequiredViewAsType(source, R.id.rvLeaderboard, "field 'rvLeaderboard'", RecyclerView.class);
    target.btnLeaderBoardHelp = Utils.findRequiredViewAsType(source, R.id.btnLeaderBoardHelp, "field 'btnLeaderBoardHelp'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderBoardFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views; they stay null until
    // the next bind.
    target.swiperefresh = null;
    target.btnBack = null;
    target.txtMonth = null;
    target.txtPrize = null;
    target.rvLeaderboard = null;
    target.btnLeaderBoardHelp = null;
    target.loadingView = null;
  }
}
