/*
 * Shows one image, taken by position from a list of image URLs, in its own fragment.
 * setFragmentPosition must be called on a new instance before its view is created. It stores the
 * values in fields and in the arguments Bundle, and onCreateView reads them back from the
 * arguments, picks a layout and loads the URL with Picasso.
 */
package com.elteria.salonuser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.elteria.salonuser.R;

import java.util.ArrayList;

public class FragmentSylistImageCollection extends Fragment {
    View view;
    int position,defaultColor = 0;
    int vibrantColor = -1;
    int mutedColor = -1;
    int from;
    ImageView imageStylistAll;
    ArrayList<String> arrayList;
    /**
     * Only position, from and the list go into the Bundle; vibrantColor and mutedColor are kept in
     * fields alone. It returns this, so the call can be chained after the constructor.
     */
    public Fragment setFragmentPosition(int position, int vibrantColor, int mutedColor, ArrayList<String> arrayList, int from) {
        this.position = position;
        this.vibrantColor = vibrantColor;
        this.mutedColor = mutedColor;
        this.from = from;
        this.arrayList = arrayList;
        // Kept as arguments too, so a fragment the system rebuilds (no-arg constructor) still has them
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("from", from);
        bundle.putStringArrayList("arrayList", arrayList);
        setArguments(bundle);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        from = getArguments().getInt("from");
        arrayList = getArguments().getStringArrayList("arrayList");
        // A from of 1 picks adapter_salon_images_all and any other value picks image_product. Both
        // layouts must hold imageSalonAll, which is looked up below, and position must lie inside
        // the list.
        if(from==1){
            view = inflater.inflate(R.layout.adapter_salon_images_all,container,false);
        }else{
            view = inflater.inflate(R.layout.image_product,container,false);
        }
        imageStylistAll=view.findViewById(R.id.imageSalonAll);
        Picasso.get().load(arrayList.get(position)).into(imageStylistAll);

        return view;
    }

    public void setUpFragmentData() {
        int positionofColor = position;
    }
}
