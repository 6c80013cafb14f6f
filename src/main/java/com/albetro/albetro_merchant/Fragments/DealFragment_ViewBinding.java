/*
 * Fills DealFragment's @BindView fields from an inflated view and clears them again. The
 * constructor looks up each view by id and checks its type; unbind nulls the same nine fields and
 * may run only once.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.R;

public class DealFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are bound; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private DealFragment target;

    public DealFragment_ViewBinding(DealFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, raises an
        // IllegalStateException naming the quoted field.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.mShimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_offers, "field 'mShimmerContainer'", ShimmerFrameLayout.class);
        target.emptyOffer = Utils.findRequiredViewAsType(source, R.id.emptyOffer, "field 'emptyOffer'", LinearLayout.class);
        target.paymentInfoCard = Utils.findRequiredViewAsType(source, R.id.paymentInfoCard, "field 'paymentInfoCard'", CardView.class);
        target.txtPaymentDue = Utils.findRequiredViewAsType(source, R.id.txtPaymentDue, "field 'txtPaymentDue'", TextView.class);
        target.txtPaid = Utils.findRequiredViewAsType(source, R.id.txtPaid, "field 'txtPaid'", TextView.class);
        target.txtLastPaid = Utils.findRequiredViewAsType(source, R.id.txtLastPaid, "field 'txtLastPaid'", TextView.class);
        target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'txtDetails'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
    }

    @Override
    public void unbind() {
        DealFragment target = this.target;
        // Reads and clears target before touching any field, so a repeated call throws instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the old view tree.
        target.swipeRefresh = null;
        target.mShimmerContainer = null;
        target.emptyOffer = null;
        target.paymentInfoCard = null;
        target.txtPaymentDue = null;
        target.txtPaid = null;
        target.txtLastPaid = null;
        target.txtDetails = null;
        target.btnBack = null;
    }
}
