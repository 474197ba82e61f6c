/*
 * Shows one page of female services as an expandable category list that
 * SelectServicesForParticular.getFemaleCategories fills for the merchant and node given to
 * newInstance. newInstance writes its values into static fields instead of fragment arguments, so
 * every instance, including one the system recreates, builds its view from the most recent
 * newInstance call. A group click swaps the arrow icon and asks the helper to resize the list for
 * that group.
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

import com.elteria.salonuser.R;
import com.elteria.salonuser.models.SelectServicesForParticular;

import java.util.HashMap;

public class FragmentSelectServiceViewPager extends Fragment {
    public static final String TAG = "FSSVP";
    public static int pageToload;
    /**
     * Replaced with an empty map on each newInstance call and not read in this class.
     */
    public static HashMap<Integer, HashMap<Integer, Integer>> hashFemaleList;
    private static int discountApplied;
    private static String email;
    private static String nodeValue;
    ExpandableListView expandableListView;
    MutableLiveData<HashMap<Integer, HashMap<Integer, Integer>>> mutableLiveData;
    HashMap<Integer, Integer> hashChildView;
    SelectServicesForParticular selectServicesForParticular;
    ProgressBar progressLoadService;
    private ImageView imageIndicator;

    public FragmentSelectServiceViewPager() {
    }

    public static FragmentSelectServiceViewPager newInstance(int pageNumber, String merchantId, int discount, String node) {
        FragmentSelectServiceViewPager selectServiceViewPager = new FragmentSelectServiceViewPager();
        pageToload = pageNumber;
        hashFemaleList = new HashMap<>();
        discountApplied = discount;
        // merchantId is stored in email and node in nodeValue; both go to getFemaleCategories in
        // that order.
        email = merchantId;
        nodeValue = node;
        return selectServiceViewPager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_show_servie_male, container, false);
        expandableListView = view.findViewById(R.id.expandedListView);
        progressLoadService = view.findViewById(R.id.progressLoadService);
        selectServicesForParticular = new SelectServicesForParticular(getContext(), getActivity());
        selectServicesForParticular.getFemaleCategories(email, expandableListView, discountApplied, nodeValue, progressLoadService);

        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            imageIndicator = v.findViewById(R.id.imageIndicator);
            // The expanded state is checked before the click takes effect. Returning false lets
            // the list expand or collapse afterwards, so a group that is expanded now is about to
            // collapse and gets the down arrow.
            if (parent.isGroupExpanded(groupPosition)) {

                imageIndicator.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_hide));

            } else {
                imageIndicator.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow_show));
            }
            selectServicesForParticular.setListViewHeight(parent, groupPosition);
            return false;
        });

        // Hidden as soon as the view is built, whether or not the load started above has finished.
        progressLoadService.setVisibility(View.GONE);
        return view;
    }
}
