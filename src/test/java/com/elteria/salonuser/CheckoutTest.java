/*
 * Walks one salon booking from end to end. A cart row for tomorrow is priced in CartActivity; a
 * promo is applied and removed, referral points are redeemed, and the phone number is verified
 * through an activity result. Checkout3 then places the booking, and its effects are read back
 * from the database, the emptied local cart, Requests, ThankYouActivity and the reminder alarm it
 * schedules. A second test checks that with an empty cart, the bottom bar's cart button opens the
 * empty-cart screen. Each test starts from a fresh local cart and ends by tearing down Glide.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.LocalDatabase.Cart;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.CartNoItemInListActivity;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.MobileVerificationActivity;
import com.elteria.salonuser.activity.Requests;
import com.elteria.salonuser.activity.ThankYouActivity;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Promo;
import com.elteria.salonuser.objects.Walletob;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Job 17: the salon cart's prices, the phone check, Checkout3 placing the booking, ThankYou and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void setUp() {
        Carts.fresh();
    }

    @After
    public void tearDown() {
        // Glide lives for the whole process. Tearing it down keeps the next test's application
        // from reusing this instance.
        Glide.tearDown();
    }

    @Test
    public void salonCartPricesPhoneBookingThanksAndReminder() throws Exception {
        String uid = App.signIn("asha@example.com", "Asha");
        App.db().child("MERCHANT").child("GLOWSALON").child("DISCOUNT").setValue(new Discountob(0, 1));
        App.db().child("ELTERIA").child("DISCOUNT").setValue(new Promo(10, 1, 200, 5));
        App.db().child("ELTERIA").child("PROMO").child("NEW50").setValue(new Promo(50, 0, 100, 3));
        App.db().child("ALLUSERS").child(uid).child("WALLET").setValue(new Walletob(40));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's yyMMdd is the day key the booking is stored under. Its first four characters,
        // yyMM, go into the row as the month.
        String ymd = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(day.getTime());
        CartRepository.insertTask(new Cart("tomorrow", 30, "GLOWSALON", ymd, ymd.substring(0, 4), 0, "asha@example.com", 45, 0,
                "FEMALE", 12.9, 77.6, "", 0, "Haircut\n", 11, "Glow", 500, 500, 10, "GLOWSALON/IMAGE1.jpg"));
        // Insertion runs off the main thread, so the cart is opened only once the row count
        // reaches 1.
        App.until(() -> CartRepository.newInstance(RuntimeEnvironment.getApplication()).getDataCount() == 1);

        CartActivity cart = App.start(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("where", "MERCHANT"));
        // 18 % GST on 500; the ELTERIA discount takes 10 % off 500
        App.until(() -> text(cart, R.id.price).equals("₹ 540"));
        // 90 is 18 % of 500, and 500 − 50 + 90 = 540.
        assertEquals("₹ 90", text(cart, R.id.tvGSTAmount));
        ((TextView) cart.findViewById(R.id.promocode)).setText("new50");
        // The lowercase "new50" is still accepted for the NEW50 node.
        cart.findViewById(R.id.applypromo).performClick();
        // 540 − 50 = 490, while the promo's 50 shows in its own row.
        App.until(() -> text(cart, R.id.price).equals("₹ 490"));
        assertEquals("₹ 50", text(cart, R.id.price4));
        cart.findViewById(R.id.applypromo).performClick(); // remove it: the ELTERIA discount stays
        // Removing the promo gives 540.0, printed with one decimal place, and the ELTERIA discount
        // is still applied.
        assertEquals("₹ 540.0", text(cart, R.id.price));
        cart.findViewById(R.id.redeem).performClick(); // 40 points, less than a quarter of 450
        // 540 − 40 = 500. All 40 points go, since a quarter of 450 (that is, 500 − 50) is 112.5.
        assertEquals("₹ 500", text(cart, R.id.price));
        assertEquals("Referral points (0 available)", text(cart, R.id.wallettext));

        // No phone number is saved in this test, so the button reads "Almost there" and its press
        // starts verification for a result.
        assertEquals("Almost there", text(cart, R.id.btnBookSalon));
        cart.findViewById(R.id.btnBookSalon).performClick();
        Intent verify = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(MobileVerificationActivity.class.getName(), verify.getComponent().getClassName());
        // The returned phone number switches the button to "Book Now".
        shadowOf(cart).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("phoneNo", "9876543210"));
        assertEquals("Book Now", text(cart, R.id.btnBookSalon));
        cart.findViewById(R.id.btnBookSalon).performClick();
        Intent checkout = App.next();
        // The price extra is the total shown, 500.0. priceAfterAnyDiscount is an int, 500 − 50 =
        // 450, before GST and points.
        assertEquals(500.0, checkout.getDoubleExtra("price", 0), 0);
        assertEquals(450, checkout.getIntExtra("priceAfterAnyDiscount", 0));

        // The intent is redirected to Checkout3 to place the booking.
        Checkout3 place = App.start(Checkout3.class, checkout.setClass(cart, Checkout3.class));
        place.findViewById(R.id.confirm).performClick();
        App.idle();
        Intent thanks = App.next();
        String id = thanks.getStringExtra("bookingid");
        Bookobj booked = App.value("MERCHANT/GLOWSALON/BOOKINGS/" + ymd + "/" + id).getValue(Bookobj.class);
        assertEquals("9876543210", booked.getPhoneno());
        assertEquals(11, booked.getHour());
        // Placing the booking writes the spent points back to the wallet, leaving 0.
        assertEquals(0, App.value("ALLUSERS/" + uid + "/WALLET").getValue(Walletob.class).getPoints());
        // The local cart row is removed after booking, off the main thread.
        App.until(() -> CartRepository.newInstance(place).getDataCount() == 0);

        // Requests is opened for the booking's month in "MMM,yyyy" form, and the new booking is
        // its first item.
        Requests mine = App.start(Requests.class, new Intent(place, Requests.class)
                .putExtra("date", new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(day.getTime())));
        ListView list = mine.findViewById(R.id.listview);
        assertEquals(id, ((Bookobj) list.getAdapter().getItem(0)).getBookingid());

        ThankYouActivity thankYou = App.start(ThankYouActivity.class, thanks.setClass(place, ThankYouActivity.class));
        assertEquals("Glow", text(thankYou, R.id.salon));
        assertEquals("₹500.0", text(thankYou, R.id.amount));
        // The saved amount is 50, the ELTERIA discount; the 40 redeemed points are not counted in
        // it.
        assertEquals("YOU SAVED ₹ 50", text(thankYou, R.id.save));
        // The reminder comes half an hour before tomorrow's 11:30
        day.set(Calendar.HOUR_OF_DAY, 11);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        AlarmManager alarms = (AlarmManager) thankYou.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm uses the elapsed-realtime clock, so 11:00 tomorrow is converted by adding its
        // distance from now to the current elapsedRealtime. The 5000 ms tolerance covers the time
        // the test itself takes.
        long expected = SystemClock.elapsedRealtime() + day.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(Math.abs(alarm.triggerAtTime - expected) < 5000);
        // Fires the alarm's PendingIntent, which starts a service. That service is then built and
        // run here so it posts the reminder.
        alarm.operation.send();
        App.idle();
        Intent reminder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyIntentService.class, reminder).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) thankYou.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is posted asynchronously, so the test waits until exactly one is
        // present.
        App.until(() -> notifications.size() == 1);
        assertEquals("Salon Appointment", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void emptyCartsShowTheEmptyCartScreen() {
        App.signIn("asha@example.com", "Asha");
        HomePageActivity home = App.start(HomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menuCart);
        // With no cart rows, the cart button opens CartNoItemInListActivity instead of
        // CartActivity.
        assertEquals(CartNoItemInListActivity.class.getName(), App.next().getComponent().getClassName());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
