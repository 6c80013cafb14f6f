/*
 * Posts status-bar notifications on one app channel, all under one fixed notification id, so a new
 * one replaces whatever showNotification put up before, and removes all of the app's
 * notifications.
 */
package com.albetro.albetro_merchant.Util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.albetro.albetro_merchant.R;

/**
 * The notifications that the app shows in the status bar.
 */
public class NotificationUtils {
    /**
     * The channel created below and the builder must use this same id, because on Android O and
     * later a notification posted to a channel that does not exist is not shown.
     */
    private static final String CHANNEL_ID = "merchant_notifications";
    /**
     * With one fixed id, a second push replaces the first in the status bar instead of adding a
     * second entry.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Shows a notification whose tap starts the given intent.
     */
    public static void showNotification(Context context, String title, String message, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O); on older versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call and
        // replaces its extras with those of the latest intent. FLAG_IMMUTABLE is required when
        // targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is tapped.
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    /**
     * Removes every notification of the app from the status bar.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
