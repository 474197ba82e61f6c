/*
 * Loads a user's male or female service catalogue from Firebase Realtime Database and shows it by
 * category in an ExpandableListView. The data is read from User_type / createid(email) / SERVICES
 * / FEMALE or MALE. Each loader reads once, then fills the shared category list and the
 * category-to-services map, attaches a new ExpandedListViewAdapter, hides the progress bar and
 * resizes the list view. The list and the map are created only in the constructor, so a second
 * load on the same instance appends its categories after the first.
 */
package com.elteria.salonuser.models;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.adapter.ExpandedListViewAdapter;
import com.elteria.salonuser.objects.Serviceob;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectServicesForParticular {
    private ExpandedListViewAdapter expandedListViewAdapter;
    private FragmentActivity fragmentActivity;
    Context context;
    public static final String TAG = "SSFP";
    /**
     * Only the female loader uses this. It replaces the list for each category before filling it.
     */
    private ArrayList<Serviceob> categoryServices;
    private ArrayList<String> arrayListCategories;
    /**
     * Maps each category key to its filtered services. The adapter receives this same map object.
     */
    private HashMap<String,ArrayList<Serviceob>> hashmapServices;
    /**
     * Reassigned by each loader to the subtree that loader reads.
     */
    private DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference();
    public SelectServicesForParticular(Context context, FragmentActivity fragmentActivity) {
        this.fragmentActivity=fragmentActivity;
         this.context=context;
        categoryServices=new ArrayList<>();
        arrayListCategories= new ArrayList<>();
        hashmapServices=new HashMap<>();
    }
    /**
     * Sums only the group header heights plus one divider between each pair of groups. Child rows
     * are not counted, so expanded groups overflow this height. Example: three 48 px headers with
     * a 2 px divider give 3*48 + 2*2 = 148.
     */
    public void getListViewSize(ExpandableListView myListView) {
        ExpandableListAdapter myListAdapter = myListView.getExpandableListAdapter();
        if (myListAdapter == null) {
            //nothing to measure
            return;
        }
        //sum the heights of all group views
        int totalHeight = 0;
        for (int i = 0; i < myListAdapter.getGroupCount(); i++) {
            // Passing a null convertView asks the adapter for a new view, which is measured but
            // never attached. measure(0, 0) measures with an unspecified size.
            View listItem = myListAdapter.getGroupView(i, true, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //apply the summed height plus dividers to the list view
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // With zero groups, Math.max keeps the divider term at 0 instead of negative.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getGroupCount() - 1));
        myListView.setLayoutParams(params);
        // print height of adapter on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }
    // builds an id from the upper-cased letters and digits before the '@'
    public String createid(String email)
    {
        String id="";
        for (int i=0;i<email.length();i++)
        {
            if (Character.isLetterOrDigit(email.charAt(i))){
                id+= Character.toString(email.charAt(i)).toUpperCase();
            }
            if(email.charAt(i)=='@')
                break;

        }
        return id;
    }
    /**
     * Computes the height the list will have after the given group toggles. Groups that are
     * already expanded keep their children, and the toggled group counts in its opposite state.
     * Rows are measured at the list's exact width so wrapped text gets its real height. Before the
     * first layout getWidth() is 0, so rows are measured at zero width.
     */
    public void setListViewHeight(ExpandableListView listView,
                                  int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // This acts as an XOR. Children count if the group is expanded and is not the toggled
            // one, or if it is collapsed and is the toggled one. Example: a collapsed group 2 that
            // is being toggled counts its children, and so does an expanded group 0.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // Any total under 10 px becomes a 200 px fallback. An empty adapter lands here, since its
        // divider term is negative.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Reads the FEMALE subtree once. The results arrive later, so the list view and progress bar
     * change only inside the callback. On a database error a toast shows the message and the
     * progress bar stays visible.
     */
    public void getFemaleCategories(String Email, ExpandableListView myListView, int discount, String User_type, ProgressBar simpleProgressBar)
    {
        databaseReference= FirebaseDatabase.getInstance().getReference();
        String id=this.createid(Email);
        databaseReference= FirebaseDatabase.getInstance().getReference().child(User_type).child(id).child("SERVICES").child("FEMALE");
        databaseReference.addListenerForSingleValueEvent
                (new ValueEventListener() {
                    @Override
                    public void onDataChange
                            (@NonNull DataSnapshot dataSnapshot)
                    {
                        // Each child of the snapshot is a category key, and its children are
                        // service entries. A service is kept only if it maps to a Serviceob with
                        // both a name and a describe value. Its category is still added if every
                        // service is dropped, which leaves an empty group.
                        for (DataSnapshot ds:dataSnapshot.getChildren()) {
                            arrayListCategories.add(ds.getKey());
                            // Each category needs its own new list. Reusing one list would make
                            // every map entry point at the same services.
                            categoryServices=new ArrayList<>();
                            for (DataSnapshot serviceItem:ds.getChildren()) {
                                Serviceob serviceob = serviceItem.getValue(Serviceob.class);
                                if(serviceob!=null) {
                                    if (serviceob.getName()!=null && serviceob.getDescribe()!=null)
                                        categoryServices.add(serviceob);
                                }
                            }
                            hashmapServices.put(ds.getKey(),categoryServices);
                        }
                        expandedListViewAdapter=new ExpandedListViewAdapter(arrayListCategories, hashmapServices, context, discount, "FEMALE", fragmentActivity);
                        myListView.setAdapter(expandedListViewAdapter);
                        simpleProgressBar.setVisibility(View.GONE);
                        // Measuring runs after setAdapter because getListViewSize reads the
                        // adapter from the view and returns early if there is none.
                        getListViewSize(myListView);
                    }
                    @Override
                    public void onCancelled
                            (@NonNull DatabaseError databaseError) {
                        Toast.makeText(context,databaseError.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Same flow as the female loader but for the MALE subtree. It builds a local list per category
     * and logs each kept service, each category's entry and the full map under TAG.
     */
    public void getMaleCategories(String Email, ExpandableListView myListView, int discount, String User_type, ProgressBar simpleProgressBar)
    {
        String id=this.createid(Email);
        databaseReference= FirebaseDatabase.getInstance().getReference().child(User_type).child(id).child("SERVICES").child("MALE");
        databaseReference.addListenerForSingleValueEvent
                (new ValueEventListener() {
                    @Override
                    public void onDataChange
                            (@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot ds:dataSnapshot.getChildren()) {
                            arrayListCategories.add(ds.getKey());
                            ArrayList<Serviceob> services=new ArrayList<>();
                            for (DataSnapshot serviceItem:ds.getChildren()) {
                                Serviceob serviceob = serviceItem.getValue(Serviceob.class);
                                if(serviceob!=null && serviceob.getName()!=null && serviceob.getDescribe()!=null){
                                    services.add(serviceob);
                                    Log.d(TAG, "onDataChange: "+serviceob);
                                }
                            }
                            hashmapServices.put(ds.getKey(),services);
                            Log.d(TAG, "onDataChange: "+hashmapServices.get(ds.getKey()));
                        }
                        Log.d(TAG, "onDataChange: "+hashmapServices);
                        expandedListViewAdapter=new ExpandedListViewAdapter(arrayListCategories, hashmapServices, context, discount, "MALE", fragmentActivity);
                        myListView.setAdapter(expandedListViewAdapter);
                        simpleProgressBar.setVisibility(View.GONE);
                        getListViewSize(myListView);
                    }
                    @Override
                    public void onCancelled
                            (@NonNull DatabaseError databaseError) {
                        Toast.makeText(context,databaseError.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });



    }


}
