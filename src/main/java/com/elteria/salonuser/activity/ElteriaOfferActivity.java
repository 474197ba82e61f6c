/*
 * Shows a vertical list of strings read from the Firebase Realtime Database path
 * ELTERIA/ZALO_OFFERS, drawn by AdapterZaloOffers. The activity owns arrayList and gives that same
 * list object to the adapter in onCreate. The database listener then refills the list in place and
 * asks the adapter to redraw.
 */
package com.elteria.salonuser.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.AdapterZaloOffers;

import java.util.ArrayList;

public class ElteriaOfferActivity extends AppCompatActivity
{

    RecyclerView rvImagesAll;
    /**
     * Passed to the adapter in onCreate and refilled in onDataChange, so it is mutated in place
     * rather than reassigned.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elteria_offer);
        rvImagesAll = findViewById(R.id.rvImagesAll);
        rvImagesAll.setLayoutManager(new LinearLayoutManager(this));
        rvImagesAll.setAdapter(new AdapterZaloOffers(arrayList, this));
        rvImagesAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            }
        });

        // The listener stays registered and fires again on every change under ELTERIA/ZALO_OFFERS.
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("ZALO_OFFERS").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                // Clearing first makes each callback mirror the current snapshot instead of
                // appending the same entries again on every change.
                ElteriaOfferActivity.this.arrayList.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren())
                {
                    // Each child's value is read as a String, in the order the snapshot returns
                    // its children.
                    ElteriaOfferActivity.this.arrayList.add(dataSnapshot.getValue(String.class));
                }
                // getAdapter returns the AdapterZaloOffers set in onCreate, which redraws every
                // row from the refilled list.
                rvImagesAll.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {

            }
        });

    }







}
