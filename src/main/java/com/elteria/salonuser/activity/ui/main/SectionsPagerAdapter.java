/*
 * Supplies the three pages of a view pager: FragmentFirstSlide, FragmentSecondSlide and
 * FragmentThirdSlide, each created with its own page index 0, 1 or 2. getItem picks the fragment
 * by position, and getCount fixes the number of pages.
 */
package com.elteria.salonuser.activity.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elteria.salonuser.fragment.FragmentFirstSlide;
import com.elteria.salonuser.fragment.FragmentSecondSlide;
import com.elteria.salonuser.fragment.FragmentThirdSlide;

import java.util.ArrayList;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TAB_TITLES = new String[]{"Salon","Stylist" ,"Product"};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(FragmentFirstSlide.newInstance(0));
        fragmentArrayList.add(FragmentSecondSlide.newInstance(1));
        fragmentArrayList.add(FragmentThirdSlide.newInstance(2));
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of fragments built in getItem, or the pager asks for a
        // position that does not exist.
        return 3;
    }


}
