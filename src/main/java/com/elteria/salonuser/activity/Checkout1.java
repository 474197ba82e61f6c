/*
 * Shows a calendar with today selected and a label that mirrors the chosen day, and on Next checks
 * that day before asking for a time. The checked date passes through pickTime into the time
 * dialog's Done callback. That callback stores the hour and minute in fields and calls addToCart.
 * addToCart combines them with the booking details from the launching intent and hands the cart
 * row to Checkout1_2.putInCart along with an intent for Checkout2. Nothing is written unless the
 * time dialog is confirmed.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.elteria.salonuser.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a booking date. When no stylist is given, the choice is checked against the open-today and
 * open-tomorrow flags passed in. Then asks the time, puts the booking in the local cart and opens
 * Checkout2.
 */
public class Checkout1 extends Activity implements OnDateSelectedListener {

    DatePicker datePicker;
    TextView next;
    TextView daymonth;
    MaterialCalendarView cal;
    TabLayout tabLayout;
    /**
     * The time dialog, its builder and its view, held in fields by pickTime.
     */
    AlertDialog alert;
    AlertDialog.Builder alertDialoge;
    View dialogueView;
    /**
     * Hour (0 to 23) and minute chosen in the time dialog; they stay 0 until Done is pressed, and
     * addToCart reads them.
     */
    int fhour=0;
    int fminute=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_checkout1);

        tabLayout=(TabLayout)findViewById(R.id.tablayout);

        daymonth=(TextView)findViewById(R.id.daymonth);
        next=(TextView)findViewById(R.id.next);

        cal=(MaterialCalendarView)findViewById(R.id.cal);



        cal.setWeekDayTextAppearance(R.style.CustomTextAppearance);
        cal.setDateTextAppearance(R.style.CustomTextAppearance);
        cal.setHeaderTextAppearance(R.style.CustomTextAppearance2);



        // Today is preselected, so pressing Next straight away books today.
        CalendarDay date=CalendarDay.today();
        cal.setSelectedDate(date);
        cal.setOnDateChangedListener(this);

        // Label format example: 15 March 2024 shows as "15 Mar,24".
        SimpleDateFormat format = new SimpleDateFormat("dd MMM,yy");
        String date2=format.format(date.getDate());
        daymonth.setText(date2);


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar temp=Calendar.getInstance();
                // A stylist value of 0, or no value, means a shop booking, which is checked
                // against the open flags; any other value skips those checks.
                if(getIntent().getIntExtra("stylist",0)==0) {

                    // temp becomes tomorrow for comparison with the selected day; if today is 10
                    // May, temp is 11 May.
                    temp.add(Calendar.DAY_OF_MONTH, 1);

                    if(cal.getSelectedDate().equals(CalendarDay.today()))
                    {
                        // A missing opentoday extra counts as open through the default of 1; only
                        // 0 blocks today.
                        if(getIntent().getIntExtra("opentoday",1)==0)
                        {
                            Toast.makeText(Checkout1.this,"SALON IS CLOSED ON SELECTED DAY",Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                    else if(cal.getSelectedDate().equals(CalendarDay.from(temp)))
                    {
                        // The opentommorow extra works the same way for tomorrow; only an explicit
                        // 0 blocks it.
                        if(getIntent().getIntExtra("opentommorow",1)==0)
                        {
                            Toast.makeText(Checkout1.this,"SALON IS CLOSED ON SELECTED DAY",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            CalendarDay cal_day = cal.getSelectedDate();
                            temp.set(cal_day.getYear(), cal_day.getMonth(), cal_day.getDay());
                        }
                    }
                    else if(cal.getSelectedDate().isBefore(CalendarDay.today())) {
                        Toast.makeText(Checkout1.this,"Very early booking",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else{
                        CalendarDay cal_day = cal.getSelectedDate();
                        temp.set(cal_day.getYear(), cal_day.getMonth(), cal_day.getDay());
                    }
                }
                else {
                    // Stylist bookings accept today and tomorrow without checking the open flags;
                    // a past day is still refused.
                    temp.add(Calendar.DAY_OF_MONTH, 1);
                    if(!cal.getSelectedDate().equals(CalendarDay.today())) {

                        if(cal.getSelectedDate().equals(CalendarDay.from(temp)))
                        {
                            CalendarDay cal_day = cal.getSelectedDate();
                            temp.set(cal_day.getYear(), cal_day.getMonth(), cal_day.getDay());
                        }
                        else if(cal.getSelectedDate().isBefore(CalendarDay.today())) {
                            Toast.makeText(Checkout1.this,"Very early booking",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            CalendarDay cal_day = cal.getSelectedDate();
                            temp.set(cal_day.getYear(), cal_day.getMonth(), cal_day.getDay());
                        }

                    }


                }

                // Each branch that does not return reaches this line, and the booking uses the
                // calendar's selected date.
                pickTime(cal.getSelectedDate().getDate());

            }
        });


    }







    /**
     * Builds the time dialog around a plain TimePicker. Only the Done button stores the time and
     * adds to the cart, so closing the dialog any other way leaves the cart untouched.
     */
    void pickTime(Date day) {
        TimePicker picker = new TimePicker(this);
        dialogueView = picker;
        alertDialoge = new AlertDialog.Builder(this).setView(dialogueView).setPositiveButton("Done", (dialog, which) -> {
            // getHour returns the 24-hour value, so 2:30 pm stores fhour 14 and fminute 30.
            fhour = picker.getHour();
            fminute = picker.getMinute();
            addToCart(day);
        });
        alert = alertDialoge.create();
        alert.show();
    }

    /** Writes the one local cart row as Checkout1_2 does, asking before it replaces one. */
    void addToCart(Date day) {
        Intent in = getIntent();
        // The day key uses yyMMdd, so 15 March 2024 gives "240315", and its first four characters,
        // "2403", give the year-month key passed next to it.
        String ymd = new SimpleDateFormat("yyMMdd").format(day);
        int stylist = in.getIntExtra("stylist", 0);
        String shopid = in.getStringExtra("shopid");
        // The display date uses dd MMM,yyyy, giving "15 Mar,2024". lat and lng are read as
        // Serializable extras and cast to Double. The picture path is shopid + "/S_IMAGE1.jpg"
        // only when stylist is 1, otherwise shopid + "/IMAGE1.jpg".
        com.elteria.salonuser.LocalDatabase.Cart cart = new com.elteria.salonuser.LocalDatabase.Cart(new SimpleDateFormat("dd MMM,yyyy").format(day),
                fminute, shopid, ymd, ymd.substring(0, 4), stylist, FirebaseAuth.getInstance().getCurrentUser().getEmail(),
                in.getIntExtra("duration", 0), 0, in.getStringExtra("gender"), (Double) in.getSerializableExtra("lat"),
                (Double) in.getSerializableExtra("lng"), "", 0, in.getStringExtra("servicename"), fhour, in.getStringExtra("shopname"),
                in.getIntExtra("originalprice", 0), in.getIntExtra("price", 0), in.getIntExtra("zalodiscount", 0),
                shopid + (stylist == 1 ? "/S_IMAGE1.jpg" : "/IMAGE1.jpg"));
        // putInCart receives the Checkout2 intent as the screen to go on to once the row is
        // stored.
        Checkout1_2.putInCart(this, cart, new Intent(this, Checkout2.class));
    }

    @Override
    @SuppressWarnings( "deprecation" )
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Uses the same pattern as onCreate, so the label looks the same for the first day and for
        // later selections.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM,yy");
        String date2=format.format(date.getDate());
        daymonth.setText(date2);
    }



}
