/*
 * Checks HomePageActivity for a signed-in user with a saved short location. It covers the toolbar
 * title, the three tabs, the cart badge counted from a Room product table, each drawer and
 * bottom-bar item's target screen, and the sign-out confirmation. It also checks how a place
 * returned by the place picker is written to shared preferences and to the title. setUp signs in
 * and saves the short location that the title starts from. tearDown clears the place properties
 * set in the second test and tears down Glide.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.LocalDatabase.CartDatabase;
import com.elteria.salonuser.LocalDatabase.ProductCart;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Contactus;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.ListBlogs;
import com.elteria.salonuser.activity.Profile;
import com.elteria.salonuser.activity.ReferFriend;
import com.elteria.salonuser.activity.Requests;
import com.elteria.salonuser.activity.Splash;
import com.elteria.salonuser.activity.WebView;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    /**
     * The application's "com.elteria.salonuser" preferences; the picker test reads them again to
     * check what was saved.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        App.signIn("asha@example.com", "Asha");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.elteria.salonuser", 0);
        // apply updates the in-memory preferences at once, so the activity started later already
        // reads this value.
        prefs.edit().putString("short_location", "Indiranagar").apply();
    }

    @After
    public void tearDown() {
        for (String p : new String[]{"name", "address", "latitude", "longitude"})
            System.clearProperty("standin.place." + p);
        Glide.tearDown();
    }

    @Test
    public void showsTabsAndLocationOpensDrawerAndBottomBarScreensAndCountsTheCart() {
        // Builds a Room database named "cart" with main-thread queries allowed, so the two inserts
        // run synchronously within the test.
        CartDatabase cart = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CartDatabase.class, "cart")
                .allowMainThreadQueries().build();
        cart.productDao().insertProduct(new ProductCart("Hair Serum", 450, "p-serum-01", "100 ml", "Elteria Care", 399, "", 1, 0));
        cart.productDao().insertProduct(new ProductCart("Beard Oil", 250, "p-oil-03", "30 ml", "Groom Co", 200, "", 3, 2));

        HomePageActivity home = App.start(HomePageActivity.class, new Intent());

        assertEquals("Indiranagar", ((Toolbar) home.findViewById(R.id.mainToolbar)).getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("Salons Stylist Products", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // The badge is 2, one for each product row inserted.
        assertEquals("2", ((TextView) home.findViewById(R.id.tvBadge)).getText());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        int[] items = {R.id.profile, R.id.booking, R.id.contact, R.id.tc, R.id.about, R.id.privacy, R.id.refer};
        // Terms, about and privacy all open WebView, so only the class is checked, not which page
        // it loads.
        Class<?>[] screens = {Profile.class, Requests.class, Contactus.class, WebView.class, WebView.class, WebView.class, ReferFriend.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item's selection handler as a tap would, and
            // App.next then gives the activity intent it started.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), App.next().getComponent().getClassName());
        }

        BottomNavigationView bottomBar = home.findViewById(R.id.bottomNavigation);
        int[] buttons = {R.id.menuSearch, R.id.menuNotification, R.id.menuCart};
        // With product rows present, the cart button opens CartActivity rather than the empty-cart
        // screen.
        Class<?>[] opened = {ListBlogs.class, Requests.class, CartActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            bottomBar.setSelectedItemId(buttons[i]);
            assertEquals(opened[i].getName(), App.next().getComponent().getClassName());
        }

        // Sign-out asks first; yes signs out and starts over at Splash
        drawer.getMenu().performIdentifierAction(R.id.signout, 0);
        // Only pressing the dialog's yes button signs out. The test then checks for Splash and for
        // no current Firebase user.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(Splash.class.getName(), App.next().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aPlaceChosenInThePickerBecomesTheLocation() {
        HomePageActivity home = App.start(HomePageActivity.class, new Intent());
        Toolbar toolbar = home.findViewById(R.id.mainToolbar);
        // The toolbar's search item starts the place picker for a result.
        toolbar.getMenu().performIdentifierAction(R.id.menuSearch, 0);

        // These are set before the picker activity is built from the started intent, so its result
        // carries this place.
        System.setProperty("standin.place.name", "Koramangala");
        System.setProperty("standin.place.address", "80 Feet Rd, Koramangala, Bengaluru");
        System.setProperty("standin.place.latitude", "12.9352");
        System.setProperty("standin.place.longitude", "77.6245");
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity picked = Robolectric.buildActivity(PlacePickerActivity.class, picker).setup().get();
        // Hands the picker's own result code and intent back to the home screen's result handler.
        shadowOf(home).receiveResult(picker, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());

        // The name becomes short_location and the address becomes location. The coordinates are
        // stored as floats, hence the float comparisons.
        assertEquals("Koramangala", prefs.getString("short_location", null));
        assertEquals("80 Feet Rd, Koramangala, Bengaluru", prefs.getString("location", null));
        assertEquals(12.9352f, prefs.getFloat("latitude", 0), 0);
        assertEquals(77.6245f, prefs.getFloat("longitude", 0), 0);
        // The title now shows the full address, not the short name it started with.
        assertEquals("80 Feet Rd, Koramangala, Bengaluru", toolbar.getTitle());
    }
}
