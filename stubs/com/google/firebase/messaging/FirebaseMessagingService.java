/*
 * Stand-in for Firebase Cloud Messaging's service: Android hands it the intents a phone gets from the messaging
 * client, action com.google.firebase.MESSAGING_EVENT with the message as extras (data keys, google.message_id,
 * gcm.notification.title/body) or com.google.firebase.messaging.NEW_TOKEN with extra "token"; it calls the app's
 * onMessageReceived / onDeletedMessages / onNewToken on the main thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            if ("deleted_messages".equals(extras.getString("message_type"))) onDeletedMessages();
            else onMessageReceived(new RemoteMessage(extras));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }
}
