/*
 * Connects the five annotated view fields of PostLikedActivity to their views by id. When no
 * source view is given, it looks them up in the window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when the view is missing. unbind sets those fields and
 * the stored target to null, and throws IllegalStateException if called again.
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

public class PostLikedActivity_ViewBinding implements Unbinder {
  private PostLikedActivity target;

  public PostLikedActivity_ViewBinding(PostLikedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostLikedActivity_ViewBinding(PostLikedActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", GifImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'txtInfo'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostLikedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second call to unbind reaches the throw above
    // instead of clearing the fields twice.
    this.target = null;

    target.recyclerView = null;
    target.loading_view = null;
    target.txtInfo = null;
    target.btnBack = null;
    target.swiperefresh = null;
  }
}
