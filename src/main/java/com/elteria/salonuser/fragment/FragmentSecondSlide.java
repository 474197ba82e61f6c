/*
 * Shows a home list of nearby stylists, a category strip and a horizontal ad strip. Ads are image
 * references from Storage path STYLISTS/ADS. Stylists are read once from the STYLIST node of the
 * Realtime Database, and each record with a LOCATION within 50 km of the saved user position is
 * appended to seven static parallel lists, which are re-sorted by rounded distance and read by
 * AdapterListStylist. A category string posted to the static mutableLiveData becomes a filter on
 * that adapter. Because the lists are static, every instance shares them and each read clears them
 * first.
 */
package com.elteria.salonuser.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.ui.main.PageViewModel;
import com.elteria.salonuser.adapter.AdapterChooseCategories;
import com.elteria.salonuser.adapter.AdapterListStylist;
import com.elteria.salonuser.adapter.AdsRecyclerViewAdapter;
import com.elteria.salonuser.controller.StorageHandler;
import com.elteria.salonuser.models.IStorageListListener;
import com.elteria.salonuser.models.StylistDetails;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Workingday;
import com.elteria.salonuser.objects.timingobj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class FragmentSecondSlide extends Fragment {

    /**
     * The seven lists are index-aligned: entry i of each belongs to the same stylist, so every
     * clear, add and swap must touch all of them together.
     */
    private static final ArrayList<StylistDetails> stylists = new ArrayList<>();
    private static final ArrayList<Discountob> discountobs = new ArrayList<>();
    private static final ArrayList<Locationob> locations = new ArrayList<>();
    private static final ArrayList<Ratingob> ratings = new ArrayList<>();
    private static final ArrayList<Integer> distance = new ArrayList<>();
    private static final ArrayList<timingobj> timings = new ArrayList<>();
    private static final ArrayList<Workingday> workingdays = new ArrayList<>();
    private static final String AD_STORAGE_PATH = "STYLISTS/ADS";
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static and replaced in each onCreateView, so a value posted to it reaches only the newest
     * view's observer.
     */
    public static MutableLiveData<String> mutableLiveData;
    private DatabaseReference databaseReference;
    private StylistDetails stylist;
    private Context context;
    private AdapterListStylist adapterListStylist;

    /**
     * The section index goes into the arguments Bundle, so it survives recreation and is read back
     * in onCreate.
     */
    public static FragmentSecondSlide newInstance(int index) {
        FragmentSecondSlide fragment = new FragmentSecondSlide();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Kept because distFrom reads the saved user location through this context.
        context = getContext();
        PageViewModel pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Defaults to 1 when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_second_slide, container, false);


        ImageView imageFakeLoading = root.findViewById(R.id.imageFakeLoading);
        RecyclerView rvCategories = root.findViewById(R.id.rvCategories);
        RecyclerView listSalons = root.findViewById(R.id.listSalons);
        RecyclerView rvAdsList = root.findViewById(R.id.rvAdsList);

        rvAdsList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        listSalons.setLayoutManager(new LinearLayoutManager(getContext()));
        mutableLiveData = new MutableLiveData<>();
        ArrayList<String> categories = new ArrayList<>();
        categories.add("All");
        categories.add("Hairstylist");
        categories.add("MakeUp");
        categories.add("Beautician");

        AdapterChooseCategories chooseCategories = new AdapterChooseCategories(categories,getActivity());
        rvCategories.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvCategories.setAdapter(chooseCategories);
        // Gets an empty ad adapter first, which is replaced once the Storage listing arrives.
        rvAdsList.setAdapter(new AdsRecyclerViewAdapter( new ArrayList<StorageReference>(),getContext()));
        // The new MutableLiveData has no value yet, so this observer does not fire until a
        // category is posted, and by then adapterListStylist below is set. "All" clears the
        // filter; any other name is lower-cased, for example "MakeUp" becomes "makeup".
        mutableLiveData.observeForever(s -> {
            if (s.equals("All")) {
                adapterListStylist.getFilter().filter(null);
            } else {
                adapterListStylist.getFilter().filter(s.toLowerCase());
            }
        });
        adapterListStylist = new AdapterListStylist(getContext(), stylists, locations, ratings,
                distance, workingdays, imageFakeLoading, discountobs);
        listSalons.setAdapter(adapterListStylist);

        ReadStylistDatabase();
        // When the Storage listing loads, a new adapter holding the loaded references replaces the
        // current one. Errors are only logged, which leaves the empty strip.
        StorageHandler.getStorageReferencesFromPath(AD_STORAGE_PATH, new IStorageListListener(){

            @Override
            public void onReferencesLoaded(List<StorageReference> imageReferences) {
                rvAdsList.setAdapter(new AdsRecyclerViewAdapter(imageReferences,getContext()));
            }

            @Override
            public void onError(Exception exception) {
                Timber.e(exception);
            }
        });

        return root;
    }

    /**
     * Reads the STYLIST subtree once. Later database changes do not update the list until this
     * method runs again.
     */
    private void ReadStylistDatabase() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("STYLIST");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The user left before the read came back: there is no screen to fill
                if (!isAdded()) return;
                // Clearing all seven lists before refilling keeps them aligned and drops the rows
                // of an earlier read, including one made by another instance.
                stylists.clear();
                discountobs.clear();
                locations.clear();
                distance.clear();
                ratings.clear();
                timings.clear();
                workingdays.clear();
                for (DataSnapshot shot : snapshot.getChildren()) {
                    // stylist is a field, so it is overwritten for each child and ends up holding
                    // the last record read.
                    stylist = shot.child("STYLISTDETAILS").getValue(StylistDetails.class);
                    Locationob locationob = shot.child("LOCATION").getValue(Locationob.class);
                    Ratingob rating = shot.child("RATING").getValue(Ratingob.class);
                    // Every entry gets the same timingobj values; no timing is read from the
                    // database.
                    timingobj timing = new timingobj(7, 0, 19, 0);
                    Workingday workingday = shot.child("WORKINGDAYS").getValue(Workingday.class);
                    Discountob discountob = shot.child("DISCOUNT").getValue(Discountob.class);
                    // Children without STYLISTDETAILS are skipped, and so are children without
                    // LOCATION (checked below), so neither adds a row.
                    if (stylist != null) {
                        Timber.d("onDataChange: %s", stylist.getName());

                        // A missing RATING, WORKINGDAYS or DISCOUNT gets these defaults.
                        if (rating == null) {
                            rating = new Ratingob(1, 5);
                        }
                        if (workingday == null) {
                            workingday = new Workingday(1, 1, 1, 1, 1, 1,
                                    1);
                        }
                        if (discountob == null)
                            discountob = new Discountob(0, 0);

                        if (locationob != null) {
                            Timber.d("onDataChange hello: %s", stylist.getName());
                            double distanceKm = distFrom(locationob.getLat(), locationob.getLng());
                            Timber.d("onDataChange: %s", distanceKm);
                            // The limit is inclusive. The stored distance is rounded up to whole
                            // kilometres, so 3.2 km is stored as 4 and 0.0 km as 0.
                            if (distanceKm <= 50) {
                                stylists.add(stylist);
                                locations.add(locationob);
                                ratings.add(rating);
                                discountobs.add(discountob);
                                distance.add((int) Math.ceil(distanceKm));
                                timings.add(timing);
                                workingdays.add(workingday);
                                // The lists are re-sorted after every insertion, so they are
                                // already ordered by distance when the adapter is notified.
                                sortbydistance();
                                Timber.d("onDataChange: %s", stylists.size());
                                adapterListStylist.notifyDataSetChanged();
                            }
                        }

                    }

                }
                // Shows the toast when no child had both details and a location within 50 km.
                if (stylists.size() == 0) {
                    Toast.makeText(getContext(), "Sorry Can't find the value", Toast.LENGTH_SHORT).show();
                }
            }

            // A cancelled read does nothing, so the lists keep whatever they held before.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    // Haversine distance in km from the saved user location
    private double  distFrom(double lat2, double lng2) {
        // Reads the user position from the preferences file named by R.string.packageName. If a
        // key is missing, the fixed default coordinates below are used.
        SharedPreferences sharedPreferencesLocation = context.getSharedPreferences(getResources().getString(R.string.packageName), Context.MODE_PRIVATE);
        double lat1 = sharedPreferencesLocation.getFloat("latitude",28.610200f);
        Timber.d("distFrom: %s",lat1);
        double lng1 = sharedPreferencesLocation.getFloat("longitude",77.037902f);
        Timber.d("distFrom: %s",lng1);
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // c is the central angle in radians between the two points.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Multiplies the Earth radius in metres by c and divides by 1000 for km. Points one degree
        // of latitude apart give dLat ≈ 0.01745, a ≈ 7.6e-5, c ≈ 0.01745 and about 111.2 km, which
        // is outside the 50 km limit.
        return ( 6371000 * c) / 1000;
    }

    /**
     * Sorts ascending by distance with a pairwise exchange. Each swap is applied at the same
     * indices in all seven lists to keep them aligned. For [5,2,9]: at i=0, 5>2 swaps to give
     * [2,5,9]; no other pair is out of order.
     */
    private static void sortbydistance() {
        for (int i = 0; i < distance.size() - 1; i++) {
            for (int j = i + 1; j < distance.size(); j++) {
                if (distance.get(i) > distance.get(j)) {
                    Collections.swap(distance, i, j);
                    Collections.swap(stylists, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(discountobs, i, j);
                    Collections.swap(workingdays, i, j);
                }
            }
        }
    }

}
