/*
 * Lets a user star and review a booking, then updates the store's aggregate rating and sets the
 * booking's status to 4. A submit with at least one star runs checkPreviousRating, which reads any
 * earlier review of this booking to set prevRating and newRate. setRating then adjusts
 * RATING/users and RATING/stars from those fields. The review itself and status 4 under both the
 * store's bookings and the user's requests are written at the same time. The store node sits under
 * MERCHANT or STYLIST, depending on the "stylist" extra.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Reviewob;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddReview extends Activity {
  private EditText review;
  private RatingBar rating;
  private TextView submit;
  private String bookingId,date,ym,name;
  /**
   * checkPreviousRating sets prevRating and newRate and setRating reads them; users and stars hold
   * the aggregate counts read from RATING.
   */
  private int prevRating,newRate,users,stars;
  String storeId,userId;
  private DatabaseReference rootReference,storeReference;
  private String storeType="MERCHANT";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_add_review);
    review=findViewById(R.id.review);
    rating=findViewById(R.id.rating);
    submit=findViewById(R.id.submit);

    Typeface tf = Typeface
        .createFromAsset(getAssets(),
            "ROBOTO-CONDENSED.REGULAR.TTF");
    review.setTypeface(tf);
    submit.setTypeface(tf);
    TextView text=(TextView)findViewById(R.id.textrate);
    text.setTypeface(tf);
    LinearLayout header=findViewById(R.id.header);
    header.setOnClickListener(view -> AddReview.this.finish());
    userId=getIntent().getStringExtra("uid");
    bookingId=getIntent().getStringExtra("bookid");
    name=getIntent().getStringExtra("name");
    // The "bookid" extra must be non-null and at least six characters long. Its first four
    // characters key the user's REQUESTS node and its first six key the store's BOOKINGS node, so
    // an id "abcdefgh" gives "abcd" and "abcdef".
    ym=bookingId.substring(0,4);
    if(getIntent().getIntExtra("stylist",0)==1)
      storeType="STYLIST";
    rootReference= FirebaseDatabase.getInstance().getReference();
    storeId=getIntent().getStringExtra("shopid");
    storeReference=rootReference.child(storeType).child(storeId);
    submit.setOnClickListener(view -> {
      // Disabling at once blocks further taps while the writes run; the button is enabled again
      // only when the rating is rejected.
      submit.setEnabled(false);
      // The RatingBar can report fractions, so any value of at least 1.0 is accepted; zero stars
      // is refused.
      if(rating.getRating()>=1.0f)
        checkPreviousRating();
      else{
        submit.setEnabled(true);
        Toast.makeText(AddReview.this,"At least give one star to the salon",Toast.LENGTH_SHORT).show();
      }

    });

  }

  /** @noinspection ConstantConditions*/
  private void setRating() {


    storeReference.child("RATING").addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        Ratingob ratingob=dataSnapshot.getValue(Ratingob.class);
          if(ratingob==null)
          {
            users=0;
            stars=0;
          }else {
            users=ratingob.getUsers();
            stars=ratingob.getStars();
          }
        // Example: with users 10 and stars 40, a first 4-star review writes users 11 and stars 44;
        // changing that review later to 2 stars keeps users at 11 and writes stars 44 + 2 - 4 =
        // 42.
        storeReference.child("RATING").child("users").setValue(users+newRate);
        // The bar's value is read when this callback runs and rounded, so 3.5 counts as 4.
        storeReference.child("RATING").child("stars").setValue(stars+ Math.round(rating.getRating())-prevRating);
      }
      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {
        Toast.makeText(AddReview.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();
      }
    });
  }

  /** @noinspection ConstantConditions*/
  private void checkPreviousRating() {
    storeReference.child("REVIEW").child(bookingId).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        Reviewob reviewob1=dataSnapshot.getValue(Reviewob.class);
        // A first review adds a user; a repeated one replaces the earlier stars
        if(reviewob1==null){
          prevRating=0;
          newRate=1;
        }else{
          prevRating=reviewob1.getRating();
          newRate=0;
        }
        // setRating does its read and writes in its own callback; the steps below carry on without
        // waiting for it.
        setRating();
        try {
          Calendar c=Calendar.getInstance();
          SimpleDateFormat ft=new SimpleDateFormat("yyMMddHHmmss",Locale.ENGLISH);
          // Formatting the time and parsing it back drops the milliseconds, giving a 12-digit
          // yyMMddHHmmss string; if parsing fails, date keeps its earlier value, which is null on
          // the first attempt.
          c.setTime(ft.parse(ft.format(c.getTime())));
          date=ft.format(c.getTime());
        }catch (Exception e){
          Toast.makeText(AddReview.this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
        Reviewob reviewob;
        // An empty text box is stored as "No Reviews", with the rounded star count still saved.
        if (review.getText().length()>0) {
          reviewob=new Reviewob(name,review.getText().toString(),date, Math.round(rating.getRating()));
        }
        else{
          reviewob=new Reviewob(name,"No Reviews",date,Math.round(rating.getRating()));

        }
        storeReference.child("REVIEW").child(bookingId)
            .setValue(reviewob);
        // Status 4 is written to both the store's copy and the user's copy of the booking, so each
        // side sees the same state.
        storeReference.child("BOOKINGS").child(bookingId.substring(0,6))
            .child(bookingId)
            .child("status").setValue(4);
        rootReference.child("ALLUSERS").child(userId).child("REQUESTS")
            .child(ym).child(bookingId).child("status").setValue(4);
        Toast.makeText(AddReview.this,"REVIEWED",Toast.LENGTH_SHORT).show();
        AddReview.this.finish();
      }

      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {
        Toast.makeText(AddReview.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();
      }
    });
  }
}
