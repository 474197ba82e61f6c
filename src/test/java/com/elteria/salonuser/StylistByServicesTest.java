/*
 * Checks the stylist list screen the same way SalonsTest checks salons. setUp writes five stylists
 * under STYLIST, removes GINA's details and opens StylistByServices with the intent
 * MapLocationActivity sends after a Haircut is chosen in AllService2. The tests read names from
 * the adapter, drive FilterStylist, check an unrated stylist's row, and book a stylist from the
 * row's dialog into Checkout1 and on through Carts.bookThroughCheckout1 to the booking stored in
 * the database.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.activity.Checkout1;
import com.elteria.salonuser.activity.FilterStylist;
import com.elteria.salonuser.activity.StylistByServices;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Serviceob;
import com.elteria.salonuser.objects.Stylist;
import com.google.firebase.database.DatabaseReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Job 13: the stylists offering the chosen services near the location, sorted and filtered through FilterStylist. */
@RunWith(RobolectricTestRunner.class)
public class StylistByServicesTest {

    static final double LAT = 28.6, LNG = 77.2;
    StylistByServices stylists;
    Intent intent;

    /**
     * Anna is at 1 km with 3 stars, Cara at 3 km with 5, Dan at 30 km with 4, Eve at 1 km offering
     * only Manicure, and Gina at 2 km without details. Only Anna, Cara and Dan are expected: Eve's
     * service was not chosen and Gina has no details.
     */
    @Before
    public void setUp() {
        stylist("ANNA", "Anna", 1, 3, "Haircut", 500, 10);
        stylist("CARA", "Cara", 3, 5, "Haircut", 900, 0);
        stylist("DAN", "Dan", 30, 4, "Haircut", 400, 0);
        stylist("EVE", "Eve", 1, 5, "Manicure", 300, 0);
        stylist("GINA", "Gina", 2, 5, "Haircut", 600, 0);
        App.db().child("STYLIST/GINA/STYLISTDETAIL").setValue(null); // not yet set up: not listed
        // What MapLocationActivity sends on from AllService2
        ArrayList<String> chosen = new ArrayList<>(List.of("Haircut"));
        intent = new Intent().putExtra("result", chosen).putExtra("stylist", 1).putExtra("servicename", "Haircut")
                .putExtra("servicenamecat", "Haircut(HAIR)").putExtra("duration", 30).putExtra("price", 1)
                .putExtra("adsnum", 2).putExtra("adsnum2", 2).putExtra("gender", "FEMALE")
                .putExtra("lat", LAT).putExtra("lng", LNG);
        stylists = App.start(StylistByServices.class, intent);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Each stylist gets one user's rating and a single FEMALE HAIR service under key 0 lasting 30.
     * The discount is the first value of Discountob.
     */
    static void stylist(String id, String name, int km, int stars, String service, int price, int discount) {
        DatabaseReference s = App.db().child("STYLIST").child(id);
        s.child("STYLISTDETAIL").setValue(new Stylist(name, "9800000000", id.toLowerCase() + "@mail.com", 2, 50));
        s.child("LOCATION").setValue(new Locationob("1 Road, Area, Delhi, DL, IN", LAT + km * 0.009, LNG));
        s.child("RATING").setValue(new Ratingob(1, stars));
        s.child("DISCOUNT").setValue(new Discountob(discount, 0));
        s.child("SERVICES").child("FEMALE").child("HAIR").child("0").setValue(new Serviceob(service, price, 30, "-"));
    }

    ListView list() {
        return stylists.findViewById(R.id.listview);
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((Stylist) adapter.getItem(i)).getName());
        return names;
    }

    @Test
    public void listsNearestFirstThenSortsAndNarrowsThroughFilterStylist() {
        assertEquals(List.of("Anna", "Cara", "Dan"), names());

        stylists.findViewById(R.id.filter).performClick();
        FilterStylist filter = App.start(FilterStylist.class, App.next());
        filter.findViewById(R.id.rating).performClick();
        SeekBar seek = filter.findViewById(R.id.seek);
        // Progress 9 saves SDISTANCE "10", which narrows the list from "50" so that Dan at 30 km
        // drops out. Sorting by rating then puts Cara at 5 stars ahead of Anna at 3.
        seek.setProgress(9);
        ((ShadowSeekBar) shadowOf(seek)).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        filter.findViewById(R.id.save).performClick();

        assertEquals(List.of("Cara", "Anna"), names());
        assertEquals("10", filter.getSharedPreferences("Myprefs", Context.MODE_PRIVATE).getString("SDISTANCE", null));
    }

    @Test
    public void aStylistNotRatedYetWithAShortAddressIsListed() {
        stylist("NIA", "Nia", 2, 0, "Haircut", 600, 0);
        // Overwrites the rating that stylist wrote with (0, 0), so she has no users at all.
        App.db().child("STYLIST/NIA/RATING").setValue(new Ratingob(0, 0));
        App.db().child("STYLIST/NIA/LOCATION/address").setValue("5 Lane, Old Town, Delhi");
        stylists = App.start(StylistByServices.class, intent);
        // Sorted by distance: 1, 2, 3 and 30 km.
        assertEquals(List.of("Anna", "Nia", "Cara", "Dan"), names());
        View row = list().getAdapter().getView(1, null, list());
        // The name field shows the key NIA, not the name Nia, and the address field shows the text
        // after the last comma.
        assertEquals("NIA|0.0| Delhi|", App.texts(row, R.id.shopname, R.id.ratingnum, R.id.address));

        stylists.findViewById(R.id.filter).performClick();
        FilterStylist filter = App.start(FilterStylist.class, App.next());
        filter.findViewById(R.id.rating).performClick();
        filter.findViewById(R.id.save).performClick();
        // By rating: 5, 4, 3 and then the unrated stylist.
        assertEquals(List.of("Cara", "Dan", "Anna", "Nia"), names());
    }

    @Test
    public void aDistanceTouchedButNotMovedKeepsTheStylistsListed() {
        stylists.findViewById(R.id.filter).performClick();
        FilterStylist filter = App.start(FilterStylist.class, App.next());
        SeekBar seek = filter.findViewById(R.id.seek);
        ((ShadowSeekBar) shadowOf(seek)).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        filter.findViewById(R.id.save).performClick();

        assertEquals(List.of("Anna", "Cara", "Dan"), names());
        // A seek bar released without moving saves "50", and the 30 km stylist stays listed.
        assertEquals("50", filter.getSharedPreferences("Myprefs", Context.MODE_PRIVATE).getString("SDISTANCE", null));
    }

    @Test
    public void bookingAStylistSendsThePricesAndEndsInABookingOnTheDayAndAtTheTimeChosen() {
        Carts.fresh();
        String uid = App.signIn("asha@example.com", "Asha");
        View row = list().getAdapter().getView(0, null, list());
        row.findViewById(R.id.booknow).performClick();
        Dialog services = ShadowDialog.getLatestDialog();
        services.findViewById(R.id.booknow).performClick();

        Intent checkout = App.next();
        assertEquals(Checkout1.class.getName(), checkout.getComponent().getClassName());
        assertEquals(500, checkout.getIntExtra("originalprice", -1));
        // Anna's 500 less her 10 percent discount is 450.
        assertEquals(450, checkout.getIntExtra("price", -1));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Books two days from today at 10:15, and the returned intent carries the booking id.
        String id = Carts.bookThroughCheckout1(checkout, day, 10, 15).getStringExtra("bookingid");
        String ymd = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(day.getTime());
        // Bookings are kept under the stylist's key, then the day as yyMMdd, then the booking id.
        Bookobj booked = App.value("STYLIST/" + checkout.getStringExtra("shopid") + "/BOOKINGS/" + ymd + "/" + id).getValue(Bookobj.class);
        assertEquals(10, booked.getHour());
        assertEquals(15, booked.getMinute());
        // The stored price is the discounted 450 plus 18 percent of the original 500: 450 + 90 =
        // 540.
        assertEquals(450.0 + 500 * 0.18, booked.getPrice(), 0);
        // The user's request is filed under the first four characters of the day, which is yyMM.
        assertEquals(id, App.value("ALLUSERS/" + uid + "/REQUESTS/" + ymd.substring(0, 4) + "/" + id).getValue(Bookobj.class).getBookingid());
    }
}
