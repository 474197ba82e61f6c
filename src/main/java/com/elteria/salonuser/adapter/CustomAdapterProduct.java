/*
 * Lists products with one ListView row per product. Each row shows the product image, name, id,
 * price with any discount, average rating and a favourite heart, and the cart icon opens a size
 * dialog. The product list and the category, size and rating lists passed in are all read by the
 * same position, so they must stay in step. The favourites map is shared with the caller and
 * updated on each heart tap. The same tap writes or deletes the product under the signed-in user's
 * FAV node in the Realtime Database.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.CustomDialogSize;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Product;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Size;

import java.util.ArrayList;
import java.util.Map;

public class CustomAdapterProduct extends BaseAdapter {
    /**
     * Uppercased letters and digits of the signed-in user's email before the '@', used as the
     * user's key under USER.
     */
    private String ID ;
    /**
     * Product ids marked as favourite; only the keys are read. The caller's map is stored, not
     * copied, so heart taps change it for the caller too.
     */
    private Map<String,Integer> favourite ;
    private DatabaseReference databaseReference;
    StorageReference storageReference;

    /**
     * category, size and ratings are indexed by the same position as objects; each must hold at
     * least getCount() entries or getView throws.
     */
    private ArrayList<String> category;
    private ArrayList<Size> size;
    private ArrayList<Ratingob> ratings;

    Context context;

    private ArrayList<Product> objects;
    private LayoutInflater inflater;

    public CustomAdapterProduct(Context context, ArrayList<Product> objects,ArrayList<Size> size,ArrayList<Ratingob> ratings,
                                Map<String, Integer> favs,ArrayList<String> category) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.objects = objects;

        storageReference= FirebaseStorage.getInstance().getReference();
        // Needs a signed-in user with an email: getCurrentUser() returns null when nobody is
        // signed in.
        ID=createid(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        favourite =favs;
        // Points at USER/<ID>/FAV; each favourite is a child keyed by product id.
        databaseReference= FirebaseDatabase.getInstance().getReference().child("USER").child(ID).child("FAV");

        this.category= category;
        this.size=size;
        this.ratings=ratings;
    }

    /**
     * Every position is its own view type (see getItemViewType), so a recycled row is only handed
     * back to the position that created it. A ListView needs at least one type, even for an empty
     * list.
     */
    @Override
    public int getViewTypeCount() {

        return Math.max(1, getCount());
    }


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Product getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Views are looked up and fonts loaded only when a row is first inflated; the holder rides
        // in the view's tag for reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.activity_list_products, null);
            holder.name = (TextView)view.findViewById(R.id.name);
            holder.originalprice= (TextView) view.findViewById(R.id.originalprice);
            holder.discountprice=(TextView) view.findViewById(R.id.discountprice);
            holder.discount=(TextView) view.findViewById(R.id.discount);
            holder.image=(ImageView) view.findViewById(R.id.image);
            holder.productid=(TextView) view.findViewById(R.id.productid);
            holder.addcart=(ImageView)view.findViewById(R.id.addcart);
            holder.fav=(ImageView) view.findViewById(R.id.fav);
            holder.rating=(TextView) view.findViewById(R.id.rating);

            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            Typeface custom_font2 = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
            holder.name.setTypeface(custom_font);
            holder.originalprice.setTypeface(custom_font2);
            holder.discountprice.setTypeface(custom_font2);
            holder.discount.setTypeface(custom_font);
            holder.productid.setTypeface(custom_font2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field below is rebound on each call, since a row may come back through the view
        // argument.
        final Product ob = objects.get(position);
        // The image path takes the category from the parallel list at this position, not from the
        // product itself.
        final String path="/STORE/" + category.get(position) + "/" + ob.getId() + "/IMAGE1.jpg";
        StorageReference ref=storageReference.child(path);
        // Glide loads the image asynchronously; a missing or failed image shows defaultimage3.
        GlideApp.with(context).load(ref).error(R.drawable.defaultimage3).into(holder.image);
        holder.name.setText(ob.getName());
        holder.productid.setText(ob.getId());
        // With no discount the badge and the original price are hidden; a recycled row only comes
        // back to this same product, since each position has its own view type.
        if(ob.getDiscount()==0){
            holder.discount.setVisibility(View.INVISIBLE);
            holder.originalprice.setVisibility(View.INVISIBLE);

        }
        else{
            holder.discount.setText(ob.getDiscount()+"% OFF");
            holder.originalprice.setText(ob.getPrice()+" ₹");
            holder.originalprice.setPaintFlags(holder.originalprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);}
        // The shown price is price × (100 − discount) / 100: price 500 at 20% off gives 500 × 80 /
        // 100 = 400. With discount 0 it equals the price.
        holder.discountprice.setText(ob.getPrice()*(100-ob.getDiscount())/100 +" ₹");


        // Integer division drops the fraction: 9 stars from 2 users shows 4.0. No users yet counts
        // as one.
        int rating=ratings.get(position).average();
        holder.rating.setText(rating+".0");


        // The heart reflects whether the product id is a key in the shared favourites map.
        if(!favourite.containsKey(ob.getId())){
            holder.fav.setBackgroundResource(R.drawable.heart_hollow);
        }
        else{
            holder.fav.setBackgroundResource(R.drawable.heart_filled);
        }


        // The map is changed before the database write, so later redraws and taps see the new
        // state at once.
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(!favourite.containsKey(ob.getId())) {
                    holder.fav.setBackgroundResource(R.drawable.heart_filled);

                    favourite.put(ob.getId(), 1);

                    // Stores a Fav record with the product id and its category; the last two
                    // arguments are always "" and 0 here.
                    databaseReference.child(ob.getId()).setValue(new Fav(ob.getId(), category.get(position), "", 0));
                }
                else {
                    holder.fav.setBackgroundResource(R.drawable.heart_hollow);

                    favourite.remove(ob.getId());
                    // Writing null deletes the child node in the Realtime Database.
                    databaseReference.child(ob.getId()).setValue(null);
                }
            }
        });

        holder.addcart.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // Opens the size chooser for this product, with the size entry and category at the
                // same position.
                CustomDialogSize custom = new CustomDialogSize(context, ob,size.get(position),category.get(position));
                custom.show();
                // Makes the dialog window match its parent's width and wrap its content's height.
                custom.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        });


        return view;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {

        TextView name;
        TextView originalprice;
        TextView discountprice;
        TextView discount;
        ImageView image;
        TextView productid;
        ImageView addcart;
        ImageView fav;
        TextView rating;
    }



    public String createid(String email){
        String id="";
        for(int i=0;i<email.length();i++){
            if(Character.isLetterOrDigit(email.charAt(i))){
                id+=Character.toString(email.charAt(i)).toUpperCase();}
            // '@' is neither a letter nor a digit, so it is never added; the loop just stops
            // there.
            if(email.charAt(i)=='@'){break;}
        }
        return id;
    }
}
