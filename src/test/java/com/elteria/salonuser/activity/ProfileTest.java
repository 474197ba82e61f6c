/*
 * Checks the Profile screen against data written under the signed-in user's ALLUSERS node:
 * details, wallet and referral counts. It also checks that the screen still opens when none of
 * those nodes exist. App.signIn returns the uid that keys the nodes.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Referob;
import com.elteria.salonuser.objects.Walletob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void showsTheUsersDetailsWalletAndReferrals() {
        String uid = App.signIn("ann.lee@mail.example", "Ann Lee");
        // The phone is stored under the key "phonenoe", exactly as written here, and the screen's
        // phone field shows that value.
        App.db().child("ALLUSERS").child(uid).child("USERDETAILS").setValue(
                Map.of("phonenoe", "9876543210", "gender", "female", "email", "ann.lee@mail.example"));
        App.db().child("ALLUSERS").child(uid).child("WALLET").setValue(new Walletob(150));
        App.db().child("ALLUSERS").child(uid).child("REFER").setValue(new Referob(1, 3, "NONE"));

        Profile profile = App.start(Profile.class, new Intent());

        assertEquals("9876543210", ((TextView) profile.findViewById(R.id.phoneno)).getText().toString());
        // No referral code is written to the database. The expected code is the signed-in display
        // name in capitals with the space removed.
        assertEquals("ANNLEE", ((TextView) profile.findViewById(R.id.referralcode)).getText().toString());
        // A gender of "female" selects the gender_female drawable; the shadow reports the resource
        // the drawable was created from.
        assertEquals(R.drawable.gender_female,
                shadowOf(((ImageView) profile.findViewById(R.id.profileAvatar)).getDrawable()).getCreatedFromResId());
        assertEquals("150", ((TextView) profile.findViewById(R.id.wallet)).getText().toString());
        // Referob's second argument, 3, is what the refernum field shows.
        assertEquals("3", ((TextView) profile.findViewById(R.id.refernum)).getText().toString());
    }

    @Test
    public void opensForAUserWithNoDetailsStoredYet() {
        App.signIn("ann.lee@mail.example", "Ann Lee");
        Profile profile = App.start(Profile.class, new Intent());
        // With no WALLET node under the user, the wallet field falls back to "0".
        assertEquals("0", ((TextView) profile.findViewById(R.id.wallet)).getText().toString());
    }
}
