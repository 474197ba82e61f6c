/*
 * Lists nearby salons from a single read of the MERCHANT database node and lets the user filter,
 * sort and text-search them. The load keeps each merchant within 50 km that has timings, a
 * location and priced services, storing its parts in seven parallel static lists that share one
 * index. The sort methods reorder all seven lists together. modifylist copies the rows that pass a
 * price band, distance and mode test into the *_search lists, which feed the list adapter and the
 * item click. A Timer advances an ad pager on the UI thread until onDestroy cancels it.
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
import com.elteria.salonuser.adapter.CustomAdapterSalon2;
import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Workingday;
import com.elteria.salonuser.objects.timingobj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most state is static, so the loaded lists, filters and list view are shared with every other
 * caller of the static sort and filter methods, and they outlive a single instance.
 */
public class Salons extends FragmentActivity {

    private ViewPager mPager;
    public static final String MyPREFERENCES = "Myprefs";
    private PagerAdapter mPagerAdapter;
    /**
     * NUM_PAGES is the ad pager's page count; NUM_PAGES2 is handed on to the list adapter and the
     * detail screen. Both come from intent extras and default to 2.
     */
    static int NUM_PAGES =2,NUM_PAGES2=2;
    /**
     * Index of the ad page shown; the timer task advances it and the page listener overwrites it
     * when the user swipes.
     */
    int page=0;

    static CustomAdapterSalon2 customAdapter ;
    SharedPreferences sharedPreferences;
    Timer timer;
    ImageView search;
    TextView msg,filter;
    EditText salon;
    /**
     * Search button state: 1 means the next press runs a search, 0 means results are shown and the
     * next press clears them.
     */
    int flag=1;
    DatabaseReference databaseReference;
    /**
     * Master lists filled on load. Index k in each of these seven lists describes the same
     * merchant, so every add, swap or clear must touch all of them together.
     */
    static ArrayList<Merchant> salons =new ArrayList<>();
    static int distance_initial=5;
    static Double lat, lng;
    static ArrayList<Locationob> locations=new ArrayList<>();
    static ArrayList<Ratingob> ratings=new ArrayList<>();
    static ArrayList<Double>distance =new ArrayList<>();
    static ArrayList<Avgpriceob>avgprice =new ArrayList<>();
    static ArrayList<timingobj>timings =new ArrayList<>();
    static ArrayList<Workingday> workingdays = new ArrayList<>();

    /**
     * Rows currently displayed. The item click reads these by position, so they must always match
     * what the adapter was given.
     */
    static ArrayList<Merchant> salons_search =new ArrayList<>();
    static ArrayList<Locationob> locations_search=new ArrayList<>();
    static ArrayList<Ratingob> ratings_search=new ArrayList<>();
    static ArrayList<Double>distance_search =new ArrayList<>();
    static ArrayList<Workingday> workingdays_search = new ArrayList<>();
    static ArrayList<Avgpriceob> avgprice_search = new ArrayList<>();


    static ProgressBar progress;
    static ListView listView;
    /**
     * Held statically so the static modifylist can build the adapter and the click can start
     * activities.
     */
    private static Context context;





    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_salon);
        context=this;
        // Both page counts fall back to 2 when the caller sends no extra.
        NUM_PAGES = getIntent().getIntExtra("adsnum",2);
        NUM_PAGES2 = getIntent().getIntExtra("adsnum2",2);

        // Missing coordinates default to 0, which distFrom then measures from.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The preferred radius in km is stored as a string; with no saved value it stays 5,
        // otherwise it is parsed as an integer.
        String savedDistance = sharedPreferences.getString("DISTANCE", null);

        if(savedDistance==null)
            distance_initial=5;
        else
            distance_initial=Integer.valueOf(savedDistance);

        LinearLayout layout = findViewById(R.id.header);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.listview);

        progress = findViewById(R.id.progress);
        salon = findViewById(R.id.salon);
        search = findViewById(R.id.search);
        msg =findViewById(R.id.msg);
        filter = findViewById(R.id.filter);

        // Search reads the master lists, so it stays disabled until the database load finishes and
        // enables it.
        search.setEnabled(false);

        Typeface robotoL = Typeface.createFromAsset(getAssets(),  "ROBOTO-CONDENSED.REGULAR.TTF");
        Typeface robotoLI = Typeface.createFromAsset(getAssets(),  "ROBOTO-CONDENSED.LIGHT.TTF");

        salon.setTypeface(robotoL);
        filter.setTypeface(robotoL);
        msg.setTypeface(robotoLI);



        mPager =findViewById(R.id.pager);

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

        mPager.setAdapter(mPagerAdapter);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page=position;
            }
        });


        // Starts ad rotation with a 2 second period.
        pageSwitcher(2);


        filter.setOnClickListener(view -> {
            Intent intent =new Intent(Salons.this,Filter.class);
            // Passes the current radius so the filter screen can show it.
            intent.putExtra("distance",distance_initial);
            startActivity(intent);

        });




        search.setOnClickListener(view -> {

            if(flag==1) {

                // An empty query does nothing and leaves flag at 1, so the button keeps its search
                // role.
                if (salon.getText().length()>0) {

                    search.setImageResource(R.drawable.cross2);
                    // Both the query and each shop name are upper-cased, making the substring
                    // match case-insensitive; for example "hair" matches "Hair Studio".
                    String query = salon.getText().toString().toUpperCase();
                    salons_search.clear();
                    locations_search.clear();
                    ratings_search.clear();
                    distance_search.clear();
                    workingdays_search.clear();
                    avgprice_search.clear();

                    // Searches every loaded salon within 50 km, ignoring the current radius and
                    // price filter, and copies matching rows into all six display lists at the
                    // same index.
                    for (int i = 0; i < salons.size(); i++) {

                        if (salons.get(i).getShopname().toUpperCase().contains(query)) {

                            salons_search.add(salons.get(i));
                            locations_search.add(locations.get(i));
                            ratings_search.add(ratings.get(i));
                            distance_search.add(distance.get(i));
                            workingdays_search.add(workingdays.get(i));
                            avgprice_search.add(avgprice.get(i));

                        }
                    }



                    try {

                        Toast.makeText(this, "" + salons_search.size() + " SALONS FOUND", Toast.LENGTH_LONG).show();
                        closekeyboard();


                        customAdapter = new CustomAdapterSalon2(this,salons_search,locations_search,ratings_search,distance_search,lat,lng,NUM_PAGES2,workingdays_search,avgprice_search);

                        listView.setAdapter(customAdapter);
                        Helper.getListViewSize(listView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    // Set only after a non-empty search, so the next press takes the clear branch.
                    flag = 0;
                }
            }
            else
            {

                salon.setText("");
                search.setImageResource(R.drawable.search2);
                try {
                    // Clearing restores the default view: nearest first, every price band, current
                    // radius.
                    sortbydistance();
                    Salons.modifylist(0, -1, distance_initial);
                    flag=1;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        listView.setOnItemClickListener((adapterView, view, i, l) -> {


            try{

                Intent intent1 = new Intent(context, ScreenSlideActivity.class);
                intent1.putExtra("shopname", salons_search.get(i).getShopname());
                intent1.putExtra("lat", locations_search.get(i).getLat());
                intent1.putExtra("lng", locations_search.get(i).getLng());
                intent1.putExtra("email", salons_search.get(i).getEmail());
                intent1.putExtra("address", locations_search.get(i).getAddress());
                intent1.putExtra("phoneno", salons_search.get(i).getPhonenoe());
                intent1.putExtra("ratinguser", ratings_search.get(i).getUsers());
                intent1.putExtra("phone", salons_search.get(i).getPhonenoe());
                intent1.putExtra("ratingstars", ratings_search.get(i).getStars());
                // The shop id and image path are both derived from the email through createid.
                intent1.putExtra("shopid", createid( salons_search.get(i).getEmail()));
                intent1.putExtra("shopfor", salons_search.get(i).getShopfor());
                intent1.putExtra("imagepath", createid(salons_search.get(i).getEmail()) + "/IMAGE1.jpg");
                // Day offsets 0 and 1 give today's and tomorrow's open flag (1 or 0).
                intent1.putExtra("opentoday", salon_open(workingdays_search.get(i),0));
                intent1.putExtra("opentommorow", salon_open(workingdays_search.get(i),1));
                intent1.putExtra("adsnum", NUM_PAGES2);
                intent1.putExtra("zalodiscount", avgprice_search.get(i).getZalodiscount());
                context.startActivity(intent1);

            } catch (Exception e) {
                // Any failure while building the extras, such as a position outside the display
                // lists, is shown as a toast instead of starting the screen.
                Toast.makeText(Salons.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

        });



        databaseReference = FirebaseDatabase.getInstance().getReference().child("MERCHANT");

        // Reads the whole node once; later changes in the database do not refresh this list.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // Clears all master lists first so a repeat load cannot append duplicates.
                salons.clear();
                locations.clear();
                distance.clear();
                ratings.clear();
                timings.clear();
                avgprice.clear();
                workingdays.clear();

            for (DataSnapshot snap : dataSnapshot.getChildren()) {



                    Merchant merchant = snap.child("SHOPDETAILS").getValue(Merchant.class);
                    Locationob loc = snap.child("LOCATION").getValue(Locationob.class);

                    Ratingob rating=snap.child("RATING").getValue(Ratingob.class);
                    Avgpriceob avgPrice=snap.child("AVGPRICE").getValue(Avgpriceob.class);
                    timingobj ti = snap.child("TIMINGS").getValue(timingobj.class);
                    Workingday workingday = snap.child("WORKINGDAYS").getValue(Workingday.class);


                    // A missing rating or working-day record is replaced with a default. The
                    // all-ones Workingday counts as open on every day in salon_open.
                    if(rating==null)
                        rating=new Ratingob(1,5);
                    if(workingday ==null)
                    workingday = new Workingday(1,1,1,1,1,1,1);


                    // Merchants without timings, location, average price or services (their
                    // average divides by the number of services) are dropped, as are those beyond
                    // 50 km.
                    if(ti!=null && loc!=null && avgPrice!=null && avgPrice.getNservices()>0)
                {
                    // Distance is in km from the user's coordinates, so the 50 km cap is a hard
                    // outer limit; distance_initial narrows it further only when displayed.
                    double dist = Salons.distFrom(loc.getLat(), loc.getLng());
                    if (dist <= 50) {
                        salons.add(merchant);
                        locations.add(loc);
                        ratings.add(rating);
                        distance.add(dist);
                        avgprice.add(avgPrice);
                        timings.add(ti);
                        workingdays.add(workingday);

                    } }}





                // The message is set only when nothing survived the filters; the list itself is
                // still built below.
                if (salons.size()==0)
                {
                    msg.setText("Sorry, there are no salon nearby according to your preferences."+"Please come back later, we're adding salons and services regularly.\n"+" Come back soon!");
                }



                progress.setVisibility(View.INVISIBLE);

                try {
                    // Sorting before modifylist matters because modifylist keeps the master order
                    // when copying rows.
                    sortbydistance();
                    Salons.modifylist(0, -1, distance_initial);
                }catch (Exception e){

                }


                search.setEnabled(true);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Salons.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();
            }
        });








    }

    /**
     * Great-circle (haversine) distance in km from the static user position to the given point.
     * For example 0.009 degrees of latitude due north gives about 0.009 × π/180 × 6371 ≈ 1.0 km.
     * Salons.lat and lng must be set first.
     */
    public static double distFrom(double lat2, double lng2) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2-Salons.lat);
        double dLng = Math.toRadians(lng2-Salons.lng);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(Salons.lat)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        // c is the central angle in radians; multiplying by the radius in metres and then dividing
        // by 1000 yields km.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double dist = earthRadius * c;


        return dist/1000;
    }

    /**
     * Exchange sort, O(n²), nearest first. Each swap is mirrored on every master list to keep
     * their shared index. For example distances [3,1,2]: i=0 swaps 3 and 1 to give [1,3,2]; i=1
     * swaps 3 and 2 to give [1,2,3].
     */
    static void sortbydistance()
    {


        for(int i=0;i<distance.size()-1;i++)
        {
            for(int j=i+1;j<distance.size();j++)
            {
                if(distance.get(i)>distance.get(j))
                {
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(workingdays, i, j);
                }
            }

        }

    }
    /**
     * Same exchange sort, highest average rating first.
     */
    static void sortbyratings()
    {


        for(int i=0;i<ratings.size()-1;i++)
        {
            for(int j=i+1;j<ratings.size();j++)
            {
                if(ratings.get(i).average()<ratings.get(j).average())
                {
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(workingdays, i, j);
                }
            }

        }

    }
    /**
     * Same exchange sort, most rating users first.
     */
    static void sortbypopularity()
    {


        for(int i=0;i<ratings.size()-1;i++)
        {
            for(int j=i+1;j<ratings.size();j++)
            {
                if(ratings.get(i).getUsers()<ratings.get(j).getUsers())
                {
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(workingdays, i, j);
                }
            }

        }

    }

    /**
     * Cheapest first by integer average price per service, for example 1250 / 3 = 416. Merchants
     * with zero services were dropped on load, so the divisor is never zero. The ratings size
     * bounds the loop because all master lists have equal length.
     */
    static void sortbyavgprice()
    {


        for(int i=0;i<ratings.size()-1;i++)
        {
            for(int j=i+1;j<ratings.size();j++)
            {
                if(avgprice.get(i).getTotalprice()/avgprice.get(i).getNservices()>(avgprice.get(j).getTotalprice()/avgprice.get(j).getNservices()))
                {
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(workingdays, i, j);
                }
            }

        }

    }


   /**
    * Rebuilds the displayed list from the master lists without reordering. sortby picks the mode:
    * 0 means all, 1 means average rating of at least 3, and 2 means open now. index picks a price
    * band from arr, and maxdistance becomes the new remembered radius.
    */
   static void modifylist(int sortby,int index,int maxdistance)
    {

        // Band edges: index k keeps average prices from arr[k] to arr[k+1] inclusive, so 500 falls
        // in both band 0 and band 1. index -1 spans 0 to 99999999, and valid indexes run from -1
        // to 3.
        int arr[]= {0,500,1000,2000,99999999};
        distance_initial=maxdistance;
        int i=index,j;
        if(index==-1) {
            i = 0;
            j = 4;
        }
        else
            j=i+1;

        salons_search.clear();
        ratings_search.clear();
        distance_search.clear();
        locations_search.clear();
        workingdays_search.clear();
        avgprice_search.clear();

        switch (sortby)
        {
            // 3 ("bookmarked") has no data behind it, so it filters like 0.
            case 3:
            case 0:{
                for (int k = 0; k < salons.size(); k++) {
                    // Same integer average as sortbyavgprice, compared against the band edges.
                    int avgp = (avgprice.get(k).getTotalprice() / avgprice.get(k).getNservices());
                    if (avgp >= arr[i] && avgp <= arr[j] && distance.get(k)<=maxdistance)
                    {

                        salons_search.add(salons.get(k));
                        ratings_search.add(ratings.get(k));
                        distance_search.add(distance.get(k));
                        locations_search.add(locations.get(k));
                        workingdays_search.add(workingdays.get(k));
                        avgprice_search.add(avgprice.get(k));
                    }
                }
                break;
            }
            case 1:{
                for (int k = 0; k < salons.size(); k++) {
                    int avgp = (avgprice.get(k).getTotalprice() / avgprice.get(k).getNservices());
                    if (avgp >= arr[i] && avgp <= arr[j]   && (ratings.get(k).average()>=3) && distance.get(k)<=maxdistance)
                    {

                        salons_search.add(salons.get(k));
                        ratings_search.add(ratings.get(k));
                        distance_search.add(distance.get(k));
                        locations_search.add(locations.get(k));
                        workingdays_search.add(workingdays.get(k));
                        avgprice_search.add(avgprice.get(k));

                    }
                }

                break;
            }
            case 2:
            {


                Calendar calendar = Calendar.getInstance();
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int mins = calendar.get(Calendar.MINUTE);
                // Encodes the clock as HHMM, for example 14:05 becomes 1405, so opening and
                // closing times can be compared as plain integers.
                int time=hours*100+mins;


                for(int k=0;k<salons.size();k++)
                {
                    int avgp = (avgprice.get(k).getTotalprice() / avgprice.get(k).getNservices());
                    int from=timings.get(k).getFromhour()*100+timings.get(k).getFromminute();
                    int to=timings.get(k).getTohour()*100+timings.get(k).getTominute();
                    // Open-now requires the time to be strictly between opening and closing and
                    // today to be a working day. With hours 0930 to 1800, 0930 itself is excluded.
                    if(avgp >= arr[i] && avgp <= arr[j] &&   ( (from)<time && time<(to))      && distance.get(k)<=maxdistance && salon_open(workingdays.get(k),0)==1)
                    {
                        salons_search.add(salons.get(k));
                        ratings_search.add(ratings.get(k));
                        distance_search.add(distance.get(k));
                        locations_search.add(locations.get(k));
                        workingdays_search.add(workingdays.get(k));
                        avgprice_search.add(avgprice.get(k));

                    }

                }

            }

            default:
            {

            }
        }




        // Hides the spinner here as well, for calls that come from the filter path.
        progress.setVisibility(View.INVISIBLE);

        try {


            customAdapter = new CustomAdapterSalon2(context,salons_search,locations_search,ratings_search,distance_search,lat,lng,NUM_PAGES2,workingdays_search,avgprice_search);
            listView.setAdapter(customAdapter);
            Helper.getListViewSize(listView);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    /**
     * Returns 1 if the salon works d days from today, otherwise 0. Calendar numbers days 1
     * (Sunday) to 7 (Saturday); a sum above 7 wraps, so Saturday plus 1 gives 8 % 7 = 1, which is
     * Sunday.
     */
    static int salon_open(Workingday workingday,int d)
    {

        Calendar calendar=Calendar.getInstance();
        int day=calendar.get(Calendar.DAY_OF_WEEK)+d;
        if(day>7)
            day=day%7;

        if(day==2 && workingday.getMon()==1)
            return 1;
        else if(day==3 && workingday.getTue()==1)
            return 1;
        else if(day==4 && workingday.getWed()==1)
            return 1;
        else if(day==5 && workingday.getThu()==1)
            return 1;
        else if(day==6 && workingday.getFri()==1)
            return 1;
        else if(day==7 && workingday.getSat()==1)
            return 1;
        else if(day==1 && workingday.getSun()==1)
            return 1;
        else
            return 0;

    }
    /**
     * Hides the soft keyboard from the currently focused window after a search.
     */
    void closekeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }



    /**
     * The Timer runs on its own thread, starting immediately and repeating every seconds × 1000
     * ms. onDestroy must cancel it.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer(); //At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period in milliseconds
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Posts each tick to the UI thread, since the ViewPager may only be changed there. When page
     * reaches NUM_PAGES the tick only resets it to 0, so the pager moves again on the following
     * tick.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {

                            if (page == NUM_PAGES) {
                                page = 0;

                            }
                            else {

                                mPager.setCurrentItem(page++);

                            }
                        }
                    }
            );

        }
    }

    public String createid(String emailid)
    {
        String result="";
        for(int i=0;i<emailid.length();i++)
        {
            if(Character.isLetterOrDigit(emailid.charAt(i)))
                result=result+Character.toString(emailid.charAt(i)).toUpperCase();

            if(emailid.charAt(i)=='@')
                break;

        }

        return result;


    }
    /**
     * Ad pager with NUM_PAGES pages, each page built by ScreenSlidePageFragment.create for its
     * position.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScreenSlidePageFragment.create(position, "ADS1", Salons.this,0);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
