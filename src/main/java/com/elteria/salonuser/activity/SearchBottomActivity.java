/*
 * Shows the salons that FragmentFirstSlide already holds in static collections, in a searchable
 * RecyclerView, and loads nothing itself. Its salons list must be non-null when this screen opens,
 * because its size is logged first. A SearchFor extra other than "All" applies a first filter, and
 * each change to the search text filters again.
 */
package com.elteria.salonuser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.AdapterListSalons;
import com.elteria.salonuser.fragment.FragmentFirstSlide;

public class SearchBottomActivity extends AppCompatActivity {

    RecyclerView rvLoadSalons;
    AdapterListSalons adapterListSalons;
    SearchView searchSalon;
    public static final String TAG="SBA";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bottom);
        Window window=getWindow();
        window.setStatusBarColor(Color.WHITE);
        rvLoadSalons =findViewById(R.id.rvLoadSalons);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);
        rvLoadSalons.setLayoutManager(layoutManager);
        searchSalon=findViewById(R.id.searchSalons);
        Log.d(TAG, "onCreate: "+FragmentFirstSlide.salons.size());
        adapterListSalons=new AdapterListSalons(SearchBottomActivity.this,FragmentFirstSlide.salons, FragmentFirstSlide.locations, FragmentFirstSlide.ratings, FragmentFirstSlide.distance,FragmentFirstSlide.workingdays,FragmentFirstSlide.avgprice,null,
                FragmentFirstSlide.discountobs);
        rvLoadSalons.setAdapter(adapterListSalons);
        // The SearchFor extra is required, since equals is called on it. Lowercasing and replacing
        // each whitespace with an underscore turn "Hair Spa" into "hair_spa".
        if(!getIntent().getStringExtra("SearchFor").equals("All")){
            adapterListSalons.getFilter().filter(getIntent().getStringExtra("SearchFor").toLowerCase().replaceAll("\\s","_"));

        }
        searchSalon.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typed text is only lowercased and trimmed, so "  Spa " filters on "spa" and
                // inner spaces stay. Returning false leaves SearchView its default handling.
                adapterListSalons.getFilter().filter(newText.toLowerCase().trim());

                return false;
            }
        });


    }
}
