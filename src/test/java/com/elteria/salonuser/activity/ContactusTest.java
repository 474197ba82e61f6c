/*
 * Tests the contact screen, whose submit button mails the phone number and issue once both are
 * valid. Each test calls StandIns.start first and reads sent mail back with StandIns.kept("smtp").
 * One test goes from an incomplete form to exactly one sent mail; the other submits with no one
 * signed in and expects nothing kept.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.elteria.salonuser.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactusTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void mailsThePhoneAndIssueOnceBothAreComplete() throws InterruptedException {
        App.signIn("ann.lee@mail.example", "Ann Lee");
        Contactus screen = App.start(Contactus.class, new Intent());
        ((EditText) screen.findViewById(R.id.phoneno)).setText("987654321");
        ((EditText) screen.findViewById(R.id.issue)).setText("My booking was not confirmed");

        // A nine-digit number counts as incomplete, so this submit shows the snackbar instead of
        // sending.
        screen.findViewById(R.id.submit).performClick();
        App.idle();
        TextView snackbar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Complete the details", snackbar.getText().toString());

        ((EditText) screen.findViewById(R.id.phoneno)).setText("9876543210");
        screen.findViewById(R.id.submit).performClick();
        // The send does not complete within one idle, so the test sleeps and idles in turns until
        // the screen finishes, at most 300 rounds of 50 ms, about 15 seconds.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            App.idle();
        }

        List<Map<String, String>> mails = StandIns.kept("smtp");
        assertEquals(1, mails.size());
        // The subject is HELP followed by the phone number, and the body names the user by the ID
        // ANNLEE.
        assertEquals("HELP 9876543210", mails.get(0).get("subject"));
        assertTrue(mails.get(0).get("text").contains("USER ID :ANNLEE"));
        assertTrue(mails.get(0).get("text").contains("My booking was not confirmed"));
        assertEquals("ISSUE SENT", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSendKeepsTheIssueOnScreen() throws InterruptedException {
        // No one is signed in, so the mail cannot name the user
        Contactus screen = App.start(Contactus.class, new Intent());
        ((EditText) screen.findViewById(R.id.phoneno)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.issue)).setText("My booking was not confirmed");
        screen.findViewById(R.id.submit).performClick();
        // Besides finishing, the wait also ends once the latest dialog is no longer showing.
        for (int i = 0; i < 300 && !screen.isFinishing() && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            App.idle();
        }

        assertFalse(screen.isFinishing());
        assertNotEquals("ISSUE SENT", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandIns.kept("smtp").size());
    }
}
