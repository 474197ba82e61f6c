/*
 * Shows one image per Firebase StorageReference in a RecyclerView, inflating the view_pager_object
 * layout for each row and loading the reference through GlideApp.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;

import java.util.List;

/*
it shows the offer images from a list of Firebase storage references
 */
public class AdsRecyclerViewAdapter extends RecyclerView.Adapter<AdsRecyclerViewAdapter.MyHolder> {

    /**
     * Held by reference: the row count and the image for each position are read from this list
     * when rows are bound.
     */
    private List<StorageReference> imageStorageReferences;
    private Context context;

    public AdsRecyclerViewAdapter(List<StorageReference> imageStorageReferences, Context context) {
        this.imageStorageReferences = imageStorageReferences;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        Context context = viewGroup.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the RecyclerView attaches rows itself; the parent is
        // passed only so its layout parameters apply.
        View contactView = inflater.inflate(R.layout.view_pager_object, viewGroup, false);
        return new MyHolder(contactView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {

        // Loads the reference at the row's own index and falls back to defaultimage3 on error;
        // Glide is tied to the Context given to the constructor.
        GlideApp.with(context)
                .load(imageStorageReferences.get(i))
                .error(R.drawable.defaultimage3)
                .into(myHolder.imageAds);
    }

    @Override
    public int getItemCount() {
        return imageStorageReferences.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageAds;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageAds = itemView.findViewById(R.id.imageAds);
        }
    }
}
