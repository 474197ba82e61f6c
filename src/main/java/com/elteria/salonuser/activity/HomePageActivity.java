/*
 * Hosts the signed-in user's main screen: a three-tab pager, a side drawer, a toolbar with a place
 * search, and a bottom bar that opens the pager, the blogs list, the cart and the bookings.
 * onCreate wires every view and starts a one-time read of the user's REQUESTS tree, which can pop
 * up CustomDialogs. The toolbar search answers through onActivityResult, which saves the chosen
 * place to shared preferences and publishes it on the static LiveData. onStart and onStop add and
 * remove a cart count badge on the fourth bottom item, so the badge is rebuilt from the local cart
 * each time the screen comes back.
 */
package com.elteria.salonuser.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elteria.salonuser.CustomDialog;
import com.elteria.salonuser.CustomDialogexit;
import com.elteria.salonuser.FirebaseBackgroundService;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.ui.main.SectionsPagerAdapter;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.util.BookingUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import timber.log.Timber;

public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Replaced with a new instance on every onCreate and set only from onActivityResult after a
     * place search, carrying the address, latitude and longitude as a Locationob.
     */
    public static MutableLiveData<Locationob> mutableLiveDataLocation;

    /**
     * Firebase uid of the current user, set in onCreate; ratingPopups builds its database path
     * from it, so it must be set before that call.
     */
    private String uid;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    /**
     * Fourth child of the bottom menu view, the slot that carries the cart badge.
     */
    BottomNavigationItemView navigationItemView;
    /**
     * Badge view inflated in onStart; it stays null until the cart first has items, and onStop
     * detaches it again.
     */
    View badge;

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
    /**
     * These request codes only tag the permission request and the place search; onActivityResult
     * acts only on PLACE_SEARCH_REQUEST_CODE.
     */
    private static final int REQUEST_PERMISSION = 1816;
    private static final int PLACE_SEARCH_REQUEST_CODE = 9432;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.WHITE);
        setContentView(R.layout.activity_home_page);
        // Throws if no user is signed in, so this screen must only be opened after sign-in.
        uid = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid();
        // Tells of booking status changes until sign-out, where CustomDialogexit stops it
        startService(new Intent(this, FirebaseBackgroundService.class));

        // set up the tab screen .........................
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Created before any place search can answer, so onActivityResult always has a LiveData to
        // set.
        mutableLiveDataLocation = new MutableLiveData<>();

        // The title starts as the short place name saved by an earlier search, or as the built-in
        // default when none has been saved.
        String location = getSharedPreferences(getResources().getString(R.string.packageName), 0)
                .getString("short_location", "SalonHub");
        toolbar = findViewById(R.id.mainToolbar);
        toolbar.inflateMenu(R.menu.menu_tool_bar);
        // The toolbar carries its own menu, so its clicks are routed by hand into
        // onOptionsItemSelected, where the search item opens the place picker.
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        toolbar.setTitle(location);

        bottomNavigationView =  findViewById(R.id.bottomNavigation);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Index 3 assumes the cart item is the fourth entry of the bottom menu.
        navigationItemView = (BottomNavigationItemView) menuView.getChildAt(3);

        // Home scrolls the pager to the first tab, search opens the blogs list on its BLOGS path,
        // cart opens either the cart or its empty screen, and notifications open this month's
        // bookings.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menuHome:
                    viewPager.setCurrentItem(0, true);
                    break;

                case R.id.menuSearch:
                    Intent i = new Intent(this, ListBlogs.class);
                    i.putExtra("path", "BLOGS");
                    startActivity(i);
                    break;

                case R.id.menuCart:
                    CartRepository repository = new CartRepository(this);
                    // The cart counts as empty only when all three repository counts are zero.
                    if (repository.getProductCount() == 0 && repository.getDataCount() == 0
                            && repository.getStylistCount() == 0) {
                        startActivity(new Intent(this, CartNoItemInListActivity.class));
                    } else {
                        startActivity(new Intent(this, CartActivity.class));
                    }
                    break;

                case R.id.menuNotification:
                    Intent intent = new Intent(this, Requests.class);
                    // The extra holds the current month as an English abbreviation, a comma and a
                    // four-digit year, the same format the drawer's booking item sends.
                    String date = new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
                    intent.putExtra("date", date);
                    startActivity(intent);
                    break;
            }
            // Returning false tells the bottom bar not to mark the tapped item as selected.
            return false;
        });

        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // Assumes the adapter supplies at least three pages; requireNonNull throws otherwise.
        Objects.requireNonNull(tabs.getTabAt(0)).setText("Salons");
        Objects.requireNonNull(tabs.getTabAt(1)).setText("Stylist");
        Objects.requireNonNull(tabs.getTabAt(2)).setText("Products");

        drawerLayout = findViewById(R.id.nav_drawer);
        NavigationView navigationView =  findViewById(R.id.nav_view);
        toolbar.setNavigationOnClickListener(view -> {
            drawerLayout.openDrawer(GravityCompat.START);
        });

        // The only state listed is enabled, mapped to black, so enabled drawer items draw their
        // text and icons in black.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled} // enabled
        };

        int[] colors = new int[]{Color.BLACK};
        ColorStateList myList = new ColorStateList(states, colors);
        navigationView.setItemTextColor(myList);
        navigationView.setItemIconTintList(myList);
        navigationView.setNavigationItemSelectedListener(this);
        // Logs the current messaging token at debug level.
        Timber.d("onCreate: %s", FirebaseInstanceId.getInstance().getToken());
        // Called last, after uid is set and the views exist.
        ratingPopups();
    }

    /**
     * Reads the user's REQUESTS once and walks two levels deep: a grouping node, then each booking
     * under it. It shows a full-width CustomDialog for every booking that has an email id, a
     * status of at least 1 from BookingUtils, and a shop id not starting with '['. Several
     * qualifying bookings open several dialogs at once.
     */
    private void ratingPopups() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference()
                .child("ALLUSERS").child(uid).child("REQUESTS");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot postsnap1 : dataSnapshot.getChildren()) {
                    for (DataSnapshot postsnap : postsnap1.getChildren()) {
                        Bookobj b = postsnap.getValue(Bookobj.class);
                        if (b != null && b.getEmailid() != null && BookingUtils.getBookingStatus(b) >= 1) {
                            if (b.getShopid().charAt(0) != '[') {
                                CustomDialog customDialog = new CustomDialog(HomePageActivity.this, b, uid);
                                customDialog.show();
                                Objects.requireNonNull(customDialog.getWindow()).setLayout(MATCH_PARENT, WRAP_CONTENT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read only shows the error text, and no dialog appears.
                Toast.makeText(HomePageActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each drawer item opens its screen; the three web pages go through WebView with a url and a
     * title. Sign-out shows CustomDialogexit at full width. The drawer closes after any item, and
     * returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            case R.id.profile:
                startActivity(new Intent(HomePageActivity.this, Profile.class));
                break;

            case R.id.booking:
                Intent intent = new Intent(this, Requests.class);
                String date = new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
                intent.putExtra("date", date);
                startActivity(intent);
                break;

            case R.id.contact:
                startActivity(new Intent(HomePageActivity.this, Contactus.class));
                break;

            case R.id.tc:
                Intent intent_tc = new Intent(HomePageActivity.this, WebView.class);
                intent_tc.putExtra("url", "http://app.salonhub.example/terms-and-conditions/");
                intent_tc.putExtra("text", "Terms and Conditions");
                startActivity(intent_tc);
                break;

            case R.id.about:
                Intent intent_about = new Intent(HomePageActivity.this, WebView.class);
                intent_about.putExtra("url", "http://app.salonhub.example/about-us/");
                intent_about.putExtra("text", "About Us");
                startActivity(intent_about);
                break;

            case R.id.privacy:
                Intent intent_privacy = new Intent(HomePageActivity.this, WebView.class);
                intent_privacy.putExtra("url", "http://app.salonhub.example/privacy-policy/");
                intent_privacy.putExtra("text", "Privacy Policy");
                startActivity(intent_privacy);
                break;

            case R.id.refer:
                startActivity(new Intent(HomePageActivity.this, ReferFriend.class));
                break;

            case R.id.signout:
                CustomDialogexit cdd = new CustomDialogexit(HomePageActivity.this);
                cdd.show();
                Objects.requireNonNull(cdd.getWindow()).setLayout(MATCH_PARENT, WRAP_CONTENT);
                break;
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything. The toolbar menu is inflated directly onto the
        // toolbar in onCreate, whose clicks come to onOptionsItemSelected.
        return true;
    }

    /**
     * Back closes an open drawer first, and leaves the activity only when the drawer is already
     * shut.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's search item acts here; the bottom bar's search item is handled by its
        // own listener and does not reach this method.
        if (id == R.id.menuSearch) {
            try {
                startActivityForResult(new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(this),
                        PLACE_SEARCH_REQUEST_CODE);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                // If Play services are missing or need repair, the search does not open and the
                // error message is shown.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The badge count is the sum of the three local cart counts, so 2 + 1 + 0 shows 3; at
        // zero, any earlier badge is removed instead.
        CartRepository repository = new CartRepository(this);
        int totalCartItem = repository.getDataCount() + repository.getProductCount()
                + repository.getStylistCount();
        if (totalCartItem == 0) {
            if (badge != null) navigationItemView.removeView(badge);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            // A fresh badge is inflated on each start; because onStop removes the previous one,
            // badges do not pile up across restarts.
            badge = inflater.inflate(R.layout.badge_view, this.bottomNavigationView, false);
            TextView tvBadge = badge.findViewById(R.id.tvBadge);
            tvBadge.setText(String.valueOf(totalCartItem));
            navigationItemView.addView(badge);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the add in onStart, so the next onStart can rebuild the badge with a current
        // count.
        if (badge != null) navigationItemView.removeView(badge);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PLACE_SEARCH_REQUEST_CODE) {
            Place place = PlaceAutocomplete.getPlace(getBaseContext(), data);
            Timber.d("onActivityResult: %s", place);
            LatLng latLng = place.getLatLng();
            CharSequence placeName, placeAddress;
            // A null name or address becomes N/A before it is saved.
            if ((placeName = place.getName()) == null) placeName = "N/A";
            else placeName = place.getName().toString();
            if ((placeAddress = place.getAddress()) == null) placeAddress = "N/A";
            else placeAddress = place.getAddress().toString();
            // short_location is what onCreate reads for the toolbar title and location holds the
            // full address. The coordinates are stored as floats, which loses some precision.
            SharedPreferences.Editor editor = getSharedPreferences(getResources().getString(R.string.packageName)
                    , 0).edit();
            editor.putString("location", String.valueOf(placeAddress));
            editor.putString("short_location", String.valueOf(placeName));
            editor.putFloat("latitude", (float) latLng.latitude);
            editor.putFloat("longitude", (float)  latLng.longitude);
            editor.apply();
            // The live title shows the full address, while a later onCreate shows the short name.
            toolbar.setTitle(place.getAddress());
            // setValue runs here on the main thread and notifies observers of the new address and
            // coordinates.
            mutableLiveDataLocation.setValue(new Locationob(String.valueOf(placeAddress),
                    latLng.latitude, latLng.longitude));
        }
    }
}
