/*
 * Shows one fixed drawable per slide page, picked from the images array by the page number that
 * create stores in the arguments bundle and onCreate reads back.
 */
package com.elteria.salonuser.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.elteria.salonuser.R;

public class ScreenSlidePageFragment2 extends Fragment {

    /**
     * create writes its context into this static field, so each call replaces it for every
     * instance.
     */
    private static Context activity;


    public static final String ARG_PAGE = "page";

    /**
     * Four entries, so only page numbers 0 to 3 work; any other index throws
     * ArrayIndexOutOfBoundsException in onCreateView.
     */
    int[] images={R.drawable.zaloninnotification,R.drawable.zaloninnotification
            ,R.drawable.zaloninnotification,R.drawable.zaloninnotification};

    private int mPageNumber;


    public ScreenSlidePageFragment2() {
    }

    public static ScreenSlidePageFragment2 create(int pageNumber,Context activity) {
        ScreenSlidePageFragment2 fragment = new ScreenSlidePageFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        ScreenSlidePageFragment2.activity =activity;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);
        ImageView image=rootView.findViewById(R.id.image);
        image.setImageResource(images[getPageNumber()]);
        return rootView;
    }



    public int getPageNumber() {
        return mPageNumber;
    }


}
