package com.albetro.albetro_merchant.Util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The notifications that the app shows in the status bar.
 */
public class NotificationUtils {

    /**
     * Removes every notification of the app from the status bar.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
