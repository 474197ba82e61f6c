/*
 * Covers sign-up that records users under USER/<id>. This includes phone number entry, a one-time
 * code sent by SMS, email or Google sign-up, and the referral step that credits a referrer found
 * under USER or MERCHANT. Each screen is started with the intent the previous one launched, read
 * through App.next(), so extras such as the phone number and ID carry along. Google account
 * screens reuse SigninTest.answer.
 */
package com.elteria.salonuser.activity;

import static com.elteria.salonuser.activity.SigninTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.elteria.salonuser.StandIns;
import com.elteria.salonuser.objects.User;
import com.elteria.salonuser.objects.Walletob;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.google.account");
        System.clearProperty("standin.google.name");
    }

    @Test
    public void phoneNumberThenEmailSignUpRecordsTheUserAndAsksToSignIn() {
        GetPhoneno phone = App.start(GetPhoneno.class, new Intent());
        type(phone, R.id.phoneno, "9876543210");
        phone.findViewById(R.id.next).performClick();

        // The intent from GetPhoneno carries the typed number on to Signup; it appears below as
        // USERDETAILS/phonenoe.
        Signup signup = App.start(Signup.class, App.next());
        type(signup, R.id.name, "Meera Iyer");
        type(signup, R.id.emailid, "meera.iyer@example.com");
        type(signup, R.id.password, "secret12");
        type(signup, R.id.confirmpassword, "secret12");
        signup.findViewById(R.id.signup).performClick();
        App.idle();

        // The expected id is the typed name in capitals with the space removed. It keys the USER
        // node and is stored as the "id" preference.
        DataSnapshot user = App.value("USER/MEERAIYER");
        assertEquals("Meera Iyer", user.child("USERDETAILS/name").getValue());
        assertEquals("9876543210", user.child("USERDETAILS/phonenoe").getValue());
        assertEquals(0L, user.child("WALLET/points").getValue());
        SharedPreferences prefs = signup.getSharedPreferences("Myprefs", Context.MODE_PRIVATE);
        assertEquals("MEERAIYER", prefs.getString("id", null));
        assertEquals("9876543210", prefs.getString("phone", null));
        // Email sign-up leaves nobody signed in and opens Signin instead.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Signin.class.getName(), App.next().getComponent().getClassName());
    }

    @Test
    public void phoneCodeFromTheSmsThenGoogleSignUpThenReferral() {
        SendOtp otp = App.start(SendOtp.class, new Intent());
        type(otp, R.id.phoneno, "9876543210");
        otp.findViewById(R.id.sentotp).performClick();
        App.idle();
        // The code is read back from the SMS log line: the digits after the +91 number up to the
        // following space.
        Matcher sms = Pattern.compile("SMS to \\+919876543210: (\\d+) ")
                .matcher(ShadowLog.getLogsForTag("SMS").get(0).msg);
        assertTrue(sms.find());
        // Picks a code sure to be wrong: "000000", or "111111" if the real code happens to be
        // "000000".
        type(otp, R.id.otp, "000000".equals(sms.group(1)) ? "111111" : "000000");
        otp.findViewById(R.id.verify).performClick();
        App.idle();
        assertEquals("ENTER CORRECT VERIFICATION CODE",
                ((TextView) otp.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The wrong code shows only the snackbar; no next screen is started.
        assertNull(App.next());
        type(otp, R.id.otp, sms.group(1));
        otp.findViewById(R.id.verify).performClick();
        App.idle();

        // The ELTERIA wallet value of 25 is what the referral below adds to the referrer: 40 plus
        // 25 gives the expected 65.
        App.db().child("ELTERIA/WALLET").setValue(new Walletob(25));
        System.setProperty("standin.google.account", "dev.shah@example.com");
        System.setProperty("standin.google.name", "Dev Shah");
        Signup signup = App.start(Signup.class, App.next());
        signup.findViewById(R.id.google).performClick();
        answer(signup);
        // The phone verified on SendOtp carries through to the Google sign-up record.
        assertEquals("9876543210", App.value("USER/DEVSHAH/USERDETAILS/phonenoe").getValue());

        App.db().child("USER/PRIYA/USERDETAILS").setValue(new User("Priya", "", "", "", "priya@example.com", "", ""));
        App.db().child("USER/PRIYA/WALLET").setValue(new Walletob(40));
        Referralcode referral = App.start(Referralcode.class, App.next());
        // Typed in lower case, the code is still matched to the upper-case key PRIYA.
        type(referral, R.id.code, "priya");
        referral.findViewById(R.id.done).performClick();
        App.idle();
        assertEquals("PRIYA", App.value("USER/DEVSHAH/REFER/referalcode").getValue());
        assertEquals(1L, App.value("USER/PRIYA/REFER/references").getValue());
        assertEquals(65L, App.value("USER/PRIYA/WALLET/points").getValue());
        Intent next = App.next();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity receives the new user's id as the ID extra.
        assertEquals("DEVSHAH", next.getStringExtra("ID"));
    }

    @Test
    public void signUpRefusesUnmatchedPasswordsAndAnAccountAlreadyRecorded() {
        // The phone number is passed straight in the intent, as GetPhoneno would pass it.
        Signup signup = App.start(Signup.class, new Intent().putExtra("phoneno", "9876543210"));
        type(signup, R.id.name, "Meera Iyer");
        type(signup, R.id.emailid, "meera.iyer@example.com");
        type(signup, R.id.password, "secret12");
        type(signup, R.id.confirmpassword, "secret13");
        signup.findViewById(R.id.signup).performClick();
        App.idle();
        // Mismatched passwords give the toast and start no screen.
        assertEquals("DETAILS ARE NOT CORRECT", ShadowToast.getTextOfLatestToast());
        assertNull(App.next());

        // A record already stored under the same id makes the second attempt fail even with
        // matching passwords. That attempt leaves nobody signed in and opens HomePageActivity.
        App.db().child("USER/MEERAIYER/USERDETAILS").setValue(new User("Meera Iyer", "", "", "", "meera.iyer@example.com", "", ""));
        type(signup, R.id.confirmpassword, "secret12");
        signup.findViewById(R.id.signup).performClick();
        App.idle();
        assertEquals("ALREADY REGISTERED.PLEASE SIGN IN", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(HomePageActivity.class.getName(), App.next().getComponent().getClassName());
    }

    @Test
    public void referralCodeIsLookedUpWhereChosenAndCreditsThere() {
        App.db().child("MERCHANT/GLOW/USERDETAILS").setValue(new User("Glow", "", "", "", "glow@example.com", "", ""));
        App.db().child("MERCHANT/GLOW/WALLET").setValue(new Walletob(50));
        Referralcode referral = App.start(Referralcode.class, new Intent().putExtra("ID", "DEVSHAH"));
        type(referral, R.id.code, "glow");
        referral.findViewById(R.id.done).performClick();
        App.idle();
        // With the merchant option untouched, the code is looked up under USER, where GLOW does
        // not exist.
        assertEquals("Incorrect referral code", ShadowToast.getTextOfLatestToast());

        // Choosing merchant makes the same code resolve under MERCHANT. No ELTERIA wallet value is
        // written in this test, and the merchant's points stay at 50.
        referral.findViewById(R.id.merchant).performClick();
        referral.findViewById(R.id.done).performClick();
        App.idle();
        assertEquals(1L, App.value("MERCHANT/GLOW/REFER/references").getValue());
        assertEquals(50L, App.value("MERCHANT/GLOW/WALLET/points").getValue());
        // Nothing is created under USER for the merchant's code.
        assertNull(App.value("USER/GLOW").getValue());
        assertEquals("GLOW", App.value("USER/DEVSHAH/REFER/referalcode").getValue());
    }

    /**
     * Works for EditText fields too, since they are TextViews; the text is set directly without
     * key events.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
