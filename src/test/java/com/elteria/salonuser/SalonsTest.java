/*
 * Checks the salon list screen against merchants written to the app's database. setUp writes five
 * merchants at set distances due north of one point, sends a launch intent through the location
 * screen with a simulated GPS fix, and opens Salons with the intent that comes out. The tests read
 * the list's adapter, drive the Filter screen with clicks and seek-bar callbacks, search by name,
 * open a salon's details and load an ad picture into a slider page. The static helpers salon and
 * throughLocation are also used by the other test classes, and Glide is torn down after each test.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.activity.Filter;
import com.elteria.salonuser.activity.MapLocationActivity;
import com.elteria.salonuser.activity.Salons;
import com.elteria.salonuser.activity.ScreenSlidePageFragment;
import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.timingobj;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSeekBar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 13: the salons near a chosen location, sorted and filtered through Filter. */
@RunWith(RobolectricTestRunner.class)
public class SalonsTest {

    /**
     * Every salon sits due north of this point, so its distance depends only on the km it is
     * given.
     */
    static final double LAT = 28.6, LNG = 77.2;
    Salons salons;

    /**
     * The merchants are NEAR at 1 km, MID at 2, FAR at 8, AWAY at 60 and EMPTY at 1. The first
     * test expects only Near Cuts and Mid Style at the start, so FAR and AWAY are outside the
     * starting distance, and EMPTY is left out although it is only 1 km away.
     */
    @Before
    public void setUp() {
        // km north of the user: 0.009 degrees of latitude is about 1 km
        salon("NEAR", "Near Cuts", 1, 3, 1, 400, 10);
        salon("MID", "Mid Style", 2, 5, 1, 800, 20);
        salon("FAR", "Far Glam", 8, 4, 1, 1500, 30);
        salon("AWAY", "Away Salon", 60, 5, 1, 400, 0);
        salon("EMPTY", "Empty Salon", 1, 5, 1, 0, 0);
        // Replaces the AVGPRICE that salon wrote as (0, 1, 0), so all three values are zero. The
        // expected lists show that this salon is never listed.
        App.db().child("MERCHANT/EMPTY/AVGPRICE").setValue(new Avgpriceob(0, 0, 0)); // no services yet
        // MainActivity's salon tile: the device's location, then Salons
        Intent fromMain = new Intent().putExtra("flag", 1).putExtra("adsnum", 2).putExtra("adsnum2", 2);
        // The intent carries MainActivity's flag and ad counts, and the location step adds the
        // position.
        salons = App.start(Salons.class, throughLocation(fromMain, LAT, LNG));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static void salon(String id, String name, int km, int stars, int users, int avgprice, int discount) {
        DatabaseReference m = App.db().child("MERCHANT").child(id);
        m.child("SHOPDETAILS").setValue(new Merchant("Owner", name, "", "9800000000", id.toLowerCase() + "@mail.com", 2, "2020", 3, "hair"));
        m.child("LOCATION").setValue(new Locationob("1 Road, Area, Delhi, DL, IN", LAT + km * 0.009, LNG));
        m.child("RATING").setValue(new Ratingob(users, stars));
        m.child("AVGPRICE").setValue(new Avgpriceob(avgprice, 1, discount));
        m.child("TIMINGS").setValue(new timingobj(0, 0, 23, 59));
    }

    /** Goes through MapLocationActivity with the device at lat/lng; returns the intent it starts. */
    static Intent throughLocation(Intent extras, double lat, double lng) {
        // Granted before the activity starts, because the activity reads the device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapLocationActivity map = App.start(MapLocationActivity.class, extras);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix goes to the shadow LocationManager of this activity. The idle call that follows
        // lets the location work run before next is clicked.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        App.idle();
        map.findViewById(R.id.next).performClick();
        // The intent started by next keeps the given extras along with the location, and callers
        // pass it to App.start.
        return App.next();
    }

    ListView list() {
        return salons.findViewById(R.id.listview);
    }

    /**
     * With the seek bar at progress 9, Filter saves DISTANCE "10", which takes in Far Glam at 8 km
     * but not Away Salon at 60 km. Sorting by rating then gives 5, 4 and 3 stars in that order.
     */
    @Test
    public void listsNearestFirstThenSortsAndWidensThroughFilter() {
        assertEquals(List.of("Near Cuts", "Mid Style"), shopnames());

        salons.findViewById(R.id.filter).performClick();
        Filter filter = App.start(Filter.class, App.next());
        filter.findViewById(R.id.rating).performClick();
        SeekBar seek = filter.findViewById(R.id.seek);
        seek.setProgress(9);
        ((ShadowSeekBar) shadowOf(seek)).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        filter.findViewById(R.id.save).performClick();

        // Empty Salon has 5 stars and is 1 km away, yet it stays out after the filter too.
        assertEquals(List.of("Mid Style", "Far Glam", "Near Cuts"), shopnames());
        assertEquals("10", filter.getSharedPreferences("Myprefs", Context.MODE_PRIVATE).getString("DISTANCE", null));
    }

    @Test
    public void aSalonFoundBySearchOpensWithItsOwnDiscountAndPicture() {
        EditText name = salons.findViewById(R.id.salon);
        // The lower-case "mid" still finds "Mid Style".
        name.setText("mid");
        salons.findViewById(R.id.search).performClick();
        assertEquals(List.of("Mid Style"), shopnames());

        // Tapping row 0 needs no row view here.
        list().performItemClick(null, 0, 0);
        Intent details = App.next();
        assertEquals("Mid Style", details.getStringExtra("shopname"));
        // 20 is the discount given to MID in setUp, and the picture path is <id>/IMAGE1.jpg.
        assertEquals(20, details.getIntExtra("zalodiscount", -1));
        assertEquals("MID/IMAGE1.jpg", details.getStringExtra("imagepath"));
    }

    /**
     * Choosing bookmarked does not empty the list. A seek bar released without moving saves
     * DISTANCE "5", which keeps the 1 km and 2 km salons and excludes the one at 8 km.
     */
    @Test
    public void bookmarkedAndADistanceLeftUnmovedKeepTheSalonsListed() {
        salons.findViewById(R.id.filter).performClick();
        Filter filter = App.start(Filter.class, App.next());
        filter.findViewById(R.id.bookmarked).performClick();
        SeekBar seek = filter.findViewById(R.id.seek);
        ((ShadowSeekBar) shadowOf(seek)).getOnSeekBarChangeListener().onStopTrackingTouch(seek); // touched, not moved
        filter.findViewById(R.id.save).performClick();

        assertEquals(List.of("Near Cuts", "Mid Style"), shopnames());
        assertEquals("5", filter.getSharedPreferences("Myprefs", Context.MODE_PRIVATE).getString("DISTANCE", null));
    }

    @Test
    public void aSalonNotRatedYetWithAShortAddressIsListed() {
        // No users and no stars, 3 km away, which is inside the starting distance.
        salon("NEW", "New Look", 3, 0, 0, 400, 0);
        App.db().child("MERCHANT/NEW/LOCATION/address").setValue("5 Lane, Old Town, Delhi");
        // Opened again because this merchant was written after setUp's screen had loaded.
        salons = App.start(Salons.class, throughLocation(new Intent().putExtra("flag", 1).putExtra("adsnum", 2).putExtra("adsnum2", 2), LAT, LNG));
        assertEquals(List.of("Near Cuts", "Mid Style", "New Look"), shopnames());
        View row = list().getAdapter().getView(2, null, list());
        // An unrated salon shows 0.0. The address field takes the text after the last comma, "
        // Delhi", with its leading space.
        assertEquals("New Look|0.0| Delhi|", App.texts(row, R.id.shopname, R.id.ratingnum, R.id.address));

        salons.findViewById(R.id.filter).performClick();
        Filter filter = App.start(Filter.class, App.next());
        filter.findViewById(R.id.rating).performClick();
        filter.findViewById(R.id.save).performClick();
        // Sorting by rating puts the unrated salon last: 5 stars, then 3, then 0.
        assertEquals(List.of("Mid Style", "Near Cuts", "New Look"), shopnames());
    }

    /**
     * Only ADS1 has a picture. The ADS2 page is created after the ADS1 page, but the ADS1 page
     * must still show ADS1's picture and not the default image.
     */
    @Test
    public void anAdPageShowsItsOwnPictureThoughAnotherSliderWasBuiltSince() throws InterruptedException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30×10 PNG uploaded under the path the ADS1 page loads.
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("ADS1/IMAGE1.jpg").putBytes(png.toByteArray());
        ScreenSlidePageFragment page = ScreenSlidePageFragment.create(0, "ADS1", salons, 0);
        // the services screen's slider, whose ads have no picture here
        ScreenSlidePageFragment.create(0, "ADS2", salons, 0);

        salons.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ImageView image = page.getView().findViewById(R.id.image);
        // Glide decodes on its own threads and sets the picture through the main looper
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            App.idle();
            Thread.sleep(10);
        }
        // If the drawable had been created from defaultimage3, the page would have fallen back to
        // the default image.
        assertNotEquals(R.drawable.defaultimage3, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * Reads Merchant items from the adapter in its order, so the assertions check both filtering
     * and sorting.
     */
    List<String> shopnames() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((Merchant) adapter.getItem(i)).getShopname());
        return names;
    }
}
