/*
 * Prepares app-wide state when the process starts. It registers the two high-importance
 * notification channels whose ids the services use when building notifications. It then plants a
 * Timber tree, so Timber log calls anywhere in the app produce no output.
 */
package com.elteria.salonuser;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import timber.log.Timber;

public class Elteria extends Application {

    public static final String CHANNEL_ID_1 = "channel_id_1";
    public static final String CHANNEL_ID_2 = "channel_id_2";

    @Override
    public void onCreate() {

        createNotificationChannels();
        super.onCreate();
        Timber.plant(new CrashReportingTree());
    }

    void createNotificationChannels() {
        // Channels exist only from API 26 on. On older versions NotificationCompat ignores the
        // channel id passed to its builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel1 = new NotificationChannel
                    (CHANNEL_ID_1, "channnel 1", NotificationManager.IMPORTANCE_HIGH);
            channel1.setDescription("this is the channel 1");

            NotificationChannel channel2 = new NotificationChannel
                    (CHANNEL_ID_2, "channnel 2", NotificationManager.IMPORTANCE_HIGH);
            channel2.setDescription("this is the channel 2");

            NotificationManager manager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Re-creating a channel with an existing id does not duplicate it, so running this on
            // every launch is harmless.
            manager.createNotificationChannel(channel1);
            manager.createNotificationChannel(channel2);

        }
    }

    /**
     * A tree that discards all logs
     */
    private static class CrashReportingTree extends Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable
                throwable) {
            //Here we do nothing!
        }
    }
}
