package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.albetro.albetro_merchant.R;

public class AllTransactionFragment_ViewBinding implements Unbinder {
    private AllTransactionFragment target;

    public AllTransactionFragment_ViewBinding(AllTransactionFragment target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
        target.btnSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'btnSort'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AllTransactionFragment target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding is released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.btnSort = null;
        target.tabs = null;
        target.viewPager = null;
    }
}
