package com.elteria.salonuser.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.timingobj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Checkout1_2 extends Activity implements View.OnTouchListener {

    ArrayList<String> times = new ArrayList<>();
    ProgressBar progress;
    FrameLayout linearToggleDate;
    SimpleDateFormat sdf1;
    SimpleDateFormat sdf2;
    TextView tvBookForToday;
    TextView next;
    TextView totaltime;
    TextView tvDayDefinition;
    TextView tvTodayDate;
    public static final String TAG = "C1_2";
    GridView grid;
    ArrayAdapter<String> adapter;
    int hour, minute;
    int fhour, fminute;
    int sh, sm, eh, em, temp;
    timingobj shoptime;
    Calendar calender, calc;
    int width = 0, today, window_x_cord = 0, linearwidth = 0;
    String ymd = "", ym = "", sendingDate;
    float initialX = 0, finalX = 0;
    AlertDialog.Builder alertDialoge;
    View dialogueView;
    AlertDialog alert;
    DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_checkout1_2);

        next = findViewById(R.id.next);//proceeds to the cart
        sdf2 = new SimpleDateFormat("yyMMddHHmmss"); //date code; its first six digits give the booking date
        sdf1 = new SimpleDateFormat("dd MMM,yyyy");//display format of the booking date
        alertDialoge = new AlertDialog.Builder(this);
        tvDayDefinition = findViewById(R.id.tvDayDefinition);//shows 'Today' or 'Tomorrow'
        // The dialog is built before tvTodayDate and grid are looked up. Its Done handler reads
        // them only when clicked, and by then they are assigned.
        openDatePicker();//building the date picker dialog
        tvTodayDate = findViewById(R.id.todayDate);//To display the date
        linearToggleDate = findViewById(R.id.linearToggleDate);//the view containing the toggle option
        tvBookForToday = findViewById(R.id.tvBookForToday);//toggle between today and tomorrow
        tvTodayDate.setOnClickListener(v -> alert.show());
        tvBookForToday.setOnTouchListener(this);//touch listener to get the touch input and then invoke onTouch
        window_x_cord = getWindow().getWindowManager().getDefaultDisplay().getWidth();//screen width, used to judge swipe gestures

        Date dt = Calendar.getInstance().getTime();//Basic Date object to get data for the current date
        getDateFormateForBooking(dt, 1);//1 represents that the function calling is for today's date
        Log.d(TAG, "onCreate: " + ymd);
        today = 1;//'Today' is selected
        // getDate is the day of the month, and getMonth is zero-based, matching getMonth below.
        tvTodayDate.setText(dt.getDate() + " " + getMonth(dt.getMonth()));//day and month of the selected date
        tvTodayDate.setPaintFlags(tvTodayDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        totaltime = (TextView) findViewById(R.id.totaltime);//showing the time taken by all the seletcted services
        progress = (ProgressBar) findViewById(R.id.progress);//shown until the shop timings are loaded from Firebase

        totaltime.setText(getIntent().getIntExtra("duration", 0) + "");
        grid = (GridView) findViewById(R.id.grid);//grid view to show the time intervals which is generally 15 minutes
        if (getIntent().getIntExtra("stylist", 0) == 0)//if param loaded from the previous activity is 0 then it is salon service type
            shoptimings();//loading the salon's timings
        else {
            // Stylist bookings use fixed hours from 8:00 to 22:00 instead of the shop's timings.
            sh = 8;
            sm = 0;
            eh = 22;
            em = 0;
            addtimes();//otherwise it is the stylist service type, with fixed hours
            progress.setVisibility(View.INVISIBLE);//hide the loading indicator
        }

        //earliest bookable time: five minutes from now
        Calendar cal = Calendar.getInstance();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        // Adding 5 can push minute to 60 or more. For 10:58 it becomes 63, which carries to 11:03,
        // or 1103.
        minute += 5;
        hour += (minute / 60);
        minute %= 60;

        next.setOnClickListener(v -> {
            // fhour is only set when a valid slot is tapped, so 0 means no slot has been chosen. A
            // slot chosen for another day counts as none once today is chosen again and it has passed.
            if (fhour != 0 && (today == 0 || fhour * 100 + fminute >= hour * 100 + minute)) {
                Intent intent = new Intent(Checkout1_2.this, CartActivity.class);
                intent.putExtra("where", "MERCHANT");
                // The stylist type goes straight to the cart without writing a cart row here.
                if (getIntent().getIntExtra("stylist", 0) == 1) startActivity(intent);
                else {
                    CartRepository repository = CartRepository.newInstance(Checkout1_2.this);//local cart database
                    int zalodiscount = getIntent().getIntExtra("zalodiscount", 0);
                    String servicename = getIntent().getStringExtra("servicename");
                    Log.d(TAG, "onCreate: " + servicename);
                    int duration = getIntent().getIntExtra("duration", 0);
                    String gender = getIntent().getStringExtra("gender");
                    Log.d(TAG, "onCreate: " + gender);
                    int stylist = getIntent().getIntExtra("stylist", 0);
                    // These stored coordinates are used, with the fixed defaults when none have
                    // been saved.
                    Double latitude = (double) getSharedPreferences(getResources().getString(R.string.packageName), MODE_PRIVATE).getFloat("latitude", 28.6294f);
                    Double longitude = (double) getSharedPreferences(getResources().getString(R.string.packageName), MODE_PRIVATE).getFloat("longitude", 77.0777f);
                    String imagepath = getIntent().getStringExtra("imagepath");
                    String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                    String shopid = getIntent().getStringExtra("shopid");
                    String shopname = getIntent().getStringExtra("shopname");
                    int originalprice = getIntent().getIntExtra("originalprice", 0);
                    int price = getIntent().getIntExtra("price", 0);
                    Log.d(TAG, "onCreate: " + repository.getDataCount());


                    //calculating the data count in order to decide whether the data enter in the cart should replace existing row or not
                    Log.d(TAG, "onCreate: " + repository.getDataCount());
                    // ymd is in yyMMdd form, so substring(0, 4) is its two-digit year and month.
                    putInCart(this, new com.elteria.salonuser.LocalDatabase.Cart(sendingDate, fminute, shopid, ymd, ymd.substring(0, 4), stylist, email, duration, 0, gender, latitude, longitude, "", 0, servicename, fhour, shopname, originalprice, price, zalodiscount, imagepath), intent);
                }
            } else {
                Toast.makeText(this, "Select a time slot", Toast.LENGTH_SHORT).show();
            }
        });

        grid.setOnItemClickListener((parent, view, position, id) -> {
            int mid;
            int hh;
            if (getIntent().getIntExtra("stylist", 0) == 0) {
                // Position maps back to a time the same way the adapter lays the cells out, in
                // 15-minute steps from opening.
                mid = shoptime.getFromminute() + position * 15;
                hh = shoptime.getFromhour() + mid / 60;
            } else {

                mid = sm + position * 15;
                hh = sh + mid / 60;
            }
            mid %= 60;
            int temp = getIntent().getIntExtra("duration", 0) + mid;
            int th = hh + temp / 60;
            temp = temp % 60;
            // The service may end exactly at closing but not after it. A 45-minute service at
            // 21:30 ends at 2215, which is past 2200, so it is rejected.
            if (th * 100 + temp > eh * 100 + em) {
                Toast.makeText(Checkout1_2.this, "Your service time is exceeding shop closing time", Toast.LENGTH_LONG).show();
            } else if (hh * 100 + mid < hour * 100 + minute && today != 0) {
                Toast.makeText(Checkout1_2.this, "Please don't select a passed time slot", Toast.LENGTH_SHORT).show();
            } else {
                // Storing fhour marks a slot as chosen. The Next button treats fhour 0 as nothing
                // selected.
                fminute = mid;
                fhour = hh;

                TextView tv = view.findViewById(R.id.cell);
                tv.setBackgroundResource(R.drawable.rounded_rectangle_2);
                tv.setTextColor(Color.parseColor("#11141b"));
                // Notifying the adapter re-runs getView, so the whole service span is repainted
                // from the new fhour and fminute.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * The cart holds a single booking. If a row already exists, the user must confirm before it is
     * deleted and replaced, so the cart never holds two rows; then the next screen opens.
     */
    static void putInCart(Activity screen, com.elteria.salonuser.LocalDatabase.Cart cart, Intent next) {
        if (CartRepository.newInstance(screen).getDataCount() < 1) {
            CartRepository.insertTask(cart);
            screen.startActivity(next);
            screen.finish();
        } else {
            new AlertDialog.Builder(screen)
                    .setMessage(screen.getResources().getString(R.string.CartfullMessage))
                    .setTitle("Alert")
                    .setPositiveButton("Replace", (dialog, which) -> {
                        CartRepository.deleteTask();
                        CartRepository.insertTask(cart);
                        screen.startActivity(next);
                        screen.finish();
                    }).setNegativeButton("Cancel", (dialog, which) -> {
            }).show();
        }
    }

    //loading the shop's timings
    void shoptimings() {
        // This is a single read, not a live listener. Slots are built only once the timings
        // arrive. On failure the progress bar stays visible and the grid stays empty.
        FirebaseDatabase.getInstance().getReference().child("MERCHANT").child(getIntent().getStringExtra("shopid")).child("TIMINGS").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // addtimes reads from shoptime, so it must run only after this assignment.
                shoptime = dataSnapshot.getValue(timingobj.class);
                addtimes();

                progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Checkout1_2.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    //adding time intervals
    void addtimes() {
        if (getIntent().getIntExtra("stylist", 0) == 0) {
            sh = shoptime.getFromhour();
            sm = shoptime.getFromminute();
            eh = shoptime.getTohour();
            em = shoptime.getTominute();
        } else {
            sh = 8;
            sm = 0;
            eh = 22;
            em = 0;
        }
        //15-minute slots from opening to closing time
        int d = 0;
        // The closing time itself is still added as a slot when it falls on the 15-minute grid.
        // The service-end check on click keeps it from being booked past closing.
        while (sh * 100 + sm <= eh * 100 + em) {
            // Labels change to the PM form from noon, hour minus 12 once it passes 12.
            if (sh >= 12) d = 1;
            if (d == 0) {
                times.add("" + sh + ":" + (sm / 10) + ("" + (sm % 10)) + " AM");
            } else {
                times.add("" + (sh > 12 ? sh - 12 : sh) + ":" + (sm / 10) + ("" + (sm % 10)) + " PM");
            }
            sm += 15;
            // Minutes carry into the hour, so 45+15 becomes 0 with the hour one higher.
            if (sm >= 60) {
                sm = sm - 60;
                sh = sh + 1;
            }
        }
        // sh and sm were walked forward to the closing time by the loop. They are reset to the
        // first slot because getView and the grid click handler compute each cell's time from
        // them.
        if (getIntent().getIntExtra("stylist", 0) == 0) {
            sh = shoptime.getFromhour();
            sm = shoptime.getFromminute();
        } else {
            sh = 8;
            sm = 0;
        }

        adapter = defineAdapter();
        grid.setAdapter(adapter);
        grid.setNumColumns(4);
    }

    //a swipe on the toggle switches between today and tomorrow
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = motionEvent.getRawX();
                break;
            // The toggle reacts only on release. A swipe right that ends in the right half of the
            // screen selects tomorrow.
            case MotionEvent.ACTION_UP:
                finalX = motionEvent.getRawX();
                Log.d(TAG, "$initialX    $finalX");
                if (initialX < finalX) {
                    if (finalX > window_x_cord / 2) {
                        Log.d(TAG, " " + width);
                        linearwidth = linearToggleDate.getWidth();
                        width = tvBookForToday.getWidth();
                        tvBookForToday.setBackgroundResource(R.drawable.metal_button); //these two line manipulate the toggle view to show the transtion
                        Log.d(TAG, "onTouch: " + window_x_cord + "  " + width);

                        //object to get date/time
                        if (calc == null) {
                            calc = Calendar.getInstance();
                            calc.add(Calendar.DATE, 1);
                        }
                        getDateFormateForBooking(calc.getTime(), 0);//I/P is the calendar of tomrrow
                        tvTodayDate.setText(calc.getTime().getDate() + " " + getMonth(calc.getTime().getMonth()));
                        tvDayDefinition.setGravity(Gravity.LEFT);
                        tvDayDefinition.setText("Tomorrow");
                        // Sliding by the container width minus the toggle width puts the toggle at
                        // the container's right edge.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tvBookForToday, "TranslationX", linearwidth - width);
                        animator.setDuration(100);

                        today = 0; //0 represents a day other than today
                        animator.start();
                        // The adapter is rebuilt so getView picks up the new value of today.
                        adapter = defineAdapter();
                        grid.setAdapter(adapter);
                        grid.setNumColumns(4);
                    }
                } else {
                    if (initialX > finalX) {
                        // A swipe left that starts in the right half of the screen selects today
                        // again.
                        if (initialX > window_x_cord / 2) {
                            tvBookForToday.setBackgroundResource(R.drawable.metal_button);

                            //object to get date/time
                            if (calender == null) {
                                calender = Calendar.getInstance();
                            }
                            getDateFormateForBooking(calender.getTime(), 1); //I/P is the calendar of today

                            tvDayDefinition.setGravity(Gravity.CENTER);
                            today = 1;
                            tvDayDefinition.setText("Today");
                            tvTodayDate.setText(calender.getTime().getDate() + " " + getMonth(calender.getTime().getMonth()));
                            ObjectAnimator animator = ObjectAnimator.ofFloat(tvBookForToday, "TranslationX", 0);
                            animator.setDuration(100);
                            animator.start();

                            today = 1; //1 represent todays

                            adapter = defineAdapter();
                            grid.setAdapter(adapter);
                            grid.setNumColumns(4);
                        }
                    }
                }
                break;
        }
        // Returning true consumes every event, which is what lets ACTION_UP reach this listener
        // after ACTION_DOWN.
        return true;
    }

    //intializing builder fro datepicker
    void openDatePicker() {
        LayoutInflater inflater = getLayoutInflater();
        if (dialogueView == null)
            dialogueView = inflater.inflate(R.layout.alert_dialogue_age_picker, null, false);
        datePicker = (DatePicker) dialogueView.findViewById(R.id.datePicker);//datepicker from the standard libraray
        // Subtracting one second keeps the current day selectable as the minimum.
        datePicker.setMinDate(System.currentTimeMillis() - 1000); //date picker displays from the current date
        alertDialoge.setView(dialogueView);
        alertDialoge.setPositiveButton("Done", (dialog, id) -> {
            today = 0;
            Calendar now = Calendar.getInstance();
            // Choosing the current date in the picker counts as today, so past slots are greyed
            // out again.
            if (datePicker.getYear() == now.get(Calendar.YEAR) && datePicker.getMonth() == now.get(Calendar.MONTH)
                    && datePicker.getDayOfMonth() == now.get(Calendar.DAY_OF_MONTH))
                today = 1;
            //same yyMMdd form as getDateFormateForBooking; the picker's month is zero-based
            ymd = String.valueOf(datePicker.getYear()).substring(2) + (datePicker.getMonth() + 1 < 10 ? "0" : "") + (datePicker.getMonth() + 1) + (datePicker.getDayOfMonth() < 10 ? "0" : "") + datePicker.getDayOfMonth();
            sendingDate = datePicker.getDayOfMonth() + " " + getMonth(datePicker.getMonth()) + "," + datePicker.getYear();
            Log.d(TAG, "onClick: " + ymd);
            tvTodayDate.setText(datePicker.getDayOfMonth() + " " + getMonth(datePicker.getMonth()));

            adapter = defineAdapter();
            grid.setAdapter(adapter);
            grid.setNumColumns(4);
        });
        alert = alertDialoge.create();
    }

    //sets the booking date fields from the given date
    String getDateFormateForBooking(Date date, int dayType) {
        // The first six characters of datecode are the two-digit year, month and day, which become
        // ymd. sendingDate takes the readable form.
        String datecode = sdf2.format(date.getTime());
        Log.d(TAG, "onClick: " + datecode);
        sendingDate = sdf1.format(date.getTime());
        ymd = datecode.substring(0, 6);
        return ymd;
    }

    //adapter to set the value param in the gridview to display intervals
    ArrayAdapter<String> defineAdapter() {
        adapter = new ArrayAdapter<String>(Checkout1_2.this, R.layout.cell2, times) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Slot times are packed as hour*100+minute so they compare as plain integers; a
                // cell's time is the first slot plus position*15 minutes. With opening at 9:30,
                // position 3 gives 30+45=75 minutes, so 10:15 and 1015.
                temp = ((sh + ((sm + position * 15) / 60)) * 100) + ((sm + position * 15) % 60);
                int tempts = (100 * fhour) + fminute;
                int th = getIntent().getIntExtra("duration", 0) + fminute;
                int th1 = fhour + th / 60;
                th = th % 60;
                int tt = th1 * 100 + th;
                TextView tv = (TextView) view.findViewById(R.id.cell);
                // A cell is highlighted from the chosen start up to, but not including, the end of
                // the service. Starting at 10:00 with a 40-minute duration ends at 1040, so 1000,
                // 1015 and 1030 are highlighted and 1045 is not.
                if (tempts <= temp && tt > temp) {
                    tv.setBackgroundResource(R.drawable.rounded_rectangle_2);
                    tv.setTextColor(Color.WHITE);
                } else if (temp < hour * 100 + minute && today == 1) {
                    tv.setClickable(false);
                    tv.setBackgroundResource(R.drawable.rounded_rectangle_3);
                } else {
                    tv.setBackgroundResource(R.drawable.rounded_rectangle);
                    tv.setTextColor(Color.parseColor("#11141b"));
                }
                return view;
            }
        };

        return adapter;
    }


    //month number->month name
    String getMonth(int m) {
        String month;
        if (m == 0) month = "Jan";
        else if (m == 1) month = "Feb";
        else if (m == 2) month = "Mar";
        else if (m == 3) month = "Apr";
        else if (m == 4) month = "May";
        else if (m == 5) month = "Jun";
        else if (m == 6) month = "Jul";
        else if (m == 7) month = "Aug";
        else if (m == 8) month = "Sept";
        else if (m == 9) month = "Oct";
        else if (m == 10) month = "Nov";
        else if (m == 11) month = "Dec";
        else month = "Jan";

        return month;
    }
}
