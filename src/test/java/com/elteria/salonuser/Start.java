/*
 * Runs the app from its launch intent as a phone would and prints what each screen shows. For each
 * intent that an activity starts, the activity is built and set up with Robolectric, the main
 * looper is advanced one second, and every shown non-empty text is printed depth-first. The run
 * ends after 10 one-second idles in a row with no new activity started.
 */
package com.elteria.salonuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the phone would (README: "Start the app"): launches the launcher activity, runs the main looper
 * and the clock, starts each activity the app asks for and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The next started intent is read on every pass. idleSeconds is reset each time a screen
        // opens, so the 10 seconds of quiet count from the last screen.
        for (int idleSeconds = 0; intent != null || idleSeconds < 10; intent = shadowOf(app).getNextStartedActivity()) {
            if (intent == null) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                idleSeconds++;
                continue;
            }
            // Fails with an exception if the class named in the intent is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            idleSeconds = 0;
        }
    }

    static void print(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
