/*
 * Connects NewsFeedActivity's @BindView fields to the views in its layout when ButterKnife.bind is
 * called. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root and assigns each field by id. unbind clears the fields and the held
 * activity, so it can be called only once.
 */
package com.albetro.albetro_merchant.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.R;

public class NewsFeedActivity_ViewBinding implements Unbinder {
  private NewsFeedActivity target;

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type; the quoted
    // field name goes into that error message.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", TextView.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txt_add, "field 'txtAdd'", TextView.class);
    target.btnAddNoFeed = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAddNoFeed'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.feedHolder = Utils.findRequiredViewAsType(source, R.id.feed_holder, "field 'feedHolder'", RelativeLayout.class);
    target.noFeed = Utils.findRequiredViewAsType(source, R.id.no_feed, "field 'noFeed'", LinearLayout.class);
    target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container_feed, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsFeedActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.txtAdd = null;
    target.btnAddNoFeed = null;
    target.btnBack = null;
    target.recyclerView = null;
    target.feedHolder = null;
    target.noFeed = null;
    target.mShimmerContainer = null;
    target.swiperefresh = null;
  }
}
