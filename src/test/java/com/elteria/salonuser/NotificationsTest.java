/*
 * Delivers intents to MyFirebaseMessagingService and reads the notifications it posts. It checks
 * which screen a message's tap opens, that a new token is stored under the user, and that
 * FirebaseBackgroundService, started by HomePageActivity, posts a notice when a booking's status
 * changes. It also checks that the network receiver updates Splash.connectivityStatus and the text
 * on the screen a message opened. The helpers build a data-message intent, run a service through
 * create and startCommand, fetch the tap intent of notification 1, and search a view tree for
 * shown text.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.Receivers.MyFirebaseMessagingService;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.MainActivity;
import com.elteria.salonuser.activity.Requests;
import com.elteria.salonuser.activity.Salons;
import com.elteria.salonuser.activity.Splash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/** Job 30: messages, the token, booking status changes and the network receiver. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The Robolectric shadow of this manager records every posted notification, which the tests
     * read by id.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void aMessageOpensMainActivityOrSalonsAsItsDataSays() {
        // A message with both a title and a message opens MainActivity. Its notification has id 1
        // and an existing channel.
        assertEquals(MainActivity.class.getName(), tap(message(Map.of("title", "Elteria", "message", "hello"))).getComponent().getClassName());
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Elteria", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));

        // These saved coordinates are what the Salons intent carries as lat and lng.
        app.getSharedPreferences("com.elteria.salonuser", 0).edit().putFloat("latitude", 12.97f).putFloat("longitude", 77.59f).apply();
        Intent salons = tap(message(Map.of("message", "New salons near you")));
        // A message with no title opens Salons.
        assertEquals(Salons.class.getName(), salons.getComponent().getClassName());
        // around the location the app saved
        assertEquals(12.97, salons.getDoubleExtra("lat", 0), 1e-4);
        assertEquals(77.59, salons.getDoubleExtra("lng", 0), 1e-4);
        // A message without "message" opens Salons too
        assertEquals(Salons.class.getName(), tap(message(Map.of("title", "Offers"))).getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsSavedUnderTheUser() {
        String uid = App.signIn("asha@example.com", "Asha");
        // The token arrives as the "token" extra of a NEW_TOKEN intent.
        deliver(MyFirebaseMessagingService.class, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-42"));
        assertEquals("token-42", App.value("users/" + uid + "/messaging_token").getValue());
    }

    @Test
    public void aBookingStatusChangeIsToldAndItsTapOpensRequestsForTheMonth() {
        String uid = App.signIn("asha@example.com", "Asha");
        // The request id is today's yyMMdd followed by "230000". Its first four characters give
        // the yyMM folder the request sits in.
        String id = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(Calendar.getInstance().getTime()) + "230000";
        App.db().child("ALLUSERS/" + uid + "/REQUESTS/" + id.substring(0, 4) + "/" + id).setValue(Map.of("userid", id,
                "shopid", "GLOWSALON", "shopname", "Glow Salon", "service_name", "Haircut", "price", 450.0, "hour", 23, "status", 0));
        // Starting the home screen starts FirebaseBackgroundService, which the test then builds
        // and runs itself.
        App.start(HomePageActivity.class, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FirebaseBackgroundService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FirebaseBackgroundService.class, started).create().startCommand(0, 1);
        App.idle();
        // Clears anything posted on the first read, so the next notification comes from the status
        // change alone.
        notifications.cancelAll();

        // Changing status from 0 to 1 is the change the service reports.
        App.db().child("ALLUSERS/" + uid + "/REQUESTS/" + id.substring(0, 4) + "/" + id + "/status").setValue(1);
        App.idle();
        // Status notices use id 0, apart from the message notices at id 1.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The tap opens Requests for the current month in "MMM,yyyy" form, where the one seeded
        // request is listed.
        assertEquals(new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()), tap.getStringExtra("date"));
        Requests requests = App.start(Requests.class, tap);
        assertEquals(1, ((ListView) requests.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void theNetworkReceiverTellsOfConnectivityOnTheScreenAMessageOpens() {
        // The process starts at the message's tap: Splash has not run
        Splash.connectivityStatus = null;
        App.signIn("asha@example.com", "Asha");
        Activity main = App.start(MainActivity.class, tap(message(Map.of("message", "hello"))));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // On a phone the last connectivity broadcast comes as the receiver is registered
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.idle(1);
        // With the default active network, the first broadcast reports connected.
        assertEquals(true, Splash.connectivityStatus);
        assertTrue(shows(main.getWindow().getDecorView(), "Connected"));

        // With no active network, the next broadcast reports not connected.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.idle(1);
        assertEquals(false, Splash.connectivityStatus);
        assertTrue(shows(main.getWindow().getDecorView(), "Not Connected"));
    }

    /** A data message as the messaging client hands it to the app. */
    private static Intent message(Map<String, String> data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Each data pair becomes a String extra, as in a data message.
        data.forEach(intent::putExtra);
        return intent;
    }

    /** Delivers the message and gives the intent its notification's tap opens. */
    private Intent tap(Intent message) {
        deliver(MyFirebaseMessagingService.class, message);
        // Message notifications are read at id 1. The saved intent of the notification's content
        // PendingIntent is the one a tap would start.
        return shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
    }

    private static void deliver(Class<? extends android.app.Service> service, Intent intent) {
        // Runs create and then one startCommand. The idle that follows lets work posted by the
        // service run before the results are read.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        App.idle();
    }

    private static boolean shows(View view, String text) {
        // A matching TextView counts only if it is shown. A hidden one returns false, so its
        // parent's loop goes on to the next child.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
