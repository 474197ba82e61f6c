/*
 * Tests that the verification screen texts a code to the entered number and returns that number
 * only after the same code is typed. StandIns.start runs first, and the sent SMS is read back with
 * StandIns.kept("sms").
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.elteria.salonuser.StandIns;
import com.mukesh.OtpView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobileVerificationActivityTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void returnsTheNumberOnlyWithTheCodeItsSmsCarried() throws InterruptedException {
        // The carts start it for result 1832 with no extras
        MobileVerificationActivity screen = App.start(MobileVerificationActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.etMobileNumber)).setText("9876543210");
        screen.findViewById(R.id.btnVerify).performClick();
        App.idle();
        List<Map<String, String>> sms = StandIns.kept("sms");
        // The SMS may not be kept yet after one idle, so the list is polled up to 500 times, 10 ms
        // apart.
        for (int i = 0; i < 500 && sms.isEmpty(); i++) {
            Thread.sleep(10);
            sms = StandIns.kept("sms");
        }
        // The SMS goes to the number with 91 in front, while the screen shows it as +91 and a
        // space.
        assertEquals("919876543210", sms.get(0).get("number"));
        // Every digit in the message is taken as the code, so the message is expected to carry no
        // other digits.
        String code = sms.get(0).get("message").replaceAll("\\D", "");
        assertEquals("+91 9876543210", ((TextView) screen.findViewById(R.id.tvPhoneNoToVerify)).getText().toString());

        OtpView otp = screen.findViewById(R.id.otp_view);
        // The wrong code differs from the real one in either case.
        String wrong = code.equals("1111") ? "2222" : "1111";
        otp.setText(wrong);
        // A wrong code toasts Not Verified followed by the typed digits and leaves the screen
        // open.
        assertEquals("Not Verified" + wrong, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        otp.setText(code);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the number as typed, without the 91 prefix.
        assertEquals("9876543210", shadowOf(screen).getResultIntent().getStringExtra("phoneNo"));
    }
}
