/*
 * Checks that the refer screen shows the signed-in user's code, and that submit starts a chooser
 * wrapping an ACTION_SEND whose text ends with that code.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferFriendTest {

    @Test
    public void offersTheShareWithTheUsersCode() {
        App.signIn("ann.lee@mail.example", "Ann Lee");
        ReferFriend screen = App.start(ReferFriend.class, new Intent());
        assertEquals("ANNLEE", ((TextView) screen.findViewById(R.id.referralcode)).getText().toString());

        screen.findViewById(R.id.submit).performClick();

        // App.next() yields the chooser intent. The actual share intent sits inside it as
        // EXTRA_INTENT, which is how Intent.createChooser packs it.
        Intent chooser = App.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral code:\nANNLEE"));
    }
}
