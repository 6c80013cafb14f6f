/*
 * Runs onSingleClick only if more than 1000 ms have passed since this listener's previous tap.
 */
package com.albetro.albetro_merchant.Helper;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;
    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v)
    {

        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // Saved even for ignored taps: taps at t, t+800 and t+1600 ms run only the first, since
        // each gap from the last tap is 800.
        mLastClickTime = currentClickTime;

        // if already clicked return
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        onSingleClick(v);
    }
}
