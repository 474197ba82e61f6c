package com.elteria.salonuser;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elteria.salonuser.activity.MainActivity;

/**
 * Turns incoming FCM messages that carry a notification payload into tray notifications.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFMService";
    // Notification ID should be unique if user wants each new notification in the system tray
    // unless he/she wants only the latest Notification to be shown
    private static final int NOTIFICATION_ID = 1;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        Log.d(TAG, "FCM Notification Message: " +
                remoteMessage.getNotification());
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());
        // data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            showNotifications(remoteMessage.getNotification());
        }
    }

    private void showNotifications(RemoteMessage.Notification notification) {

        //to open the Main Activity when Notification is clicked
        PendingIntent openMainActivity = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        //now you have to build a notification
        //A channel ID is required for Android 8.0 or above
        Notification androidNotification = new NotificationCompat.Builder(this,
                Elteria.CHANNEL_ID_1)
                .setContentText(notification.getBody())
                .setContentTitle(notification.getTitle())
                .setContentIntent(openMainActivity)
                .setSmallIcon(R.drawable.zaloninnotification)
                .build();

        //to notify you have to extract the NotificationManager from the system
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, androidNotification);
        }
    }


}
