/*
 * Binds a vertical RecyclerView to a list of feed strings that the database listener refills.
 */
package com.elteria.salonuser.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.FeedListAdapter;

import java.util.ArrayList;

/**
 * Lists the feed strings under ELTERIA/FEEDS and stays subscribed, so every change redraws the
 * list.
 */
public class FeedsActivity extends AppCompatActivity {
    RecyclerView rvFeeds;
    FeedListAdapter feedListAdapter;
    /**
     * The adapter holds this same list object, so refilling it and notifying is enough to redraw.
     */
    ArrayList<String> arrayList=new ArrayList<>();
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        rvFeeds=findViewById(R.id.rvFeedsList);
        feedListAdapter=new FeedListAdapter(arrayList);
        rvFeeds.setLayoutManager(new LinearLayoutManager(this));
        rvFeeds.setAdapter(feedListAdapter);
        // addValueEventListener stays registered, so onDataChange runs now and again on each later
        // change under FEEDS.
        databaseReference.child("ELTERIA").child("FEEDS").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each update delivers all feeds, so start from an empty list
                arrayList.clear();
                for(DataSnapshot snapshot:dataSnapshot.getChildren()){
                    // Each child is read as a plain string in snapshot order.
                    arrayList.add(snapshot.getValue(String.class));
                }
                // Tells the adapter the whole list may have changed.
                feedListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
