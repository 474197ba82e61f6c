/*
 * Shows one page of male services as an expandable category list filled by
 * SelectServicesForParticular.getMaleCategories, followed by a getListViewSize call on the same
 * list. As on the female page, newInstance stores the merchant id, node and discount in static
 * fields, so all instances use the latest call's values. Each created instance replaces the shared
 * hashGetMaleList and wraps it in a MutableLiveData whose observer does nothing. A group click
 * swaps the arrow icon and resizes the list for that group.
 */
package com.elteria.salonuser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elteria.salonuser.R;
import com.elteria.salonuser.models.SelectServicesForParticular;

import java.util.HashMap;

public class FragmentSelectServiceViewPagerMale extends Fragment {

    public static final String EMAIL = "EMAIL";
    public static final String TAG = "FSSVP";
    public static final String ARG_SECTION_NUMBER = "Section4";
    public static HashMap<Integer, HashMap<Integer, Integer>> hashGetMaleList;
    private static int discountAplied;
    private static String email;
    private static String nodeValue;
    public static int pageToload;
    ExpandableListView expandableListView;
    MutableLiveData<HashMap<Integer, HashMap<Integer, Integer>>> mutableLiveData;
    SelectServicesForParticular selectServicesForParticular;
    ImageView imageIndicator;
    private ProgressBar progressLoadService;

    public FragmentSelectServiceViewPagerMale() {
    }

    /**
     * Static fields, not arguments: the latest call applies to every instance, including one
     * recreated by the system. merchantID goes into email and node into nodeValue.
     */
    public static FragmentSelectServiceViewPagerMale newInstance(int pageNumber, String merchantID, int discountApplied, String node) {
        FragmentSelectServiceViewPagerMale selectServiceViewPager = new FragmentSelectServiceViewPagerMale();
        pageToload = pageNumber;
        discountAplied = discountApplied;
        email = merchantID;
        nodeValue = node;

        return selectServiceViewPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate for every instance created, so a second instance replaces the
        // map the first one was using.
        hashGetMaleList = new HashMap<>();

        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_show_servie_male, container, false);
        expandableListView = view.findViewById(R.id.expandedListView);
        mutableLiveData = new MutableLiveData<>();
        progressLoadService = view.findViewById(R.id.progressLoadService);
        // The LiveData holds the same map object as hashGetMaleList; later changes to that map do
        // not notify observers.
        mutableLiveData.setValue(hashGetMaleList);
        // observeForever is not tied to the view's lifecycle, and the callback has no body, so
        // value changes have no effect here.
        mutableLiveData.observeForever(new Observer<HashMap<Integer, HashMap<Integer, Integer>>>() {
            @Override
            public void onChanged(HashMap<Integer, HashMap<Integer, Integer>> integerHashMap) {
            }
        });

        selectServicesForParticular = new SelectServicesForParticular(getContext(), getActivity());
        selectServicesForParticular.getMaleCategories(email, expandableListView, discountAplied, nodeValue, progressLoadService);
        // Called right after the category load is started, on the same expandable list.
        selectServicesForParticular.getListViewSize(expandableListView);

        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {

            imageIndicator = v.findViewById(R.id.imageIndicator);
            // Checked before the default expand or collapse runs (the handler returns false
            // below), so an expanded group is about to collapse and gets the down arrow.
            if (parent.isGroupExpanded(groupPosition)) {
                imageIndicator.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_hide));

            } else {
                imageIndicator.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow_show));
            }

            selectServicesForParticular.setListViewHeight(parent, groupPosition);
            return false;

        });


        return view;
    }
}
