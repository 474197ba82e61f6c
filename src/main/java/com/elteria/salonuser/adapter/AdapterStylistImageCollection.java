/*
 * Pages through a stylist's image collection, building a new FragmentSylistImageCollection for
 * each position from the list and the from value passed to setPageCount.
 */
package com.elteria.salonuser.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elteria.salonuser.fragment.FragmentSylistImageCollection;

import java.util.ArrayList;

public class AdapterStylistImageCollection extends FragmentStatePagerAdapter {

    int PageCount;
    ArrayList<String> arrayList;
    int from;


    public AdapterStylistImageCollection(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {

        // Each call makes a fresh fragment, and the two zero arguments are the same for every
        // page.
        return new FragmentSylistImageCollection().setFragmentPosition(position, 0, 0, arrayList, from);
    }

    @Override
    public int getCount() {
        // Stays 0 until setPageCount is called, so the pager shows no pages before then.
        return PageCount;
    }

    public void setPageCount(int PageCount, ArrayList<String> arrayList1, int from) {
        this.PageCount = PageCount;
        arrayList = arrayList1;
        this.from = from;
    }
}
