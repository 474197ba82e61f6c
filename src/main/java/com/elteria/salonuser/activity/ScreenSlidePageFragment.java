package com.elteria.salonuser.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.GlideApp;

/**
 * One page of a salon image slider, loaded from Firebase Storage through Glide.
 */
public class ScreenSlidePageFragment extends Fragment {

    /**
     * These are static, so every create() call overwrites them for all instances. Pages built
     * together must therefore share one id and flag. Only the page number goes into the arguments
     * bundle.
     */
    private static Context activity;
    private static String id;
    private static String path;
    private static int flag;
    StorageReference storageReference;

    public static final String ARG_PAGE = "page";


    private int mPageNumber;


    public ScreenSlidePageFragment() {
    }

    public static ScreenSlidePageFragment create(int pageNumber,String id,Context activity,int flag) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        ScreenSlidePageFragment.id=id;
        ScreenSlidePageFragment.flag=flag;
        args.putInt(ARG_PAGE, pageNumber);
        ScreenSlidePageFragment.activity =activity;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
        storageReference= FirebaseStorage.getInstance().getReference();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);
        try {
            if(flag==0) {
                // Pages are 0-based but file names are 1-based. With flag 0, page 0 of id "abc"
                // loads "abc/IMAGE1.jpg"; any other flag uses "S_IMAGE" instead.
                path = id+ "/" + "IMAGE" + (getPageNumber()+1) + ".jpg";
            }
            else
            {
                path = id+ "/" + "S_IMAGE" + (getPageNumber()+1) + ".jpg";

            }
            StorageReference pathReference = storageReference.child(path);
            // A missing or failed image shows defaultimage3 instead.
            GlideApp.with(activity).load(pathReference).error(R.drawable.defaultimage3).into((ImageView) rootView.findViewById(R.id.image));
        }
        catch (Exception e)
        {
            Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
        return rootView;
    }



    public int getPageNumber() {
        return mPageNumber;
    }


}
