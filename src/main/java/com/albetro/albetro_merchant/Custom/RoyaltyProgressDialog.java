package com.albetro.albetro_merchant.Custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading indicator shown over a screen while a request runs. It cannot be cancelled by the user;
 * callers close it through Methods.cancelProgressDialog.
 */
public class RoyaltyProgressDialog extends Dialog {

    public RoyaltyProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
