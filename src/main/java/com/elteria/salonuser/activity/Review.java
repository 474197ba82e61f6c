/*
 * Lists the reviews of one merchant or stylist, kept live from the Firebase Realtime Database.
 * onCreate derives the record key from the "email" extra with createid and picks the MERCHANT or
 * STYLIST branch from the "stylist" extra. It then attaches a listener to that REVIEW node. Each
 * change refills the list and installs a new adapter, the add-review label opens the user's
 * bookings, and onDestroy detaches the listener.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterReview;
import com.elteria.salonuser.objects.Reviewob;

import java.util.ArrayList;

public class Review extends Activity {


    /**
     * Cleared and refilled on every data change; each new adapter wraps this same list.
     */
    ArrayList<Reviewob> reviews = new ArrayList<Reviewob>();
    DatabaseReference databaseReference;
    ValueEventListener listener;
    ListView listView;
    TextView addreview;
    ProgressBar progress;
    String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_review);
        listView=findViewById(R.id.listview);
        progress=findViewById(R.id.progress);
        addreview=findViewById(R.id.addreview);
        Typeface typeface= Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");
        addreview.setTypeface(typeface);

        addreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A review belongs to a booking: AddReview needs its id, so the user's bookings open,
                // where a past booking's RATE US leads to it.
                startActivity(new Intent(Review.this, Requests.class));
            }
        });

        ((LinearLayout)findViewById(R.id.header)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "email" extra is required: without it getStringExtra gives null and createid fails
        // on email.length().
        ID=createid(getIntent().getStringExtra("email"));
        // A missing "stylist" extra reads as 0, so only a nonzero value selects STYLIST.
        if (getIntent().getIntExtra("stylist",0)==0){
            databaseReference= FirebaseDatabase.getInstance().getReference().child("MERCHANT").child(ID).child("REVIEW");
        }else{
            databaseReference=FirebaseDatabase.getInstance().getReference().child("STYLIST").child(ID).child("REVIEW");
        }
      listener=databaseReference.addValueEventListener(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
              reviews.clear();
              for(DataSnapshot ds:dataSnapshot.getChildren()){
                  Reviewob reviewob=ds.getValue(Reviewob.class);
                  reviews.add(reviewob);
              }
              customAdapter=new CustomAdapterReview(Review.this,reviews);
              listView.setAdapter(customAdapter);
              // The progress bar is hidden only here, so after onCancelled it stays visible.
              progress.setVisibility(View.INVISIBLE);
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
              Toast.makeText(Review.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();
          }
      });

    }

    /**
     * Replaced with a new adapter on every data change.
     */
    CustomAdapterReview customAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the listener would keep firing after the activity is gone.
        databaseReference.removeEventListener(listener);
    }

    // builds the database key from the upper-cased letters and digits before the '@'
    public String createid(String email){
        String id="";
        // For the input "a.b-7@z" the dot and dash are skipped, '@' ends the loop, and the result
        // is "AB7". With no '@' the whole string is scanned.
        for(int i=0;i<email.length();i++){
            if(Character.isLetterOrDigit(email.charAt(i))){
                id=id+(Character.toString(email.charAt(i)).toUpperCase());
            }
            // The break comes after the letter-or-digit test, which '@' never passes, so the '@'
            // itself is never added.
            if(email.charAt(i)=='@'){
                break;
            }
        }
        return id;
    }

}
