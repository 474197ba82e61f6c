/*
 * Runs the bookings screens against the database and request log that StandIns.start() sets up:
 * seed signs a user in, writes three salon bookings twice (under the user's REQUESTS keyed by yyMM
 * and the merchant's BOOKINGS keyed by yyMMdd), and adds the shop's details, location, rating and
 * discount. Tests start screens with App.start, feed each intent App.next() returns into the next
 * screen, and check the status codes written to both records and the calls the booking API
 * receives.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.activity.AddReview;
import com.elteria.salonuser.activity.Checkout1;
import com.elteria.salonuser.activity.RequestDetails2;
import com.elteria.salonuser.activity.Requests;
import com.elteria.salonuser.activity.Review;
import com.elteria.salonuser.activity.SelectDate;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.Reviewob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Jobs 19 and 20: my bookings (list, details, cancel, reschedule, repeat) and reviews. */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    private static final String SHOP = "GLOWSALON";
    /**
     * The signed-in user's id, part of every ALLUSERS path.
     */
    private String uid;
    /** This month's last evening (still to come), this month's first morning, and the 15th of the month before. */
    private String upcoming, early, past;
    /** An hour from now: "this month" is its month, so this month's last evening is still to come on any day. */
    private static Calendar now;

    @Before
    public void seed() {
        StandIns.start();
        uid = App.signIn("asha@example.com", "Asha");
        now = Calendar.getInstance();
        now.add(Calendar.HOUR_OF_DAY, 1);
        Calendar c = (Calendar) now.clone();
        // getActualMaximum gives the month's length, e.g. 30 for April, so upcoming lands on its
        // last day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        upcoming = stamp(c, 23, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        early = stamp(c, 9, 0);
        // Calendar.add rolls the year as needed: from January, past falls on the 15th of December.
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 15);
        past = stamp(c, 10, 30);
        // Upcoming is stored confirmed (1); the other two get 3, the stored status a past booking
        // needs for BookingUtils to count it completed.
        book(upcoming, 1);
        book(early, 3);
        book(past, 3);
        App.db().child("MERCHANT/" + SHOP + "/SHOPDETAILS").setValue(Map.of("name", "Meera", "shopname", "Glow Salon", "email", "glow.salon@example.com", "phonenoe", "9800000000", "seat", 3));
        App.db().child("MERCHANT/" + SHOP + "/LOCATION").setValue(Map.of("address", "12, MG Road, Indiranagar, Bengaluru, Karnataka", "lat", 12.97, "lng", 77.64));
        // Nine stars over two users is the 4.5 the details show; one four-star review later makes
        // it 13 over 3.
        App.db().child("MERCHANT/" + SHOP + "/RATING").setValue(Map.of("users", 2, "stars", 9));
        // Ten percent off the 450 original price gives the 405 that assertCheckout1 expects.
        App.db().child("MERCHANT/" + SHOP + "/DISCOUNT").setValue(Map.of("discount", 10, "zalonindiscount", 0));
    }

    @After
    public void tearDown() {
        // Glide.tearDown drops Glide's shared instance so the next test starts a fresh one.
        Glide.tearDown();
    }

    @Test
    public void requestsListTheMonthNewestFirstAndAnEmptyMonthSaysSo() {
        Requests requests = App.start(Requests.class, month(0));
        ListView list = requests.findViewById(R.id.listview);
        // Only this month's two bookings are listed, the later one first; past belongs to last
        // month.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(upcoming, ((Bookobj) list.getAdapter().getItem(0)).getUserid());
        assertEquals(early, ((Bookobj) list.getAdapter().getItem(1)).getUserid());
        // a confirmed salon booking shows its seat
        assertEquals("SEAT 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.seatno)).getText().toString());
        assertEquals(View.GONE, requests.findViewById(R.id.msg).getVisibility());

        // Two months back holds no booking, so the msg view is shown instead.
        Requests empty = App.start(Requests.class, month(-2));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.msg).getVisibility());
    }

    @Test
    public void aConfirmedStylistBookingReadsConfirmedInItsDetails() {
        // A seat of -1 marks a stylist booking, which makes the seat line read CONFIRMED instead
        // of a seat number.
        App.db().child("ALLUSERS/" + uid + "/REQUESTS/" + upcoming.substring(0, 4) + "/" + upcoming + "/seat").setValue(-1);
        assertEquals("CONFIRMED", text(details(upcoming), R.id.seatno));
    }

    @Test
    public void aBookingOpensItsDetailsAndCancelIsKeptInBothRecords() throws InterruptedException {
        RequestDetails2 details = details(upcoming);
        assertEquals("Glow Salon", text(details, R.id.shopname));
        assertEquals("Haircut, Beard trim", text(details, R.id.servicename));
        // The stored price 531.0 is shown as a double after the rupee sign, not the 450 original.
        assertEquals("₹ 531.0", text(details, R.id.price));
        assertTrue(text(details, R.id.date).endsWith("| 11 : 00 PM"));
        assertEquals("SEAT 1", text(details, R.id.seatno));
        // Only some comma-separated parts of the stored address are shown, each after a space; the
        // repeat test's shorter address shows a single part.
        assertEquals(" Indiranagar Bengaluru", text(details, R.id.address));
        assertEquals("4.5", text(details, R.id.ratingnum));

        details.findViewById(R.id.cancel).performClick();
        // getLatestDialog returns the cancel dialog the click opened; its done button is pressed
        // twice, first with no reason chosen.
        CustomDialogCancel asks = (CustomDialogCancel) ShadowDialog.getLatestDialog();
        asks.findViewById(R.id.done).performClick(); // no reason chosen: the booking stays as it is
        App.idle();
        assertEquals(1L, App.value("ALLUSERS/" + uid + "/REQUESTS/" + upcoming.substring(0, 4) + "/" + upcoming + "/status").getValue());
        assertFalse(details.isFinishing());
        ((RadioButton) asks.findViewById(R.id.reasonBookedByMistake)).setChecked(true);
        // With a reason chosen, both records turn -2, the screen finishes, and the delete call
        // carries the merchant booking's reference as text.
        asks.findViewById(R.id.done).performClick();
        App.idle();

        assertEquals(-2L, App.value("ALLUSERS/" + uid + "/REQUESTS/" + upcoming.substring(0, 4) + "/" + upcoming + "/status").getValue());
        assertEquals(-2L, App.value("MERCHANT/" + SHOP + "/BOOKINGS/" + upcoming.substring(0, 6) + "/" + upcoming + "/status").getValue());
        assertTrue(details.isFinishing());
        Map<String, String> sent = booking();
        assertEquals("/api/android/booking/delete", sent.get("path"));
        // DatabaseReference.toString gives the reference's full URL, so the body names the exact
        // merchant record.
        assertEquals(App.db().child("MERCHANT/" + SHOP + "/BOOKINGS/" + upcoming.substring(0, 6) + "/" + upcoming).toString(), sent.get("body"));
    }

    @Test
    public void theMonthLabelLeadsToTheMonthsWithBookingsAndOneChosenIsListed() {
        Requests requests = App.start(Requests.class, month(0));
        // The month label opens SelectDate, which lists the two months that have bookings; picking
        // row 0 reopens Requests on last month, listing only past.
        requests.findViewById(R.id.selectdate).performClick();
        SelectDate months = App.start(SelectDate.class, App.next());
        ListView list = months.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        Requests before = App.start(Requests.class, App.next());
        ListView listed = before.findViewById(R.id.listview);
        assertEquals(1, listed.getAdapter().getCount());
        assertEquals(past, ((Bookobj) listed.getAdapter().getItem(0)).getUserid());
    }

    @Test
    public void aRescheduleIsBookedAgainOnTheDayAndAtTheTimeChosen() throws InterruptedException {
        Carts.fresh();
        RequestDetails2 details = details(upcoming);
        details.findViewById(R.id.rebook).performClick();
        // Confirming the reschedule marks both records -3, opens Checkout1 for the same shop and
        // services, and sends an update call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(-3L, App.value("ALLUSERS/" + uid + "/REQUESTS/" + upcoming.substring(0, 4) + "/" + upcoming + "/status").getValue());
        assertEquals(-3L, App.value("MERCHANT/" + SHOP + "/BOOKINGS/" + upcoming.substring(0, 6) + "/" + upcoming + "/status").getValue());
        Intent reschedule = App.next();
        assertCheckout1(reschedule);
        assertEquals("/api/android/booking/update", booking().get("path"));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // The new booking is made three days ahead at 16:30; the bookingid extra of the returned
        // intent is its key in both records.
        String id = Carts.bookThroughCheckout1(reschedule, day, 16, 30).getStringExtra("bookingid");
        String ymd = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(day.getTime());
        // The merchant copy is found under the yyMMdd day, the user's under its first four
        // characters.
        Bookobj booked = App.value("MERCHANT/" + SHOP + "/BOOKINGS/" + ymd + "/" + id).getValue(Bookobj.class);
        assertEquals("Haircut, Beard trim", booked.getService_name());
        assertEquals(16, booked.getHour());
        assertEquals(30, booked.getMinute());
        assertEquals(id, App.value("ALLUSERS/" + uid + "/REQUESTS/" + ymd.substring(0, 4) + "/" + id).getValue(Bookobj.class).getBookingid());
    }

    @Test
    public void repeatLeadsToCheckout1AndAPastBookingToItsReview() {
        // A three-part address replaces the seeded one before the details open.
        App.db().child("MERCHANT/" + SHOP + "/LOCATION/address").setValue("MG Road, Indiranagar, Bengaluru");
        RequestDetails2 repeat = details(past);
        // A past booking offers REPEAT, and its cancel button opens AddReview for that booking
        // instead.
        assertEquals("REPEAT", text(repeat, R.id.rebook));
        assertEquals(" Bengaluru", text(repeat, R.id.address));
        repeat.findViewById(R.id.rebook).performClick();
        assertCheckout1(App.next());
        repeat.findViewById(R.id.cancel).performClick();
        Intent review = App.next();
        assertEquals(AddReview.class.getName(), review.getComponent().getClassName());
        assertEquals(uid, review.getStringExtra("uid"));
        assertEquals(past, review.getStringExtra("bookid"));
        assertEquals(0, review.getIntExtra("stylist", -1));
    }

    @Test
    public void aRatingIsStoredCountedMarkedAndListed() {
        // Home shows the rating dialog of a finished booking this way
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(host, bookobj(past), uid);
        dialog.show();
        // The dialog shows the stored 531.0 as a whole 531 with the rupee sign after it.
        assertEquals("531 ₹", ((TextView) dialog.findViewById(R.id.price)).getText().toString());
        dialog.findViewById(R.id.rate).performClick();
        AddReview add = App.start(AddReview.class, App.next());

        // Submitting with no stars only shows a toast; nothing is written under REVIEW.
        add.findViewById(R.id.submit).performClick();
        App.idle();
        assertEquals("At least give one star to the salon", ShadowToast.getTextOfLatestToast());
        assertEquals(null, App.value("MERCHANT/" + SHOP + "/REVIEW").getValue());

        ((RatingBar) add.findViewById(R.id.rating)).setRating(4);
        ((TextView) add.findViewById(R.id.review)).setText("Lovely cut");
        add.findViewById(R.id.submit).performClick();
        App.idle();
        // The review is keyed by the booking id under the merchant's REVIEW.
        Map<?, ?> stored = (Map<?, ?>) App.value("MERCHANT/" + SHOP + "/REVIEW/" + past).getValue();
        assertEquals("Lovely cut", stored.get("review"));
        assertEquals(4L, stored.get("rating"));
        // Users 2 plus 1 is 3 and stars 9 plus 4 is 13; status 4 in both records marks the booking
        // as reviewed.
        assertEquals(Map.of("users", 3L, "stars", 13L), App.value("MERCHANT/" + SHOP + "/RATING").getValue());
        assertEquals(4L, App.value("MERCHANT/" + SHOP + "/BOOKINGS/" + past.substring(0, 6) + "/" + past + "/status").getValue());
        assertEquals(4L, App.value("ALLUSERS/" + uid + "/REQUESTS/" + past.substring(0, 4) + "/" + past + "/status").getValue());

        // The review list is found by the shop email and stylist 0.
        Review reviews = App.start(Review.class, new Intent().putExtra("email", "glow.salon@example.com").putExtra("stylist", 0));
        ListView list = reviews.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lovely cut", ((TextView) row.findViewById(R.id.review)).getText().toString());
        // The row shows today's date as dd MMM,yyyy, the day the review was written, not the
        // booking's day.
        assertEquals(new SimpleDateFormat("dd MMM,yyyy").format(Calendar.getInstance().getTime()),
                ((TextView) row.findViewById(R.id.date)).getText().toString());
        // a reviewer without a name is listed without a letter
        App.db().child("MERCHANT/" + SHOP + "/REVIEW/0").setValue(new Reviewob("", "Fine", past, 3));
        // The new review reaches the open list after App.idle; Firebase orders integer-like keys
        // first, so key 0's nameless review comes before the one keyed by past, giving [] then
        // [A].
        App.idle();
        String letters = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            letters += "[" + ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.firstletter)).getText() + "]";
        assertEquals("[][A]", letters);
        // A review needs a booking: adding one leads to the user's bookings
        reviews.findViewById(R.id.addreview).performClick();
        assertEquals(Requests.class.getName(), App.next().getComponent().getClassName());
    }

    @Test
    public void theOlderHomesDialogMarksAnExpiredBookingNotAvailedInBothRecords() {
        // MainActivity builds the dialog with the status, not the uid
        CustomDialog dialog = new CustomDialog(Robolectric.buildActivity(Activity.class).setup().get(), bookobj(past), 2);
        dialog.show();
        // Not availed writes 5 to the booking in both records.
        dialog.findViewById(R.id.notavailed).performClick();
        App.idle();
        assertEquals(5L, App.value("ALLUSERS/" + uid + "/REQUESTS/" + past.substring(0, 4) + "/" + past + "/status").getValue());
        assertEquals(5L, App.value("MERCHANT/" + SHOP + "/BOOKINGS/" + past.substring(0, 6) + "/" + past + "/status").getValue());
    }

    private RequestDetails2 details(String id) {
        // Opens the booking's month (last month for past), clicks the matching row, and starts the
        // details screen that click asked for.
        Requests requests = App.start(Requests.class, month(id.equals(past) ? -1 : 0));
        ListView list = requests.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((Bookobj) list.getAdapter().getItem(i)).getUserid().equals(id)) list.performItemClick(null, i, i);
        return App.start(RequestDetails2.class, App.next());
    }

    /**
     * Checks what a repeat and a reschedule both pass to Checkout1: shop, email, services, and the
     * discounted and original prices.
     */
    private static void assertCheckout1(Intent intent) {
        assertEquals(Checkout1.class.getName(), intent.getComponent().getClassName());
        assertEquals(SHOP, intent.getStringExtra("shopid"));
        assertEquals("glow.salon@example.com", intent.getStringExtra("email"));
        assertEquals("Haircut, Beard trim", intent.getStringExtra("servicename"));
        assertEquals(405, intent.getIntExtra("price", 0));
        assertEquals(450, intent.getIntExtra("originalprice", 0));
    }

    /** The intent HomePageActivity sends, for this month moved by the given months. */
    private static Intent month(int by) {
        // Clones so the shared now calendar is not moved.
        Calendar c = (Calendar) now.clone();
        c.add(Calendar.MONTH, by);
        return new Intent().putExtra("date", new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(c.getTime()));
    }

    /**
     * Formats the day at hour:minute:00 as yyMMddHHmmss, e.g. 23:00 makes the id end in 230000.
     */
    private static String stamp(Calendar day, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH).format(c.getTime());
    }

    /** A salon booking as the checkout keeps it, in the user's and the merchant's records. */
    private void book(String id, int status) {
        Map<String, Object> b = new HashMap<>();
        b.put("userid", id);
        b.put("emailid", "asha@example.com");
        b.put("username", "Asha");
        b.put("service_name", "Haircut, Beard trim");
        b.put("shopname", "Glow Salon");
        b.put("shopid", SHOP);
        b.put("bookingid", "EL" + id);
        b.put("price", 531.0);
        b.put("originalprice", 450);
        b.put("duration", 30);
        b.put("status", status);
        b.put("seat", 1);
        // The hour and minute are cut back out of the id's characters 6 to 9, so they agree with
        // the stamp.
        b.put("hour", Integer.parseInt(id.substring(6, 8)));
        b.put("minute", Integer.parseInt(id.substring(8, 10)));
        b.put("lat", 12.97);
        b.put("lng", 77.64);
        // Both copies hold the same map: the user's under the yyMM month, the merchant's under the
        // yyMMdd day.
        App.db().child("ALLUSERS/" + uid + "/REQUESTS/" + id.substring(0, 4) + "/" + id).setValue(b);
        App.db().child("MERCHANT/" + SHOP + "/BOOKINGS/" + id.substring(0, 6) + "/" + id).setValue(b);
    }

    private Bookobj bookobj(String id) {
        // Reads the user's copy, which the dialog tests use as the booking.
        return App.value("ALLUSERS/" + uid + "/REQUESTS/" + id.substring(0, 4) + "/" + id).getValue(Bookobj.class);
    }

    /** The last request the booking API stand-in took (it comes on OkHttp's thread). */
    private static Map<String, String> booking() throws InterruptedException {
        List<Map<String, String>> kept = StandIns.kept("booking");
        // Polls up to 100 times, 50 ms apart, about five seconds, then returns the last request
        // kept.
        for (int i = 0; i < 100 && kept.isEmpty(); i++, kept = StandIns.kept("booking")) Thread.sleep(50);
        return kept.get(kept.size() - 1);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
