/*
 * Connects SettingsFragment's view fields to the views in its inflated layout and later releases
 * them. The constructor looks up each id in source and casts the view to the field's type;
 * Utils.findRequiredViewAsType throws when a view is missing or of another type, and its
 * descriptive string names the field in that error. unbind works only once: it clears target
 * first, so a second call finds it null and throws IllegalStateException. It then nulls every view
 * field, so the fragment no longer holds the views after they are gone.
 */
package com.albetro.albetro_merchant.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetro.albetro_merchant.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    /**
     * Every field is assigned here, so all fifteen views must exist in the layout passed as
     * source.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        target.imageProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imageProfile'", ImageView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", TextView.class);
        target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txtFullName, "field 'txtFullName'", TextView.class);
        target.txtDesignation = Utils.findRequiredViewAsType(source, R.id.txtDesignation, "field 'txtDesignation'", TextView.class);
        target.btnBengali = Utils.findRequiredViewAsType(source, R.id.btnBengali, "field 'btnBengali'", TextView.class);
        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
        target.btnEnglish = Utils.findRequiredViewAsType(source, R.id.btnEnglish, "field 'btnEnglish'", TextView.class);
        target.txtBranchName = Utils.findRequiredViewAsType(source, R.id.txtBranchName, "field 'txtBranchName'", TextView.class);
        target.txtExpiry = Utils.findRequiredViewAsType(source, R.id.txtExpiry, "field 'txtExpiry'", TextView.class);
        // The R.id.txtNumber view goes to txtNumberPartner, while the txtNumber field holds
        // R.id.txt_number.
        target.txtNumberPartner = Utils.findRequiredViewAsType(source, R.id.txtNumber, "field 'txtNumberPartner'", TextView.class);
        target.txtPin = Utils.findRequiredViewAsType(source, R.id.txtPin, "field 'txtPin'", TextView.class);
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
        target.btnCall = Utils.findRequiredViewAsType(source, R.id.btnCall, "field 'btnCall'", RelativeLayout.class);
        target.btnMail = Utils.findRequiredViewAsType(source, R.id.btnMail, "field 'btnMail'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is set back to null here, so none keeps a view
        // alive.
        target.imageProfile = null;
        target.btnBack = null;
        target.txtFullName = null;
        target.txtDesignation = null;
        target.btnBengali = null;
        target.txtNumber = null;
        target.btnEnglish = null;
        target.txtBranchName = null;
        target.txtExpiry = null;
        target.txtNumberPartner = null;
        target.txtPin = null;
        target.txtVersion = null;
        target.btnLogout = null;
        target.btnCall = null;
        target.btnMail = null;
    }
}
