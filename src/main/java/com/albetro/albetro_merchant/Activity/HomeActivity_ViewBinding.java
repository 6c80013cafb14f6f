/*
 * Binds HomeActivity's views by looking each one up by id in a source view, by default the
 * window's decor view, and writing it straight into the activity's fields. Each lookup fails when
 * the id is missing or has the wrong type, with the quoted text naming the field. unbind sets
 * every field and the target back to null.
 */
package com.albetro.albetro_merchant.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albetro.albetro_merchant.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no source given, the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error message if the lookup fails.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.fabScan = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabScan'", FloatingActionButton.class);
    target.btnPoints = Utils.findRequiredView(source, R.id.btnPoints, "field 'btnPoints'");
    target.manage = Utils.findRequiredViewAsType(source, R.id.manage, "field 'manage'", TextView.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notification_count, "field 'notificationCount'", TextView.class);
    target.txtRewardPoint = Utils.findRequiredViewAsType(source, R.id.txtRewardPoint, "field 'txtRewardPoint'", TextView.class);
    target.myAppBar = Utils.findRequiredViewAsType(source, R.id.my_app_bar, "field 'myAppBar'", ConstraintLayout.class);
    target.bottomNavigationGroup = Utils.findRequiredViewAsType(source, R.id.bottomNavigationGroup, "field 'bottomNavigationGroup'", Group.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.fabScan = null;
    target.btnPoints = null;
    target.manage = null;
    target.notificationCount = null;
    target.txtRewardPoint = null;
    target.myAppBar = null;
    target.bottomNavigationGroup = null;
  }
}
