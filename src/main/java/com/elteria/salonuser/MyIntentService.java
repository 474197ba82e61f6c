/*
 * Posts a fixed reminder about a salon appointment due in half an hour, whenever the service is
 * started. The incoming intent's contents are not read. Tapping the notification opens the
 * Requests screen.
 */
package com.elteria.salonuser;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.elteria.salonuser.activity.Requests;

public class MyIntentService extends IntentService {

    public MyIntentService() {
        super("MyNewIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent intent1 = new Intent(this, Requests.class);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        // The back stack is built from the parent declared for Requests, so Back from the
        // notification returns to that parent rather than leaving the app.
        taskStackBuilder.addNextIntentWithParentStack(intent1);
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, Elteria.CHANNEL_ID_2)
                .setContentText("You have an appointment with a salon in half hour")
                .setContentTitle("Salon Appointment")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.zaloninnotification)
                .build();

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 1 means each reminder replaces the previous one from this service.
            notificationManager.notify(1, notification);
        }
    }

}
