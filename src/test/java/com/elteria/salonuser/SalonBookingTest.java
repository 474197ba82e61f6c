/*
 * Runs a salon booking through Checkout1_2's time grid to the cart. The salon's opening hours come
 * from its TIMINGS node and give the grid's slots. The intent carries the extras a salon page
 * passes. Taps test refusals for a past slot and for a service ending after closing. A swipe on
 * the day toggle switches to tomorrow. Confirming replaces an older cart row from another salon
 * through Carts.replaceAndOpenCart, and the cart then shows the booked time and tomorrow's date.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;


import com.elteria.salonuser.LocalDatabase.Cart;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Checkout1_2;
import com.elteria.salonuser.objects.timingobj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Job 15: the salon booking time, from the salon page's "book" to the cart. */
@RunWith(RobolectricTestRunner.class)
public class SalonBookingTest {

    @Before
    public void setUp() {
        Carts.fresh();
    }

    @Test
    public void picksTomorrowsFreeSlotAndReplacesTheCartRowAfterAsking() {
        App.signIn("asha@example.com", "Asha");
        // Open 0:00 to 2:00: the 0:00 slot of today has always passed
        App.db().child("MERCHANT").child("GLOWSALON").child("TIMINGS").setValue(new timingobj(0, 0, 2, 0));
        // A cart row from another salon, which booking here must replace.
        CartRepository.insertTask(new Cart("1 Jan,2030", 0, "OLDSALON", "300101", "3001", 0, "asha@example.com", 30, 0,
                "FEMALE", 0.0, 0.0, "", 0, "Old cut\n", 10, "Old salon", 300, 300, 0, "OLDSALON/IMAGE1.jpg"));
        App.until(() -> CartRepository.newInstance(RuntimeEnvironment.getApplication()).getDataCount() == 1);

        Intent book = new Intent().putExtra("shopid", "GLOWSALON").putExtra("email", "glow@example.com")
                .putExtra("servicename", "Haircut\n").putExtra("shopname", "Glow").putExtra("duration", 45)
                .putExtra("originalprice", 500).putExtra("price", 400).putExtra("gender", "FEMALE")
                .putExtra("imagepath", "GLOWSALON/IMAGE1.jpg").putExtra("zalodiscount", 10);
        Checkout1_2 screen = App.start(Checkout1_2.class, book.setClass(RuntimeEnvironment.getApplication(), Checkout1_2.class));
        GridView grid = screen.findViewById(R.id.grid);
        // Nine slots are 0:00 to 2:00 in 15-minute steps, so slot 4 is 1:00 and slot 6 is 1:30.
        assertEquals(9, grid.getAdapter().getCount());

        // Slot 0 is 0:00 today.
        tap(grid, 0);
        assertEquals("Please don't select a passed time slot", ShadowToast.getTextOfLatestToast());
        tap(grid, 6); // 1:30 + 45 min ends after closing
        assertEquals("Your service time is exceeding shop closing time", ShadowToast.getTextOfLatestToast());

        // Swipe the toggle right: tomorrow
        TextView toggle = screen.findViewById(R.id.tvBookForToday);
        // A drag across the toggle's full width from left to right switches the day to tomorrow.
        int width = screen.getWindowManager().getDefaultDisplay().getWidth();
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, width - 1, 1, 0));
        assertEquals("Tomorrow", ((TextView) screen.findViewById(R.id.tvDayDefinition)).getText().toString());
        // 1:00 plus 45 minutes ends at 1:45, before the 2:00 closing.
        tap(grid, 4); // 1:00
        // Only after 1:00 today is the 1:00 slot in the past, so this check runs only then.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 1) {
            // Swipe back to today, where 1:00 has passed: the slot chosen for tomorrow is no choice
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, width - 1, 1, 0));
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 1, 1, 0));
            screen.findViewById(R.id.next).performClick();
            assertEquals("Select a time slot", ShadowToast.getTextOfLatestToast());
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_DOWN, 1, 1, 0));
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, width - 1, 1, 0));
        }
        // next is accepted on tomorrow without tapping the slot again; the cart below shows 1:00.
        screen.findViewById(R.id.next).performClick();

        // replaceAndOpenCart answers the replace question; the count of 1 below shows the old row
        // was replaced, not added to.
        CartActivity shown = Carts.replaceAndOpenCart(screen, "MERCHANT", "Glow");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("1 : 00 AM", ((TextView) shown.findViewById(R.id.time)).getText().toString());
        // The date uses the same "dd MMM,yyyy" form as the cart rows inserted in these tests.
        assertEquals(new SimpleDateFormat("dd MMM,yyyy").format(tomorrow.getTime()),
                ((TextView) shown.findViewById(R.id.date)).getText().toString());
        assertEquals(1, (int) CartRepository.newInstance(shown).getDataCount());
    }

    private static void tap(GridView grid, int position) {
        // A fresh item view is built for the tap, and the position also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }
}
