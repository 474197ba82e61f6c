/*
 * Seeds three salons under MERCHANT and puts the user's location in shared preferences. It then
 * checks the home screen's salons tab, salon search and a salon's details page. salon() writes
 * every node a listing reads, keyed by the upper-cased part of the e-mail before '@'. row() turns
 * a list row into one comparable string. The details test follows a salon from its row through
 * pictures, reviews and services to the booking intent. It then checks the page's pictures reload
 * after a stylist's page is opened. The last test removes one salon's discount and ratings to
 * check its row still renders.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.activity.Checkout1_2;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.Review;
import com.elteria.salonuser.activity.ScreenSlideActivity;
import com.elteria.salonuser.activity.SearchBottomActivity;
import com.elteria.salonuser.fragment.FragmentFirstSlide;
import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Serviceob;
import com.elteria.salonuser.objects.Workingday;
import com.elteria.salonuser.objects.timingobj;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** Jobs 9 and 10: the salons tab, salon search and a salon's details. */
@RunWith(RobolectricTestRunner.class)
public class SalonsTabTest {

    @Before
    public void setUp() {
        App.signIn("asha@example.com", "Asha");
        // The user's location, which the distances and the nearby filter are measured from.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.elteria.salonuser", 0).edit()
                .putFloat("latitude", 12.9716f).putFloat("longitude", 77.5946f).apply();
        // Zen is 0.6 km away, Glow 2.2 km, Far 111 km; the database lists Far, Glow, Zen
        salon("zen@salon.example", "Zen Salon", "trending,top_rated", 12.9766, 9, 2, new Discountob(10, 1));
        // Glow has no tags, so search can only find it by name.
        salon("glow@studio.example", "Glow Studio", null, 12.9916, 4, 1, new Discountob(20, 0));
        // Far lies one degree of latitude north, about 111 km, and the tab leaves it out.
        salon("far@salon.example", "Far Salon", null, 13.9716, 5, 1, new Discountob(5, 0));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static void salon(String email, String name, String tags, double lat, int stars, int users, Discountob discount) {
        DatabaseReference merchant = App.db().child("MERCHANT").child(email.substring(0, email.indexOf('@')).toUpperCase());
        merchant.child("SHOPDETAILS").setValue(new Merchant(name, name, null, "9876543210", email, 4, "2020-01-01", 3, tags));
        merchant.child("LOCATION").setValue(new Locationob(name + " Road, Bengaluru", lat, 77.5946));
        // The rows show stars divided by users: 9 / 2 = 4.5 for Zen and 4 / 1 = 4.0 for Glow.
        merchant.child("RATING").setValue(new Ratingob(users, stars));
        merchant.child("AVGPRICE").setValue(new Avgpriceob(900, 3, 0));
        // Open 10:00 to 20:00 on all seven days, the same for every salon.
        merchant.child("TIMINGS").setValue(new timingobj(10, 0, 20, 0));
        merchant.child("WORKINGDAYS").setValue(new Workingday(1, 1, 1, 1, 1, 1, 1));
        merchant.child("DISCOUNT").setValue(discount);
    }

    static RecyclerView salonsTab(HomePageActivity home) {
        // The list lives in the tab fragment's view; without that fragment the test fails with
        // AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentFirstSlide) return f.getView().findViewById(R.id.listSalons);
        throw new AssertionError("no salons tab");
    }

    /** The row's shop name, distance, rating and discount. */
    static String row(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Only the first text has no separator before it, so an empty discount still leaves a
        // trailing " | ".
        String text = "";
        for (int id : new int[]{R.id.shopname, R.id.distance, R.id.ratingnum, R.id.tvDiscount})
            text += (text.isEmpty() ? "" : " | ") + ((TextView) row.findViewById(id)).getText();
        return text;
    }

    @Test
    public void listsTheSalonsNearTheLocationNearestFirstAndSearchFindsOneWithoutTagsByName() {
        HomePageActivity home = App.start(HomePageActivity.class, new Intent());
        RecyclerView salons = salonsTab(home);

        // Only Zen and Glow are listed, Zen first though the database lists it last.
        assertEquals(2, salons.getAdapter().getItemCount());
        // 0.6 km shows as 1 Km and 2.2 km as 3 Km, so distances are rounded up to whole
        // kilometres.
        assertEquals("Zen Salon | 1 Km | 4.5 | 10% discount on every service", row(salons, 0));
        assertEquals("Glow Studio | 3 Km | 4.0 | 20% discount on every service", row(salons, 1));

        home.findViewById(R.id.serchSalons).performClick();
        SearchBottomActivity search = App.start(SearchBottomActivity.class, App.next());
        ((SearchView) search.findViewById(R.id.searchSalons)).setQuery("Glow", false);
        RecyclerView found = search.findViewById(R.id.rvLoadSalons);
        // "Glow" matches one salon.
        App.until(() -> found.getAdapter().getItemCount() == 1);
        App.idle(1);
        assertEquals("Glow Studio | 3 Km | 4.0 | 20% discount on every service", row(found, 0));
    }

    @Test
    public void aSalonsDetailsShowItsPicturesReviewsAndServicesAndLeadToBooking() {
        // Each of these nodes feeds one part of the details page: the description, a FEMALE Hair
        // service, and a 30 x 10 PNG stored as the salon's first picture.
        App.db().child("MERCHANT/ZEN/SHOPDETAILS/description").setValue("Calm cuts and colour");
        App.db().child("MERCHANT/ZEN/SERVICES/FEMALE/Hair/cut").setValue(new Serviceob("Haircut", 500, 45, "Wash and cut"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("ZEN/IMAGE1.jpg").putBytes(png.toByteArray());

        HomePageActivity home = App.start(HomePageActivity.class, new Intent());
        salonsTab(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearSingleSalon).performClick();
        ScreenSlideActivity.gender = "MALE"; // left by a stylist's page seen before
        // Although the static gender was left as MALE, the FEMALE Haircut is listed below, so the
        // page does not show the leftover gender's services.
        ScreenSlideActivity salon = App.start(ScreenSlideActivity.class, App.next());

        assertEquals("Zen Salon", ((TextView) salon.findViewById(R.id.shopname)).getText());
        assertEquals("4.5", ((TextView) salon.findViewById(R.id.stars)).getText());
        assertEquals("Calm cuts and colour", ((TextView) salon.findViewById(R.id.about)).getText());
        ImageView shown = ((RecyclerView) salon.findViewById(R.id.rvSalonImageList)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.imageSalonAll);
        // Glide crops the picture to the cell; the placeholder it shows when there is none stays at its own size
        App.until(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == shown.getWidth());

        salon.findViewById(R.id.reviews).performClick();
        Intent reviews = App.next();
        assertEquals(Review.class.getName(), reviews.getComponent().getClassName());
        // The reviews screen gets the salon's e-mail, not its upper-cased key.
        assertEquals("zen@salon.example", reviews.getStringExtra("email"));

        ExpandableListView services = salon.findViewById(R.id.frameLoadService).findViewById(R.id.expandedListView);
        // Clicking group 0 expands it, so child view 1 is its first service.
        services.performItemClick(services.getChildAt(0), 0, 0);
        App.idle(1);
        assertEquals("Haircut", ((TextView) services.getChildAt(1).findViewById(R.id.servicename)).getText());
        services.getChildAt(1).findViewById(R.id.btnAddServiceToList).performClick();
        salon.findViewById(R.id.book).performClick();

        Intent booking = App.next();
        assertEquals(Checkout1_2.class.getName(), booking.getComponent().getClassName());
        assertEquals("ZEN", booking.getStringExtra("shopid"));
        assertEquals("Haircut\n", booking.getStringExtra("servicename"));
        assertEquals(45, booking.getIntExtra("duration", 0));
        assertEquals(500, booking.getIntExtra("originalprice", 0));
        // 450 is the 500 original price less Zen's 10 percent discount; the service name has a
        // newline appended.
        assertEquals(450, booking.getIntExtra("price", 0));

        // A stylist's page opened meanwhile leaves this page's pictures its own
        App.start(ScreenSlideActivity.class, new Intent(salon.getIntent()).putExtra("stylist", 1));
        RecyclerView pictures = salon.findViewById(R.id.rvSalonImageList);
        // With no animator, notifyItemChanged rebinds the same holder, so `shown` is still the
        // view that gets the picture.
        pictures.setItemAnimator(null); // the row is bound again in place
        // Clearing the view first means the bitmap waited for below must come from a new load.
        Glide.with(salon).clear(shown);
        pictures.getAdapter().notifyItemChanged(0);
        App.until(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == shown.getWidth());
    }

    @Test
    public void aSalonWithoutADiscountOrRatingsIsListedWithNone() {
        App.db().child("MERCHANT/GLOW/DISCOUNT").setValue(null);
        // Zero users would give 0 / 0, yet the row shows 0.0.
        App.db().child("MERCHANT/GLOW/RATING").setValue(new Ratingob(0, 0));
        RecyclerView salons = salonsTab(App.start(HomePageActivity.class, new Intent()));
        // Glow is still at position 1, so it keeps its place by distance without a discount or
        // ratings.
        assertEquals("Glow Studio | 3 Km | 0.0 | ", row(salons, 1));
    }
}
