/*
 * Shows one salon's or stylist's details from the launching intent's extras, hosts a male and a
 * female service picker, and turns the chosen services into a booking request. The selection lives
 * in the static singleServiceComponents list. Whenever mutableLiveData changes, the count badge
 * and the book button's clickability are refreshed from that list's size. Book sums duration and
 * prices over the list and starts Checkout1_2 with the totals plus forwarded extras. The
 * description comes from a Firebase listener held from onCreate to onDestroy; the header closes
 * the screen, while share, call, map and reviews start other activities.
 */
package com.elteria.salonuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.SalonImageListAdapter;
import com.elteria.salonuser.fragment.FragmentSelectServiceViewPager;
import com.elteria.salonuser.fragment.FragmentSelectServiceViewPagerMale;
import com.elteria.salonuser.objects.Serviceob;
import com.elteria.salonuser.objects.SingleServiceComponent;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ScreenSlideActivity extends FragmentActivity {
    static final int NUM_PAGES = 4;

    String Id;
    FragmentSelectServiceViewPager fragment;
    LinearLayout male,female;
    ImageView imageFemaleSelector;
    ImageView imageMaleSelector;
    TextView tvFemaleSelector;
    TextView tvMaleSelector;
    NestedScrollView nestedScrollShowServices;
    FrameLayout frameLoadMaleService;
    FrameLayout frameLoadService;
    FragmentManager fragmentManager;
    TextView shopname;
    TextView address;
    ImageView reviews;
    ImageView map,share;
    ImageView call;
    TextView book;
    TextView stars;
    int shopfor;

    /**
     * Static and replaced with an empty list in each onCreate, so a new visit starts with nothing
     * chosen; the count badge and the book handler read its size and contents.
     */
    public static ArrayList<SingleServiceComponent> singleServiceComponents;
    /**
     * Only the arrival of a value matters here, since the observer below reads the list rather
     * than the posted component.
     */
    public static MutableLiveData<SingleServiceComponent> mutableLiveData;
    /**
     * Cleared with the selection in onCreate and set by the first service chosen. It is read when
     * booking and passed on as the "gender" extra.
     */
    public static String gender;

    TextView btnCount;
    public static final String TAG="SSA";
    TextView about,profilehead,aboutsalon;
    String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shop_details);
        btnCount=findViewById(R.id.btnCount);
        // Which genders the shop serves: the toggles below allow male for 1 or 3 and female for 2
        // or 3, and a missing extra defaults to 3, which allows both.
        shopfor=getIntent().getIntExtra("shopfor",3);

        singleServiceComponents=new ArrayList<>();
        gender=null;
        shopname=findViewById (R.id.shopname);
        stars=findViewById (R.id.stars);

        mutableLiveData=new MutableLiveData<>();
        // observeForever keeps this observer active without a lifecycle owner. A new
        // MutableLiveData holds no value, so nothing runs on registration; that matters because
        // book is only looked up further down. Example: after two selections the badge reads "2"
        // and book is clickable, and back at zero it reads "0" and book is made unclickable.
        mutableLiveData.observeForever(
                new Observer<SingleServiceComponent>() {
                    @Override
                    public void onChanged(SingleServiceComponent singleServiceComponent) {
                        btnCount.setText(String.valueOf(singleServiceComponents.size()));
                        if(singleServiceComponents.size()==0)
                        {
                            book.setClickable(false);
                        }
                        else
                            book.setClickable(true);

                    }
                }

        );
        address=findViewById (R.id.address);
        aboutsalon=findViewById(R.id.aboutsalon);
        frameLoadMaleService=findViewById(R.id.frameLoadMaleService);
        about=findViewById(R.id.about);
        nestedScrollShowServices=findViewById(R.id.nestedScrollShowService);
        frameLoadService=findViewById(R.id.frameLoadService);
        book=findViewById (R.id.book);
        male=findViewById(R.id.male);
        female=findViewById(R.id.female);
        imageFemaleSelector=findViewById(R.id.imageFemaleSelector);
        imageMaleSelector=findViewById(R.id.imageMaleSelector);
        tvFemaleSelector=findViewById(R.id.tvFemaleSelector);
        tvMaleSelector=findViewById(R.id.tvMaleSelector);
        profilehead=findViewById(R.id.profilehead);
        share = findViewById(R.id.share_button);
        fragmentManager=getSupportFragmentManager();
        // Both pickers go in one transaction: index 1 into the male frame tagged "male", and index
        // 0 into the other frame tagged "female", each given the shop email, discount and tree.
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        String salonemail=getIntent().getStringExtra("email");
        int discount=getIntent().getIntExtra("discount",0);
        getIntent().getIntExtra("price",0);
        // A stylist's services and description are kept under STYLIST, a salon's under MERCHANT
        tree=getIntent().getIntExtra("stylist",0)==1?"STYLIST":"MERCHANT";
        fragmentTransaction.add(R.id.frameLoadMaleService,FragmentSelectServiceViewPagerMale.newInstance(1,salonemail,discount,tree),"male");
        fragmentTransaction.add(R.id.frameLoadService,FragmentSelectServiceViewPager.newInstance(0,salonemail,discount,tree),"female");
        fragmentTransaction.commit();
        call=findViewById(R.id.call);
        reviews=findViewById(R.id.reviews);
        map=findViewById(R.id.map);
        // Stylists get no book button here; the same flag is also passed to the image adapter and
        // to Review.
        stylistflag=getIntent().getIntExtra("stylist",0);
        if(stylistflag==1){
            book.setVisibility(View.GONE);
            profilehead.setText("Stylist Profile");
        }
        // Must be set before getaboutSalon, which builds its database path from it.
        id=getIntent().getStringExtra("shopid");
        getaboutSalon();
        shopname.setText(getIntent().getStringExtra("shopname"));
        aboutsalon.setText("About "+getIntent().getStringExtra("shopname"));
        // The average to one decimal, as the salons list shows it: 14 stars from 4 users shows
        // "3.5". If both extras are missing, 1/1 shows "1.0". With no rating users it shows the
        // stars themselves, "0.0" when there are none.
        stars.setText(new DecimalFormat("0.0").format(getIntent().getIntExtra("ratingstars",1)/Math.max(1.0,getIntent().getIntExtra("ratinguser",1))));
        address.setText(getIntent().getStringExtra("address"));
                LinearLayout header = findViewById(R.id.header);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The text is sent only if some installed app handles ACTION_SEND, so a device
                // without one does nothing instead of throwing.
                share.setOnClickListener(v -> {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "\"Care for a super cool grooming/beauty session? Book a service at a premium salon near you or call stylist at home or order products at your door step! I recommend Elteria. Try it once.Link:\nhttps://share.example/app";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            shareBody
                    );
                    if (sharingIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(sharingIntent);
                    }
                });
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it startActivity
        // throws SecurityException, which is shown as a toast. The number is the phone extra after
        // a +91 prefix.
        call.setOnClickListener(v -> {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:+91"+getIntent().getStringExtra("phone")));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            }
            catch (SecurityException e)
            {
                Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
        map.setOnClickListener(v -> {
            // Directions to the shop's coordinates; a missing lat or lng becomes 0.
            String uri = "http://maps.google.com/maps?&daddr=" + getIntent().getDoubleExtra("lat",0) + "," + getIntent().getDoubleExtra("lng",0);
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
        });
        reviews.setOnClickListener(v -> {
            Intent i=new Intent(ScreenSlideActivity.this,Review.class);
            i.putExtra("email",getIntent().getStringExtra("email"));
            i.putExtra("stylist",stylistflag);
            startActivity(i);
        });
        book.setOnClickListener(v -> {
            Log.d(TAG, "onCreate: "+singleServiceComponents.size());
            // Book is already unclickable with an empty selection, but this check still shows a
            // toast instead of opening checkout with nothing chosen.
            if(singleServiceComponents.size()!=0) {
                Intent bookintent=new Intent(ScreenSlideActivity.this,Checkout1_2.class);
                // The shopid sent on is derived from the email by createid, not copied from the
                // shopid extra.
                bookintent.putExtra("shopid",createid(getIntent().getStringExtra("email")));
                bookintent.putExtra("email",getIntent().getStringExtra("email"));
                String services_="";
                // Totals are plain sums over the selection. Example: services A and B of 30 and 45
                // minutes, priced 500 and 300 with discounted prices 400 and 250, give duration
                // 75, originalprice 800, price 650 and servicename "A\nB\n", each name followed by
                // a newline.
                int duration=0;
                int originalprice=0,newprice=0;
                for (int i=0;i<singleServiceComponents.size();i++){
                    duration+=singleServiceComponents.get(i).getDuration();
                    originalprice+=singleServiceComponents.get(i).getPrice();
                    newprice+=singleServiceComponents.get(i).getDiscountPrice();
                    services_+=singleServiceComponents.get(i).getName()+"\n";
                    Log.d(TAG, "onCreate: "+singleServiceComponents.get(i).getPrice());

                }
                Log.d(TAG, "onCreate: "+singleServiceComponents.size());
                Log.d(TAG, "onCreate: "+services_);
                bookintent.putExtra("servicename",services_);
                bookintent.putExtra("shopname",getIntent().getStringExtra("shopname"));
                Log.d(TAG, "onCreate: "+duration);
                bookintent.putExtra("duration",duration);
                Log.d(TAG, "onCreate: "+originalprice);
                Log.d(TAG, "onCreate: "+newprice);

                bookintent.putExtra("originalprice",originalprice);

                bookintent.putExtra("price",newprice);
                bookintent.putExtra("gender",gender);
                Log.d(TAG, "onCreate:"+gender);
                bookintent.putExtra("phone",getIntent().getStringExtra("phone"));
                // The remaining extras are forwarded with the same defaults used when they are
                // missing.
                bookintent.putExtra("shopfor",getIntent().getIntExtra("shopfor",3));
                bookintent.putExtra("opentoday",getIntent().getIntExtra("opentoday",1));
                bookintent.putExtra("opentommorow",getIntent().getIntExtra("opentommorow",1));
                bookintent.putExtra("adsnum",getIntent().getIntExtra("adsnum",2));
                bookintent.putExtra("imagepath",getIntent().getStringExtra("imagepath"));
                bookintent.putExtra("zalodiscount",getIntent().getIntExtra("zalodiscount",0));
                startActivity(bookintent);

            }
            else
            {
                Toast.makeText(this,"At least select one Service",Toast.LENGTH_SHORT).show();
            }
        });

        try{

            // Any exception while wiring the horizontal image strip is shown as a toast, and the
            // rest of the screen still loads.
            rvSalonList=findViewById(R.id.rvSalonImageList);
            RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
            rvSalonList.setLayoutManager(layoutManager);
            SalonImageListAdapter adapter=new SalonImageListAdapter(this,id,stylistflag);
            rvSalonList.setAdapter(adapter);
        }catch(Exception e)
        {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
        // Switching to male swaps the selector icons, colours and backgrounds and scrolls the male
        // picker's frame into view; it changes no selection data.
        male.setOnClickListener(v -> {
            if(shopfor==1||shopfor==3){

                imageFemaleSelector.setImageResource(R.drawable.women);
                tvFemaleSelector.setTextColor(getResources().getColor(R.color.black));
                tvMaleSelector.setTextColor(getResources().getColor(R.color.white));
                imageMaleSelector.setImageResource(R.drawable.gentleman);
                female.setBackgroundResource(R.drawable.back_black_border);
                male.setBackgroundResource(R.drawable.modified_circle_orange);
                nestedScrollShowServices.smoothScrollTo(0,frameLoadMaleService.getTop());

            }
            else
            {
                Toast.makeText(this,"SALON SUPPORTS ONLY FEMALE SERVICES",Toast.LENGTH_LONG).show();
            }
        });
        // Mirrors the male toggle for the female frame and shop types 2 or 3.
        female.setOnClickListener(v -> {
            if(shopfor==2||shopfor==3){

                tvFemaleSelector.setTextColor(getResources().getColor(R.color.white));
                tvMaleSelector.setTextColor(getResources().getColor(R.color.black));
                imageFemaleSelector.setImageResource(R.drawable.ladies);
                imageMaleSelector.setImageResource(R.drawable.male);
                male.setBackgroundResource(R.drawable.back_black_border);
                female.setBackgroundResource(R.drawable.modified_circle_orange);
                nestedScrollShowServices.smoothScrollTo(0,frameLoadService.getTop());


            }
            else
            {
                Toast.makeText(this,"SALON SUPPORTS ONLY MALE SERVICES",Toast.LENGTH_LONG).show();
            }
        });
    }


    String id;
    String tree;
    int stylistflag;
    RecyclerView rvSalonList;
    DatabaseReference descriptionReference;
    ValueEventListener descriptionListener;
    /**
     * addValueEventListener keeps listening until onDestroy, so the text updates whenever the node
     * changes. A missing node shows the placeholder. A non-string value throws ClassCastException
     * at the cast. A cancelled read leaves the text as it was.
     */
    void getaboutSalon()
    {
        // Path example: a stylist with id s1 reads STYLIST/s1/STYLISTDETAILS/description, and a
        // salon with id m1 reads MERCHANT/m1/SHOPDETAILS/description.
        descriptionReference=FirebaseDatabase.getInstance().getReference().child(tree).child(id).child(tree.equals("STYLIST")?"STYLISTDETAILS":"SHOPDETAILS").child("description");
        descriptionListener=descriptionReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                 description=(String) dataSnapshot.getValue();
                 if(description!=null)
                     about.setText(description);
                 else
                     about.setText("Salon has no description");


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener that getaboutSalon attached in onCreate, so later changes to the
        // node no longer reach this screen's views.
        descriptionReference.removeEventListener(descriptionListener);
    }

    public String createid(String email)
    {


        String a="";
        for(int i=0;i<email.length();i++)
        {
            if(Character.isLetterOrDigit(email.charAt(i)))
            {
                a+=Character.toString(email.charAt(i)).toUpperCase();
            }

            if(email.charAt(i)=='@')
            {
                break;
            }
        }
        return a;

    }



    public String services="";
    public int duration=0;
    ArrayList<Serviceob> temp;

}
