/*
 * Lists stylists near a given location who offer the requested services for a given gender, read
 * once from the Firebase "STYLIST" node, with a timer-driven ad pager above the list. onCreate
 * reads the origin, service names, gender and ad count from the intent, wires the header, filter,
 * search and row-click handlers, then starts one single-value read. That read fills static
 * parallel lists, one entry per accepted stylist at the same index in each. The static sort
 * methods reorder all of them together, and modifylist copies a filtered subset into the *_search
 * lists. Those lists back both the list adapter and the row clicks. onDestroy cancels the timer
 * that advances the pager.
 */
package com.elteria.salonuser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.Helper;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterStylist;
import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Serviceob;
import com.elteria.salonuser.objects.Stylist;
import com.elteria.salonuser.objects.timingobj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class StylistByServices extends FragmentActivity {

    /**
     * Origin latitude from the intent, defaulting to 0.0. It is static so the static distFrom can
     * measure from it.
     */
    static Double lat;
    EditText salon;
    static Double lng;
    static ListView listView;
    static ProgressBar progress;
    ImageView search;
    static String servicenames;
    /**
     * Passed unchanged to every CustomAdapterStylist built here.
     */
    static String servicenamescat;
    TextView msg;
    TextView filter;
    DatabaseReference databaseReference;

    public static final String MyPREFERENCES = "Myprefs" ;
    SharedPreferences sharedPreferences;

    /**
     * Parallel lists: index i in each describes the same stylist, so every add or swap must touch
     * all of them in step or rows would pair data from different stylists.
     */
    static ArrayList<Stylist> salons = new ArrayList<Stylist>();
    static ArrayList<Locationob> locations = new ArrayList<Locationob>();
    static ArrayList<Ratingob> ratings = new ArrayList<Ratingob>();
    static ArrayList<Double> distance = new ArrayList<Double>();
    static ArrayList<Avgpriceob> avgprice =  new ArrayList<Avgpriceob>();
    static ArrayList<timingobj> timings = new ArrayList<timingobj>();
    static ArrayList<Integer> prices = new ArrayList<Integer>();
    static ArrayList<Integer> duration = new ArrayList<Integer>();
    static ArrayList<Integer> discount = new ArrayList<Integer>();
    static ArrayList<ArrayList<Serviceob>> services = new ArrayList<ArrayList<Serviceob>>();

    /**
     * Filtered copies shown in the list. Row positions index into these, not into the full lists,
     * so clicks must read from here.
     */
    static ArrayList<Stylist> salons_search = new ArrayList<Stylist>();
    static ArrayList<Locationob> locations_search = new ArrayList<Locationob>();
    static ArrayList<Ratingob> ratings_search = new ArrayList<Ratingob>();
    static ArrayList<Double> distance_search = new ArrayList<Double>();
    static ArrayList<Integer> price_search = new ArrayList<Integer>();
    static ArrayList<Integer> duration_search = new ArrayList<Integer>();
    static ArrayList<Integer> discount_search = new ArrayList<Integer>();
    static ArrayList<ArrayList<Serviceob>> services_search = new ArrayList<ArrayList<Serviceob>>();

    /**
     * Maximum distance in km used by the filters. onCreate overwrites it from preferences, and
     * each modifylist call overwrites it again.
     */
    static int distance_initial = 5;
    /**
     * Pager page the timer will show next. Swipes also set it through onPageSelected.
     */
    int page = 0;

    static CustomAdapterStylist customAdapter;

    /**
     * Search icon mode: 1 runs a name search, 0 clears the search and restores the filtered list.
     */
    int flag = 1;
    ArrayList<String> result;
    /**
     * Requested service names, lowercased, as keys. Only the keys are consulted, so duplicate
     * names in the intent collapse to one entry and reduce map.size().
     */
    Map<String, Integer> map = new LinkedHashMap<String, Integer>();
    String gender;

    private ViewPager mPager;

    /**
     * Ad page count, taken from the intent's "adsnum" (default 2) before the pager adapter reads
     * it in getCount.
     */
    static int NUM_PAGES = 2;

    private PagerAdapter mPagerAdapter;
    Timer timer;

    /**
     * Static so the static modifylist can construct the adapter; it holds the most recently
     * created instance.
     */
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and fullscreen flags must be requested before setContentView, or
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stylists);

        // Set before the pager adapter is attached so getCount reports the intent's value from the
        // start.
        NUM_PAGES = getIntent().getIntExtra("adsnum",2);
        context = StylistByServices.this;
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lng = getIntent().getDoubleExtra("lng", 0.0);
        servicenames =getIntent().getStringExtra("servicename");
        servicenamescat =getIntent().getStringExtra("servicenamecat");

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The distance is stored as a string. When it is absent the default is 50 km; a
        // non-numeric value makes Integer.valueOf throw.
        String savedDistance =sharedPreferences.getString("SDISTANCE", null);
        if(savedDistance==null){
            distance_initial = 50;
        }
        else{
            distance_initial = Integer.valueOf(savedDistance);
        }

        LinearLayout header = (LinearLayout) findViewById(R.id.header);

        // Tapping the header closes this screen.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        progress = (ProgressBar) findViewById(R.id.progress);
        salon = (EditText) findViewById(R.id.salon);
        search = (ImageView) findViewById(R.id.search);
        msg = (TextView) findViewById(R.id.msg);
        filter = (TextView) findViewById(R.id.filter);
        // Stays disabled until onDataChange has filled the lists, so a search never runs against
        // empty data.
        search.setEnabled(false);

        Typeface typeFace= Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");
        Typeface typeFace1= Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.LIGHT.TTF");
        salon.setTypeface(typeFace);
        filter.setTypeface(typeFace);
        msg.setTypeface(typeFace1);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new StylistByServices.ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // Keeps the timer's counter aligned with manual swipes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page = position;
            }
        });
        // Starts the ad rotation, with one step every two seconds.
        pageSwitcher(2);

        // The intent must carry "result"; the loop below dereferences it directly.
        result = getIntent().getStringArrayListExtra("result");

        // Keys are lowercased so they match the lowercased service names compared in onDataChange.
        for (int i =0; i< result.size();i++){
            map.put(result.get(i).toLowerCase(), 1);
        }

        gender = getIntent().getStringExtra("gender");

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen with the current maximum distance.
                Intent intent =  new Intent(StylistByServices.this, FilterStylist.class);
                intent.putExtra("distance", distance_initial);

                startActivity(intent);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag==1){
                    // An empty query does nothing and leaves the icon in search mode.
                    if(salon.getText().length()>0) {
                        search.setImageResource(R.drawable.cross2);
                        // Both sides are upper-cased, so the match is a case-insensitive substring
                        // test; for example "ann" matches "JOANNA".
                        String query = salon.getText().toString().toUpperCase();
                        salons_search.clear();
                        locations_search.clear();
                        ratings_search.clear();
                        distance_search.clear();
                        price_search.clear();
                        duration_search.clear();
                        discount_search.clear();
                        services_search.clear();

                        // Only the name is tested. The other lists are copied at the same index to
                        // keep the search lists aligned.
                        for (int i = 0; i < salons.size(); i++) {
                            if (salons.get(i).getName().toUpperCase().contains(query)) {
                                salons_search.add(salons.get(i));
                                locations_search.add(locations.get(i));
                                ratings_search.add(ratings.get(i));
                                distance_search.add(distance.get(i));
                                price_search.add(prices.get(i));
                                duration_search.add(duration.get(i));
                                discount_search.add(discount.get(i));
                                services_search.add(services.get(i));
                            }
                        }
                        // Any exception here, including from hiding the keyboard, is swallowed;
                        // the flag still switches to clear mode.
                        try {
                            Toast.makeText(StylistByServices.this, salons_search.size() + " STYLISTS FOUND", Toast.LENGTH_LONG).show();
                            closekeyboard();
                            customAdapter = new CustomAdapterStylist(StylistByServices.this, salons_search, locations_search, ratings_search, distance_search, price_search, discount_search, lat, lng, services_search, servicenamescat,duration_search);
                            listView.setAdapter(customAdapter);
                            Helper.getListViewSize(listView);
                        } catch (Exception e) {
                        }
                        flag = 0;
                    }
                }
                else
                {
                    // Clearing re-sorts by distance and reapplies mode 0 with any price and the
                    // current distance limit.
                    salon.setText("");
                    search.setImageResource(R.drawable.search2);
                    try {
                        sortbydistance();
                        modifylist(0, -1, distance_initial);
                        flag = 1;
                    }
                    catch (Exception e){}
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps whose view id is the expand control do not open the detail screen.
                if(view.getId()!=R.id.expand) {
                    Intent intent = new Intent(StylistByServices.this, ScreenSlideActivity.class);

                    // The position maps into the *_search lists because the adapter was built from
                    // those same lists.
                    intent.putExtra("shopname", salons_search.get(position).getName());
                    intent.putExtra("lat", locations_search.get(position).getLat());
                    intent.putExtra("lng", locations_search.get(position).getLng());
                    intent.putExtra("email", salons_search.get(position).getEmail());
                    intent.putExtra("address", locations_search.get(position).getAddress());
                    intent.putExtra("phoneno", salons_search.get(position).getPhonenoe());
                    intent.putExtra("ratinguser", ratings_search.get(position).getUsers());
                    intent.putExtra("phone", salons_search.get(position).getPhonenoe());
                    intent.putExtra("ratingstars", ratings_search.get(position).getStars());
                    // The shop id is the upper-cased letters and digits of the email before '@';
                    // see createid.
                    intent.putExtra("shopid", createid(salons_search.get(position).getEmail()));
                    intent.putExtra("shopfor", salons_search.get(position).getStylistfor());
                    intent.putExtra("stylist", 1);
                    intent.putExtra("gender", getIntent().getStringExtra("gender"));

                    startActivity(intent);
                }
            }
        });
        // A single read of the whole node: later database changes are not reflected until the
        // screen is recreated.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("STYLIST");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every list is emptied before refilling so indices start together at zero.
                salons.clear();
                locations.clear();
                distance.clear();
                ratings.clear();
                avgprice.clear();
                timings.clear();
                prices.clear();
                duration.clear();
                discount.clear();
                services.clear();

                for (DataSnapshot stylistNode : dataSnapshot.getChildren()) {

                    // These accumulators are fields and must be reset for each stylist, or totals
                    // would carry over from the previous one.
                    count = 0;
                    temp_duration = 0;
                    temp_price =0;

                    ArrayList<Serviceob> temp = new ArrayList<Serviceob>();

                    // Services sit two levels under SERVICES/<gender>: one child per group, then
                    // one child per service.
                    for (DataSnapshot servicesOffered : stylistNode.child("SERVICES").child(gender).getChildren()) {
                        for (DataSnapshot services : servicesOffered.getChildren()) {//SERVICES OFFERED

                            Serviceob serviceob = services.getValue(Serviceob.class);
                            if(serviceob!=null) {
                                // Only services whose lowercased name is a requested key add to
                                // the price, duration and match count.
                                if (map.containsKey(serviceob.getName().toLowerCase())) {
                                    temp_duration +=serviceob.getDuration();
                                    temp_price+= serviceob.getprice();
                                    temp.add(serviceob);
                                    count++;
                                }
                            }
                        }
                    }

                    // A stylist is considered only when the number of matching service entries
                    // equals the number of distinct requested names; for example, two names
                    // requested and two matches found.
                    if (count == map.size()) {

                        Stylist stylist = stylistNode.child("STYLISTDETAIL").getValue(Stylist.class);
                        Locationob locationob = stylistNode.child("LOCATION").getValue(Locationob.class);
                        Ratingob ratingob = stylistNode.child("RATING").getValue(Ratingob.class);
                        Avgpriceob avgpriceob = stylistNode.child("AVGPRICE").getValue(Avgpriceob.class);
                        timingobj timingobj = stylistNode.child("TIMINGS").getValue(timingobj.class);
                        Discountob discountob = stylistNode.child("DISCOUNT").getValue(Discountob.class);


                        // Missing nodes get defaults: rating (1,5), average price (500,1,0), and
                        // hours 10:00 to 22:00.
                        if(ratingob==null)
                            ratingob = new Ratingob(1,5);
                        if(avgpriceob==null)
                            avgpriceob = new Avgpriceob(500,1,0);
                        if (timingobj==null)
                            timingobj = new timingobj(10,0 ,22,0);

                        // A stylist without its detail node has no radius or name to list
                        if(locationob!=null && stylist!=null) {

                            // Great-circle distance in km from the user's origin.
                            double dist = distFrom(locationob.getLat(), locationob.getLng());
                            // A stylist is kept only when the user lies within that stylist's own
                            // maximum distance.
                            if(dist<=stylist.getMaxDist()) {
                                salons.add(stylist);
                                locations.add(locationob);
                                ratings.add(ratingob);
                                distance.add(dist);
                                avgprice.add(avgpriceob);
                                timings.add(timingobj);
                                // Price and duration are the sums over the matched services only,
                                // not the stylist's full menu.
                                prices.add(temp_price);
                                duration.add(temp_duration);
                                services.add(temp);

                                // Discount is a percentage used by the price filters and sorting;
                                // 0 means none.
                                if(discountob!=null)
                                    discount.add(discountob.getDiscount());
                                else
                                    discount.add(0);
                            }
                        }
                    }
                }

                // An empty result shows a message; the list is still rebuilt below, empty.
                if(salons.size()==0) {
                    msg.setText("Sorry, there are no stylist nearby according to your preferences.Please come back later, we're adding stylists and services regularly.\n Come back soon!");
                }

                progress.setVisibility(View.INVISIBLE);
                try {
                    // The initial view is nearest-first, with any price, within the saved
                    // distance.
                    sortbydistance();
                    modifylist(0, -1, distance_initial);
                }
                catch (Exception e){}
                // Search becomes usable only after the lists are populated.
                search.setEnabled(true);
            }
            // Nothing runs on cancellation, so the progress bar stays visible and search stays
            // disabled.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Accumulators for the stylist currently being scanned in onDataChange. They are boxed
     * Integers, so += unboxes and reboxes them.
     */
    int count;
    Integer temp_duration, temp_price;
    ////////////// /For finding distance b/t lat-lng

    public static double distFrom(double lat1, double lng1) {
        // Haversine formula. The radius is in metres and the result is divided by 1000, giving km.
        // Example: 1 degree of latitude apart at the same longitude gives c ≈ 0.017453 rad and
        // about 111195 m, returned as about 111.19 km.
        double earthRadius = 6371000.0; //meters
        double dLat = Math.toRadians(lat1-lat);
        double dLng = Math.toRadians(lng1-lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat1)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
        double dist = earthRadius * c;
        return  (dist)/1000 ;
    }

    /**
     * Exchange sort, ascending by distance, O(n²), swapping all ten parallel lists together. With
     * zero or one entries the outer loop does not run.
     */
    static void sortbydistance(){
        for(int i=0;i<distance.size()-1;i++){
            for(int j=i+1;j<distance.size();j++) {
                if(distance.get(i)>distance.get(j)){
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(prices, i, j);
                    Collections.swap(duration, i, j);
                    Collections.swap(discount, i, j);
                    Collections.swap(services, i, j);
                }
            }
        }
    }

    /**
     * Same exchange sort, descending by average rating, so the highest rated comes first.
     */
    static void sortbyratings(){
        for(int i=0;i<ratings.size()-1;i++){
            for(int j=i+1;j<ratings.size();j++) {
                if(ratings.get(i).average() < ratings.get(j).average()){
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(prices, i, j);
                    Collections.swap(duration, i, j);
                    Collections.swap(discount, i, j);
                    Collections.swap(services, i, j);
                }
            }
        }
    }

    /**
     * Descending by the number of rating users, so the most rated comes first.
     */
    static void sortbypopularity(){
        for(int i=0;i<ratings.size()-1;i++){
            for(int j=i+1;j<ratings.size();j++) {
                if(ratings.get(i).getUsers() < ratings.get(j).getUsers()){
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(prices, i, j);
                    Collections.swap(duration, i, j);
                    Collections.swap(discount, i, j);
                    Collections.swap(services, i, j);
                }
            }
        }
    }

    /**
     * Ascending by price × (100 − discount), which avoids integer rounding. Example: 800 at 25%
     * gives 60000 and 700 at 0% gives 70000, so the first sorts ahead. Because the lists are
     * parallel, ratings.size() equals prices.size().
     */
    static void sortbyavgprice(){
        for(int i=0;i<ratings.size()-1;i++){
            for(int j=i+1;j<ratings.size();j++) {
                if(prices.get(i) * (100-discount.get(i)) >  prices.get(j) * (100-discount.get(j))){
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(prices, i, j);
                    Collections.swap(duration, i, j);
                    Collections.swap(discount, i, j);
                    Collections.swap(services, i, j);
                }
            }
        }
    }
    // mode 0 - distance, 1 - rating of 3 or more, 2 - open now
    // price1 - index of the price bracket, -1 for any price
    static void modifylist(int mode, int price1, int maxdistance){

        // Bracket i spans price[i] to price[i+1] with both ends inclusive, so 500 falls in
        // brackets 0 and 1. Valid price1 values are -1 to 3; 4 would read past the array.
        int[] price = {0,500,1000,2000,99999999};
        // Stored so later calls, such as clearing a search or opening the filter, reuse this
        // limit.
        distance_initial = maxdistance;

        int price2 = price1 + 1;
        // Any price maps to the whole range, 0 to 99999999.
        if(price1==-1) {
            price1 = 0;
            price2 = 4;
        }

        // Emptied so the rebuilt list reflects only this call's filter. A mode with no case below
        // leaves it empty.
        salons_search.clear();
        ratings_search.clear();
        distance_search.clear();
        locations_search.clear();
        price_search.clear();
        duration_search.clear();
        discount_search.clear();
        services_search.clear();

        switch (mode){
            // 3 ("bookmarked") has no data behind it, so it filters like 0.
            case 3 :
            case 0 :
                // Filters by price and distance only; the order comes from whichever sort ran
                // last.
                for(int i=0; i<salons.size();i++) {
                    // Integer division truncates. Example: 1000 at 10% gives 1000*90/100 = 900,
                    // which is bracket 1 (500 to 1000).
                    int discounted = prices.get(i) * (100 - discount.get(i))/100;
                    if (discounted >= price[price1] && discounted <= price[price2]&& distance.get(i) <= distance_initial) {
                        salons_search.add(salons.get(i));
                        ratings_search.add(ratings.get(i));
                        distance_search.add(distance.get(i));
                        locations_search.add(locations.get(i));
                        price_search.add(prices.get(i));
                        duration_search.add(duration.get(i));
                        discount_search.add(discount.get(i));
                        services_search.add(services.get(i));
                    }
                }
                break;

            case 1 :
                for(int i=0;i<salons.size();i++) {
                    int discounted = prices.get(i) * (100 - discount.get(i))/100;
                    // Adds a minimum average rating of 3 to the price and distance tests.
                    if (discounted >= price[price1] && discounted <= price[price2] && ratings.get(i).average() >= 3 && distance.get(i) <= distance_initial) {
                        salons_search.add(salons.get(i));
                        ratings_search.add(ratings.get(i));
                        distance_search.add(distance.get(i));
                        locations_search.add(locations.get(i));
                        price_search.add(prices.get(i));
                        duration_search.add(duration.get(i));
                        discount_search.add(discount.get(i));
                        services_search.add(services.get(i));
                    }
                }
                break;

            case 2 :
                Calendar c = Calendar.getInstance();
                // Times are encoded as HHMM integers, e.g. 14:05 becomes 1405. The default hours
                // give 1000 to 2200, so that stylist shows at 1405.
                int times = c.get(Calendar.HOUR_OF_DAY)*100+c.get(Calendar.MINUTE);
                for(int i=0;i<salons.size();i++){
                    int discounted = prices.get(i) * (100 - discount.get(i))/100;
                    int from = timings.get(i).getFromhour()*100+timings.get(i).getFromminute();
                    int to = timings.get(i).getTohour()*100+timings.get(i).getTominute();
                    if(discounted >= price[price1] && discounted <= price[price2]&& from < times && times < to && distance.get(i) <= distance_initial) {
                        salons_search.add(salons.get(i));
                        ratings_search.add(ratings.get(i));
                        distance_search.add(distance.get(i));
                        locations_search.add(locations.get(i));
                        price_search.add(prices.get(i));
                        duration_search.add(duration.get(i));
                        discount_search.add(discount.get(i));
                        services_search.add(services.get(i));
                    }
                }
                break;
        }

        // Hidden here as well because this method is also called outside the initial load.
        progress.setVisibility(View.INVISIBLE);
        try {
            // Uses the static context, i.e. the latest instance of this screen.
            customAdapter = new CustomAdapterStylist(context, salons_search,locations_search, ratings_search, distance_search, price_search, discount_search,lat,lng,services_search,servicenamescat,duration_search);
            listView.setAdapter(customAdapter);
            Helper.getListViewSize(listView);
        }
        catch (Exception e){}
    }

    void closekeyboard(){
        // getCurrentFocus must return a view here; the search handler calls this inside its try.
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public String createid(String email) {
        String id = "";
        for (int i = 0; i < email.length(); i++) {
            if (Character.isLetterOrDigit(email.charAt(i)))
                id = id + Character.toString(email.charAt(i)).toUpperCase();
            if (email.charAt(i) == '@')
                break;
        }
        return id;
    }

    public void pageSwitcher(int seconds) {
        timer = new Timer(); // At this line a new Thread will be created
        // The first run is immediate, then one runs every seconds × 1000 ms.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer posts pager updates after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    class RemindTask extends TimerTask {
        @Override
        public void run() {

            // The timer runs on its own thread, so the pager is changed on the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // When the counter reaches NUM_PAGES it resets to 0 for that tick without
                    // moving. Otherwise it shows the counter's page and advances it;
                    // onPageSelected may also overwrite the counter.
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
     * Supplies one ad fragment per position, with NUM_PAGES pages.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment is built from its position plus the fixed arguments shown.
            return ScreenSlidePageFragment.create(position, "ADS1",StylistByServices.this,0);
        }


        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

}
