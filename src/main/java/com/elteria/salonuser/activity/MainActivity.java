/*
 * Runs the signed-in customer's home screen, where full-screen tiles start other activities and a
 * side drawer offers account and info pages. The drawer header shows a profile picture kept in
 * Firebase Storage. onCreate derives a customer id from the Firebase user's email and shares it
 * through CUS_ID with uploadImage, so the picture is read from and written to the same
 * "<id>/profile.jpg" path. A picked picture passes through onActivityResult and getResizedBitmap
 * before it is uploaded. On each create, ratepopups reads the user's bookings once and opens a
 * dialog for each booking that checkStatus rates above zero, with correcttimestamp building the
 * time it compares against.
 */
package com.elteria.salonuser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.elteria.salonuser.CustomDialog;
import com.elteria.salonuser.CustomDialogexit;
import com.elteria.salonuser.R;
import com.elteria.salonuser.Receivers.NetworkStateReceiver;
import com.elteria.salonuser.adapter.GlideApp;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "main";
    /**
     * Request code for the runtime permission prompt; the image pick also uses 1, but its result
     * arrives through onActivityResult rather than onRequestPermissionsResult, so the two do not
     * collide.
     */
    private final int REQUEST_PERMS_CODE = 1;
    private DrawerLayout drawer;
    /**
     * Holds the same value as the CUSTOMER_ID local in onCreate, kept in a field so uploadImage
     * can build the storage path after onCreate has returned.
     */
    private String CUS_ID;
    /**
     * Built once in onCreate from intent extras before any click listener can run, so the person
     * listeners find it set.
     */
    private User user;
    private ImageView profile;
    private TextView head1, head2, head3, head4, asktext, exploretext, storetext, blogs, vlogs, magazine, person1, person2, person3;
    /**
     * Replaced with a new instance on every onStart and unregistered in onStop, so each start/stop
     * pair registers and removes exactly one receiver.
     */
    private NetworkStateReceiver networkReciever;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        final LinearLayout salon, stylist;
        final LinearLayout explore, ask, buylooks;
        salon = findViewById(R.id.salon);
        stylist = findViewById(R.id.stylist);
        person1 = findViewById(R.id.person1);
        person2 = findViewById(R.id.person2);
        person3 = findViewById(R.id.person3);
        blogs = findViewById(R.id.blogs);
        vlogs = findViewById(R.id.vlogs);
        magazine = findViewById(R.id.magazine);
        explore = findViewById(R.id.explore);
        ask = findViewById(R.id.ask);
        buylooks = findViewById(R.id.buylooks);
        head1 = findViewById(R.id.head1);
        head2 = findViewById(R.id.head2);
        head3 = findViewById(R.id.head3);
        head4 = findViewById(R.id.head4);
        asktext = findViewById(R.id.asktext);
        exploretext = findViewById(R.id.exploretext);
        storetext = findViewById(R.id.storetext);
        // Must come after the text views above are looked up, because setfont writes straight into
        // those fields.
        setfont();
        // Empty strings fill the User fields this screen does not receive; a missing extra yields
        // a null value here rather than a failure.
        user = new User(getIntent().getStringExtra("name"), "", "", getIntent().getStringExtra("phone"), getIntent().getStringExtra("email"), "", "");
        ImageView navi = findViewById(R.id.nav);
        Log.d(TAG, "onCreate: " + FirebaseAuth.getInstance().getCurrentUser());
        // Throws if no Firebase user is signed in or the account has no email, so this activity
        // may only be started after sign-in.
        String email = Objects.requireNonNull(Objects.requireNonNull(
                FirebaseAuth.getInstance().getCurrentUser()).getEmail());
        String CUSTOMER_ID = createId(email);
        CUS_ID = CUSTOMER_ID;
        // Starts the asynchronous booking read; any dialogs appear later, when the database
        // answers.
        ratepopups();
        explore.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, ListBlogs.class);
            startActivity(intent);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Each tile gives a 50 ms vibration after starting its screen; Vibrator.vibrate needs
            // the VIBRATE permission.
            v1.vibrate(50);
        });
        ask.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, Chat_persons.class);
            intent.putExtra("ID", CUSTOMER_ID);
            intent.putExtra("name", user.getName());
            intent.putExtra("phone", user.getPhonenoe());
            intent.putExtra("email", user.getEmail());
            startActivity(intent);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(50);
        });
        salon.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, MapLocationActivity.class);
            intent.putExtra("flag", 1);
            // Both ad counts are passed through from this activity's own intent and fall back to 2
            // when the caller did not set them.
            intent.putExtra("adsnum", getIntent().getIntExtra("adsnum", 2));
            intent.putExtra("adsnum2", getIntent().getIntExtra("adsnum2", 2));
            startActivity(intent);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(50);
        });

        stylist.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, AllService2.class);
            intent.putExtra("stylist", 1);
            intent.putExtra("adsnum", getIntent().getIntExtra("adsnum", 2));
            intent.putExtra("adsnum2", getIntent().getIntExtra("adsnum2", 2));
            startActivity(intent);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(50);
        });

        blogs.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, ListBlogs.class);
            // The "path" extra picks which list ListBlogs shows; the explore tile starts the same
            // screen without it.
            intent.putExtra("path", "BLOGS");
            startActivity(intent);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(50);
        });

        vlogs.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, ListBlogs.class);
            intent.putExtra("path", "VLOGS");
            startActivity(intent);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(50);
        });

        // The three person tiles differ only in the "person" extra; "name" is fixed to "Stylist"
        // while the user's own name travels as "username".
        person1.setOnClickListener(v -> {
            if (user != null) {
                Intent intent = new Intent(MainActivity.this, Chat.class);
                intent.putExtra("ID", CUSTOMER_ID);
                intent.putExtra("name", "Stylist");
                intent.putExtra("email", user.getEmail());
                intent.putExtra("username", user.getName());
                intent.putExtra("phone", user.getPhonenoe());
                intent.putExtra("person", "PERSON1");
                startActivity(intent);
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(50);
            } else {
                Toast.makeText(MainActivity.this, "PLEASE WAIT WHILE APP LOADS DATA", Toast.LENGTH_SHORT).show();
            }

        });

        person2.setOnClickListener(v -> {
            if (user != null) {
                Intent intent = new Intent(MainActivity.this, Chat.class);
                intent.putExtra("ID", CUSTOMER_ID);
                intent.putExtra("name", "Stylist");
                intent.putExtra("email", user.getEmail());
                intent.putExtra("username", user.getName());
                intent.putExtra("phone", user.getPhonenoe());
                intent.putExtra("person", "PERSON2");
                startActivity(intent);
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(50);
            } else {
                Toast.makeText(MainActivity.this, "PLEASE WAIT WHILE APP LOADS DATA", Toast.LENGTH_SHORT).show();
            }

        });
        person3.setOnClickListener(v -> {
            if (user != null) {
                Intent intent = new Intent(MainActivity.this, Chat.class);
                intent.putExtra("ID", CUSTOMER_ID);
                intent.putExtra("name", "Stylist");
                intent.putExtra("email", user.getEmail());
                intent.putExtra("username", user.getName());
                intent.putExtra("phone", user.getPhonenoe());
                intent.putExtra("person", "PERSON3");
                startActivity(intent);
                Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(50);
            } else {
                Toast.makeText(MainActivity.this, "PLEASE WAIT WHILE APP LOADS DATA", Toast.LENGTH_SHORT).show();
            }

        });
        buylooks.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, Store_products.class);
            startActivity(intent);
            Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(50);
        });
        // Only the read-storage permission is checked, but when it is missing, all five
        // permissions in requestPermissions are asked for together.
        if (!hasPermissons()) {
            requestPermissions();
        }
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        profile = header.findViewById(R.id.profile);
        // uploadImage writes to this same path, so an uploaded picture replaces the one shown
        // here.
        String path = CUSTOMER_ID + "/" + "profile.jpg";
        StorageReference storageReference = FirebaseStorage.getInstance().getReference().child(path);
        // Both Glide caches are bypassed so that a freshly uploaded picture is fetched instead of
        // an older cached copy; a missing file shows the default drawable.
        GlideApp.with(MainActivity.this).load(storageReference).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.defaultimage3).into(profile);
        profile.setOnClickListener(v -> {
            Intent pickpictire = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 is the one onActivityResult handles.
            startActivityForResult(pickpictire, 1);
        });
        // Opens the drawer from the start edge, the same edge that onBackPressed and
        // onNavigationItemSelected check and close.
        navi.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up again instead of reusing the field; either way the back key closes
        // an open drawer before it leaves the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent = null;
        // Each matched branch starts an activity or shows a dialog, and the drawer is closed after
        // the switch; an unmatched id only closes the drawer.
        switch (item.getItemId()) {
            case R.id.about:
                intent = new Intent(MainActivity.this, WebView.class);
                intent.putExtra("url", "http://app.example/about-us/");
                intent.putExtra("text", "About Us");
                startActivity(intent);
                break;
            case R.id.profile:
                intent = new Intent(MainActivity.this, Profile.class);
                startActivity(intent);
                break;
            case R.id.booking:
                intent = new Intent(MainActivity.this, Requests.class);
                // The booking screen receives the current month as an English month abbreviation,
                // a comma and the four-digit year.
                intent.putExtra("date", new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
                startActivity(intent);
                break;
            case R.id.refer:
                intent = new Intent(MainActivity.this, ReferFriend.class);
                startActivity(intent);
                break;
            case R.id.contact:
                intent = new Intent(MainActivity.this, Contactus.class);
                startActivity(intent);
                break;
            case R.id.tc:
                intent = new Intent(MainActivity.this, WebView.class);
                intent.putExtra("url", "http://app.example/terms-and-conditions/");
                intent.putExtra("text", "Terms and Conditions");
                startActivity(intent);
                break;
            case R.id.privacy:
                intent = new Intent(MainActivity.this, WebView.class);
                intent.putExtra("url", "http://app.example/privacy-policy/");
                intent.putExtra("text", "Privacy Policy");
                startActivity(intent);
                break;
            case R.id.signout:
                // Sign-out is handed to CustomDialogexit; setLayout is called after show() so that
                // the full-width size applies to the displayed window.
                CustomDialogexit cdd = new CustomDialogexit(MainActivity.this);
                cdd.show();
                Objects.requireNonNull(cdd.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    private String createId(String email) {
        StringBuilder id = new StringBuilder();
        int i = 0;
        while (i < email.length()) {
            if (Character.isLetterOrDigit(email.charAt(i))) {
                String letter = Character.toString(email.charAt(i));
                id.append(letter.toUpperCase());
            }
            // The '@' test comes after the append, but '@' is not a letter or digit, so it is
            // never copied.
            if (email.charAt(i) == '@')
                break;
            i++;
        }
        return id.toString();
    }

    /**
     * Headings and the three tile captions get the regular weight and the link labels get the
     * light face; createFromAsset throws if either asset file name is absent from the app's
     * assets.
     */
    private void setfont() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
        Typeface bold = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        head1.setTypeface(bold);
        head2.setTypeface(bold);
        head3.setTypeface(bold);
        head4.setTypeface(bold);
        blogs.setTypeface(typeface);
        vlogs.setTypeface(typeface);
        magazine.setTypeface(typeface);
        person1.setTypeface(typeface);
        person2.setTypeface(typeface);
        person3.setTypeface(typeface);
        asktext.setTypeface(bold);
        exploretext.setTypeface(bold);
        storetext.setTypeface(bold);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the profile-picture pick (request code 1) is handled; a cancelled pick or missing
        // data is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    Bitmap bitmap = null;
                    try {
                        // Loading can fail with an IOException, which is only logged; the old
                        // picture stays shown and nothing is uploaded.
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), selectedImage);
                        bitmap = getResizedBitmap(bitmap);
                        // The view is updated before the upload finishes, so the screen shows the
                        // new picture even if the upload later fails.
                        profile.setImageBitmap(bitmap);
                        uploadImage(bitmap);
                    } catch (IOException e) {
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                }

        }
    }

    /**
     * Scales the image so its longer side becomes 500 pixels and keeps the aspect ratio; smaller
     * images are enlarged too. A 1000x800 image has ratio 1.25, so width becomes 500 and height
     * 500/1.25 = 400. A 600x900 image has ratio about 0.667, so height becomes 500 and width
     * (int)(500*0.667) = 333. A square image takes the else branch and becomes 500x500.
     */
    private Bitmap getResizedBitmap(Bitmap image) {
        int maxSize = 500;
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    private void uploadImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG quality 40 keeps the upload small at the cost of visible compression.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] responseBytes = stream.toByteArray();
        String path = CUS_ID + "/" + "profile.jpg";
        StorageReference storageReference = FirebaseStorage.getInstance().getReference().child(path);
        // The upload runs in the background and only a toast reports the outcome; the image view
        // is not reverted on failure.
        UploadTask uploadTask = storageReference.putBytes(responseBytes);
        uploadTask.addOnSuccessListener(task -> Toast.makeText(MainActivity.this, "UPLOADED", Toast.LENGTH_LONG).show()).addOnFailureListener(exception -> {
            Toast.makeText(getApplicationContext(), "Failed...", Toast.LENGTH_SHORT).show();
        });
    }

    private void ratepopups() {
        // Reads ALLUSERS/<uid>/REQUESTS once rather than as a live listener, so bookings that
        // change later raise no new dialogs until the activity is created again.
        FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(Objects.requireNonNull(FirebaseAuth.getInstance()
                .getCurrentUser()).getUid()).child("REQUESTS").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Bookings sit two levels deep: the outer children group them by date, and the
                // inner children are the individual bookings, each decoded as a Bookobj.
                for (DataSnapshot date : dataSnapshot.getChildren()) {
                    for (DataSnapshot key : date.getChildren()) {
                        Bookobj bookobj = key.getValue(Bookobj.class);
                        // Only finished (1) and past (2) bookings get a dialog. The dialog is given
                        // the status code.
                        if (bookobj != null && bookobj.getEmailid() != null && checkStatus(bookobj) >= 1) {
                            // One dialog is shown per qualifying booking, so several may open on
                            // top of each other.
                            CustomDialog cdd = new CustomDialog(MainActivity.this, bookobj, checkStatus(bookobj));
                            cdd.show();
                            Objects.requireNonNull(cdd.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A denied or failed read shows the database error message instead of any dialog.
                Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Returns 1 for status 3, or 2 for status 0 or 1 once the current time is past
     * correcttimestamp. It returns 0 for a negative status, 2, 4, any other value, or a status 0
     * or 1 booking whose time has not yet passed.
     */
    private int checkStatus(Bookobj bookobj) {
        // curr is a 12-digit yyMMddHHmmss string; compared character by character against a
        // timestamp in the same layout, a later time sorts higher.
        String curr = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        if (bookobj.getStatus() >= 0 && bookobj.getStatus() != 2 && bookobj.getStatus() != 4) {

            if (bookobj.getStatus() == 3)
                return 1;
            else if (bookobj.getStatus() == 1 || bookobj.getStatus() == 0) {
                // The booking's userid supplies the date prefix of the timestamp this is compared
                // against.
                if (curr.compareTo(correcttimestamp(bookobj.getUserid(), bookobj)) > 0)
                    return 2;


            }


        }
        return 0;

    }

    /**
     * Treats the first six characters of the given id as the yyMMdd date and appends a time: for
     * status 0 the stored hour and minute, otherwise those plus the duration in minutes. With hour
     * 10, minute 45 and duration 30, min is 75, hour becomes 10 + 75/60 = 11 and min becomes 75 %
     * 60 = 15, giving prefix + "111500". The same booking with status 0 gives prefix + "104500".
     * The id must be at least six characters long or substring throws.
     */
    private String correcttimestamp(String orignal, Bookobj bookobj) {
        String copy = orignal.substring(0, 6);
        int min = bookobj.getMinute() + bookobj.getDuration();
        int hour = bookobj.getHour() + (min / 60);
        min %= 60;
        if (bookobj.getStatus() == 0) {
            min = bookobj.getMinute();
            hour = bookobj.getHour();
        }

        // Appends the two-digit hour, two-digit minute and "00" seconds
        copy = copy + hour / 10 + hour % 10 + min / 10 + min % 10 + "00";
        return copy;

    }

    /**
     * Returns false as soon as one listed permission is missing; with the single entry here, that
     * means just the storage-read permission.
     */
    private boolean hasPermissons() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        for (String perm : perms) {
            if (checkCallingOrSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermissions() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE
        };
        // Below Android M, permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(perms, REQUEST_PERMS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        // Stays false for any other request code. For this code it is true only if every result is
        // granted, and an empty result array, which Android delivers for an interrupted request,
        // also counts as granted.
        boolean granted = false;
        if (requestCode == REQUEST_PERMS_CODE) {
            granted = true;
            for (int res : result) {
                granted = granted && (res == PackageManager.PERMISSION_GRANTED);
            }

        }


        if (!granted) {
            // App permission request was denied. Need to tell the user.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // User denied the permission without checking "Never ask again."

                Toast.makeText(this, "Permissions are  required to run this properly", Toast.LENGTH_SHORT).show();
                // Asks for all five permissions again; once the user ticks never-ask-again, the
                // rationale check returns false and the prompt stops repeating.
                requestPermissions();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for connectivity changes while the activity is started, and is paired with the
        // unregister in onStop.
        networkReciever = new NetworkStateReceiver(this);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReciever, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must pair with the registerReceiver in onStart, since unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(networkReciever);

    }
}
