/*
 * Lets the user browse salon services by gender and pick several of them before moving on to
 * MapLocationActivity with the chosen names, categories, totals and pass-through extras. Two
 * one-shot Firebase reads under ELTERIA/CATEGORY fill femalemap and malemap with category name to
 * service list. The female read also shows the first category list and enables the gender buttons.
 * The ListView holds either placeholder category rows, with duration and price 0, which open that
 * category's services when tapped, or real service rows, which toggle selection. Selection lives
 * in services_selected plus the parallel services_selected_category, and a gender switch clears
 * both. A Timer also auto-advances an ad ViewPager.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterService;
import com.elteria.salonuser.objects.Categoryob;
import com.elteria.salonuser.objects.Serviceob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AllService2 extends FragmentActivity {
    ProgressBar progress;
    CustomAdapterService customAdapter;
    ListView listView;
    LinearLayout male,female,cart;
    ImageView search;
    EditText searchbox;
    TextView next;
    DatabaseReference databaseReference;
    String ID;
    /**
     * Maps each category name to its services in the order the snapshot returned them, which is
     * also the order of the category rows.
     */
    Map<String, ArrayList <Serviceob>> femalemap = new LinkedHashMap <> ();
    Map<String, ArrayList <Serviceob>> malemap = new LinkedHashMap <> ();
    /**
     * Selected services in the order they were picked. Each value is the map size at the moment of
     * insertion, and membership checks rely on Serviceob's equals and hashCode.
     */
    Map<Serviceob,Integer> services_selected= new LinkedHashMap<>();
    /**
     * Either "FEMALE" or "MALE". It picks which map is listed, searched and drilled into.
     */
    String gender="FEMALE";
    /**
     * Count of selected services shown in the number badge, kept in step with services_selected by
     * the item click handler.
     */
    int num=0;
    String servicessel="";
    int totalprice=0;
    int totaltime=0;
    TextView number;
    /**
     * 1 while category rows are listed and 0 while one category's services are listed. The header
     * and back button use it to step back before closing.
     */
    int category=1;
    /**
     * 0 means the search icon runs a search, and 1 means it clears the results and restores the
     * categories.
     */
    int searched=0;
    /**
     * Page count of the ad pager and the point where RemindTask wraps. It is static, so every
     * instance shares the value most recently read from the intent.
     */
    static int NUM_PAGES = 2;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Index the timer will show next. The page change listener also writes it when the user
     * swipes.
     */
    int page=0;
    Timer timer;
    boolean femaleService=false;
    boolean maleService=false;
    /**
     * Category name of each selected service. Entry i belongs to the i-th key of
     * services_selected, so both must be added to and removed from together.
     */
    ArrayList<String> services_selected_category= new ArrayList<>();
    /**
     * Category name for each row currently in the list, indexed by list position, so a tapped
     * service can be tagged with its category.
     */
    ArrayList<String> category_list= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is inflated full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_allservice2);
        progress=(ProgressBar)findViewById(R.id.progress);
        number=(TextView)findViewById(R.id.number);
        cart=(LinearLayout) findViewById(R.id.cart);
        next=(TextView)findViewById(R.id.next);
        male=(LinearLayout) findViewById(R.id.male);
        female=(LinearLayout) findViewById(R.id.female);
        search=(ImageView)findViewById(R.id.search);
        searchbox=(EditText)findViewById(R.id.searchbox);
        progress=(ProgressBar)findViewById(R.id.progress);
        listView=(ListView)findViewById(R.id.listview);

        // Read before the adapter is attached because getCount returns NUM_PAGES.
        NUM_PAGES=getIntent().getIntExtra("adsnum2",2);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page=position;
            }
        });
        // The first tick runs at once, then one runs every 2000 ms.
        pageSwitcher(2);

        // The gender buttons stay disabled until the female data arrives; getFemaleCategories
        // re-enables them.
        male.setEnabled(false);
        female.setEnabled(false);
        // Both reads are asynchronous and return immediately; the maps are empty until their
        // callbacks run.
        getFemaleCategories();
        getMaleCategories();

        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        number.setTypeface(typeface);

        LinearLayout b1=(LinearLayout)findViewById(R.id.header);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From a category's service list this returns to the category rows; from the
                // category rows it closes the activity.
                if(category==0)
                {
                    setcategories(gender);
                    category=1;
                }
                else
                {
                    finish();
                }
            }});

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset runs only on an actual change of gender, because selections belong to
                // the other gender's catalog. Tapping the current gender just redraws its
                // categories.
                if(gender.equals("FEMALE"))
                {
                    female.setBackgroundColor(Color.parseColor("#585b67"));
                    male.setBackgroundColor(Color.parseColor("#3e4048"));
                    gender="MALE";
                    num=0;
                    number.setText(0+"");
                    services_selected.clear();
                    category_list.clear();
                    services_selected_category.clear();
                    femaleService=false;
                    maleService=true;
                }
                setcategories("MALE");
            }});

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(gender.equals("MALE"))
                {
                    male.setBackgroundColor(Color.parseColor("#585b67"));
                    female.setBackgroundColor(Color.parseColor("#3e4048"));
                    gender="FEMALE";
                    num=0;
                    number.setText(0+"");
                    services_selected.clear();
                    category_list.clear();
                    services_selected_category.clear();
                    femaleService=true;
                    maleService=false;
                }
                setcategories("FEMALE");
            }});
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> adapterView, View view, int position, long id) {
                Serviceob serviceob=customAdapter.getItem(position);
                // Category rows are built with duration and price 0, so only real services pass
                // this test. Services loaded from Firebase get 1 and 1.
                if(serviceob.getDuration()>0 && serviceob.getprice()>0) {
                    RadioButton checkBox = (RadioButton) view.findViewById(R.id.checkbox);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
                    TextView tvservicename = (TextView) view.findViewById(R.id.servicename);
                    TextView tvprice = (TextView) view.findViewById(R.id.price);
                    ImageView tvdescription = (ImageView) view.findViewById(R.id.tvstylistdescription);

                    if (!services_selected.containsKey(serviceob)) {
                        checkBox.setChecked(true);
                        linearLayout.setBackgroundColor(Color.parseColor("#585b67"));
                        tvservicename.setTextColor(Color.parseColor("#ffffff"));
                        tvprice.setTextColor(Color.parseColor("#ffffff"));
                        tvdescription.setImageResource(R.drawable.info_white);
                        // The value is the size before the put, so the third service picked stores
                        // 2.
                        services_selected.put(serviceob, services_selected.size());
                        // For example, tapping row 3 of search results whose category_list[3] is
                        // "SPA" records "SPA" for this service.
                        services_selected_category.add(category_list.get(position));
                        num++;
                    } else {
                        checkBox.setChecked(false);
                        linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        tvservicename.setTextColor(Color.parseColor("#000000"));
                        tvprice.setTextColor(Color.parseColor("#000000"));
                        tvdescription.setImageResource(R.drawable.info);
                        // The argument is an int, so List.remove(int) drops by position. The index
                        // is taken from key order before the key is removed. With A, B, C picked
                        // under x, y, z, dropping B finds index 1 and leaves x, z.
                        services_selected_category.remove(new ArrayList<>(services_selected.keySet()).indexOf(serviceob));
                        services_selected.remove(serviceob);
                        num--;
                    }
                    number.setText(num + "");
                } else {
                    // Marks the drill-down view before the list is rebuilt, so back and the header
                    // return to the categories.
                    category=0;
                    try{
                        // If the name has no entry in the current gender's map, get returns null
                        // and the size call in setlist throws, which lands in the toast below.
                        setlist(serviceob.getName(),gender);
                    }
                    catch (Exception e)
                    {
                     Toast.makeText(AllService2.this,"SERVICE UNAVAILABLE",Toast.LENGTH_LONG).show();
                    }

                }
            }});
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(searched==0)
                {
                    // An empty search box does nothing and leaves searched at 0.
                    if(searchbox.getText().length()>0) {
                        String searchstring = searchbox.getText().toString();
                        ArrayList<Serviceob> temp = new ArrayList<>();
                        // Rebuilt in step with temp so that each result position maps to its
                        // category.
                        category_list.clear();
                        if (gender.equals("MALE")) {
                            for (Map.Entry entry : malemap.entrySet()) {
                                // This is a case-insensitive substring match. For "hair", a
                                // category named "HAIR CUT" adds a placeholder row that drills in,
                                // and a service "Hair Spa" under "SPA" adds that service row
                                // tagged "SPA".
                                if (entry.getKey().toString().toUpperCase().contains(searchstring.toUpperCase())) {
                                    temp.add(new Serviceob(entry.getKey().toString(), 0, 0, "Category Description"));
                                    category_list.add(entry.getKey().toString());
                                }
                                if (entry.getValue() != null) {
                                    ArrayList<Serviceob> services = (ArrayList<Serviceob>) entry.getValue();
                                    for (int i = 0; i < services.size(); i++) {
                                        if (services.get(i).getName().toUpperCase().contains(searchstring.toUpperCase())) {
                                            temp.add(services.get(i));
                                            category_list.add(entry.getKey().toString());
                                        }
                                    }
                                }
                            }
                        } else {
                            for (Map.Entry entry : femalemap.entrySet()) {
                                if (entry.getKey().toString().toUpperCase().contains(searchstring.toUpperCase())) {
                                    temp.add(new Serviceob(entry.getKey().toString(), 0, 0, "Category Description"));
                                    category_list.add(entry.getKey().toString());
                                }
                                if (entry.getValue() != null) {
                                    ArrayList<Serviceob> services = (ArrayList<Serviceob>) entry.getValue();
                                    for (int i = 0; i < services.size(); i++) {
                                        if (services.get(i).getName().toUpperCase().contains(searchstring.toUpperCase())) {
                                            temp.add(services.get(i));
                                            category_list.add(entry.getKey().toString());
                                        }
                                    }
                                }
                            }
                        }
                        Toast.makeText(AllService2.this, temp.size() + " FOUND", Toast.LENGTH_SHORT).show();
                        closekeyboard();
                        // The shared services_selected goes to the adapter, so rows that are
                        // already selected can be drawn as such.
                        customAdapter = new CustomAdapterService(AllService2.this, temp, services_selected, malemap, femalemap, 0);
                        listView.setAdapter(customAdapter);
                        // Flips the icon to a cross, so the next tap takes the clearing branch.
                        searched=1;
                        search.setImageResource(R.drawable.cross2);
                    }
                }
                else
                {
                    // Restores the current gender's category rows and empties the search box; the
                    // selection is kept.
                    setcategories(gender);
                    searched=0;
                    category_list.clear();
                    search.setImageResource(R.drawable.search2);
                    searchbox.setText("");
                }

            }});

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(services_selected.size()>0)
                {
                    servicessel="";
                    String servicesselcat="";
                    totalprice=0;
                    totaltime=0;
                    int count=0;
                    ArrayList<String> servicesname=new ArrayList<>();
                    // Iterates in pick order while count walks services_selected_category in
                    // parallel. This only lines up because both are appended and removed together.
                    for(Map.Entry<Serviceob, Integer> entry:services_selected.entrySet()){
                         Serviceob key=entry.getKey();
                        servicesname.add(key.getName());
                         servicessel+=key.getName()+",";
                         // Picks "Cut" (HAIR) then "Facial" (SKIN) give "Cut,Facial,",
                         // "Cut(HAIR),Facial(SKIN)," and, with the loaded values of 1, a price and
                         // time of 2 each.
                         servicesselcat+=key.getName()+"("+services_selected_category.get(count++)+"),";
                         totalprice+=key.getprice();
                         totaltime+=key.getDuration();
                    }
                    // Drops the trailing comma. The strings are non-empty here because at least
                    // one service is selected.
                    servicessel=servicessel.substring(0,servicessel.length()-1);
                    servicesselcat=servicesselcat.substring(0,servicesselcat.length()-1);
                    Intent i=new Intent(AllService2.this,MapLocationActivity.class);
                    i.putExtra("result",servicesname);
                    // stylist, adsnum and adsnum2 are copied from the incoming intent, using the
                    // same defaults as their reads.
                    i.putExtra("stylist",getIntent().getIntExtra("stylist",0));
                    i.putExtra("servicename",servicessel);
                    i.putExtra("servicenamecat",servicesselcat);
                    i.putExtra("duration",totaltime);
                    i.putExtra("price",totalprice);
                    i.putExtra("adsnum",getIntent().getIntExtra("adsnum",2));
                    i.putExtra("adsnum2",getIntent().getIntExtra("adsnum2",2));
                    // The list shown, "FEMALE" or "MALE", as StylistByServices reads SERVICES/<gender>.
                    i.putExtra("gender",gender);
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(AllService2.this,"Select atleast one service to continue",Toast.LENGTH_SHORT).show();
                }

            }});

    }
    /**
     * Reads ELTERIA/CATEGORY/FEMALE once. Each child key becomes a category, and each child under
     * its SERVICES node with both a name and a description becomes a Serviceob with duration and
     * price 1, so it counts as selectable. Afterwards it lists the female categories, enables both
     * gender buttons and hides the progress bar. onCancelled is empty, so on failure the progress
     * stays visible and the buttons stay disabled.
     */
    void getFemaleCategories(){
     FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("CATEGORY").child("FEMALE").addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
             for (DataSnapshot ds : dataSnapshot.getChildren()) {
                 String categoryName = ds.getKey();
                 ArrayList<Serviceob> services = new ArrayList<>();
                 DataSnapshot ss = ds.child("SERVICES");
                 for (DataSnapshot s : ss.getChildren()) {
                     Categoryob webcategory = s.getValue(Categoryob.class);
                     if (webcategory != null && webcategory.getName()!=null && webcategory.getDescription()!=null) {
                         services.add(new Serviceob(webcategory.getName(),1,1,webcategory.getDescription()));
                     }
                 }
                 femalemap.put(categoryName, services);
             }
             setcategories("FEMALE");
             male.setEnabled(true);
             female.setEnabled(true);
             progress.setVisibility(View.INVISIBLE);

         }

         @Override
         public void onCancelled(@NonNull DatabaseError databaseError) {
         }
     });
    }
    /**
     * Same parsing as the female read, but into malemap and with no UI update. The male categories
     * appear only when the user taps the male button.
     */
    void getMaleCategories(){
    FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("CATEGORY").child("MALE").addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
             for (DataSnapshot ds : dataSnapshot.getChildren()) {
                 String categoryName = ds.getKey();
                 ArrayList<Serviceob> services = new ArrayList<>();
                 DataSnapshot ss = ds.child("SERVICES");
                 for (DataSnapshot s : ss.getChildren()) {
                     Categoryob webcategory = s.getValue(Categoryob.class);
                     if (webcategory != null && webcategory.getName()!=null && webcategory.getDescription()!=null) {
                         services.add(new Serviceob(webcategory.getName(),1,1,webcategory.getDescription()));
                     }
                 }
                 malemap.put(categoryName, services);
             }
         }

         @Override
         public void onCancelled(@NonNull DatabaseError databaseError) {
         }
     });
    }
    /**
     * Lists one placeholder row per category key in map order, with duration and price 0, so taps
     * on them go to the drill-down branch. category_list is left untouched because that branch
     * does not read it.
     */
    void setcategories(String g)
    {
        category=1;
        ArrayList<Serviceob> temp=new ArrayList<>();
        if(g.equals("FEMALE"))
        {
            for(Map.Entry entry: femalemap.entrySet()){
                temp.add(new Serviceob(entry.getKey().toString(),0,0,"Category Description"));
            }
        }
        else
        {
            for(Map.Entry entry: malemap.entrySet()){
                temp.add(new Serviceob(entry.getKey().toString(),0,0,"Category Description"));
            }
        }
        customAdapter=new CustomAdapterService(this,temp,services_selected,malemap,femalemap,0);
        listView.setAdapter(customAdapter);
    }
    /**
     * Shows category s of gender g, adding s to category_list once per service so every row
     * position resolves to s. The map's own list is handed to the adapter. A missing key makes get
     * return null and the size call throw.
     */
    void setlist(String s,String g)
    {
        category_list.clear();
        if(g.equals("FEMALE"))
        {
            for(int i=0;i<femalemap.get(s).size();i++)
            {
                category_list.add(s);
            }
            customAdapter=new CustomAdapterService(this,femalemap.get(s),services_selected,malemap,femalemap,0);
        }
        else
        {
            for(int i=0;i<malemap.get(s).size();i++)
            {
                category_list.add(s);
            }
            customAdapter=new CustomAdapterService(this,malemap.get(s),services_selected,malemap,femalemap,0);
        }
        listView.setAdapter(customAdapter);
    }
    @Override
    public void onBackPressed() {
        // Mirrors the header click: it leaves a drill-down before leaving the activity.
        if(category==0)
        {
            setcategories(gender);
            category=1;
        }
        else
        {
            super.onBackPressed();
        }

    }

/**
 * Hides the soft keyboard for the focused view's window once a search has run.
 */
void closekeyboard(){
    InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
}
    /**
     * java.util.Timer runs RemindTask on its own thread, first at once and then every seconds*1000
     * ms, so 2 gives 2000 ms.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts pager moves for this activity after it is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    // Advances the ad pager on the UI thread, wrapping back to the start
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // setCurrentItem receives the value before the increment. A tick that finds
                    // page equal to NUM_PAGES only resets it to 0 without moving the pager, and
                    // the next tick shows item 0.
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
     * Supplies NUM_PAGES ad fragments made by ScreenSlidePageFragment.create from the position and
     * "ADS2". FragmentStatePagerAdapter may destroy pages far from the shown one and recreate them
     * later through getItem.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScreenSlidePageFragment.create(position, "ADS2", AllService2.this,0);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
