/*
 * Books a stylist through TimeCheckoutStylist while the cart already holds another stylist's row.
 * The test taps the screen's hour and day lists and presses book. Carts.replaceAndOpenCart answers
 * the question about replacing the row and opens the cart, and the test checks the shown time and
 * the stored row through CartRepository.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.StylistCart;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.TimeCheckoutStylist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Job 16: the stylist booking time, from the stylist page's "book" to the cart. */
@RunWith(RobolectricTestRunner.class)
public class StylistBookingTest {

    @Before
    public void setUp() {
        Carts.fresh();
    }

    @Test
    public void picksADayAndAFreeHourAndReplacesTheCartRowAfterAsking() {
        App.signIn("asha@example.com", "Asha");
        // A row for a different stylist, so the new booking has to replace it and not be added
        // beside it.
        CartRepository.insertStylist(new StylistCart("1Jan", 0, "OLDSTYLIST", "300101", "3001", 1, "asha@example.com", 60,
                0, "FEMALE", 0.0, 0.0, "", 0, "Old makeup\n", 9, "Old stylist", 900, 900, 0, "OLDSTYLIST/S_IMAGE1.jpg"));
        // Waits until the insert can be read back as a count of 1.
        App.until(() -> CartRepository.newInstance(RuntimeEnvironment.getApplication()).getStylistCount() == 1);

        // The duration of 720 minutes is 12 hours.
        Intent book = new Intent(RuntimeEnvironment.getApplication(), TimeCheckoutStylist.class)
                .putExtra("shopid", "RIYA").putExtra("email", "riya@example.com").putExtra("servicename", "Bridal\n")
                .putExtra("stylist", 1).putExtra("shopname", "Riya").putExtra("duration", 720)
                .putExtra("originalprice", 5000).putExtra("price", 4500).putExtra("gender", "FEMALE")
                .putExtra("imagepath", "RIYA/S_IMAGE1.jpg").putExtra("zalodiscount", 0);
        TimeCheckoutStylist screen = App.start(TimeCheckoutStylist.class, book);
        RecyclerView days = screen.findViewById(R.id.rvDateList), hours = screen.findViewById(R.id.rvTimeList);

        // Position 4 reads 12:00 PM, so the hours run hourly from 8:00 AM at position 0.
        assertEquals("12:00 PM", ((TextView) hours.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvCell)).getText().toString());
        // 11:00 plus 12 hours ends at 23:00, after the 22:00 closing time, so a toast appears and
        // nothing is chosen.
        tap(hours, 3); // 11:00 + 12 h ends after 22:00
        assertEquals("Your service time is exceeding shop closing time", ShadowToast.getTextOfLatestToast());
        tap(hours, 0); // 8:00 on the first day listed, tomorrow: free at any hour of today
        tap(days, 2);
        screen.findViewById(R.id.btnBookStylist).performClick();

        CartActivity shown = Carts.replaceAndOpenCart(screen, "STYLIST", "Riya");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals("8 : 00 AM", ((TextView) shown.findViewById(R.id.time)).getText().toString());
        StylistCart row = Carts.first(CartRepository.newInstance(shown).getStylistResult());
        assertEquals(new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(day.getTime()), row.getYmd());
        // Still one row, because the new booking replaced the old one.
        assertEquals(1, (int) CartRepository.newInstance(shown).getStylistCount());
    }

    /**
     * Clicks the cell inside the item. The holder must already be laid out, or the lookup returns
     * null.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCell).performClick();
        App.idle();
    }
}
