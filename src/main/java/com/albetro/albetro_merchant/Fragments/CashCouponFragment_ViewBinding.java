package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class CashCouponFragment_ViewBinding implements Unbinder {
    private CashCouponFragment target;

    public CashCouponFragment_ViewBinding(CashCouponFragment target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
        target.txtUsedCouponCount = Utils.findRequiredViewAsType(source, R.id.txtUsedCouponCount, "field 'txtUsedCouponCount'", TextView.class);
        target.txtTotalCouponBill = Utils.findRequiredViewAsType(source, R.id.txtTotalCouponBill, "field 'txtTotalCouponBill'", TextView.class);
        target.txtTotalPaid = Utils.findRequiredViewAsType(source, R.id.txtTotalPaid, "field 'txtTotalPaid'", TextView.class);
        target.txtTotalDue = Utils.findRequiredViewAsType(source, R.id.txtTotalDue, "field 'txtTotalDue'", TextView.class);
        target.txtLastPaid = Utils.findRequiredViewAsType(source, R.id.txtLastPaid, "field 'txtLastPaid'", TextView.class);
        target.btnCashCouponsHelp = Utils.findRequiredViewAsType(source, R.id.btnCashCouponsHelp, "field 'btnCashCouponsHelp'", TextView.class);
    }

    @Override
    public void unbind() {
        CashCouponFragment target = this.target;
        // Guards against a double unbind; the target reference is cleared before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.txtUsedCouponCount = null;
        target.txtTotalCouponBill = null;
        target.txtTotalPaid = null;
        target.txtTotalDue = null;
        target.txtLastPaid = null;
        target.btnCashCouponsHelp = null;
    }
}
