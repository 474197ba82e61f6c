/*
 * One Firebase read turns each yyMM child key under the customer's REQUESTS node into a "MMM,
 * yyyy" label in a ListView. Picking a label starts Requests with that label as the "date" extra
 * and closes this screen. The progress bar hides once the list is filled; a cancelled read only
 * shows its error as a toast.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the months that have requests under ALLUSERS/<cusid>/REQUESTS and opens Requests for the month
 * the user picks.
 */
public class SelectDate extends Activity {

    DatabaseReference databaseReference;
    DateFormat originalFormat;
    DateFormat targetFormat;
    String date;
    String CUS_ID;
    ListView listView;
    ProgressBar progress;
    ArrayAdapter<String> adapter;
    ArrayList<String> uniquedates=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_date);
        LinearLayout header=findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Required, as it names the ALLUSERS child read below.
        CUS_ID=getIntent().getStringExtra("cusid");
        Log.d("CUSID",CUS_ID);
        getUniqueDates();
        listView=findViewById(R.id.listview);
        progress=findViewById(R.id.progress);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is the formatted label, so Requests receives text such as "Mar, 2024",
                // not the raw key. finish means Back from Requests skips this screen.
                date=adapter.getItem(position);
                Intent i=new Intent(SelectDate.this,Requests.class);
                i.putExtra("date",date);
                SelectDate.this.startActivity(i);
                finish();

            }
        });
    }

    void getUniqueDates()
    {

        // English month names, as Requests parses them
        originalFormat = new SimpleDateFormat("yyMM", Locale.ENGLISH);
        targetFormat = new SimpleDateFormat("MMM, yyyy", Locale.ENGLISH);
        databaseReference= FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(CUS_ID).child("REQUESTS");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children arrive ordered by key, so yyMM keys list the oldest month first.
                for(DataSnapshot ds_date:dataSnapshot.getChildren())
                {
                    try {

                        String date = ds_date.getKey();
                        // Example: key "2403" parses as March 2024 and is shown as "Mar, 2024". A
                        // key that does not parse throws into the catch, which shows a toast and
                        // moves on to the next key.
                        Date date1 = originalFormat.parse(date);
                        String formatedDate = targetFormat.format(date1);
                        uniquedates.add(formatedDate);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(SelectDate.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
                // The adapter is built only after every key is handled, so the list shows all
                // months at once.
                adapter=new ArrayAdapter<>(SelectDate.this,R.layout.dates,uniquedates);
                listView.setAdapter(adapter);
                progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(SelectDate.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
}
