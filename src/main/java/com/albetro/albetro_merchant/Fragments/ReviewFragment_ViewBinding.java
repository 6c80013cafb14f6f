/*
 * Fills ReviewFragment's four view fields from its inflated layout when the fragment calls
 * ButterKnife.bind, and sets them back to null on unbind. findRequiredViewAsType fails when an id
 * is missing or the view has another type, and names the field in its message.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

/**
 * ViewBinding For Review Fragment
 **/
public class ReviewFragment_ViewBinding implements Unbinder {
    private ReviewFragment target;

    public ReviewFragment_ViewBinding(ReviewFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'txtInfo'", TextView.class);
        target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    }

    @Override
    public void unbind() {
        ReviewFragment target = this.target;
        // Unbind may run only once, because target is nulled after the first call and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.txtInfo = null;
        target.swiperefresh = null;
        target.btnBack = null;
    }
}
