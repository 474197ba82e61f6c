/*
 * Lets the user pick one of the next ten days and an hourly slot for a stylist booking, then
 * stores it as a StylistCart row and opens CartActivity. onCreate recreates the two static
 * LiveData fields and observes both. A day arriving on mutableLiveData rebuilds the time list and
 * recomputes sendingDate and ymd. A slot arriving on mutableTimeTakenData records fhour, fmin and
 * checked. Services, prices, duration and shop come from the extras StylistParticularActivity
 * sends. Booking when the cart already holds a stylist entry asks before replacing it.
 */
package com.elteria.salonuser.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.StylistCart;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.DateAdapter;
import com.elteria.salonuser.adapter.TimeListAdapter;
import com.elteria.salonuser.models.TimeDateCombo;
import com.elteria.salonuser.models.TimeModel;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeCheckoutStylist extends AppCompatActivity {

    public static final String TAG = "TCS";
    ArrayList<String> times;
    /**
     * Start and end of the slot window as hour and minute; after addtimes they hold 8:00 and 22:00
     * and are passed to every TimeListAdapter.
     */
    int sh,sm,eh,em;
    RecyclerView rvDateList,rvTimeList;
    ArrayList<Integer> arrayList;
    ArrayList<String> monthArraylist;
    Button btnBookStylist;
    public static MutableLiveData<TimeDateCombo> mutableLiveData;
    /**
     * Chosen day as the day of month followed by the short month name, with no separator.
     */
    String sendingDate;
    public static MutableLiveData<TimeModel> mutableTimeTakenData;
    int fhour ,fmin ;
    Boolean checked=false;
    /**
     * Chosen day as yyMMdd; its first four characters, yyMM, are stored separately in the cart
     * row.
     */
    String ymd="";
    int temp;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is created before addtimes fills it further down.
        times= new ArrayList<>();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_checkout_stylist);
        rvTimeList=findViewById(R.id.rvTimeList);
        arrayList= new ArrayList<>();
        monthArraylist= new ArrayList<>();
        // Recreated on each creation; the observers below attach to these new instances.
        mutableTimeTakenData= new MutableLiveData<>();
        mutableLiveData=new MutableLiveData<>();
        btnBookStylist=findViewById(R.id.btnBookStylist);
        rvDateList=findViewById(R.id.rvDateList);

        addtimes();
        rvDateList.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        rvTimeList.setLayoutManager(new GridLayoutManager(this,2));


        // Tomorrow is the default, so sendingDate and ymd are already valid if no day is tapped.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);

        // Date.getDate and Date.getMonth return the day of month and the zero-based month that
        // getMonth(int) turns into a name.
        sendingDate= String.valueOf(c.getTime().getDate())+getMonth(c.getTime().getMonth());
        ymd = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(c.getTime());
        // Ten entries for tomorrow through ten days ahead, kept in two parallel lists of day
        // numbers and month names.
        for(int i=0;i<10;i++){
            Calendar c2 = Calendar.getInstance();
            c2.add(Calendar.DAY_OF_MONTH, i+1);
            arrayList.add(c2.getTime().getDate());
            monthArraylist.add(getMonth(c2.getTime().getMonth()));
        }
        DateAdapter dateAdapter= new DateAdapter(arrayList,monthArraylist);
        // The adapter gets the slot strings, the window, and the booked duration from the
        // "duration" extra.
        TimeListAdapter timeListAdapter = new TimeListAdapter(times,sh,sm,eh,em,getIntent().getIntExtra("duration",0),0,this);

        rvDateList.setAdapter(dateAdapter);
        rvTimeList.setAdapter(timeListAdapter);

        mutableLiveData.observeForever(timeDateCombo -> {
            TimeListAdapter timeListAdapter1;
            // The listed days are tomorrow and the nine after it, each day of month once
            Calendar day = Calendar.getInstance();
            // Index p in the list is tomorrow plus p days; a day number not in the list gives
            // index -1, which falls back to today.
            day.add(Calendar.DAY_OF_MONTH, 1 + arrayList.indexOf(timeDateCombo.getDate()));
            ymd = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(day.getTime());
            if(timeDateCombo.getDate() == Calendar.getInstance().getTime().getDate()){
                sendingDate = timeDateCombo.getDate()+timeDateCombo.getMonth();
                timeListAdapter1 = new TimeListAdapter(times,sh,sm,eh,em,getIntent().getIntExtra("duration",0),1,this);
            }else {
                sendingDate = timeDateCombo.getDate()+timeDateCombo.getMonth();
                timeListAdapter1 = new TimeListAdapter(times,sh,sm,eh,em,getIntent().getIntExtra("duration",0),0,this);
            }

            // A new adapter replaces the old one, so the slot list redraws for the chosen day.
            this.rvTimeList.setAdapter(timeListAdapter1);
        });

        // Keeps the latest slot; checked gates booking. The day (ymd) is the one chosen above,
        // not the adapter's, which is always today's.
        mutableTimeTakenData.observeForever(timeModel -> {
            fhour=timeModel.getFhour();
            fmin=timeModel.getFminute();
            checked=timeModel.getChecked();
        });

        btnBookStylist.setOnClickListener(v -> {
            Intent intent=new Intent(TimeCheckoutStylist.this, CartActivity.class);
            intent.putExtra("where","STYLIST");
            intent.putExtra("from ",0);

           // checked stays false until a slot is reported, so booking is refused before any slot
           // pick.
           if(checked) {
               CartRepository cartRepository = CartRepository.newInstance(this);
               int zalodisc = getIntent().getIntExtra("zalodiscount", 0);
               String servicenames = getIntent().getStringExtra("servicename");
               Log.d(TAG, "onCreate: " + servicenames);
               int duration = getIntent().getIntExtra("duration", 0);
               String gender = getIntent().getStringExtra("gender");
               Log.d(TAG, "onCreate: " + gender);
               int isForStylist = getIntent().getIntExtra("stylist", 1);
               // Location comes from the app's private preferences; the literal floats are used
               // when nothing is saved.
               float lati = getSharedPreferences(getResources().getString(R.string.packageName), MODE_PRIVATE).getFloat("latitude", 28.6294F);
               float longi = getSharedPreferences(getResources().getString(R.string.packageName), MODE_PRIVATE).getFloat("longitude", 77.0777F);
               String imagePath = getIntent().getStringExtra("imagepath");
               // Requires a signed-in Firebase user; with none, getCurrentUser returns null and
               // this line throws.
               String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
               String shopId = getIntent().getStringExtra("shopid");
               String ShopName=getIntent().getStringExtra("shopname");
               int originalprice=getIntent().getIntExtra("originalprice",0);
               int discounteprice=getIntent().getIntExtra("price",0);
               Log.d(TAG, "onCreate: " +cartRepository.getStylistCount());
               Log.d(TAG, "onCreate: " +cartRepository.getStylistCount());



               // An existing stylist entry triggers a dialog. Replace calls deleteStylist before
               // inserting the new booking and moves on to the cart. Cancel leaves the user on
               // this screen.
               if (cartRepository.getStylistCount() >= 1) {
                   new AlertDialog.Builder(this)
                           .setMessage(getResources().getString(R.string.CartfullMessage))
                           .setTitle("Alert")
                           .setPositiveButton("Replace", (dialog, which) -> {
                               cartRepository.deleteStylist();
                               cartRepository.insertStylist(new StylistCart(
                                       sendingDate,
                                       fmin,
                                       shopId,
                                       ymd,
                                       ymd.substring(0, 4),
                                       isForStylist,
                                       email,
                                       duration,
                                       0,
                                       gender,
                                       (double) lati,
                                       (double) longi,
                                       "",
                                       0,
                                       servicenames,
                                       fhour,
                                       ShopName,
                                       originalprice,
                                       discounteprice,
                                       zalodisc,
                                       imagePath));
                               // Finishing after starting the cart keeps this screen off the back
                               // stack.
                               startActivity(intent);
                               finish();
                           })
                           .setNegativeButton("Cancel", (dialog, which) -> {})
                           .show();
               } else {
                   // Same row as in the Replace branch, built from the chosen day, the chosen slot
                   // and the intent's booking extras.
                   cartRepository.insertStylist(new StylistCart(
                           sendingDate,
                           fmin,
                           shopId,
                           ymd,
                           ymd.substring(0, 4),
                           isForStylist,
                           email,
                           duration,
                           0,
                           gender,
                           (double) lati,
                           (double) longi,
                           "",
                           0,
                           servicenames,
                           fhour,
                           ShopName,
                           originalprice,
                           discounteprice,
                           zalodisc,
                           imagePath));
                   startActivity(intent);
                   finish();
               }
           }else Toast.makeText(this, "Select a time slot", Toast.LENGTH_SHORT).show();


        });

    }

    /**
     * Builds hourly slots from 8:00 through 22:00 inclusive, 15 entries, with minutes zero-padded
     * as in "8:00 AM". f switches to the PM form from noon, so 12:00 is written "12:00 PM", 13:00
     * "1:00 PM" and the last slot "10:00 PM".
     */
    void addtimes(){

        // sh and sm serve as the loop cursor here and are reset at the end.
        sh=8;
        sm=0;

        eh = 22;
        em = 0;
        int f = 0;

        // Times compare as hhmm integers, so 22:00 is 2200 and the loop stops once the cursor
        // passes it.
        while (sh*100+sm<= eh*100+em){
            if(sh >= 12){
                f=1;
            }

            if(f == 0) {
                times.add(sh + ":" + sm / 10 + sm % 10 + " " + "AM");
            }
            else {
                times.add((sh > 12 ? sh - 12 : sh) + ":" + sm / 10 + sm % 10 + " " + "PM");

            }
            // Adding 60 always overflows the minute, so the carry below moves to the next hour
            // with the minute back at zero.
            sm += 60;

            if (sm >= 60) {
                sm -= 60;
                sh++;
            }


        }

        // The loop leaves the cursor at 23:00, so the window start is restored for the adapters.
        sh=8;
        sm=0;

    }

    /**
     * Maps a zero-based month to its short name. September is written "Sept", and any value
     * outside 0 to 11 gives "Jan".
     */
    String getMonth(int i) {
        String s="Jan";
        switch(i) {
            case 0: s = "Jan";
                break;
            case 1: s = "Feb";
                break;
            case 2: s = "Mar";
                break;
            case 3: s = "Apr";
                break;
            case 4: s = "May";
                break;
            case 5: s = "Jun";
                break;
            case 6: s = "Jul";
                break;
            case 7: s = "Aug";
                break;
            case 8: s = "Sept";
                break;
            case 9: s = "Oct";
                break;
            case 10: s = "Nov";
                break;
            case 11: s = "Dec";
                break;
        }
        return s;


    }
}
