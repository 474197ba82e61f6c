/*
 * Shows one image from Firebase Storage in a title-less dialog. onCreate resolves the path given
 * at construction against the storage root. Glide then loads that reference asynchronously into
 * the layout's ImageView.
 */
package com.elteria.salonuser;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.adapter.GlideApp;

public class CustomDialogImage extends Dialog {

    public Context c;
    public Dialog d;
    ImageView image;
    String path;

    public CustomDialogImage(Context a, String path) {
        super(a);
        this.c = a;
        this.path = path;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_image);
        image = findViewById(R.id.image);
        // The path is a child of the default bucket's root reference, not a full URL.
        StorageReference gsReference = FirebaseStorage.getInstance().getReference().child(path);
        GlideApp.with(c).load(gsReference).into(image);

    }
}
