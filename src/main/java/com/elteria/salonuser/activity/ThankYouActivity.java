/*
 * Confirms a finished booking or order by showing the shop name, amount paid, any saving, the
 * booking id and the booked date and time, all read from the intent extras. When the booked moment
 * is more than half an hour away, setDateTime also schedules a broadcast to MyReceiver through
 * AlarmManager. Tapping the header opens MainActivity. The return button and the back key both go
 * through navigateHome to HomePageActivity.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elteria.salonuser.MyReceiver;
import com.elteria.salonuser.R;
import com.elteria.salonuser.models.BookingSources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class ThankYouActivity extends Activity {

    TextView source, sourceType, price, bookingId, date, time, save, idType;
    Button goBack;
    String dateValue;
    String phonenoe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_thankyou);
        (findViewById(R.id.header)).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        });
        source = findViewById(R.id.salon);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        price = findViewById(R.id.amount);
        bookingId = findViewById(R.id.bookingid);
        goBack = findViewById(R.id.Return);
        save = findViewById(R.id.save);
        sourceType = findViewById(R.id.source);
        idType = findViewById(R.id.id_type);

        // Saving is the original price minus the paid price. Values of 500 and 400 show "YOU SAVED
        // ₹ 100". Zero or a negative result, including both extras missing, hides the line.
        int amountSaved = getIntent().getIntExtra("originalprice", 0)
                - getIntent().getIntExtra("priceAfterAnyDiscount", 0);

        if (amountSaved > 0) {
            save.setText(
                    String.format(Locale.ENGLISH, "YOU SAVED \u20B9 %d", amountSaved));
        } else save.setVisibility(View.GONE);

        // The paid amount is read as a double, so 400 is shown as "₹400.0".
        String amountText = "\u20B9" + getIntent().getDoubleExtra("price", 0);

        source.setText(getIntent().getStringExtra("shopname"));
        price.setText(amountText);
        bookingId.setText(getIntent().getStringExtra("bookingid"));
        phonenoe = getIntent().getStringExtra("phonenoe");

        setDateTime();
        setUiElements();
    }

    private void setUiElements() {
        // A missing source leaves null, which takes the else branch and is labelled as a salon
        // booking.
        BookingSources bookingSource = (BookingSources) getIntent()
                .getSerializableExtra("booking_source");


        if (bookingSource==BookingSources.PRODUCT) {
            idType.setText("Order ID");
            sourceType.setText("Product(s)");
        } else {
            idType.setText("Booking ID");

            if (bookingSource==BookingSources.STYLIST) sourceType.setText("Stylist");
            else sourceType.setText("Salon");
        }

        goBack.setOnClickListener(v -> navigateHome());

    }

    private void setDateTime() {
        int hour, min;
        // -1 marks a missing extra; if either hour or minute is missing, both come from the
        // current time.
        hour = getIntent().getIntExtra("hour", -1);
        min = getIntent().getIntExtra("minute", -1);
        Calendar c = Calendar.getInstance();

        if (hour == -1 || min == -1) {
            hour = c.get(Calendar.HOUR_OF_DAY);
            min = c.get(Calendar.MINUTE);
        }

        String ampm;
        // Converts to 12-hour form: 14 becomes 2 pm, 12 stays 12 pm and 0 stays 0 am.
        if (hour >=12) {
            ampm = "pm";
            if (hour >12)
             hour -= 12;
        }
        else {
         ampm = "am";
        }
        // Each number is split into tens and units to pad it to two digits, so 9:05 is shown as
        // "09 : 05 am".
        String timeSet= String.format(Locale.ENGLISH,"%d%d : %d%d %s",
                (hour/10), (hour%10), (min/10), (min%10), ampm);

        time.setText(timeSet);

        try {
            String dateFormat = "yyMMddHHmmss";
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);

            // A "date" extra must match yyMMddHHmmss or parsing throws into the catch below;
            // without the extra, today is used. Only the day part is kept, as dd MMM yyyy.
            Date date = getIntent().getStringExtra("date")!=null ?
                    formatter.parse(getIntent().getStringExtra("date")) : c.getTime();

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String formattedDate = dateFormat2.format(date);
            dateValue = formattedDate;

            // 12 pm stays 12 in the 24-hour form
            if (ampm.equals("pm") && hour != 12) hour += 12;

            // Rebuilds the booking moment from the shown day and the 24-hour time with seconds at
            // zero, so the time part reads like "14:30:00".
            String bookingDateTime = dateValue + " " + (hour/10) + (hour%10) + ":" + (min/10)
                    + (min%10) + ":00";

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            Date bookingDate = dateTimeFormat.parse(bookingDateTime);
            // Formatting now and parsing it back drops the milliseconds, so both sides of the
            // difference have whole-second precision.
            Date currentDate = dateTimeFormat.parse(dateTimeFormat.format(new Date()));

            long difference = bookingDate.getTime() - currentDate.getTime();

            Timber.d("diff : %s", difference);

            long diff = 30 * 60 * 1000;

            // Example: a booking two hours away gives a difference of 7,200,000 ms. That is past
            // the 1,800,000 ms threshold, so the alarm is set 5,400,000 ms from now.
            if (difference > diff) {
                Intent i = new Intent(this, MyReceiver.class);
                PendingIntent pi;

                // With a fixed request code and FLAG_UPDATE_CURRENT the same PendingIntent is
                // reused, so a newer booking's alarm replaces any pending one from this screen.
                pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

                // Elapsed time is not moved by wall-clock changes; the alarm fires half an hour
                // before the booking, as the reminder says.
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock
                        .elapsedRealtime() + difference - diff, pi);
            }
        }catch (Exception e){
            // A failure before dateValue is assigned leaves the date view empty; later failures
            // only skip the alarm.
            Timber.e(e);
        }

        this.date.setText(dateValue);

    }
    @Override
    public void onBackPressed() {
        navigateHome();super.onBackPressed();
    }


    private void navigateHome(){
        finish();
        Intent i = new Intent(this, HomePageActivity.class);
        startActivity(i);
    }

}
