/*
 * Shows one page per image resource id in the list: each page inflates a layout, sets its
 * ImageView to that id, and joins the pager's container until the pager destroys it. The inflated
 * view is also the page's key object.
 */
package com.elteria.salonuser.viewPagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elteria.salonuser.R;

import java.util.ArrayList;

public class AddViewPagerAdapter extends PagerAdapter {

    /**
     * Each element is a drawable resource id, and its size sets the page count.
     */
    ArrayList<Integer> arrayList;

    public AddViewPagerAdapter(ArrayList<Integer> arrayList)
    {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity comparison links each page to
        // its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater  =(LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.view_pager_object,container,false);

        ImageView imageAds = view.findViewById(R.id.imageAds);
        imageAds.setImageResource(arrayList.get(position));

        // The view was inflated with attachToRoot false, so it must be added here to appear.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
