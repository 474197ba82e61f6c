/*
 * Turns incoming Firebase Cloud Messaging data messages into a system notification, and stores the
 * device's new messaging token under the signed-in user's record in the Realtime Database.
 * onMessageReceived reads "title" and "message" from the data payload and hands them to
 * sendNotification, which picks the screen a tap opens. onNewToken writes the token through
 * sendREgistrationToServer before calling the superclass.
 */
package com.elteria.salonuser.Receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.MainActivity;
import com.elteria.salonuser.activity.Salons;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
  public static final String TAG="MFMS";
  @Override
  public void onDeletedMessages() {
    super.onDeletedMessages();
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    Log.d(TAG,"onMessageReceived: "+remoteMessage);
    // Both values come only from the data map, not from a notification payload; a missing key
    // yields null, which is passed on unchanged as the title or text.
    String title=remoteMessage.getData().get("title");
    String msg=remoteMessage.getData().get("message");
    Log.d(TAG,"onMessageReceived:   "+remoteMessage.getData());
    sendNotification(title,msg);
  }
  void sendNotification(String title,String msg){

    // Salons searches around the location the app saved, as Home does
    SharedPreferences saved=getSharedPreferences(getString(R.string.packageName),MODE_PRIVATE);
    // The coordinates are stored as floats and widened to double for the extras; when none were
    // saved, the fixed defaults shown here are used instead.
    Intent salons=new Intent(this,Salons.class).putExtra("lat",(double)saved.getFloat("latitude",28.6102F))
        .putExtra("lng",(double)saved.getFloat("longitude",77.0379F));
    Intent intent;
    // Only text exactly equal to "hello" opens MainActivity; any other text, including null, opens
    // Salons with the saved coordinates.
    if ("hello".equals(msg))
      intent=new Intent(this,MainActivity.class);
    else
      intent=salons;
    // This one pending intent serves both a tap on the notification body and its single "Toast"
    // action button.
    PendingIntent pendingIntent=PendingIntent.getActivities(this,0,new Intent[]{intent},0);
    Notification notification=new NotificationCompat.Builder(this,"channel_id_1")
        .setTicker("tickerTitle")
        .setContentTitle(title)
        .setContentText(msg)
        .setDefaults(Notification.DEFAULT_ALL)
        .setPriority(2)
        .setContentIntent(pendingIntent)
        .addAction(R.drawable.ic_my_location,"Toast",pendingIntent)
        .setSmallIcon(R.drawable.ic_my_location).build();
    NotificationManagerCompat manager=NotificationManagerCompat.from(this);
    // Every notification uses id 1, so a new message replaces the one already on screen instead of
    // stacking beside it.
    manager.notify(1,notification);

  }
  void sendREgistrationToServer(String token){
    DatabaseReference reference= FirebaseDatabase.getInstance().getReference();
    // With no signed-in user the token is not stored; otherwise it goes to
    // users/<uid>/messaging_token, replacing any earlier value.
    if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
      reference.child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("messaging_token").setValue(token);
    }

  }
  @Override
  public void onNewToken(String token) {
    sendREgistrationToServer(token);
    super.onNewToken(token);
  }
}
