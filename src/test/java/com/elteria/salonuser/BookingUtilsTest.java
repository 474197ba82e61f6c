/*
 * Builds bookings relative to today and checks what BookingUtils derives from them: a status code
 * from the day and the stored status, plus end stamps and clock labels.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;

import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.util.BookingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The status and timestamp rules the bookings list, details and rating dialogs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookingUtilsTest {

    @Test
    public void statusTellsCompletedExpiredAndTheRestApart() {
        // Yesterday with stored status 3 gives 1; with 1 or 0 it gives 2; a future booking, or any
        // other stored status, gives 0.
        assertEquals(1, BookingUtils.getBookingStatus(booking(-1, 10, 0, 3)));
        assertEquals(2, BookingUtils.getBookingStatus(booking(-1, 10, 0, 1)));
        assertEquals(2, BookingUtils.getBookingStatus(booking(-1, 10, 0, 0)));
        assertEquals(0, BookingUtils.getBookingStatus(booking(1, 10, 0, 1)));
        for (int status : new int[]{-3, 2, 4, 5})
            assertEquals(0, BookingUtils.getBookingStatus(booking(-1, 10, 0, status)));
    }

    @Test
    public void aBookingEndsAfterItsDurationUnlessItIsStillWaiting() {
        Bookobj confirmed = booking(0, 10, 45, 1);
        String day = confirmed.getUserid().substring(0, 6);
        // Confirmed, 10:45 plus 30 minutes ends at 111500; still waiting (status 0), the stamp
        // stays at the start, 104500.
        assertEquals(day + "111500", BookingUtils.getBookingTimestamp(confirmed));
        assertEquals(day + "104500", BookingUtils.getBookingTimestamp(booking(0, 10, 45, 0)));
        // Hours past noon drop twelve (15 gives 03), hour 0 stays 00, and the three-argument form
        // writes PM in capitals.
        assertEquals("00 : 05 am", BookingUtils.getTimestamp(0, 5));
        assertEquals("12 : 00 PM", BookingUtils.getTimestamp(12, 0, true));
        assertEquals("03 : 07 pm", BookingUtils.getTimestamp(15, 7));
    }

    /** A 30-minute booking the given days from today, at the given time. */
    private static Bookobj booking(int days, int hour, int minute, int status) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // The id is the day as yyMMdd plus HHmm00, so its first six characters name the day the
        // expected stamps reuse.
        String id = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(c.getTime()) + String.format(Locale.ENGLISH, "%02d%02d00", hour, minute);
        return new Bookobj(id, "asha@example.com", "", "Asha", 0, "Haircut", "Glow Salon", 450, 30, status, 1, hour, minute,
                "GLOWSALON", 450, 12.97, 77.64, "", "F", "EL" + id, "cash", "");
    }
}
