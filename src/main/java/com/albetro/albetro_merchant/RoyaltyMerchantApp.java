/*
 * At process start, begins Bugsnag error reporting and sets CustomActivityOnCrash to open
 * ErrorActivity, showing error details and tracking activities, when an uncaught crash occurs.
 */
package com.albetro.albetro_merchant;

import android.app.Application;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.bugsnag.android.Bugsnag;
import com.albetro.albetro_merchant.Activity.ErrorActivity;

public class RoyaltyMerchantApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Bugsnag.start(this);

        CaocConfig.Builder.create()
                .showErrorDetails(true)
                .trackActivities(true)
                .errorActivity(ErrorActivity.class)
                .apply();
    }
}
