/*
 * Shows four images per salon in a RecyclerView, each loaded through Glide from Firebase Storage
 * under a folder named by the id passed in. flag chooses between two file-name series, and each
 * bind rebuilds the path field before starting the load. Each row view scales up when it gains
 * focus and back down when it loses focus.
 */
package com.elteria.salonuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;

public class SalonImageListAdapter extends RecyclerView.Adapter<SalonImageListAdapter.MyHolder> {
    Activity activity;
    String id;
    /**
     * Overwritten on every bind, so it only holds the path of the row bound last.
     */
    String path;
    private int flag;
    public SalonImageListAdapter(Activity activity,String id,int flag){
        this.activity=activity;
        this.id=id;
        this.flag=flag;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=(LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.adapter_salon_images_all,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try{
            // flag 0 loads the salon images, anything else the S_ images
            if(flag==0){
                // Positions 0 to 3 map to files numbered 1 to 4, e.g. position 2 with id abc gives
                // abc/IMAGE3.jpg.
                path=id+"/IMAGE"+(position+1)+".jpg";
            }else{
                path=id+"/S_IMAGE"+(position+1)+".jpg";
            }
            StorageReference storageReference = FirebaseStorage.getInstance().getReference().child(path);
            // A failed load shows defaultimage3 instead of the image. Exceptions thrown while
            // building the request are caught below and their message is shown as a toast.
            GlideApp.with(activity)
                    .load(storageReference)
                    .error(R.drawable.defaultimage3)
                    .into(holder.imageSalonAll);

        } catch(Exception e){
            Toast.makeText(activity.getBaseContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four rows, so a folder with fewer images shows the error drawable for the
        // missing ones.
        return 4;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageSalonAll;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageSalonAll=itemView.findViewById(R.id.imageSalonAll);

            // setFillAfter keeps the last frame of each animation, so a focused item stays
            // enlarged until the scale_down animation runs when focus is lost.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {

                if (hasFocus) {
                    Log.d("HELO","onFocusChange: "+String.valueOf(v));
                    Animation animation = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.scale_up);
                    v.startAnimation(animation);
                    animation.setFillAfter(true);

                } else {
                    Animation animation = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.scale_down);
                    v.startAnimation(animation);
                    animation.setFillAfter(true);
                }
            });

        }
    }
}
