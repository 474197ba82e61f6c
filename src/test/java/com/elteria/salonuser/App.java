package com.elteria.salonuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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

    /** What the database holds at the path ("A/B/C"). */
    public static DataSnapshot value(String path) {
        AtomicReference<DataSnapshot> value = new AtomicReference<>();
        db().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        until(() -> value.get() != null);
        return value.get();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (what other threads bring); fails after ten seconds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("Still waiting after 10 s");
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

    /** The texts of the given views of a row, each followed by "|". */
    public static String texts(View row, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(((TextView) row.findViewById(id)).getText()).append('|');
        return shown.toString();
    }
}
