/*
 * Shows one booking's details in a title-less dialog and offers two actions on it: opening
 * AddReview for the booking, or marking the booking as not availed. The constructors only store
 * the booking, the user's uid and a status. onCreate binds the views and listeners from those
 * fields. The not-availed action writes status 5 to the shop's or stylist's booking record and to
 * the user's request record, then closes the dialog.
 */
package com.elteria.salonuser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elteria.salonuser.activity.AddReview;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.util.BookingUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class CustomDialog extends Dialog  {

    // booking status written when the service was not availed
    private static final int NOT_AVAILED = 5;

    public Dialog dialog;
    private final Context context;
    private Bookobj bookingObject;
    private int status;
    /**
     * Set to 1 in onCreate when the booking's seat is -1. It picks the STYLIST database branch
     * instead of MERCHANT and is passed to AddReview; otherwise it stays 0.
     */
    private int stylistFlag = 0;
    /**
     * Takes uid from the signed-in user, whose bookings these are.
     */
    @Deprecated
    public CustomDialog(Context a, Bookobj book, int status){
        super(a);
        this.context = a;
        this.bookingObject = book;
        this.status = status;
        this.uid = FirebaseAuth.getInstance().getUid();

    }

    /**
     * The user whose REQUESTS node the not-availed write targets; it is also sent to AddReview.
     */
    private String uid;
    public CustomDialog(Context a, Bookobj book, String uid) {
        super(a);
        this.context = a;
        this.bookingObject = book;
        this.uid = uid;
        // Unlike the deprecated constructor, the status is derived from the booking instead of
        // being passed in.
        status = BookingUtils.getBookingStatus(book);

    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        TextView rate, shopname, servicename, date, price, text1, not, stylist,time,bookId;
        rate = (TextView) findViewById(R.id.rate);
        shopname = (TextView) findViewById(R.id.shopname);
        servicename = (TextView) findViewById(R.id.servicename);
        date = (TextView) findViewById(R.id.date);
        price = (TextView) findViewById(R.id.price);
        text1 = (TextView) findViewById(R.id.text1);
        not = (TextView) findViewById(R.id.notavailed);
        stylist = (TextView) findViewById(R.id.stylist);
        time = (TextView) findViewById(R.id.time);
        bookId = (TextView) findViewById(R.id.bookid);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        rate.setTypeface(tf);
        shopname.setTypeface(tf);
        servicename.setTypeface(tf);
        date.setTypeface(tf);
        price.setTypeface(tf);
        text1.setTypeface(tf);


        if(bookingObject.getSeat()==-1) {     //stylist
            stylist.setText("STYLIST");
            stylistFlag = 1;
        }
        shopname.setText(bookingObject.getShopname());
        servicename.setText(bookingObject.getService_name());
        bookId.setText(bookingObject.getBookingid());
        // The price shows at most two decimals with no trailing zeros, e.g. 250.5 gives "250.5 ₹"
        // and 300.0 gives "300 ₹".
        price.setText(String.format("%s ₹", new DecimalFormat("#.##").format(bookingObject.getPrice())));
        try {
            // The booking id (getUserid) is parsed as a yyMMddHHmmss timestamp and only its day is
            // shown. If parsing fails, the error is logged and the date view keeps its layout
            // text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss",Locale.ENGLISH);
            SimpleDateFormat sdfOutPutToSend = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date d = sdf.parse(bookingObject.getUserid());
            date.setText(sdfOutPutToSend.format(d));
        } catch (Exception e) {
            Timber.e(e);
        }

        int h = bookingObject.getHour();
        int min = bookingObject.getMinute();
        String AM_PM = "am";

        // Converts the 24-hour value to 12-hour with am/pm: 15:05 gives "03:05 pm" and 12:30 stays
        // "12:30 pm", while hour 0 stays "00" with am.
        if(h>=12) {
            if(h>12) h-=12;
            AM_PM = "pm";
        }
        // Hour and minute are each zero-padded to two digits by printing their tens and units
        // separately.
        time.setText(h / 10 + "" + h % 10 + ":" + min / 10 + "" + min % 10 + " " + AM_PM);

        // The not-availed option is shown only for status 2; otherwise the view keeps its layout
        // visibility.
        if(status == 2) {
            not.setVisibility(View.VISIBLE);
        }

        rate.setOnClickListener(v -> {
            Intent in = new Intent(context, AddReview.class);
            in.putExtra("shopid", bookingObject.getShopid());
            in.putExtra("uid", uid);
            in.putExtra("bookid", bookingObject.getUserid());
            in.putExtra("name", bookingObject.getUsername());
            in.putExtra("stylist", stylistFlag);
            context.startActivity(in);
            dismiss();
        });

        not.setOnClickListener(view -> {
            String merchantFlag = "MERCHANT";
            if(stylistFlag == 1) merchantFlag = "STYLIST";

            DatabaseReference dref1, db;

            db = FirebaseDatabase.getInstance().getReference();

            // The shop-side record is grouped under the id's first six characters, its yyMMdd
            // part. Success and failure are only logged.
            db.child(merchantFlag).child(bookingObject.getShopid())
                    .child("BOOKINGS").child(bookingObject.getUserid().substring(0, 6)).child(bookingObject.getUserid()).child("status").setValue(NOT_AVAILED)
                    .addOnSuccessListener(v ->
                    Timber.e("Success Shop")).addOnFailureListener(Timber::e);
            dref1 = FirebaseDatabase.getInstance().getReference();
            // The user-side record is grouped under the first four characters, the yyMM part. The
            // completion callback toasts either the written reference or the error.
            dref1.child("ALLUSERS").child(uid).child("REQUESTS")
                    .child(bookingObject.getUserid().substring(0, 4)).child(bookingObject.getUserid()).child("status")
                    .setValue(NOT_AVAILED, (error, ref) -> {
                if (error == null)
                    Toast.makeText(context, ref.toString(), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            // The dialog closes at once without waiting for either write; their callbacks still
            // run later.
            dismiss();
        });
    }
}
