/*
 * Runs CartActivity under Robolectric against seeded database nodes and one fresh local cart row,
 * then reads the price views to check how the cart combines GST, the ELTERIA discount, referral
 * points and a promo code. Each test seeds the nodes and the Room row, then starts the cart with a
 * "where" extra of MERCHANT or STYLIST. App.until is given a condition on the screen so that the
 * asynchronous reads have landed before anything is asserted. The stylist test goes on through
 * Checkout3 and reads the stored booking and the promo node back.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elteria.salonuser.LocalDatabase.Cart;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.StylistCart;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Promo;
import com.elteria.salonuser.objects.Walletob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The carts' price rules and branches: the ELTERIA minimum, the partial wallet redeem, a stylist's address and promo. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    @Before
    public void setUp() {
        // Without this, a row inserted by an earlier test would join this test's cart and change
        // every total checked below.
        Carts.fresh();
    }

    @Test
    public void noElteriaDiscountBelowItsMinimumAndAPartialRedeemIsUndoneByRemove() {
        String uid = App.signIn("asha@example.com", "Asha");
        // Seeds the merchant's DISCOUNT node so the cart's merchant discount read finds a value.
        App.db().child("MERCHANT").child("GLOWSALON").child("DISCOUNT").setValue(new Discountob(0, 1));
        App.db().child("ELTERIA").child("DISCOUNT").setValue(new Promo(10, 1, 200, 5));
        App.db().child("ALLUSERS").child(uid).child("WALLET").setValue(new Walletob(20));
        // The 150 here is the service price that all the totals below start from.
        CartRepository.insertTask(new Cart("1 Jan,2030", 0, "GLOWSALON", "300101", "3001", 0, "asha@example.com", 30, 0,
                "FEMALE", 12.9, 77.6, "", 0, "Trim\n", 10, "Glow", 150, 150, 10, "GLOWSALON/IMAGE1.jpg"));
        CartActivity cart = App.start(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("where", "MERCHANT"));
        // The wallet line naming 20 points shows the wallet read has been applied, so the price is
        // checked only after it.
        App.until(() -> text(cart, R.id.wallettext).equals("Referral points (20 available)"));
        assertEquals("₹ 177", text(cart, R.id.price)); // 150 + 27 GST: 150 is under the 200 minimum

        cart.findViewById(R.id.redeem).performClick(); // 20 points, under a quarter of 150
        // 177 − 20 = 157: all 20 points are taken because a quarter of 150 is 37.5.
        assertEquals("₹ 157", text(cart, R.id.price));
        // A second click undoes the redeem rather than taking more points.
        cart.findViewById(R.id.redeem).performClick();
        // The 20 points come back: 157 + 20 = 177. This path prints the total with one decimal
        // place.
        assertEquals("₹ 177.0", text(cart, R.id.price));
    }

    @Test
    public void theElteriaDiscountIsTakenOnceAndACodeNoKeyHoldsIsIncorrectInACommaLocale() {
        Locale given = Locale.getDefault();
        // In this locale the decimal separator is a comma. It is set before the cart starts and
        // restored in the finally block so later tests keep their own locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            App.signIn("asha@example.com", "Asha");
            // With a phone number already saved, the book button goes straight on instead of
            // asking for verification, unlike CheckoutTest.
            RuntimeEnvironment.getApplication().getSharedPreferences("com.elteria.salonuser", Context.MODE_PRIVATE)
                    .edit().putString("phoneNo", "9876543210").commit();
            App.db().child("MERCHANT").child("GLOWSALON").child("DISCOUNT").setValue(new Discountob(0, 1));
            // Here the minimum is 100, so the 155 service qualifies for the discount.
            App.db().child("ELTERIA").child("DISCOUNT").setValue(new Promo(10, 1, 100, 5));
            CartRepository.insertTask(new Cart("1 Jan,2030", 0, "GLOWSALON", "300101", "3001", 0, "asha@example.com", 30, 0,
                    "FEMALE", 12.9, 77.6, "", 0, "Trim\n", 10, "Glow", 155, 155, 10, "GLOWSALON/IMAGE1.jpg"));
            CartActivity cart = App.start(CartActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("where", "MERCHANT"));
            // The ELTERIA row turning visible marks that the discount has been applied before the
            // price is recorded.
            App.until(() -> cart.findViewById(R.id.elteria).getVisibility() == View.VISIBLE);
            String shown = text(cart, R.id.price); // 155 - 15 + 27.9 GST
            App.db().child("ELTERIA/DISCOUNT/limit").setValue(4); // the node changes: its discount is not taken again
            // Lets the listener receive the changed node before the price is compared again.
            App.idle();
            assertEquals(shown, text(cart, R.id.price));

            ((TextView) cart.findViewById(R.id.promocode)).setText("new.50");
            // "new.50" holds a dot, which Realtime Database keys cannot contain, so no promo node
            // can match it.
            cart.findViewById(R.id.applypromo).performClick();
            assertEquals("Incorrect promo code", ShadowToast.getTextOfLatestToast());
            cart.findViewById(R.id.btnBookSalon).performClick();
            // The booking's price extra is the same 167.9 that was shown: the rejected code took
            // nothing off, and the value comes through as a double whatever the locale's
            // separator.
            assertEquals(167.9, App.next().getDoubleExtra("price", 0), 0);
        } finally {
            // Restores the locale even when an assertion fails.
            Locale.setDefault(given);
        }
    }

    @Test
    public void stylistBookingNeedsTheAddressAndSpendsOneUseOfThePromo() {
        String uid = App.signIn("asha@example.com", "Asha");
        App.db().child("ALLUSERS").child(uid).child("WALLET").setValue(new Walletob(20));
        // The last value, 3, is what getLimit reads back as 2 after one booking.
        App.db().child("ELTERIA").child("PROMO").child("NEW50").setValue(new Promo(50, 0, 100, 3));
        RuntimeEnvironment.getApplication().getSharedPreferences("com.elteria.salonuser", Context.MODE_PRIVATE)
                .edit().putString("phoneNo", "9876543210").commit();
        CartRepository.insertStylist(new StylistCart("7Mar", 0, "RIYA", "300307", "3003", 1, "asha@example.com", 60,
                0, "FEMALE", 12.9, 77.6, "", 0, "Makeup\n", 16, "Riya", 900, 900, 0, "RIYA/S_IMAGE1.jpg"));
        CartActivity cart = App.start(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("where", "STYLIST"));
        App.until(() -> text(cart, R.id.wallettext).equals("Referral points (20 available)"));
        cart.findViewById(R.id.redeem).performClick(); // 20 points, under a quarter of 900, then removed
        // 900 + 162 GST (18 % of 900) − 20 points = 1042.
        assertEquals("₹ 1042", text(cart, R.id.price));
        cart.findViewById(R.id.redeem).performClick();
        // 1062.0 is 900 + 162 with the points given back, again printed with one decimal place.
        assertEquals("₹ 1062.0", text(cart, R.id.price));
        ((TextView) cart.findViewById(R.id.promocode)).setText("NEW50");
        cart.findViewById(R.id.applypromo).performClick();
        // The promo's 50 shows in its own row once the NEW50 node has been read.
        App.until(() -> text(cart, R.id.price4).equals("₹ 50"));

        cart.findViewById(R.id.btnBookSalon).performClick();
        // A stylist booking needs an address, so the first press only raises this toast.
        assertEquals("Enter the location first", ShadowToast.getTextOfLatestToast());
        cart.startActivityForResult(new Intent(cart, com.elteria.salonuser.activity.GetLocationActivity.class), 2898);
        // Hands the cart a location result as if the location screen had returned it, with two
        // address lines and a pincode.
        shadowOf(cart).receiveResult(shadowOf(cart).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address1", "12 MG Road").putExtra("address2", "Flat 4").putExtra("pincode", "560001"));
        cart.findViewById(R.id.btnBookSalon).performClick();

        // The started intent is redirected to Checkout3 so the booking can be placed directly.
        Checkout3 place = App.start(Checkout3.class, App.next().setClass(cart, Checkout3.class));
        place.findViewById(R.id.confirm).performClick();
        App.idle();
        String id = App.next().getStringExtra("bookingid");
        Bookobj booked = App.value("STYLIST/RIYA/BOOKINGS/300307/" + id).getValue(Bookobj.class);
        // The stored location is address2, a newline, then address1.
        assertEquals("Flat 4\n12 MG Road", booked.getLocation());
        // A stylist booking has no seat and stores -1.
        assertEquals(-1, booked.getSeat());
        assertEquals(850.0 + 162, booked.getPrice(), 0); // 900 - 50, and 18 % GST on 900
        // Placing the booking spent one use of the promo: 3 becomes 2.
        assertEquals(2, (int) App.value("ELTERIA/PROMO/NEW50").getValue(Promo.class).getLimit());
    }

    private static String text(Activity screen, int id) {
        // Returns a TextView's text as a plain String so it can be compared with assertEquals.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
