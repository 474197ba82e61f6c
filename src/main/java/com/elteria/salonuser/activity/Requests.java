/*
 * Shows the signed-in user's booking requests for one month, kept live from the Firebase Realtime
 * Database. onCreate needs a signed-in user and takes the month label from the "date" extra or the
 * current month. It then binds the views and runs the setup steps. setData turns the label into a
 * yyMM key and listens under ALLUSERS/<uid>/REQUESTS/<key>, and each change refills the shared
 * list, sorts it and installs a new adapter. A tapped row is kept in a static field that
 * RequestDetails2 can read through getBookingObject, and onDestroy detaches the listener.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterBooking;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.util.BookingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import timber.log.Timber;

public class Requests extends Activity {

    /**
     * Filled only by the database listener, which clears it first on each change; every adapter
     * built there wraps this same list object.
     */
    private final ArrayList<Bookobj> requests = new ArrayList<>();
    @BindView(R.id.msg)
    TextView message;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.selectdate)
    TextView selectDate;
    @BindView(R.id.header)
    View close;
    private FirebaseUser user;
    private String dateString;
    private CustomAdapterBooking customAdapter;
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    /**
     * Static, so the last tapped booking outlives this activity; it is written before
     * RequestDetails2 starts and stays null until a row is tapped.
     */
    private static Bookobj bookingObject;

    /**
     * Display form of the month label: a three-letter English month, a comma, then a four-digit
     * year. setData parses the label with this format, so any "date" extra must follow it.
     */
    private static final SimpleDateFormat MMMYYYY =  new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH);
    /**
     * Database key form: two-digit year followed by two-digit month, produced by reformatting the
     * parsed label.
     */
    private static final SimpleDateFormat YYMM =  new SimpleDateFormat("yyMM", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_requests);
        // Runs after setContentView because the bound views are looked up in the inflated layout;
        // the setup calls below all use those fields.
        ButterKnife.bind(this);
        // Throws NullPointerException when no one is signed in, so the later getUid calls can rely
        // on a user.
        user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
        // falls back to the current month when no date is passed
        dateString = getIntent().getStringExtra("date");
        dateString = dateString != null ? dateString : MMMYYYY.format(new Date());
        //set controls
        setFonts();
        setButtons();
        setLabels();
        setData();
    }

    private void setFonts() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        selectDate.setTypeface(typeface);
        message.setTypeface(typeface);
    }

    private void setButtons() {
        //close
        close.setOnClickListener(v -> finish());
        //month: lists the months that have bookings
        selectDate.setOnClickListener(v -> startActivity(new Intent(this, SelectDate.class).putExtra("cusid", user.getUid())));
        //listview
        listView.setOnItemClickListener((parent, view, position, id) -> {
            try{
                bookingObject=customAdapter.getItem(position);
                // Rows whose shop id starts with '[' are not opened; a null or empty shop id
                // throws here, and the catch turns that into a toast.
                if(bookingObject!=null&&!(bookingObject.getShopid().charAt(0)=='[')) {
                    // No extras are passed; the next screen gets the booking from
                    // getBookingObject, which is why the field is set first.
                    startActivity(new Intent(this, RequestDetails2.class));
                }
            }catch (Exception e) {
                // Any exception from the lookup or the checks ends as a short toast with its
                // message instead of leaving the handler.
                Toast.makeText(this,e.getMessage() ,Toast.LENGTH_SHORT).show(); }
        });
    }

    private void setLabels() {
        //date
        selectDate.setText(dateString);
    }

    private void setData() {
         try{
        // A label that does not match MMMYYYY makes parse throw. The catch below only logs it, no
        // listener is attached, and the progress bar stays shown.
        String mmyy = YYMM.format(MMMYYYY.parse(dateString));
        databaseReference = FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(user.getUid()).child("REQUESTS").child(mmyy);
        // The listener stays attached until onDestroy and runs again on every change under this
        // month's node.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
             @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole month, so the list is rebuilt from scratch rather
                // than appended to.
                requests.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    requests.add(ds.getValue(Bookobj.class));
                }
                progress.setVisibility(View.INVISIBLE);
                // With no bookings only the message is shown and no adapter is set.
                if(requests.size()==0) {
                    message.setVisibility(View.VISIBLE);
                } else {
                    // newest bookings first
                    Collections.sort(requests, (b1, b2) -> BookingUtils.getBookingTimestamp(b2).compareTo(BookingUtils.getBookingTimestamp(b1)));
                    customAdapter=new CustomAdapterBooking(Requests.this,requests);
                    listView.setAdapter(customAdapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation only a toast appears; the progress bar is not hidden.
                Toast.makeText(Requests.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
         }catch (Exception e){ Timber.e(e); }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing listens when the month label could not be read
        if (databaseReference != null) databaseReference.removeEventListener(listener);
    }

    /**
     * Returns the last tapped booking from any instance, or null if none has been tapped yet.
     */
    public static Bookobj getBookingObject() { return bookingObject; }
}
