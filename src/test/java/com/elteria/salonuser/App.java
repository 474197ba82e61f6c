package com.elteria.salonuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the tests do as the phone and the user: sign in, seed the database, start screens, let time pass. */
public final class App {

    /** Signs a Google account in through the Firebase stand-in; returns its uid. */
    public static String signIn(String email, String name) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                "{\"email\":\"" + email + "\",\"name\":\"" + name + "\"}", null));
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on by the given seconds, running what falls due. */
    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Starts a screen as Android would, through onResume, and runs what it posts. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent of the next screen the app asked for, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
