/*
 * Drives the older checkout screens against the test database and checks what they show and pass
 * on. Checkout2 builds its summary from the single local cart row inserted here, and the wallet,
 * promo and discount nodes written under App.db(). Each price change is read back from the price
 * view. Only the intent Checkout2 starts for Checkout3 is inspected, not Checkout3 itself.
 * Checkout1 gets by intent only the extras it reads, here for a reschedule.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.LocalDatabase.Cart;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.activity.Checkout1;
import com.elteria.salonuser.activity.Checkout2;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Promo;
import com.elteria.salonuser.objects.Walletob;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/** Job 18: Checkout1 and Checkout2, each started with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class OlderCheckoutTest {

    @Before
    public void setUp() {
        Carts.fresh();
    }

    @After
    public void tearDown() {
        // Glide.tearDown drops Glide's process-wide instance, so the next test's activities get no
        // request managers left from this one.
        Glide.tearDown();
    }

    @Test
    public void checkout2SummarisesTheCartRowAndRedeemsAQuarterInPoints() {
        String uid = App.signIn("asha@example.com", "Asha");
        // These 100 wallet points are what the redeem button below takes off the price.
        App.db().child("ALLUSERS").child(uid).child("WALLET").setValue(new Walletob(100));
        // A single salon row whose price of 400 is the base for every total below.
        CartRepository.insertTask(new Cart("1 Jan,2030", 0, "GLOWSALON", "300101", "3001", 0, "asha@example.com", 45, 0,
                "FEMALE", 12.9, 77.6, "", 0, "Haircut\n", 10, "Glow", 400, 400, 0, "GLOWSALON/IMAGE1.jpg"));
        App.until(() -> CartRepository.newInstance(RuntimeEnvironment.getApplication()).getDataCount() == 1);

        Checkout2 summary = App.start(Checkout2.class, new Intent(RuntimeEnvironment.getApplication(), Checkout2.class));
        // 472 is the row's 400 plus 72 GST, which is 18 percent of 400.
        App.until(() -> text(summary.findViewById(R.id.price)).equals("₹ 472"));
        assertEquals("₹ 72", text(summary.findViewById(R.id.tvGSTAmount)));
        // a code no database key can hold is refused, not looked up
        ((TextView) summary.findViewById(R.id.promocode)).setText("off.50");
        summary.findViewById(R.id.applypromo).performClick();
        assertEquals("Incorrect promo code", ShadowToast.getTextOfLatestToast());
        // a promo taken off again gives the price back and hides its row
        App.db().child("ELTERIA/PROMO/OFF50").setValue(Map.of("limit", 5, "above", 0, "ispercent", 0, "value", 50));
        ((TextView) summary.findViewById(R.id.promocode)).setText("off50");
        // Lower-case "off50" is typed against the upper-case OFF50 key, so reaching 422 shows the
        // code is matched in upper case; the flat 50 comes off 472.
        summary.findViewById(R.id.applypromo).performClick();
        App.until(() -> text(summary.findViewById(R.id.price)).equals("₹ 422"));
        // A second click on the same button takes the promo off rather than applying it twice.
        summary.findViewById(R.id.applypromo).performClick();
        assertEquals("₹ 472", text(summary.findViewById(R.id.price)));
        assertEquals(View.GONE, summary.findViewById(R.id.elteria_discount_row).getVisibility());
        // a redeem taken off gives the price and the points back, to redeem again
        summary.findViewById(R.id.redeem).performClick();
        // Redeeming the 100 points, a quarter of the 400, takes 472 down to 372, and each later
        // click flips between the two.
        assertEquals("₹ 372", text(summary.findViewById(R.id.price)));
        summary.findViewById(R.id.redeem).performClick();
        assertEquals("₹ 472", text(summary.findViewById(R.id.price)));
        summary.findViewById(R.id.redeem).performClick();
        assertEquals("₹ 372", text(summary.findViewById(R.id.price)));
        summary.findViewById(R.id.next).performClick();

        Intent next = App.next();
        assertEquals(Checkout3.class.getName(), next.getComponent().getClassName());
        // 372 is the discounted 300 plus the same 72 GST, so the GST stays on the undiscounted
        // 400.
        assertEquals(372.0, next.getDoubleExtra("price", 0), 0);
        // 300 is 400 less the 100 points, and the wallet extra below is 100 less 100.
        assertEquals(300, next.getIntExtra("priceAfterAnyDiscount", 0));
        assertEquals(0, next.getIntExtra("walletpoints", -1));
        assertEquals("Haircut\n", next.getStringExtra("servicename"));
    }

    @Test
    public void checkout2TakesTheElteriaPercentOnceAboveItsMinimum() {
        App.signIn("asha@example.com", "Asha");
        App.db().child("MERCHANT/GLOWSALON/DISCOUNT").setValue(new Discountob(0, 1));
        // This 10 percent is where the 432 below comes from: 400 less 40 is 360, plus 72 GST.
        App.db().child("ELTERIA/DISCOUNT").setValue(new Promo(10, 1, 200, 5));
        CartRepository.insertTask(new Cart("1 Jan,2030", 0, "GLOWSALON", "300101", "3001", 0, "asha@example.com", 45, 0,
                "FEMALE", 12.9, 77.6, "", 0, "Haircut\n", 10, "Glow", 400, 400, 0, "GLOWSALON/IMAGE1.jpg"));
        App.until(() -> CartRepository.newInstance(RuntimeEnvironment.getApplication()).getDataCount() == 1);

        Checkout2 summary = App.start(Checkout2.class, new Intent(RuntimeEnvironment.getApplication(), Checkout2.class));
        App.until(() -> text(summary.findViewById(R.id.price)).equals("₹ 432")); // 400 less 10 %, and 72 GST
        // the discount's node changing on the server takes it off no second time
        App.db().child("ELTERIA/DISCOUNT/limit").setValue(4);
        // Writing limit fires the discount node's listener again; a second 10 percent would leave
        // the price below 432.
        App.idle();
        assertEquals("₹ 432", text(summary.findViewById(R.id.price)));
    }

    @Test
    public void checkout1RefusesAPastDay() {
        // Only the extras a reschedule carries are given, with no cart row behind them.
        Intent reschedule = new Intent(RuntimeEnvironment.getApplication(), Checkout1.class).putExtra("shopid", "GLOWSALON")
                .putExtra("shopname", "Glow").putExtra("servicename", "Haircut\n").putExtra("duration", 45).putExtra("stylist", 0);
        Checkout1 calendar = App.start(Checkout1.class, reschedule);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((MaterialCalendarView) calendar.findViewById(R.id.cal)).setSelectedDate(CalendarDay.from(yesterday));
        calendar.findViewById(R.id.next).performClick();
        // The past day is refused with this toast on next, before any later screen is shown.
        assertEquals("Very early booking", ShadowToast.getTextOfLatestToast());
    }

    private static String text(android.view.View view) {
        // The cast fails with ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
