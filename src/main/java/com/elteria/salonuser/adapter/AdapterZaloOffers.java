/*
 * Fills the offers RecyclerView with one image per string in the list, loading each one from
 * Firebase Storage relative to the storage root.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.elteria.salonuser.R;

import java.util.ArrayList;

/**
 * this class is Adapter class for the offers Recycler view
 */

public class AdapterZaloOffers extends RecyclerView.Adapter<AdapterZaloOffers.MyHolder> {

    ArrayList<String> arrayList;
    Context context;

    /**
     * Glide binds its loads to the Context kept here, while rows are inflated with the parent's
     * context instead.
     */
    public AdapterZaloOffers(ArrayList<String> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {

        Context context = viewGroup.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // applying the parent's layout parameters.
        View contactView = inflater.inflate(R.layout.adapter_zalo_offers, viewGroup, false);
        return new MyHolder(contactView);

    }

    /**
     * If an image is missing or fails to load, defaultimage3 is shown in its place.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        // Each string is the Storage path of one offer picture
        GlideApp.with(context)
                .load(FirebaseStorage.getInstance().getReference().child(arrayList.get(i)))
                .error(R.drawable.defaultimage3)
                .into(myHolder.imageZaloOffer);

    }

    @Override
    public int getItemCount() {
        // The list is read live, so changes to it reach the screen only after the caller notifies
        // the adapter.
        return arrayList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageZaloOffer;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageZaloOffer = itemView.findViewById(R.id.imageZaloOffer);
        }
    }
}
