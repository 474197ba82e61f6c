package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.App;
import com.elteria.salonuser.CustomDialog;
import com.elteria.salonuser.R;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private String uid;

    @Before
    public void setUp() {
        uid = App.signIn("ann.lee@mail.example", "Ann Lee");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** As Referralcode and ThankYouActivity start it. */
    private static MainActivity start() {
        return App.start(MainActivity.class, new Intent().putExtra("ID", "ANNLEE"));
    }

    @Test
    public void itsTilesOpenTheirScreens() {
        MainActivity home = start();
        Object[][] tiles = {{R.id.salon, MapLocationActivity.class}, {R.id.stylist, AllService2.class},
                {R.id.explore, ListBlogs.class}, {R.id.vlogs, ListBlogs.class}, {R.id.ask, Chat_persons.class},
                {R.id.person2, Chat.class}, {R.id.buylooks, Store_products.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), App.next().getComponent().getClassName());
        }
    }

    @Test
    public void theDrawerOpensTheTermsAboutAndPrivacyPages() {
        NavigationView drawer = start().findViewById(R.id.nav_view);
        String[][] pages = {{"Terms and Conditions", "http://app.example/terms-and-conditions/"},
                {"About Us", "http://app.example/about-us/"}, {"Privacy Policy", "http://app.example/privacy-policy/"}};
        int[] items = {R.id.tc, R.id.about, R.id.privacy};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Intent page = App.next();
            assertEquals(WebView.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("text"));
            assertEquals(pages[i][1], page.getStringExtra("url"));
        }
    }

    @Test
    public void showsTheProfilePictureAndUploadsANewOne() throws Exception {
        FirebaseStorage.getInstance().getReference().child("ANNLEE/profile.jpg").putBytes(png(40, 20));
        MainActivity home = start();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        ImageView profile = drawer.getHeaderView(0).findViewById(R.id.profile);
        // Glide decodes on its own threads and sets the picture through the main looper
        for (int i = 0; i < 500 && profile.getDrawable() == null; i++) {
            App.idle();
            Thread.sleep(10);
        }
        assertNotEquals(R.drawable.defaultimage3, shadowOf(profile.getDrawable()).getCreatedFromResId());

        profile.performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(png(1000, 2000)));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        App.idle();

        assertEquals("UPLOADED", ShadowToast.getTextOfLatestToast());
        Uri stored = FirebaseStorage.getInstance().getReference().child("ANNLEE/profile.jpg").getDownloadUrl().getResult();
        Bitmap uploaded = BitmapFactory.decodeFile(stored.getPath());
        // Resized so that its longer side is 500
        assertEquals(500, Math.max(uploaded.getWidth(), uploaded.getHeight()));
    }

    private void booking(String id, int status, Calendar at) {
        App.db().child("ALLUSERS").child(uid).child("REQUESTS").child(id.substring(0, 4)).child(id).setValue(Map.of(
                "userid", id, "emailid", "ann.lee@mail.example", "shopname", "Shop " + id, "shopid", "S1", "status", status,
                "hour", at.get(Calendar.HOUR_OF_DAY), "minute", 0, "duration", 30, "seat", 1));
    }

    @Test
    public void offersToRateOnlyTheFinishedBookingsAndHandsTheUserOn() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        SimpleDateFormat stamp = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);
        String done = stamp.format(yesterday.getTime());
        booking(done, 3, yesterday);
        booking(stamp.format(tomorrow.getTime()), 1, tomorrow);

        start();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        CustomDialog rating = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Shop " + done, ((TextView) rating.findViewById(R.id.shopname)).getText().toString());
        rating.findViewById(R.id.rate).performClick();
        Intent review = App.next();
        assertEquals(AddReview.class.getName(), review.getComponent().getClassName());
        assertEquals(uid, review.getStringExtra("uid"));
        assertEquals(done, review.getStringExtra("bookid"));
    }
}
