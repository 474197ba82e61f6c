/*
 * Drives an expandable list where each group is a category name from arrayList, and its children
 * are the Serviceob list stored under that name in hashMap. A 0/1 flag per group and child records
 * which services are selected. Each child's button toggles the service in the shared
 * ScreenSlideActivity.singleServiceComponents list and posts it on
 * ScreenSlideActivity.mutableLiveData. The selection is tied to one gender, held in
 * ScreenSlideActivity.gender. Choosing a service of another gender opens a dialog that can clear
 * the list and reload that gender's service fragment. Discounted prices are price minus
 * price·0.01·discount, truncated to an int.
 */
package com.elteria.salonuser.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.ScreenSlideActivity;
import com.elteria.salonuser.fragment.FragmentSelectServiceViewPager;
import com.elteria.salonuser.fragment.FragmentSelectServiceViewPagerMale;
import com.elteria.salonuser.objects.Serviceob;
import com.elteria.salonuser.objects.SingleServiceComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ExpandedListViewAdapter extends BaseExpandableListAdapter {
    ArrayList<String> arrayList;
    HashMap<String, ArrayList<Serviceob>> hashMap;
    Context context;
    String gender;
    FragmentActivity activity;
    private int discount;
    AlertDialog.Builder alertDialogBuilder;
    public static final String TAG = "ELVA";
    /**
     * Outer key is the group position, inner key is the child position, and the value is 1 for
     * selected and 0 otherwise. It is filled only in the constructor, so the groups and children
     * must not change afterwards or the lookups find no entry.
     */
    public HashMap<Integer, HashMap<Integer, Integer>> hashGetPosition;
    private HashMap<Integer, Integer> hashChildView;
    public ExpandedListViewAdapter(ArrayList<String> arrayList, HashMap<String, ArrayList<Serviceob>> hashMap, Context context, int discount, String gender, FragmentActivity activity) {
        this.arrayList = arrayList;
        this.hashMap = hashMap;
        this.context = context;
        this.activity = activity;
        this.gender = gender;
        this.discount = discount;
        // One builder is made here and reused for every gender conflict. Each conflict sets its
        // buttons again before showing it.
        showAlertForChangingGender(gender);
        hashGetPosition = new HashMap<>();
        for (int i = 0; i < getGroupCount(); i++) {
            // Each group gets a fresh inner map. Afterwards the field holds the last group's map.
            hashChildView = new HashMap<>();
            for (int j = 0; j < getChildrenCount(i); j++) {
                hashChildView.put(j, 0);
            }

            hashGetPosition.put(i, hashChildView);
        }
    }

    SingleServiceComponent singleServiceComponent;



    @Override
    public int getGroupCount() {
        return arrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every name in arrayList must be a key of hashMap.
        return hashMap.get(arrayList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return arrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Log.d(TAG, "getChild: " + hashGetPosition.get(groupPosition).get(childPosition));
        return hashMap.get(arrayList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow a service if the lists change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.adapter_categories_showing_layout, parent, false);
        }
        TextView itemTextView = convertView.findViewById(R.id.tvCategories);
        itemTextView.setText(group);
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.d(TAG, "getChildView: here");
        Serviceob child = (Serviceob) getChild(groupPosition, childPosition);
        singleServiceComponent = new SingleServiceComponent(child.getName(), child.getprice(), (int) ((child.getprice()) - ((child.getprice() * 0.01) * discount)), child.getDuration());

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.activity_list_service, parent, false);
            // The holder is a field, not a local. It is read back from the tag below on every call
            // before use.
            holder = new ViewHolder();
            holder.discoutPrice = (TextView) convertView.findViewById(R.id.discountprice);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.serviceName = (TextView) convertView.findViewById(R.id.servicename);
            holder.btnAddServiceToList = convertView.findViewById(R.id.btnAddServiceToList);

            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // Views are reused across children, so the button's look is always reset from the stored
        // flag.
        if (hashGetPosition.get(groupPosition).get(childPosition) == 1) {

            holder.btnAddServiceToList.setBackgroundResource(R.drawable.modified_circle_orange);
        } else {
            holder.btnAddServiceToList.setBackgroundResource(R.drawable.back_black_border_circle);
        }

        holder.price.setText("₹" + child.getprice());

        Log.d("EWAI", "getChildView: " + discount);
        if (discount != 0) {

            // This text shows the truncated price the component stores, ₹169 for 169.15.
            holder.discoutPrice.setText("₹" + (int) ((child.getprice()) - ((child.getprice() * 0.01) * discount)));
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else
            holder.discoutPrice.setVisibility(View.GONE);


        // A price of 1 or less is hidden but keeps its space.
        if (child.getprice() <= 1)
            holder.price.setVisibility(View.INVISIBLE);
        else {
            holder.price.setText("₹" + child.getprice());
            holder.price.setVisibility(View.VISIBLE);
        }

        // Runs after the step above, so a free service with zero duration loses even the space.
        if (child.getDuration() == 0 && child.getprice() == 0)
            holder.price.setVisibility(View.GONE);
        holder.serviceName.setText(child.getName());
        // The listener is attached again on each bind, so it always keeps this bind's group and
        // child positions.
        holder.btnAddServiceToList.setOnClickListener(v -> {

            Serviceob child1 = (Serviceob) getChild(groupPosition, childPosition);

            // For example, a price of 250 with 10 off gives 250 - 2.5·10 = 225.
            SingleServiceComponent singleServiceComponent1 = new SingleServiceComponent(child1.getName(), child1.getprice(), (int) ((child1.getprice()) - ((child1.getprice() * 0.01) * discount)), child1.getDuration());
            Log.d(TAG, "getChildView: " + hashGetPosition.size() + "  " + groupPosition + "    " + childPosition + "   " + hashGetPosition.get(groupPosition));
            // Deselecting sets the flag back to 0 and removes every shared entry with this
            // service's name, then also removes one entry equal to the new component. The
            // component is still posted so observers can update.
            if (hashGetPosition.get(groupPosition).get(childPosition) == 1) {
                v.setBackgroundResource(R.drawable.back_black_border_circle);
                hashGetPosition.get(groupPosition).put(childPosition, 0);
                Iterator<SingleServiceComponent> iterator = ScreenSlideActivity.singleServiceComponents.iterator();
                while (iterator.hasNext()) {
                    SingleServiceComponent singleServiceComponent = iterator.next();
                    if (singleServiceComponent.getName().equals(child.getName())) {
                        iterator.remove();
                    }

                }

                ScreenSlideActivity.singleServiceComponents.remove(singleServiceComponent1);
                ScreenSlideActivity.mutableLiveData.setValue(singleServiceComponent1);
            } else {
                // With no gender chosen yet, this adapter's gender becomes the selection's gender.
                if (ScreenSlideActivity.gender == null) {
                    v.setBackgroundResource(R.drawable.modified_circle_orange);
                    ScreenSlideActivity.gender = gender;
                    hashGetPosition.get(groupPosition).put(childPosition, 1);

                    ScreenSlideActivity.singleServiceComponents.add(singleServiceComponent1);
                    ScreenSlideActivity.mutableLiveData.setValue(singleServiceComponent1);

                    Toast.makeText(context, "" + child1.getName(), Toast.LENGTH_SHORT).show();

                } else {
                    if (ScreenSlideActivity.gender.equals(gender)) {
                        v.setBackgroundResource(R.drawable.modified_circle_orange);
                        ScreenSlideActivity.singleServiceComponents.add(singleServiceComponent1);
                        ScreenSlideActivity.mutableLiveData.setValue(singleServiceComponent1);
                        hashGetPosition.get(groupPosition).put(childPosition, 1);
                        Log.d(TAG, "getChildView: " + ScreenSlideActivity.singleServiceComponents);
                        Toast.makeText(context, "" + child1.getName(), Toast.LENGTH_SHORT).show();
                    } else {


                        // On "Change", the shared list keeps only this service. The fragment for
                        // the previous gender is replaced with a new instance, chosen before the
                        // gender is overwritten at the end.
                        alertDialogBuilder.setPositiveButton("Change", (dialog, which) -> {

                            ScreenSlideActivity.singleServiceComponents.clear();
                            ScreenSlideActivity.singleServiceComponents.add(singleServiceComponent1);
                            hashGetPosition.get(groupPosition).put(childPosition, 1);
                            v.setBackgroundResource(R.drawable.modified_circle_orange);
                            ScreenSlideActivity.mutableLiveData.setValue(singleServiceComponent1);

                            if ("MALE".equals(ScreenSlideActivity.gender)) {
                                FragmentSelectServiceViewPagerMale fragmentSelectServiceViewPagerMale = new FragmentSelectServiceViewPagerMale();
                                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLoadMaleService, fragmentSelectServiceViewPagerMale).commit();

                            } else {
                                FragmentSelectServiceViewPager fragmentSelectServiceViewPager = new FragmentSelectServiceViewPager();
                                activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLoadService, fragmentSelectServiceViewPager).commit();
                            }


                            ScreenSlideActivity.gender = gender;

                        });
                        // Cancel leaves the list, the flags and the gender unchanged.
                        alertDialogBuilder.setNegativeButton("Cancel", (dialog, which) -> {
                        });

                        alertDialogBuilder.show();
                    }

                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    void showAlertForChangingGender(String gender) {


        // Only the title and message are set here. The buttons are added each time a conflict
        // occurs.
        alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Change Category");

        alertDialogBuilder.setMessage(R.string.ChangeCategory);

    }

    private class ViewHolder {
        TextView price, serviceName, discoutPrice;
        Button btnAddServiceToList;

    }

    ViewHolder holder;

}
