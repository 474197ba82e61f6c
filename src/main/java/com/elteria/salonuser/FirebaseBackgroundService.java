/*
 * Opens the signed-in user's requests node in the Realtime Database and listens to it for as long
 * as the service lives. Each value event calls postNotif, which builds a tap-through notification
 * to the Requests screen, shows it on the second channel and vibrates the device. The uid is read
 * once in onCreate and kept in CUS_ID. postNotif checks it again, along with the current sign-in
 * state, before notifying. No binding is offered, so the service is meant to be started rather
 * than bound.
 */
package com.elteria.salonuser;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.activity.Requests;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Listens to the signed-in user's REQUESTS node and posts a notification on every change.
 */
public class FirebaseBackgroundService extends Service {

    String CUS_ID;
    DatabaseReference databaseReference;

    @Override
    public void onCreate() {
        super.onCreate();
        // Makes sure the default Firebase app exists in this process before Auth and Database are
        // used below.
        FirebaseApp.initializeApp(FirebaseBackgroundService.this);

        // The bookings are kept under the signed-in user's uid
        CUS_ID = FirebaseAuth.getInstance().getUid();
        // no signed-in user, nothing to listen to
        if (CUS_ID == null) {
            // On this path databaseReference stays null and no listener is attached, so the
            // service stays idle.
            return;
        }


        databaseReference = FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(CUS_ID).child("REQUESTS");
        // A value listener also fires once with the current data when it is attached, so a
        // notification is posted as soon as the service starts, not only on later changes.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                postNotif();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        //This can be ignored
        return null;
    }

    private void postNotif() {
        // Notifies only while a user is signed in.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                if (CUS_ID != null) {
                    Intent intent = new Intent(FirebaseBackgroundService.this, Requests.class);
                    // The extra holds the current month as an English three-letter abbreviation, a
                    // comma, and the four-digit year.
                    String date = new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
                    intent.putExtra("date", date);
                    // use System.currentTimeMillis() to have a unique ID for the pending intent
                    int notifId = (int)System.currentTimeMillis();
                    // Flags of 0 mean an existing PendingIntent with the same request code would
                    // be reused unchanged. The time-based code keeps each one distinct.
                    PendingIntent pIntent = PendingIntent.getActivity(FirebaseBackgroundService.this, notifId, intent, 0);

                    Notification n = new NotificationCompat.Builder(this, Elteria.CHANNEL_ID_2)
                            .setContentTitle("Elteria")
                            .setContentText("Tap to see your request status")
                            .setSmallIcon(R.drawable.defaultimage3)
                            .setContentIntent(pIntent)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(""))
                            .build();
                    n.flags |= Notification.FLAG_AUTO_CANCEL;

                    // The fixed id 0 replaces any earlier notification from this service, so at
                    // most one of them is in the tray.
                    notificationManager.notify(0, n);

                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 500 milliseconds
                    v.vibrate(500);
                }

            }
        }
    }
}
