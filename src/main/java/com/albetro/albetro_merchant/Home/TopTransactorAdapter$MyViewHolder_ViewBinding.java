/*
 * Binds the three views of a top-transactor row to its view holder's fields, and clears them again
 * on unbind.
 */
package com.albetro.albetro_merchant.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class TopTransactorAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TopTransactorAdapter.MyViewHolder target;

  public TopTransactorAdapter$MyViewHolder_ViewBinding(TopTransactorAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing in source or the view has another type; the quoted
    // text names the field in that error.
    target.imgCustomer = Utils.findRequiredViewAsType(source, R.id.imgCustomer, "field 'imgCustomer'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TopTransactorAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCustomer = null;
    target.txtName = null;
    target.txtCount = null;
  }
}
