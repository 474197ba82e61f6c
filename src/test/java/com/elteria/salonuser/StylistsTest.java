/*
 * Seeds three stylists in the database, then drives the home page's stylists tab through listing,
 * filtering by category and opening one stylist's page, ending with a booking. The user's saved
 * location and each stylist's coordinates set the distances shown, and stars over raters set the
 * ratings. Each click is read back through the Intent that App.next() returns, and that Intent is
 * handed to App.start to open the next screen.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.StylistParticularActivity;
import com.elteria.salonuser.activity.TimeCheckoutStylist;
import com.elteria.salonuser.fragment.FragmentSecondSlide;
import com.elteria.salonuser.models.StylistDetails;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Serviceob;
import com.google.firebase.database.DatabaseReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Job 11: the stylists tab, its categories and a stylist's page. */
@RunWith(RobolectricTestRunner.class)
public class StylistsTest {

    /**
     * Glide keeps a process-wide singleton, so tearing it down after each test keeps one test's
     * Glide from carrying into the next.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static void stylist(String email, String name, String tags, double lat, int stars, int users, int discount) {
        DatabaseReference stylist = App.db().child("STYLIST").child(email.substring(0, email.indexOf('@')).toUpperCase());
        ArrayList<String> images = new ArrayList<>(Collections.singletonList("https://test.shop.example/images/" + tags + ".png"));
        stylist.child("STYLISTDETAILS").setValue(new StylistDetails(7, name, "Cuts that suit you", name + " styles at home",
                "Bengaluru", "M", 30, email, 120, 340, "2020-01-01", "9876500000", "Bengaluru", lat, 77.5946, discount, 0, tags, images));
        stylist.child("LOCATION").setValue(new Locationob(name + " Lane, Bengaluru", lat, 77.5946));
        // Ratingob takes raters first, then stars, and the row shows stars per rater: 10 stars
        // from 2 raters gives 5.0 and 8 from 2 gives 4.0.
        stylist.child("RATING").setValue(new Ratingob(users, stars));
        stylist.child("DISCOUNT").setValue(new Discountob(discount, 0));
    }

    @Test
    public void listsAndFiltersByCategoryAndOpensAStylistsPage() {
        App.signIn("asha@example.com", "Asha");
        // Every distance in the list is measured from this saved point, and its longitude matches
        // every stylist's, so only latitude differs.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.elteria.salonuser", 0).edit()
                .putFloat("latitude", 12.9716f).putFloat("longitude", 77.5946f).apply();
        // Latitude gaps of 0.005, 0.02 and 0.03 degrees, about 0.56, 2.2 and 3.3 km, are expected
        // as 1, 3 and 4 Km.
        stylist("riya@style.example", "Riya Kapoor", "makeup", 12.9766, 10, 2, 15);
        stylist("kabir@style.example", "Kabir Singh", "hairstylist", 12.9916, 8, 2, 10);
        stylist("mira@style.example", "Mira Rao", "beautician", 13.0016, 0, 0, 0); // not rated yet
        // Riya's details still carry a discount of 15, but her own DISCOUNT node is removed, so
        // her page opens with no such entry.
        App.db().child("STYLIST/RIYA/DISCOUNT").setValue(null);
        App.db().child("STYLIST/KABIR/SERVICES/MALE/Beard/trim").setValue(new Serviceob("Beard trim", 300, 20, "Shape and trim"));

        HomePageActivity home = App.start(HomePageActivity.class, new Intent());
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentSecondSlide) tab = f.getView();
        RecyclerView stylists = tab.findViewById(R.id.listSalons);
        assertEquals("Riya Kapoor | 1 Km | 5.0", row(stylists, 0));
        assertEquals("Kabir Singh | 3 Km | 4.0", row(stylists, 1));
        assertEquals("Mira Rao | 4 Km | 0.0", row(stylists, 2));
        // one without a discount opens too
        stylists.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(StylistParticularActivity.class.getName(), App.next().getComponent().getClassName());

        RecyclerView categories = tab.findViewById(R.id.rvCategories);
        // Tapping the category at position 1 must leave only Kabir, the one stylist tagged
        // hairstylist.
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvchooseCategories).performClick();
        // The filtered list may not be ready at once, so the test waits for a count of 1 and idles
        // before reading row 0.
        App.until(() -> stylists.getAdapter().getItemCount() == 1);
        App.idle(1);
        assertEquals("Kabir Singh | 3 Km | 4.0", row(stylists, 0));

        stylists.findViewHolderForAdapterPosition(0).itemView.performClick();
        StylistParticularActivity page = App.start(StylistParticularActivity.class, App.next());
        assertEquals("Kabir Singh", ((TextView) page.findViewById(R.id.tvNameOfStylist)).getText());
        assertEquals("Cuts that suit you", ((TextView) page.findViewById(R.id.tvTagLine)).getText());
        assertEquals("Kabir Singh styles at home", ((TextView) page.findViewById(R.id.tvstylistdescription)).getText());
        assertEquals("7", ((TextView) page.findViewById(R.id.tvexperience)).getText());
        // turned sideways, the page is rebuilt with its pictures
        Robolectric.buildActivity(StylistParticularActivity.class, page.getIntent()).setup().recreate();
        App.idle();

        // Clicking group 0 of the male services list expands it, so child view 1 is the Beard trim
        // row.
        ExpandableListView services = page.findViewById(R.id.frameLoadMaleService).findViewById(R.id.expandedListView);
        services.performItemClick(services.getChildAt(0), 0, 0);
        App.idle(1);
        // Kabir's service costs 300, and his 10 percent discount takes 30 off, giving ₹270.
        assertEquals("₹270", ((TextView) services.getChildAt(1).findViewById(R.id.discountprice)).getText().toString());
        services.getChildAt(1).findViewById(R.id.btnAddServiceToList).performClick();
        page.findViewById(R.id.btnBookProduct).performClick();
        Intent booking = App.next();
        assertEquals(TimeCheckoutStylist.class.getName(), booking.getComponent().getClassName());
        assertEquals("KABIR", booking.getStringExtra("shopid"));
        assertEquals("Beard trim\n", booking.getStringExtra("servicename"));
        assertEquals(300, booking.getIntExtra("originalprice", 0));
        assertEquals(270, booking.getIntExtra("price", 0));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so the list must
     * be laid out before this is called.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.shopname)).getText() + " | " + ((TextView) row.findViewById(R.id.distance)).getText()
                + " | " + ((TextView) row.findViewById(R.id.ratingnum)).getText();
    }
}
