/*
 * ButterKnife binding for LikedActivity: the constructor sets the activity's five view fields from
 * views looked up by id under a root view, and unbind sets them back to null. When called with
 * only the activity, the window's decor view is the root.
 */
package com.albetro.albetro_merchant.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

import pl.droidsonroids.gif.GifImageView;

public class LikedActivity_ViewBinding implements Unbinder {
  private LikedActivity target;

  public LikedActivity_ViewBinding(LikedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LikedActivity_ViewBinding(LikedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given type, and
    // names the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", GifImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'txtInfo'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikedActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before the fields are cleared, so the binder no longer holds
    // the activity.
    this.target = null;

    target.recyclerView = null;
    target.loading_view = null;
    target.txtInfo = null;
    target.btnBack = null;
    target.swiperefresh = null;
  }
}
