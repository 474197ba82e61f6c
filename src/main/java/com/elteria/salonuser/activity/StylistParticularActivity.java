/*
 * Shows one stylist's profile from the launching intent's extras and lets the user pick services
 * in two embedded fragments. On booking it totals the picked services and opens
 * TimeCheckoutStylist. The selection lives in static fields of ScreenSlideActivity. onCreate
 * resets the gender, the service list and the LiveData before the fragments are added, and the
 * book button reads whatever that list holds when tapped. The extras sent onward are those totals
 * plus values copied through from this screen's own intent.
 */
package com.elteria.salonuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.AdapterStylistImageCollection;
import com.elteria.salonuser.fragment.FragmentSelectServiceViewPager;
import com.elteria.salonuser.fragment.FragmentSelectServiceViewPagerMale;

import java.util.ArrayList;

import timber.log.Timber;

public class StylistParticularActivity extends FragmentActivity {

    public static final String TAG = "SPA";
    Button btnBookProduct;
    ViewPager viewPager;
    TextView tvNameOfStylist, tvTagLine;
    ImageView imageBackButton;
    TextView description, experience, bookings;
    FragmentTransaction fragmentTransaction;
    ImageView imageView1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these two calls stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particular_stylists);

        btnBookProduct = findViewById(R.id.btnBookProduct);
        tvTagLine = findViewById(R.id.tvTagLine);
        imageBackButton = findViewById(R.id.imageBackButton);
        description = findViewById(R.id.tvstylistdescription);
        bookings = findViewById(R.id.tvbookings);
        experience = findViewById(R.id.tvexperience);
        // Clears the gender left by an earlier screen so a stale value is not forwarded with this
        // booking.
        ScreenSlideActivity.gender=null;
        imageView1=findViewById(R.id.imageView1);

        // Needs a non-null, non-empty "imageUrls" list; its first URL fills the header image and
        // the full list feeds the pager below.
        Glide.with(this).load(getIntent().getStringArrayListExtra("imageUrls").get(0)).into(imageView1);

        // A fresh list and LiveData on every creation keep services chosen for a previous stylist
        // out of this booking.
        ScreenSlideActivity.singleServiceComponents = new ArrayList<>();
        ScreenSlideActivity.mutableLiveData = new MutableLiveData<>();
        // The emitted value is ignored; clickability follows the shared list's size at the moment
        // of each emission.
        ScreenSlideActivity.mutableLiveData.observeForever(singleServiceComponent -> {
            if (ScreenSlideActivity.singleServiceComponents.size()==0){
                btnBookProduct.setClickable(false);

            }else {
                btnBookProduct.setClickable(true);
            }
        });

        tvNameOfStylist = findViewById(R.id.tvNameOfStylist);
        tvNameOfStylist.setText(getIntent().getStringExtra("shopname"));

        viewPager = findViewById(R.id.viewPager_stylist_imageCollection);
        // Keeps up to two pages on each side of the current image alive while swiping.
        viewPager.setOffscreenPageLimit(2);

        AdapterStylistImageCollection adapterStylistImageCollection = new AdapterStylistImageCollection(getSupportFragmentManager());
        ArrayList<String> imageurls = getIntent().getStringArrayListExtra("imageUrls");

        // One page per image URL, built from the same list.
        adapterStylistImageCollection.setPageCount(imageurls.size(), imageurls, 1);
        viewPager.setAdapter(adapterStylistImageCollection);


        tvTagLine.setText(getIntent().getStringExtra("tagLines"));
        description.setText(getIntent().getStringExtra("description"));
        // When an int extra is missing, the fallback passed to getIntExtra is what gets logged and
        // shown.
        Timber.d(String.valueOf(getIntent().getIntExtra("experience", 21)));
        experience.setText(String.valueOf(getIntent().getIntExtra("experience", 21)));
        bookings.setText(String.valueOf(getIntent().getIntExtra("appointments", 135)));


        imageBackButton.setOnClickListener(v -> finish());


        btnBookProduct.setOnClickListener(view -> {

            // The list is checked again here, so a tap with nothing selected only shows the toast.
            if (ScreenSlideActivity.singleServiceComponents.size() != 0) {
                Intent intent = new Intent(StylistParticularActivity.this, TimeCheckoutStylist.class);
                // The shop id is derived from the stylist's email by createid; a missing "email"
                // extra would fail there on email.length().
                intent.putExtra("shopid", createid(getIntent().getStringExtra("email")));
                intent.putExtra("email", getIntent().getStringExtra("email"));
                String servicename = "";
                int time = 0;
                int price = 0, discountedprice = 0;
                // Sums duration, full price and discounted price over the chosen services and
                // joins their names, each followed by a newline. Example: services of 30 min at
                // 200/150 and 45 min at 300/250 give duration 75, originalprice 500, price 400 and
                // a two-line name string ending in a newline.
                for (int i = 0; i < ScreenSlideActivity.singleServiceComponents.size(); i++) {
                    time += ScreenSlideActivity.singleServiceComponents.get(i).getDuration();
                    price += ScreenSlideActivity.singleServiceComponents.get(i).getPrice();
                    discountedprice += ScreenSlideActivity.singleServiceComponents.get(i).getDiscountPrice();
                    servicename += ScreenSlideActivity.singleServiceComponents.get(i).getName() + "\n";
                }

                Log.d(TAG, "onCreate: " + servicename);
                intent.putExtra("servicename", servicename);
                // TimeCheckoutStylist reads this as the isForStylist value of the cart entry.
                intent.putExtra("stylist", 1);
                intent.putExtra("shopname", getIntent().getStringExtra("shopname"));
                Log.d(TAG, "onCreate: " + time);
                intent.putExtra("duration", time);
                Log.d(TAG, "onCreate: " + price);
                Log.d(TAG, "onCreate: " + discountedprice);
                intent.putExtra("originalprice", price);
                // The key "price" carries the discounted total, while "originalprice" carries the
                // undiscounted one.
                intent.putExtra("price", discountedprice);
                intent.putExtra("gender", ScreenSlideActivity.gender);
                Log.d(TAG, "onCreate:" + ScreenSlideActivity.gender);
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                // These extras are copied from this screen's intent, with the given fallback when
                // absent.
                intent.putExtra("shopfor", getIntent().getIntExtra("shopfor", 3));
                intent.putExtra("opentoday", getIntent().getIntExtra("opentoday", 1));
                intent.putExtra("opentommorow", getIntent().getIntExtra("opentommorow", 1));
                intent.putExtra("adsnum", getIntent().getIntExtra("adsnum", 2));
                intent.putExtra("imagepath", getIntent().getStringExtra("imagepath"));
                intent.putExtra("zalodiscount", getIntent().getIntExtra("zalodiscount", 0));

                startActivity(intent);
            } else
                Toast.makeText(this, "Select atleast one Service", Toast.LENGTH_SHORT).show();
        });

        String email = getIntent().getStringExtra("email");
        int discountPercentage = getIntent().getIntExtra("discount", 0);
        // Both service fragments go in through one transaction, each into its own container with
        // tag "male" or "female", and receive the same email and discount.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentSelectServiceViewPagerMale fragmentSelectServiceMale = FragmentSelectServiceViewPagerMale.newInstance(1, email, discountPercentage, "STYLIST");
        fragmentTransaction.add(R.id.frameLoadMaleService, fragmentSelectServiceMale, "male");
        FragmentSelectServiceViewPager fragmentSelectService = FragmentSelectServiceViewPager.newInstance(0, email, discountPercentage, "STYLIST");
        fragmentTransaction.add(R.id.frameLoadService, fragmentSelectService, "female");
        fragmentTransaction.commit();
    }

    public String createid(String email) {
        String s = "";
        for (int i = 0; i < email.length(); i++) {

            if (Character.isLetterOrDigit(email.charAt(i))) {
                s = s + Character.toString(email.charAt(i)).toUpperCase();
            }
            // The check runs after the append, but '@' is never appended because it is
            // not a letter or digit.
            if (email.charAt(i) == '@') {
                break;
            }
        }
        return s;
    }

}
