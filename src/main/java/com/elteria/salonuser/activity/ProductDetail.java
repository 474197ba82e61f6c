/*
 * Fills the product screen from the intent extras and Store_products' static state, and wires its
 * two actions. Prices, the picture from Firebase Storage and the rating are shown once; the heart
 * flips isfav and mirrors it into Store_products' favourite map and the user's FAV node; Add to
 * cart opens the size dialog for the product held in Store_products. The screen relies on
 * Store_products having set those statics for the same product before it opens.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.elteria.salonuser.CustomDialogSize;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.GlideApp;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Ratingob;

/**
 * One store product, opened from a Store_products row with its fields as extras; the tapped row's
 * product, sizes and rating come from Store_products' statics. It offers what the row offers: a size
 * into the cart (CustomDialogSize) and the favourite toggle.
 */
public class ProductDetail extends Activity {

    /**
     * Starts from the "fav" extra, where 1 means favourite, and flips on every tap.
     */
    boolean isfav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_detail);

        LinearLayout header = (LinearLayout) findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent in = getIntent();
        final String id = in.getStringExtra("productid");
        final String category = in.getStringExtra("category");
        int price = in.getIntExtra("price", 0);
        int discount = in.getIntExtra("discount", 0);
        isfav = in.getIntExtra("fav", 0) == 1;

        TextView name = (TextView) findViewById(R.id.name);
        TextView description = (TextView) findViewById(R.id.description);
        TextView productid = (TextView) findViewById(R.id.productid);
        TextView originalprice = (TextView) findViewById(R.id.originalprice);
        TextView discountprice = (TextView) findViewById(R.id.discountprice);
        TextView discounttext = (TextView) findViewById(R.id.discount);
        TextView rating = (TextView) findViewById(R.id.rating);
        TextView addcart = (TextView) findViewById(R.id.addcart);
        final ImageView fav = (ImageView) findViewById(R.id.fav);
        ImageView image = (ImageView) findViewById(R.id.image);

        Typeface font = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
        name.setTypeface(font);
        description.setTypeface(font2);
        addcart.setTypeface(font);

        // The picture path is STORE/<category>/<productid>/IMAGE1.jpg; a failed load shows the
        // default image.
        GlideApp.with(this).load(FirebaseStorage.getInstance().getReference().child("/STORE/" + category + "/" + id + "/IMAGE1.jpg"))
                .error(R.drawable.defaultimage3).into(image);
        name.setText(in.getStringExtra("name"));
        description.setText(in.getStringExtra("description"));
        productid.setText(id);
        // Without a discount, the badge and the struck-through price are hidden but keep their
        // space.
        if (discount == 0) {
            discounttext.setVisibility(View.INVISIBLE);
            originalprice.setVisibility(View.INVISIBLE);
        } else {
            discounttext.setText(discount + "% OFF");
            originalprice.setText(price + " ₹");
            originalprice.setPaintFlags(originalprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Integer arithmetic truncates: a price of 499 at 15% gives 499*85/100 = 424.
        discountprice.setText(price * (100 - discount) / 100 + " ₹");
        Ratingob ratingob = Store_products.getRating();
        // The average is shown with a fixed ".0" appended.
        rating.setText(ratingob.average() + ".0");

        // The user's favourite entry for this product, under the key Store_products.createid gives
        // for the signed-in e-mail.
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("USER")
                .child(Store_products.createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())).child("FAV").child(id);
        fav.setBackgroundResource(isfav ? R.drawable.heart_filled : R.drawable.heart_hollow);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isfav = !isfav;
                fav.setBackgroundResource(isfav ? R.drawable.heart_filled : R.drawable.heart_hollow);
                // The in-memory map and the database are kept in step; writing null deletes the
                // node.
                if (isfav) {
                    Store_products.getFav().put(id, 1);
                    databaseReference.setValue(new Fav(id, category, "", 0));
                } else {
                    Store_products.getFav().remove(id);
                    databaseReference.setValue(null);
                }
            }
        });
        addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogSize custom = new CustomDialogSize(ProductDetail.this, Store_products.getproduct(), Store_products.getsize(), category);
                custom.show();
                // Set after show(), which stretches the dialog to the full screen width.
                custom.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        });
    }
}
