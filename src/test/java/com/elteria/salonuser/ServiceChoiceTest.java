/*
 * Drives the service-choice screens. AllService2 is built from categories written under
 * ELTERIA/CATEGORY, and SelectService is built from a merchant's own SERVICES and DISCOUNT. Rows
 * are tapped through tap, and the chosen services leave in the intent to MapLocationActivity or to
 * Checkout1_2, whose extras are checked. The first test follows the map intent through
 * SalonsTest.throughLocation into StylistByServices, with stylists written by
 * StylistByServicesTest.stylist.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.activity.AllService2;
import com.elteria.salonuser.activity.Checkout1_2;
import com.elteria.salonuser.activity.MapLocationActivity;
import com.elteria.salonuser.activity.SelectService;
import com.elteria.salonuser.activity.StylistByServices;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Serviceob;
import com.elteria.salonuser.objects.Stylist;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 14: services chosen in AllService2 or SelectService, then on to the location and stylists, or to the booking time. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChoiceTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Taps row i of the list as the user would. */
    static void tap(ListView list, int i) {
        // The row view is built first so that the click listener gets a real row, unlike the null
        // view in SalonsTest. The idle call lets posted UI work finish before the next tap.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        App.idle();
    }

    /**
     * Writes each service under key "0", "1" and so on, in the order given. For example,
     * ("FEMALE", "HAIR", "Haircut", "Blow dry") writes SERVICES/0 Haircut and SERVICES/1 Blow dry,
     * each with the description "About <name>".
     */
    static void category(String gender, String category, String... services) {
        for (int i = 0; i < services.length; i++)
            App.db().child("ELTERIA").child("CATEGORY").child(gender).child(category).child("SERVICES").child("" + i)
                    .setValue(Map.of("name", services[i], "description", "About " + services[i]));
    }

    /**
     * Four services in three categories under two genders. Choosing Haircut later sends gender
     * FEMALE.
     */
    AllService2 allServices() {
        category("FEMALE", "HAIR", "Haircut", "Blow dry");
        category("FEMALE", "NAILS", "Manicure");
        category("MALE", "BEARD", "Trim");
        // MainActivity's stylist tile
        return App.start(AllService2.class, new Intent().putExtra("stylist", 1).putExtra("adsnum", 2).putExtra("adsnum2", 2));
    }

    @Test
    public void servicesChosenInAllService2FindTheStylistsOfferingThemNearTheLocation() {
        // Both stylists are 1 km away, but only Anna offers the chosen Haircut, so she is the only
        // one expected.
        StylistByServicesTest.stylist("ANNA", "Anna", 1, 4, "Haircut", 500, 0);
        StylistByServicesTest.stylist("EVE", "Eve", 1, 5, "Manicure", 300, 0);
        AllService2 screen = allServices();
        ListView list = screen.findViewById(R.id.listview);
        // Index 0 is tapped twice because the first tap turns the list from categories into HAIR's
        // services.
        tap(list, 0);   // HAIR
        tap(list, 0);   // Haircut
        screen.findViewById(R.id.next).performClick();

        Intent toMap = App.next();
        assertEquals(MapLocationActivity.class.getName(), toMap.getComponent().getClassName());
        assertEquals(List.of("Haircut"), toMap.getStringArrayListExtra("result"));
        // Each service is paired with its category in parentheses.
        assertEquals("Haircut(HAIR)", toMap.getStringExtra("servicenamecat"));
        assertEquals("FEMALE", toMap.getStringExtra("gender"));

        // Unlike SalonsTest's flag intent, this intent comes out of the location step at
        // StylistByServices.
        Intent toStylists = SalonsTest.throughLocation(toMap, StylistByServicesTest.LAT, StylistByServicesTest.LNG);
        assertEquals(StylistByServices.class.getName(), toStylists.getComponent().getClassName());
        StylistByServices stylists = App.start(StylistByServices.class, toStylists);
        ListView found = stylists.findViewById(R.id.listview);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Anna", ((Stylist) found.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aServiceDroppedTakesItsOwnCategoryWithIt() {
        AllService2 screen = allServices();
        ListView list = screen.findViewById(R.id.listview);
        tap(list, 0);   // HAIR
        tap(list, 0);   // Haircut
        // The header takes the list back from services to categories.
        screen.findViewById(R.id.header).performClick();
        tap(list, 1);   // NAILS
        tap(list, 0);   // Manicure
        screen.findViewById(R.id.header).performClick();
        tap(list, 0);   // HAIR
        // A second tap on a chosen service removes it, and HAIR is then no longer sent because it
        // has no service left.
        tap(list, 0);   // Haircut again: dropped
        screen.findViewById(R.id.next).performClick();

        Intent toMap = App.next();
        assertEquals("Manicure", toMap.getStringExtra("servicename"));
        assertEquals("Manicure(NAILS)", toMap.getStringExtra("servicenamecat"));
    }

    @Test
    public void servicesChosenInASalonGoToTheBookingTimeWithTheSalonDiscount() {
        // Cut, Wash and Consultation. The checkout figures show that the first number is the price
        // and the second is the duration: 400 + 200 = 600 and 30 + 15 = 45.
        App.db().child("MERCHANT").child("GLOW").child("SERVICES").child("FEMALE").child("HAIR").child("0").setValue(new Serviceob("Cut", 400, 30, "A cut"));
        App.db().child("MERCHANT").child("GLOW").child("SERVICES").child("FEMALE").child("HAIR").child("1").setValue(new Serviceob("Wash", 200, 15, "A wash"));
        App.db().child("MERCHANT").child("GLOW").child("SERVICES").child("FEMALE").child("HAIR").child("2").setValue(new Serviceob("Consultation", 0, 0, "Ask first"));
        // The price is 600 less 10 percent, which is 540. Neither this 5 nor the zalodiscount of 5
        // changes it.
        App.db().child("MERCHANT").child("GLOW").child("DISCOUNT").setValue(new Discountob(10, 5));
        SelectService screen = App.start(SelectService.class, new Intent().putExtra("email", "glow@mail.com")
                .putExtra("shopfor", 3).putExtra("shopname", "Glow").putExtra("imagepath", "GLOW/IMAGE1.jpg")
                .putExtra("lat", 28.6).putExtra("lng", 77.2).putExtra("zalodiscount", 5));
        ListView list = screen.findViewById(R.id.listview);
        tap(list, 0);   // HAIR
        tap(list, 0);   // Cut
        // one row's view reused for another, as the list does when scrolling, shows the other's state
        ListAdapter rows = list.getAdapter();
        // The view of the chosen Cut row is reused for Consultation and must show black text, so
        // the chosen styling is not carried over.
        View view = rows.getView(2, rows.getView(0, null, list), list);   // the chosen Cut's view shows Consultation
        assertEquals(Color.BLACK, ((TextView) view.findViewById(R.id.servicename)).getCurrentTextColor());
        // Bound back to Cut, the checkbox and price are visible again, whatever the Consultation
        // binding set.
        view = rows.getView(0, view, list);                                 // and Cut again
        assertEquals(View.VISIBLE, view.findViewById(R.id.checkbox).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.price).getVisibility());
        // Wash is not chosen yet, so the reused view shows its radio button unchecked.
        assertFalse(((RadioButton) rows.getView(1, view, list).findViewById(R.id.checkbox)).isChecked());   // then Wash
        tap(list, 1);   // Wash
        screen.findViewById(R.id.next).performClick();

        Intent booking = App.next();
        assertEquals(Checkout1_2.class.getName(), booking.getComponent().getClassName());
        // No shopid extra was passed in, and the screen sends GLOW, the merchant's key.
        assertEquals("GLOW", booking.getStringExtra("shopid"));
        // The services are joined with commas in the order they were chosen.
        assertEquals("Cut(HAIR),Wash(HAIR)", booking.getStringExtra("servicename"));
        assertEquals(45, booking.getIntExtra("duration", 0));
        assertEquals(600, booking.getIntExtra("originalprice", 0));
        assertEquals(540, booking.getIntExtra("price", 0));
        assertEquals("FEMALE", booking.getStringExtra("gender"));
    }
}
