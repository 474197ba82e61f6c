/*
 * Lets the user pick salon services for one gender from a merchant's catalogue and passes the
 * picks to checkout. Two single reads fill the female and male maps from the merchant's SERVICES
 * node, and a live listener keeps the discount current. The list starts at category rows; tapping
 * one drills into its services, and header or back returns to categories. Picked services and
 * their categories sit in two parallel collections that must stay in the same order, since
 * getServicesInfo pairs them by position. A timer pages through the ad pager on the UI thread
 * until the activity is destroyed.
 */
package com.elteria.salonuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterService;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Serviceob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SelectService extends FragmentActivity {
    /**
     * Page count of the ad pager, read by getCount and the page timer; set from the "adsnum" extra
     * in onCreate, and static, so it is shared by every instance.
     */
    static int NUM_PAGES = 2;

    ProgressBar progress;
    TextView number;

    Timer timer;
    LinearLayout male, female, cart;
    ImageView imageMaleSelector, imageFemaleSelector;
    TextView tvMaleSelector, tvFemaleSelector;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Index of the next ad page to show; written by the timer task and by onPageSelected.
     */
    int page = 0;

    String ID;
    /**
     * Which tabs may be used: 1 allows only the male tab, 2 only the female tab, and 3 (the
     * default) both.
     */
    int shopfor;

    TextView next;

    /**
     * Percentage discount from the merchant's DISCOUNT node; it stays 0 until the first callback
     * of getDiscount arrives.
     */
    int discount, zalonindiscount;
    ArrayList<String> femaleCategories = new ArrayList<>();
    ArrayList<String> maleCategories = new ArrayList<>();
    /**
     * Category name to its services, kept in the order the database read returned them so the
     * category rows come out in that order.
     */
    Map<String, ArrayList<Serviceob>> femalemap = new LinkedHashMap<>();
    Map<String, ArrayList<Serviceob>> malemap = new LinkedHashMap<>();
    /**
     * Selected services in the order they were picked; each value is the map size at the time of
     * insertion.
     */
    Map<Serviceob, Integer> services_selected = new LinkedHashMap<>();
    ArrayList<String> services_selected_category = new ArrayList<>();
    /**
     * Category name for each row of the current list, by row position, so a tapped service row can
     * be tagged with its category.
     */
    ArrayList<String> category_list = new ArrayList<>();
    String servicessel;
    /**
     * num is the count of selected services shown in the badge; totalprice and totaltime are only
     * valid right after getServicesInfo runs.
     */
    int totalprice, totaltime, num = 0;
    ListView listView;
    String gender = "FEMALE";
    CustomAdapterService customAdapter;
    DatabaseReference databaseReference;
    ArrayList<Serviceob> temp;
    /**
     * 1 while category rows are shown, 0 after drilling into one category; header clicks and back
     * use it to choose between going up and leaving.
     */
    int category = 1;

    ImageView search;
    EditText searchbox;
    /**
     * 1 while search results are shown; the search icon then acts as a clear button.
     */
    int searched = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_service);
        // Must be set before the pager adapter is built, since getCount returns it.
        NUM_PAGES = getIntent().getIntExtra("adsnum", 2);

        progress = findViewById(R.id.progress);
        number = findViewById(R.id.number);
        cart = findViewById(R.id.cart);
        next = findViewById(R.id.next);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        search = findViewById(R.id.search);
        searchbox = findViewById(R.id.searchbox);

        progress = (ProgressBar) findViewById(R.id.progress);

        imageFemaleSelector = findViewById(R.id.imageFemaleSelector);
        imageMaleSelector = findViewById(R.id.imageMaleSelector);
        tvFemaleSelector = findViewById(R.id.tvFemaleSelector);
        tvMaleSelector = findViewById(R.id.tvMaleSelector);


        // Merchant key used in every database path below; requires the "email" extra to be
        // present.
        ID = createid(getIntent().getStringExtra("email"));

        shopfor = getIntent().getIntExtra("shopfor", 3);
        getDiscount();

        //viewpager start
        mPager = (ViewPager) findViewById(R.id.pager);
        // Swipes also update page, so the timer carries on from the page the user left.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SelectService.this.page = position;
            }
        });
        // Rotates the ads every 2 seconds.
        pageSwitcher(2);

        //viewpager end
        male.setEnabled(false);
        // Both tabs stay disabled until their own service map has loaded, so a tab click never
        // builds a list from an empty map.
        female.setEnabled(false);


        // A male-only salon opens on the male tab with a cleared selection.
        if (shopfor == 1) {
            imageFemaleSelector.setImageResource(R.drawable.women);
            tvFemaleSelector.setTextColor(getResources().getColor(R.color.black));
            tvMaleSelector.setTextColor(getResources().getColor(R.color.white));
            imageMaleSelector.setImageResource(R.drawable.gentleman);
            female.setBackgroundResource(R.drawable.back_black_border);
            male.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            gender = "MALE";
            services_selected.clear();
            num = 0;
            number.setText("" + 0);


        }


        Typeface tf1 = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        number.setTypeface(tf1);

        LinearLayout header = (LinearLayout) findViewById(R.id.header);
        // Inside a category the header goes back to the category rows; on the category rows it
        // closes the activity.
        header.setOnClickListener(view -> {
            if (category == 0) {
                setcategories(gender);
                category = 1;
            } else {
                finish();
            }
        });

        // check number of services selected
        num = getIntent().getIntExtra("num", 0);
        // Shows the selection count from the "num" extra, which replaces any value set above.
        number.setText("" + num);


        listView = findViewById(R.id.listview);

        //get female and male services
        getFemaleCategories();
        getMaleCategories();

        //listeners
        //select male services
        male.setOnClickListener(view -> {
            // Switching tabs clears every selection, so checkout only ever gets services of one
            // gender.
            if (shopfor != 1 && shopfor != 3)
                Toast.makeText(SelectService.this, "SALON SUPPORTS ONLY FEMALE SERVICES", Toast.LENGTH_LONG).show();
            else {
                if (gender.equals("FEMALE")) {
                    imageFemaleSelector.setImageResource(R.drawable.women);
                    tvFemaleSelector.setTextColor(getResources().getColor(R.color.black));
                    tvMaleSelector.setTextColor(getResources().getColor(R.color.white));
                    imageMaleSelector.setImageResource(R.drawable.gentleman);
                    female.setBackgroundResource(R.drawable.back_black_border);
                    male.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    gender = "MALE";

                    num = 0;
                    number.setText("" + 0);
                    services_selected.clear();
                    services_selected_category.clear();
                    category_list.clear();

                }
                setcategories("MALE");

            }
        });

        //select female services
        female.setOnClickListener(view -> {
            // Mirrors the male tab: allowed only when shopfor is 2 or 3.
            if (shopfor != 2 && shopfor != 3)
                Toast.makeText(SelectService.this, "SALON SUPPORTS ONLY MALE SERVICES", Toast.LENGTH_LONG).show();
            else {
                if (gender.equals("MALE")) {
                    tvFemaleSelector.setTextColor(getResources().getColor(R.color.white));
                    tvMaleSelector.setTextColor(getResources().getColor(R.color.black));
                    imageFemaleSelector.setImageResource(R.drawable.ladies);
                    imageMaleSelector.setImageResource(R.drawable.male);
                    male.setBackgroundResource(R.drawable.back_black_border);
                    female.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    gender = "FEMALE";

                    num = 0;
                    number.setText("" + 0);
                    services_selected.clear();
                    services_selected_category.clear();
                    category_list.clear();

                }
                setcategories("FEMALE");

            }
        });

        //select next
        next.setOnClickListener(view -> {
            // Checkout needs at least one selected service.
            if (num > 0) {

                Intent i = new Intent(SelectService.this, Checkout1_2.class);

                i.putExtra("shopid", ID);
                i.putExtra("shopname", getIntent().getStringExtra("shopname"));
                i.putExtra("email", getIntent().getStringExtra("email"));
                // Must run before the extras below, since it fills servicessel, totaltime and
                // totalprice.
                getServicesInfo();
                i.putExtra("servicename", servicessel);
                i.putExtra("duration", totaltime);
                i.putExtra("originalprice", totalprice);
                // Integer arithmetic truncates: discount 15 and totalprice 499 give 85 × 499 =
                // 42415, and 42415 / 100 = 424.
                i.putExtra("price", ((100 - discount) * totalprice) / 100);
                i.putExtra("imagepath", getIntent().getStringExtra("imagepath"));
                i.putExtra("lat", getIntent().getDoubleExtra("lat", 0.0));
                i.putExtra("lng", getIntent().getDoubleExtra("lng", 0.0));
                i.putExtra("opentoday", getIntent().getIntExtra("opentoday", 1));
                i.putExtra("opentommorow", getIntent().getIntExtra("opentommorow", 1));

                i.putExtra("zalodiscount", getIntent().getIntExtra("zalodiscount", 0));
                // A gender passed in by the caller wins over the tab the user picked.
                if (getIntent().getStringExtra("gender") != null)
                    i.putExtra("gender", getIntent().getStringExtra("gender"));

                else
                    i.putExtra("gender", gender);
                startActivity(i);
            } else {
                Snackbar.make(view, "SELECT ATLEAST ONE SERVICE", Snackbar.LENGTH_SHORT).show();
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //search services
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First click runs the search; a click with an empty box does nothing.
                if (searched == 0) {
                    if (searchbox.getText().length() > 0) {
                        String query = searchbox.getText().toString();
                        //check if searched data exist in any category
                        ArrayList<Serviceob> serviceobs = new ArrayList<>();
                        // category_list is rebuilt so that it lines up row for row with the result
                        // list built here.
                        category_list.clear();
                        if (gender.equals("MALE")) {
                            for (Map.Entry<String, ArrayList<Serviceob>> entry : malemap.entrySet()) {
                                // Case-insensitive match; a matching category adds a zero-price
                                // row, which drills into that category when tapped.
                                if ((entry.getKey()).toString().toUpperCase().contains(query.toUpperCase())) {
                                    serviceobs.add(new Serviceob(entry.getKey().toString(), 0, 0, "Category Description"));
                                    category_list.add(entry.getKey().toString());
                                }
                                // Services are matched inside every category, whether or not the
                                // category name matched, so one category can add both its own row
                                // and service rows.
                                if (entry.getValue() != null) {

                                    ArrayList<Serviceob> arrayList = entry.getValue();
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getName().toUpperCase().contains(query.toUpperCase())) {
                                            serviceobs.add(arrayList.get(i));
                                            category_list.add(entry.getKey().toString());
                                        }
                                    }
                                }

                            }
                        } else {
                            for (Map.Entry<String, ArrayList<Serviceob>> entry : femalemap.entrySet()) {
                                if ((entry.getKey()).toString().toUpperCase().contains(query.toUpperCase())) {
                                    serviceobs.add(new Serviceob(entry.getKey().toString(), 0, 0, "Category Description"));
                                    category_list.add(entry.getKey().toString());
                                }
                                if (entry.getValue() != null) {

                                    ArrayList<Serviceob> arrayList = entry.getValue();
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (arrayList.get(i).getName().toUpperCase().contains(query.toUpperCase())) {
                                            serviceobs.add(arrayList.get(i));
                                            category_list.add(entry.getKey().toString());
                                        }
                                    }
                                }

                            }
                        }

                        // Shows the total number of result rows, category rows included.
                        Toast.makeText(SelectService.this, serviceobs.size() + " FOUND", Toast.LENGTH_LONG).show();
                        closekeyboard();
                        // The adapter receives the discount value held right now.
                        customAdapter = new CustomAdapterService(SelectService.this, serviceobs, services_selected, malemap, femalemap, discount);
                        listView.setAdapter(customAdapter);
                        // Second click restores the category rows, clears the box and resets
                        // category_list.
                        searched = 1;
                        search.setImageResource(R.drawable.cross2);
                    }
                } else {
                    setcategories(gender);
                    searched = 0;
                    search.setImageResource(R.drawable.search2);
                    category_list.clear();
                    searchbox.setText("");
                }


            }
        });

        //listview item click listener
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Serviceob serviceob = customAdapter.getItem(position);

            // Category rows are built with price and duration 0, so any row with a non-positive
            // price or duration is treated as a category to open.
            if (serviceob.getprice() <= 0 || serviceob.getDuration() <= 0) {
                category = 0;
                try {
                    // If the name is not a key of the gender's map, setList throws and the toast
                    // reports it.
                    setList(serviceob.getName(), gender);
                } catch (Exception e) {
                    Toast.makeText(SelectService.this, "SERVICE UNAVAILABLE", Toast.LENGTH_LONG).show();
                }


            } else {
                RadioButton checkBox = (RadioButton) view.findViewById(R.id.checkbox);
                LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
                TextView servicename = view.findViewById(R.id.servicename);
                TextView price = view.findViewById(R.id.price);
                TextView discountprice = view.findViewById(R.id.discountprice);
                ImageView describe = view.findViewById(R.id.tvstylistdescription);

                // The row view is restyled directly, so the selection shows without rebuilding the
                // adapter.
                if (services_selected.containsKey(serviceob) == false) {

                    checkBox.setChecked(true);
                    linearLayout.setBackgroundColor(Color.parseColor("#585b67"));
                    servicename.setTextColor(Color.parseColor("#ffffff"));
                    price.setTextColor(Color.parseColor("#ffffff"));
                    discountprice.setTextColor(Color.parseColor("#ffffff"));
                    describe.setImageResource(R.drawable.info_white);
                    // Both collections grow together, so a service and its category share a
                    // position, e.g. picking A from HAIR then B from SKIN gives [A, B] and [HAIR,
                    // SKIN].
                    services_selected.put(serviceob, services_selected.size());
                    // Needs category_list to match the rows of the current adapter, otherwise the
                    // wrong category is recorded.
                    services_selected_category.add(category_list.get(position));

                    num++;


                } else {
                    checkBox.setChecked(false);
                    linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    servicename.setTextColor(Color.parseColor("#000000"));
                    price.setTextColor(Color.parseColor("#000000"));
                    discountprice.setTextColor(Color.parseColor("#000000"));
                    describe.setImageResource(R.drawable.info);


                    // categories are kept in the same order as the selected services
                    int index = new ArrayList<>(services_selected.keySet()).indexOf(serviceob);
                    // The index is taken before the map removal so the category at that position
                    // can be dropped too: removing B from [A, B, C] with [X, Y, Z] finds index 1
                    // and leaves [A, C] and [X, Z].
                    services_selected_category.remove(index);
                    services_selected.remove(serviceob);

                    num--;

                }
                number.setText("" + num);
            }


        });
    }

    public String createid(String email) {
        String id = "";
        for (int i = 0; i < email.length(); i++) {

            // Characters such as '.', '_' and '@' are dropped.
            if (Character.isLetterOrDigit(email.charAt(i)))
                id += Character.toString(email.charAt(i)).toUpperCase();

            // Checked after the append test, and '@' is not a letter or digit, so it never reaches
            // the id.
            if (email.charAt(i) == '@')
                break;

        }
        return id;
    }

    /**
     * Sums price and duration over the selection and joins "name(category)" entries, walking the
     * map and the category list by the same index.
     */
    public void getServicesInfo() {

        servicessel = "";
        totalprice = 0;
        totaltime = 0;
        int index = 0;

        for (Map.Entry<Serviceob, Integer> entry : services_selected.entrySet()) {
            Serviceob serviceob = entry.getKey();
            // Relies on services_selected_category holding one entry per selected service, in
            // insertion order.
            servicessel += serviceob.getName() + "(" + services_selected_category.get(index++) + "),";
            totalprice += serviceob.getprice();
            totaltime += serviceob.getDuration();

        }


        // Drops the trailing comma: "Cut(HAIR),Facial(SKIN)," becomes "Cut(HAIR),Facial(SKIN)"; an
        // empty selection leaves an empty string.
        String s = "";
        for (int i = 0; i < servicessel.length() - 1; i++) {
            s += servicessel.charAt(i);
        }
        servicessel = s;

    }

    /**
     * Shows the services of category s and fills category_list with s once per row, keeping it
     * aligned with the adapter positions.
     */
    void setList(String s, String gender) {
        category_list.clear();
        if (gender.equals("FEMALE")) {
            // femalemap.get(s) is null for an unknown category name, so this throws; the item
            // click handler catches it.
            for (int i = 0; i < femalemap.get(s).size(); i++) {
                category_list.add(s);
            }

            customAdapter = new CustomAdapterService(SelectService.this, femalemap.get(s), services_selected, malemap, femalemap, discount);

        } else {
            for (int i = 0; i < malemap.get(s).size(); i++) {
                category_list.add(s);
            }

            customAdapter = new CustomAdapterService(SelectService.this, malemap.get(s), services_selected, malemap, femalemap, discount);
        }
        listView.setAdapter(customAdapter);
    }

    /**
     * Reads the female catalogue once: each child of the FEMALE node is a category and each of its
     * children a service.
     */
    void getFemaleCategories() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("MERCHANT").child(ID).child("SERVICES").child("FEMALE");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each read appends to the category list and map; LinkedHashMap.put replaces an
                // entry whose key is already present.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    femaleCategories.add(ds.getKey());
                    temp = new ArrayList<>();
                    for (DataSnapshot ds2 : ds.getChildren()) {
                        Serviceob s = ds2.getValue(Serviceob.class);
                        // Services without a name or description are skipped, but their category
                        // is still added, possibly with an empty list.
                        if (s != null && s.getName() != null && s.getDescribe() != null)
                            temp.add(s);
                    }
                    femalemap.put(ds.getKey(), temp);

                }

                progress.setVisibility(View.INVISIBLE);
                // Shows the female categories when the female tab is allowed.
                if (shopfor == 2 || shopfor == 3)
                    setcategories("FEMALE");

                // The female tab becomes usable only now that femalemap is filled.
                female.setEnabled(true);
                progress.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(SelectService.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same read as getFemaleCategories for the MALE node, using a local list for each category.
     */
    void getMaleCategories() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("MERCHANT").child(ID).child("SERVICES").child("MALE");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    maleCategories.add(ds.getKey());
                    ArrayList<Serviceob> temp = new ArrayList<>();
                    for (DataSnapshot ds2 : ds.getChildren()) {
                        Serviceob s = ds2.getValue(Serviceob.class);
                        if (s != null && s.getName() != null && s.getDescribe() != null)
                            temp.add(s);
                    }
                    malemap.put(ds.getKey(), temp);

                }
                // Only a male-only salon shows the male categories on load; with shopfor 3 the
                // female list loads as the default.
                if (shopfor == 1)
                    setcategories("MALE");

                male.setEnabled(true);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(SelectService.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Lists one zero-price, zero-duration row per category of the given gender and marks the view
     * as the category level; any other g gives an empty list.
     */
    void setcategories(String g) {
        category = 1;
        ArrayList<Serviceob> serviceobs = new ArrayList<>();
        if (g.equals("FEMALE")) {
            for (Map.Entry<String, ArrayList<Serviceob>> entry : femalemap.entrySet()) {
                // Price and duration 0 are what the item click handler uses to tell a category row
                // from a service.
                serviceobs.add(new Serviceob(entry.getKey().toString(), 0, 0, "Category Description"));
            }
        } else if (g.equals("MALE")) {
            for (Map.Entry<String, ArrayList<Serviceob>> entry : malemap.entrySet()) {
                serviceobs.add(new Serviceob(entry.getKey().toString(), 0, 0, "Category Description"));
            }

        }
        customAdapter = new CustomAdapterService(SelectService.this, serviceobs, services_selected, malemap, femalemap, discount);
        listView.setAdapter(customAdapter);
    }

    /**
     * Back inside a category returns to the category rows instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (category == 0) {
            setcategories(gender);
            category = 1;


        } else
            super.onBackPressed();

    }

    /**
     * Hides the soft keyboard using the window token of the view that has focus.
     */
    void closekeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Keeps a live listener on the merchant's DISCOUNT node, so later changes update discount and
     * zalonindiscount too.
     */
    void getDiscount() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("MERCHANT").child(ID).child("DISCOUNT");
        // Lists built earlier keep the discount they were given, since the adapter takes an int
        // value.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                Discountob discountob = snapshot.getValue(Discountob.class);
                // A missing DISCOUNT node resets both values to 0.
                if (discountob != null) {
                    discount = discountob.getDiscount();
                    zalonindiscount = discountob.getZalonindiscount();

                } else {
                    discount = 0;
                    zalonindiscount = 0;

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    /**
     * The first tick runs at once and later ones every given number of seconds.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer(); // At this line a new Thread will be created
        // The period is in milliseconds: 2 seconds gives 2000.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period in milliseconds
    }

    /**
     * Cancelling stops the timer thread, so no task posts to the pager once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Advances the ad pager once per timer tick.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                public void run() {

                    // With NUM_PAGES 2 the pages are 0 and 1, so reaching 2 resets the index on
                    // that tick without moving the pager.
                    if (page == NUM_PAGES) {
                        page = 0;

                    } else {
                        mPager.setCurrentItem(page++);
                    }
                }
            });

        }
    }

    /**
     * Supplies one ad fragment for each page, up to NUM_PAGES.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each page fragment is built from its position and the "ADS2" key.
            return ScreenSlidePageFragment.create(position, "ADS2", SelectService.this, 0);

        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

}
