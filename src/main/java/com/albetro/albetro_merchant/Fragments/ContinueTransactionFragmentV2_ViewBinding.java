/*
 * Binds the fragment's annotated view fields to the views of its inflated layout, and nulls them
 * again on unbind. The constructor looks up each view by id under the given root and casts it to
 * the field's type. unbind clears the same seven fields and drops the reference to the fragment.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContinueTransactionFragmentV2_ViewBinding implements Unbinder {
    private ContinueTransactionFragmentV2 target;

    public ContinueTransactionFragmentV2_ViewBinding(ContinueTransactionFragmentV2 target, View source) {
        this.target = target;

        // The description strings name each field only for the error raised when that view is
        // missing from the layout or has another type.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.info_txt = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'info_txt'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);

        target.customerProfileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'customerProfileImage'", CircleImageView.class);

        target.txtCustomerName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtCustomerName'", TextView.class);
        target.txtCustomerID = Utils.findRequiredViewAsType(source, R.id.txtCustomerID, "field 'txtCustomerID'", TextView.class);

        target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_transaction, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        ContinueTransactionFragmentV2 target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.info_txt = null;
        target.btnBack = null;
        target.customerProfileImage = null;
        target.txtCustomerName = null;
        target.txtCustomerID = null;
        target.mShimmerContainer = null;
    }
}
