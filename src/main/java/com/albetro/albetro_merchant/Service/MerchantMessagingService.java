package com.albetro.albetro_merchant.Service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Util.NotificationUtils;

/**
 * Receives the pushes of the app: each one is shown in the status bar, where a tap opens the
 * notifications in HomeActivity, and is broadcast as "pushNotification" so an open HomeActivity
 * raises its badge. A new push token is stored and sent to the server.
 */
public class MerchantMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String key = new IntentConstants().FBASE_NOTIFICATION;
        Intent open = new Intent(this, HomeActivity.class).putExtra(key, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationUtils.showNotification(this, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), open);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification").putExtra(key, true));
    }

    @Override
    public void onNewToken(String token) {
        Methods methods = new Methods(this);
        methods.storeRegIdInPref(token);
        methods.sendRegistrationToServer(token);
    }
}
