/*
 * Fills the home page with salons near the user, plus a row of category tiles and a row of ads.
 * ReadSalonDatabase reads every merchant under MERCHANT once and keeps those within 50 km of the
 * location saved in shared preferences. It fills static parallel lists that the salon adapter
 * holds by reference, keeps them sorted by distance and tells the adapter to redraw. A read runs
 * when the view is created and again each time HomePageActivity publishes a location. The ads list
 * loads asynchronously from storage, and only once it arrives does tapping the search box open
 * SearchBottomActivity.
 */
package com.elteria.salonuser.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.SearchBottomActivity;
import com.elteria.salonuser.activity.ui.main.PageViewModel;
import com.elteria.salonuser.adapter.AdapterLIstOffers;
import com.elteria.salonuser.adapter.AdapterListSalons;
import com.elteria.salonuser.adapter.AdsRecyclerViewAdapter;
import com.elteria.salonuser.controller.StorageHandler;
import com.elteria.salonuser.models.IStorageListListener;
import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Workingday;
import com.elteria.salonuser.objects.timingobj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class FragmentFirstSlide extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";


    /**
     * Parallel lists: index i in each list describes the same salon. They are static and public,
     * so every instance and other classes share them, and each database read clears and refills
     * them.
     */
    public static final ArrayList<Merchant> salons = new ArrayList<>();
    public static final ArrayList<Discountob> discountobs = new ArrayList<>();
    public static final ArrayList<Locationob> locations  =new ArrayList<>();
    public static final ArrayList<Ratingob> ratings  =new ArrayList<>();
    public static final ArrayList<Integer> distance = new ArrayList<>();
    public static final ArrayList<Avgpriceob> avgprice = new ArrayList<>();
    /**
     * Private, but still cleared and swapped with the others so it stays aligned by index.
     */
    private static final ArrayList<timingobj> timings = new ArrayList<>();
    public static final ArrayList<Workingday> workingdays = new ArrayList<>();
    private AdapterListSalons adapterListSalons;
    private Context context;
    private static final String AD_STORAGE_PATH = "SALONS/ADS";

    /**
     * Paired by index with imagePropertiesList: label i is shown with drawable i, so both arrays
     * must keep the same length (five here).
     */
    private static final String[] propertyStringArrayList = {"Best Offers","Trending","Pocket Friendly","Top Rated","Elteria Exclusive"};
    private static final int[] imagePropertiesList = {R.drawable.best_offers, R.drawable.trending, R.drawable.pocket_friendly, R.drawable.top_rated, R.drawable.exclusive};
    private DatabaseReference databaseReference;
    /**
     * Ignores the published location and just rereads the database. The field is final, so
     * onDestroyView removes the same instance that was added.
     */
    private final Observer<Locationob> locationObserver = location -> ReadSalonDatabase();

    /**
     * The section index goes into the arguments, so it survives when the system recreates the
     * fragment.
     */
    public static FragmentFirstSlide newInstance(int index) {
        FragmentFirstSlide fragment = new FragmentFirstSlide();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedinstance){
        super.onCreate(savedinstance);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Defaults to 1 when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }

        // The ViewModel is scoped to this fragment, so the index lives only as long as the
        // fragment.
        PageViewModel pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        pageViewModel.setIndex(index);
    }

    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        ImageView imageFakeLoading = (ImageView) view.findViewById(R.id.imageFakeLoading);
        final RecyclerView listSalons = (RecyclerView) view.findViewById(R.id.listSalons);
        final RecyclerView rvAdsList = (RecyclerView) view.findViewById(R.id.rvAdsList);
        TextView serchSalons = (TextView) view.findViewById(R.id.serchSalons);
        RecyclerView rvproperties = (RecyclerView) view.findViewById(R.id.rvproperties);


        rvAdsList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        listSalons.setLayoutManager(new LinearLayoutManager(getContext()));
        // Kept for distFrom, which reads shared preferences through it.
        context = getActivity();
        // Reloads the list each time the activity publishes a new location. observeForever keeps
        // this observer registered until onDestroyView removes it.
        HomePageActivity.mutableLiveDataLocation.observeForever(locationObserver);
        // The adapter gets the static lists themselves, so later clears and refills show up after
        // notifyDataSetChanged.
        adapterListSalons = new AdapterListSalons(getContext(), salons,locations,ratings,distance, workingdays, avgprice, imageFakeLoading, discountobs);
        listSalons.setAdapter(adapterListSalons);
        // observeForever delivers the LiveData's latest value at once if one is set, so this
        // explicit read and the observer can both start a read on creation.
        ReadSalonDatabase();

        rvproperties.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        rvproperties.setAdapter(new AdapterLIstOffers(propertyStringArrayList,imagePropertiesList,getActivity()));

        // Until this callback runs, and always when it fails, the search box has no click listener
        // and tapping it does nothing.
        StorageHandler.getStorageReferencesFromPath(AD_STORAGE_PATH, new IStorageListListener() {
            @Override
            public void onReferencesLoaded(final List<StorageReference> adsArrayList) {
                AdsRecyclerViewAdapter adsRecyclerViewAdapter = new AdsRecyclerViewAdapter(adsArrayList, getContext());
                rvAdsList.setAdapter(adsRecyclerViewAdapter);
                serchSalons.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), SearchBottomActivity.class);
                    // Only the number of ads is passed on, not the references themselves.
                    intent.putExtra("adsArrayListSize", adsArrayList.size());
                    intent.putExtra("SearchFor", "All");
                    startActivity(intent);
                });
            }

            @Override
            public void onError(Exception e) {
                Timber.e(e);
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // observeForever is not tied to a lifecycle. Without this removal the observer would keep
        // starting reads after the view is gone.
        HomePageActivity.mutableLiveDataLocation.removeObserver(locationObserver);
        super.onDestroyView();
    }

    private void ReadSalonDatabase() {
        // A single-value listener reads the whole MERCHANT node once and then detaches, so later
        // changes arrive only through a new call.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("MERCHANT");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The user left before the read came back: there is no screen to fill
                if (!isAdded()) return;
                // Every list is cleared before refilling, so a repeated read does not duplicate
                // entries or break the index alignment.
                salons.clear();
                discountobs.clear();
                locations.clear();
                distance.clear();
                ratings.clear();
                timings.clear();
                avgprice.clear();
                workingdays.clear();

                for (DataSnapshot zalonkey : snapshot.getChildren()) {
                    Merchant salon = zalonkey.child("SHOPDETAILS").getValue(Merchant.class);
                    Locationob location = zalonkey.child("LOCATION").getValue(Locationob.class);
                    Ratingob  rating = zalonkey.child("RATING").getValue(Ratingob.class);
                    Avgpriceob  aprice = zalonkey.child("AVGPRICE").getValue(Avgpriceob.class);
                    timingobj  timing = zalonkey.child("TIMINGS").getValue(timingobj.class);
                    Workingday workingday = zalonkey.child("WORKINGDAYS").getValue(Workingday.class);
                    Discountob discountob=zalonkey.child("DISCOUNT").getValue(Discountob.class);
                    // Merchants without SHOPDETAILS are skipped. A missing RATING, WORKINGDAYS or
                    // DISCOUNT gets a default object, so every list still gains exactly one entry.
                    if(salon !=null) {
                        Timber.d("onDataChange: %s", salon.getName());
                        if (rating == null)
                            rating = new Ratingob(1, 5);
                        if (workingday == null)
                            workingday = new Workingday(1, 1, 1, 1, 1, 1, 1);
                        if (discountob == null)
                            discountob = new Discountob(0, 0);
                        // TIMINGS, LOCATION and AVGPRICE have no default, so a merchant missing
                        // any one of them is skipped.
                        if(timing!=null && location!=null && aprice!=null) {
                            double distancei = distFrom(location.getLat(), location.getLng());
                            Timber.d("onDataChange: %s", distancei);
                            // The cutoff of 50 km is inclusive. The distance is stored rounded up,
                            // so 3.2 km is listed as 4.
                            if (distancei <= 50) {
                                salons.add(salon);
                                locations.add(location);
                                ratings.add(rating);
                                Timber.d("onDataChange: "+salon.getName()+" "+Objects.requireNonNull(discountob).getDiscount());
                                discountobs.add(discountob);
                                distance.add((int) Math.ceil(distancei));
                                avgprice.add(aprice);
                                timings.add(timing);
                                workingdays.add(workingday);
                                // The sort and the redraw run after every added salon, so with n
                                // nearby salons the lists are sorted n times during one read.
                                sortbydistance();
                                adapterListSalons.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // This toast also appears when merchants exist but none are within range. The
                // isAdded check above keeps getContext non-null here.
                if (salons.size() == 0) {
                    Toast.makeText(getContext(), "Sorry Can't find the value", Toast.LENGTH_SHORT).show();
                }

            }

            // A cancelled read is ignored, and the lists keep whatever they held before.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Haversine great-circle distance in km from the saved user location to (lat2, lng2). For a 1
     * degree difference in latitude at the same longitude, dLat is 0.017453 rad, a =
     * sin²(0.008727) ≈ 7.615e-5 and c ≈ 0.017453, which gives 6371000 × 0.017453 / 1000 ≈ 111.2
     * km.
     */
    private double distFrom(double lat2, double lng2) {
        double earthRadius = 6371000; //meters
        SharedPreferences sp = context.getSharedPreferences(getResources().getString(R.string.packageName), Context.MODE_PRIVATE);
        // Coordinates are stored as floats (about 7 significant digits). The fallback values are
        // used when no location has been saved.
        double lat1 = sp.getFloat("latitude", 28.6102F);
        Timber.d("distFrom: %s", lat1);
        double lng1 = sp.getFloat("longitude", 77.0379F);
        Timber.d("distFrom: %s", lng1);
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (earthRadius * c)/1000;
    }

    // Sorts all parallel lists together by ascending distance
    private static void sortbydistance() {
        // Exchange sort, O(n²) and not stable, that swaps the same index pair in all eight lists.
        // For example, distances [5,2,3] become [2,5,3] when i=0, then [2,3,5] when i=1.
        for(int i=0;i<distance.size()-1;i++){
            for(int j=i+1;j<distance.size();j++){
                if(distance.get(i)>distance.get(j)){
                    Collections.swap(distance, i, j);
                    Collections.swap(salons, i, j);
                    Collections.swap(locations, i, j);
                    Collections.swap(ratings, i, j);
                    Collections.swap(avgprice, i, j);
                    Collections.swap(timings, i, j);
                    Collections.swap(discountobs, i, j);
                    Collections.swap(workingdays, i, j);
                }
            }
        }
    }
}
