/*
 * Drives sign-in and the profile steps that follow it. Covers Google and Facebook sign-in,
 * recording a new user under ALLUSERS, sending a returning user to HomePageActivity, the gender,
 * age and location steps, and the map picker in GetLocationActivity. Account screens started for
 * result are run by answer, which builds the started activity and feeds its result back. fix
 * pushes a GPS location through the shadow LocationManager. The tests set the standin.* system
 * properties to the account they expect back and clear them after each test. A location string
 * saved in the preferences named by R.string.packageName is what decides whether a returning user
 * goes straight home.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.elteria.salonuser.StandIns;
import com.elteria.salonuser.fragment.FragmentBottomAskLocation;
import com.elteria.salonuser.fragment.FragmentExtraInfo;
import com.elteria.salonuser.objects.Walletob;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    @Before
    public void setUp() {
        // Runs before every test here; the welcome checks later read StandIns.kept.
        StandIns.start();
        // Both location permissions are granted by default. The map test revokes them itself to
        // check the denied case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so clearing them keeps one test's account from
        // reaching the next test.
        System.clearProperty("standin.google.account");
        System.clearProperty("standin.google.name");
        System.clearProperty("standin.facebook.account");
        System.clearProperty("standin.facebook.name");
    }

    @Test
    public void newGoogleUserIsRecordedWelcomedAndSetUpThenGoesHome() {
        System.setProperty("standin.google.account", "asha@example.com");
        System.setProperty("standin.google.name", "Asha Rao");
        // The ELTERIA wallet is set before sign-in so the test can check that recording a new user
        // leaves it at 30.
        App.db().child("ELTERIA/WALLET").setValue(new Walletob(30));
        Signin signin = App.start(Signin.class, new Intent());
        signin.findViewById(R.id.google_sign_in_button).performClick();
        // The click only starts the account screen for result; answer runs that screen and
        // delivers its result back to Signin.
        answer(signin);

        // The new user's node is keyed by the uid of whichever account is now signed in.
        String uid = FirebaseAuth.getInstance().getUid();
        DataSnapshot user = App.value("ALLUSERS/" + uid);
        assertEquals("Asha Rao", user.child("USERDETAILS/name").getValue());
        assertEquals("asha@example.com", user.child("USERDETAILS/email").getValue());
        assertNotNull(user.child("USERDETAILS/fcmtoken").getValue());
        // The realtime database hands back whole numbers as Long, hence 0L for the new user's
        // starting points.
        assertEquals(0L, user.child("WALLET/points").getValue());
        // what a referrer earns stays
        assertEquals(30L, App.value("ELTERIA/WALLET/points").getValue());
        // The messaging token is recorded a second time under users/<uid>, separate from
        // USERDETAILS/fcmtoken.
        assertNotNull(App.value("users/" + uid + "/messaging_token").getValue());
        // The welcome record appears asynchronously, so the test waits until the kept list is
        // non-empty before reading its "to" field.
        App.until(() -> !StandIns.kept("welcome").isEmpty());
        assertEquals("asha@example.com", StandIns.kept("welcome").get(0).get("to"));

        // Profile steps: gender, age, then the location picked on the map from the device's fix
        signin.findViewById(R.id.btnFemale).performClick();
        // Each continue swaps in the next step; the idle after it lets that change settle before
        // the next view is looked up.
        signin.findViewById(R.id.btnContinue).performClick();
        App.idle();
        signin.findViewById(R.id.tvGetAge).performClick();
        AlertDialog age = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) age.findViewById(R.id.datePicker)).updateDate(1995, 2, 15);
        age.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals("15-3-1995", ((TextView) signin.findViewById(R.id.tvGetAge)).getText().toString());
        signin.findViewById(R.id.btnContinue).performClick();
        App.idle();
        signin.findViewById(R.id.btnGetLocation).performClick();
        App.idle();
        // The address, short location and pincode asserted below are the values the test expects
        // for this point.
        fix(19.0600, 72.8300);
        TextView shown = signin.findViewById(R.id.tvLocation);
        // tvLocation stays empty until the address lookup for the fix completes, so the test waits
        // on its text.
        App.until(() -> shown.getText().length() > 0);
        App.idle(5);
        TextView button = signin.findViewById(R.id.btnContinueToHome);
        // The button must read "Continue" before it is tapped; the idle(5) above lets further time
        // pass first.
        assertEquals("Continue", button.getText().toString());
        button.performClick();

        // The location preferences are kept in the file named by R.string.packageName, the same
        // file prefs opens in every test.
        SharedPreferences prefs = prefs(signin);
        String address = "Linking Road, Bandra West, Mumbai, Maharashtra 400050, India";
        assertEquals(address, prefs.getString("location", null));
        assertEquals("Bandra West", prefs.getString("short_location", null));
        // Latitude and longitude are stored as floats, so they are compared within 1e-4 rather
        // than exactly.
        assertEquals(19.06f, prefs.getFloat("latitude", 0), 1e-4);
        assertEquals(72.83f, prefs.getFloat("longitude", 0), 1e-4);
        DataSnapshot details = App.value("ALLUSERS/" + uid + "/USERDETAILS");
        assertEquals("female", details.child("gender").getValue());
        assertEquals("15-3-1995", details.child("age").getValue());
        assertEquals(address, details.child("location").getValue());
        // The pincode recorded is the postal code that ends the saved address, 400050.
        assertEquals("400050", details.child("pincode").getValue());
        assertEquals(HomePageActivity.class.getName(), App.next().getComponent().getClassName());

        // saveinfo finds the account that updateUser recorded and keeps it
        signin.saveinfo("Asha Rao");
        App.idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void facebookSignInRecordsANewUserAndSendsAReturningOneHome() {
        System.setProperty("standin.facebook.account", "ravi@example.com");
        System.setProperty("standin.facebook.name", "Ravi Kumar");
        Signin signin = App.start(Signin.class, new Intent());
        signin.findViewById(R.id.containerFragment).findViewById(R.id.loginButton).performClick();
        answer(signin);

        DataSnapshot user = App.value("ALLUSERS/" + FirebaseAuth.getInstance().getUid());
        assertEquals("Ravi Kumar", user.child("USERDETAILS/name").getValue());
        assertEquals(0L, user.child("WALLET/points").getValue());
        App.until(() -> !StandIns.kept("welcome").isEmpty());
        assertEquals("ravi@example.com", StandIns.kept("welcome").get(0).get("to"));
        // A new user is shown FragmentExtraInfo, the profile steps, instead of going home.
        assertTrue(signin.getSupportFragmentManager().findFragmentById(R.id.containerFragment) instanceof FragmentExtraInfo);

        // Once the profile steps saved a location, the same account goes straight home
        prefs(signin).edit().putString("location", "Linking Road, Mumbai").apply();
        // Signing out and starting a fresh Signin makes the second login start from nothing, as a
        // returning user's would.
        FirebaseAuth.getInstance().signOut();
        signin = App.start(Signin.class, new Intent());
        signin.findViewById(R.id.containerFragment).findViewById(R.id.loginButton).performClick();
        answer(signin);
        assertEquals(HomePageActivity.class.getName(), App.next().getComponent().getClassName());
        // Besides starting the home screen, Signin finishes itself.
        assertTrue(signin.isFinishing());
    }

    @Test
    public void googleSignInSendsAReturningUserHomeAndFailsWithoutAnAccount() {
        // Records the account, then signs out, so the account exists but nobody is signed in when
        // Signin opens.
        App.signIn("asha@example.com", "Asha Rao");
        FirebaseAuth.getInstance().signOut();
        Signin signin = App.start(Signin.class, new Intent());
        prefs(signin).edit().putString("location", "Linking Road, Mumbai").apply();
        // standin.google.account is not set yet. The test expects the account screen to come back
        // without an account, and Signin to show "An Error Occurred" and stay signed out.
        signin.findViewById(R.id.google_sign_in_button).performClick();
        answer(signin);
        assertEquals("An Error Occurred", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // Only the account is set, not the name; a returning user reaches home without one.
        System.setProperty("standin.google.account", "asha@example.com");
        signin.findViewById(R.id.google_sign_in_button).performClick();
        answer(signin);
        assertEquals(HomePageActivity.class.getName(), App.next().getComponent().getClassName());
        assertTrue(signin.isFinishing());
    }

    @Test
    public void locationTurnedOnFromTheSettingsPromptOpensTheMap() {
        App.signIn("asha@example.com", "Asha Rao");
        // GPS is switched off before the screen starts, so asking for the location has to go
        // through the settings prompt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Signin signin = App.start(Signin.class, new Intent());
        // Opens the profile steps directly without signing in. The two continues then pass gender
        // and age with nothing chosen.
        signin.newFragmentInstance();
        App.idle();
        signin.findViewById(R.id.btnContinue).performClick();
        App.idle();
        signin.findViewById(R.id.btnContinue).performClick();
        App.idle();
        signin.findViewById(R.id.btnGetLocation).performClick();
        App.idle();
        // 5467 is the request code the location settings prompt was launched with. The same code
        // is fed back below to stand for the user accepting it.
        assertEquals(5467, shadowOf(signin).getLastIntentSenderRequest().requestCode);

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is re-enabled first so that, when the result arrives with RESULT_OK, the screen
        // finds location on and goes on to the map.
        shadowOf(signin).callOnActivityResult(5467, Activity.RESULT_OK, null);
        fix(19.0600, 72.8300);
        assertTrue(signin.getSupportFragmentManager().findFragmentById(R.id.containerFragment) instanceof FragmentBottomAskLocation);
    }

    @Test
    public void cartAddressComesBackWithTheFullAddressTyped() {
        // GetGpsStatus starts it for result 2898 with no extras
        GetLocationActivity screen = App.start(GetLocationActivity.class, new Intent());
        fix(19.0600, 72.8300);
        TextView shown = screen.findViewById(R.id.tvLocation);
        App.until(() -> shown.getText().length() > 0);
        screen.findViewById(R.id.btnContinueToHome).performClick();
        assertEquals("Please wait for the location or fill the complete Address", ShadowToast.getTextOfLatestToast());
        // With the address field empty, the screen shows the toast and does not finish.
        assertFalse(screen.isFinishing());

        ((TextView) screen.findViewById(R.id.etFullAddress)).setText("Flat 4, Sea View");
        screen.findViewById(R.id.btnContinueToHome).performClick();
        // The result carries the looked-up address as address1, the typed text as address2, the
        // postal code as pincode and the locality as landMark.
        Intent address = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Linking Road, Bandra West, Mumbai, Maharashtra 400050, India", address.getStringExtra("address1"));
        assertEquals("Flat 4, Sea View", address.getStringExtra("address2"));
        assertEquals("400050", address.getStringExtra("pincode"));
        assertEquals("Bandra West", address.getStringExtra("landMark"));
    }

    @Test
    public void theMapTakesOneFixAndKeepsThePlaceAndZoomTheUserMovesTo() {
        // Without a location permission nothing is asked of the location service
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both permissions denied, the fix arrives but no fragment is put in the container.
        GetLocationActivity denied = App.start(GetLocationActivity.class, new Intent());
        fix(19.0600, 72.8300);
        assertNull(denied.getSupportFragmentManager().findFragmentById(R.id.containerFragment));

        // Fine location alone is enough for the picker to appear after the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GetLocationActivity screen = App.start(GetLocationActivity.class, new Intent());
        fix(19.0600, 72.8300);
        Fragment map = screen.getSupportFragmentManager().findFragmentById(R.id.containerFragment);
        TextView shown = screen.findViewById(R.id.tvLocation);
        App.until(() -> shown.getText().length() > 0);
        // a later fix leaves the picker as it is
        fix(22.5530, 88.3520);
        // assertSame checks that the second fix did not replace the picker fragment with a new
        // instance.
        assertSame(map, screen.getSupportFragmentManager().findFragmentById(R.id.containerFragment));

        // A second later the user moves the map to Chennai and zooms out: the address follows, the camera stays
        long later = System.currentTimeMillis() + 1000;
        // The wait runs on System.currentTimeMillis, the wall clock, until one real second has
        // passed.
        App.until(() -> System.currentTimeMillis() > later);
        // A one-element array lets the lambda hand the map out. The next statement relies on the
        // callback having already run.
        GoogleMap[] google = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_map)).getMapAsync(m -> google[0] = m);
        google[0].animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.0418, 80.2341), 15f));
        // The address shown follows the camera's new target.
        App.until(() -> shown.getText().toString().startsWith("Usman Road"));
        App.idle(1);
        // The zoom is still 15, so the camera was not pulled back to the fix or reset to another
        // zoom.
        assertEquals(15f, google[0].getCameraPosition().zoom, 0f);
    }

    /**
     * Opens the preferences file named by R.string.packageName in private mode.
     */
    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(activity.getString(R.string.packageName), Context.MODE_PRIVATE);
    }

    /** Does the phone's part for the account screen the app asked for: runs it and hands its answer back. */
    static void answer(Activity asker) {
        // The asker must already have started an activity for result. If it has not, asked is null
        // and the next statements throw.
        ShadowActivity.IntentForResult asked = shadowOf(asker).getNextStartedActivityForResult();
        Class<? extends Activity> screen;
        try {
            // The class comes from the intent's component name; a name that does not resolve to a
            // class fails the test with an AssertionError.
            screen = Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() takes the screen through create, start and resume, during which it sets its
        // result code and intent.
        Activity answered = Robolectric.buildActivity(screen, asked.intent).setup().get();
        // The result goes back under the same intent, so the asker's onActivityResult receives the
        // request code it started with.
        shadowOf(asker).receiveResult(asked.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        // Idling lets whatever Signin or Signup starts from that result run before the caller
        // asserts.
        App.idle();
    }

    /** The device's location fix. */
    static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered with LocationManager; the
        // idle after it lets their callbacks run.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        App.idle();
    }
}
