/*
 * Shows one slide-pager image, loaded by Glide from Firebase Storage at a path built from an id, a
 * flag and the page number. create packs those values into the arguments bundle, and onCreate
 * reads them back and gets the storage root. onCreateView then builds the path and starts the
 * load, which falls back to a default drawable if it fails.
 */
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

public class ScreenSlidePageFragment extends Fragment {

    /**
     * The id and flag go into the arguments bundle with the page number, so each page keeps its
     * own when its view is rebuilt or the fragment is restored. Images load with the context the
     * page is attached to.
     */
    private String id;
    private String path;
    private int flag;
    StorageReference storageReference;

    public static final String ARG_PAGE = "page";
    public static final String ARG_ID = "id";
    public static final String ARG_FLAG = "flag";


    private int mPageNumber;


    public ScreenSlidePageFragment() {
    }

    public static ScreenSlidePageFragment create(int pageNumber,String id,Context activity,int flag) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(ARG_FLAG, flag);
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle set by create; a fragment made with the bare constructor has null
        // arguments and throws here.
        mPageNumber = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(ARG_ID);
        flag = getArguments().getInt(ARG_FLAG);
        storageReference= FirebaseStorage.getInstance().getReference();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);
        // An exception while building the path or starting the load becomes a toast, and the page
        // view is still returned without an image.
        try {
            // Page numbers are zero-based and file names one-based: page 2 with flag 0 loads
            // "<id>/IMAGE3.jpg", and with any other flag "<id>/S_IMAGE3.jpg".
            if(flag==0) {
                path = id+ "/" + "IMAGE" + (getPageNumber()+1) + ".jpg";
            }
            else
            {
                path = id+ "/" + "S_IMAGE" + (getPageNumber()+1) + ".jpg";

            }
            StorageReference pathReference = storageReference.child(path);
            GlideApp.with(getContext()).load(pathReference).error(R.drawable.defaultimage3).into((ImageView) rootView.findViewById(R.id.image));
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
