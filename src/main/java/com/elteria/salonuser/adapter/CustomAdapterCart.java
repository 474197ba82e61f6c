/*
 * Shows the signed-in user's cart as list rows, each built from five lists that share one index:
 * products, stock per size, ratings, category names and cart entries. getView fills a row from the
 * entries at its position and shows a problem label when the chosen quantity exceeds the stock for
 * the chosen size. The size and quantity views open dialogs that are given the cart list, the
 * position and this row's views. The remove and favourite buttons delete the Firebase cart node
 * and then drop that index from all five lists, so the lists must stay equal in length and order.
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
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.CustomDialogSize2;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.CustomDialogQty;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Product;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Size;

import java.util.ArrayList;

public class CustomAdapterCart extends BaseAdapter {
    Context context;
    StorageReference storageReference;
    private LayoutInflater inflater;
    private ArrayList<Product> objects;
    private ArrayList<Fav> cart;
    private ArrayList<String> category;
    private ArrayList<Size> size;
    private ArrayList<Ratingob> ratings;
    /**
     * User key built by createid from the signed-in email, used in the USER/<ID>/CART and
     * USER/<ID>/FAV paths.
     */
    private String ID;
    private DatabaseReference databaseReference;
    public CustomAdapterCart(Context context, ArrayList<Product> objects,ArrayList<Size> size, ArrayList<Ratingob> ratings, ArrayList<String> category, ArrayList<Fav> cart) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.objects = objects;
        storageReference= FirebaseStorage.getInstance().getReference();
        // Reads the current user's email, so building the adapter assumes someone is signed in
        // with an email.
        ID=createid(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        databaseReference=FirebaseDatabase.getInstance().getReference().child("USER").child(ID).child("CART");
        this.category=category;
        this.size=size;
        this.ratings=ratings;
        this.category=category;
        this.cart=cart;
    }

    /**
     * With one view type per position, the list only hands a recycled row back to the same
     * position it was built for. A ListView needs at least one type, even for an empty cart.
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
        // Pairs with getViewTypeCount, so each position gets its own type and a row is recycled
        // only for the position it was built for.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, view lookups and typeface loading run only when no recycled row is given;
        // later calls reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_cart, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.originalprice = (TextView) convertView.findViewById(R.id.originalprice);
            holder.discountprice = (TextView) convertView.findViewById(R.id.discountprice);
            holder.discount = (TextView) convertView.findViewById(R.id.discount);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.productid = (TextView) convertView.findViewById(R.id.productid);
            holder.sizetext=(TextView) convertView.findViewById(R.id.sizetext);
            holder.size=(TextView) convertView.findViewById(R.id.size);
            holder.qtytext=(TextView) convertView.findViewById(R.id.qtytext);
            holder.qty=(TextView) convertView.findViewById(R.id.qty);
            holder.rating=(TextView) convertView.findViewById(R.id.rating);
            holder.remove=(TextView) convertView.findViewById(R.id.remove);
            holder.addtofav=(TextView) convertView.findViewById(R.id.addtofav);
            holder.problem=(TextView) convertView.findViewById(R.id.problem);
            Typeface medium = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            Typeface light = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
            holder.name.setTypeface(medium);
            holder.originalprice.setTypeface(light);
            holder.discountprice.setTypeface(light);
            holder.discount.setTypeface(medium);
            holder.productid.setTypeface(light);
            holder.size.setTypeface(medium);
            holder.sizetext.setTypeface(medium);
            holder.qtytext.setTypeface(medium);
            holder.qty.setTypeface(medium);
            holder.remove.setTypeface(medium);
            holder.addtofav.setTypeface(medium);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Product ob=objects.get(position);
        // Image path is /STORE/<category>/<product id>/IMAGE1.jpg, with the category taken from
        // the same position; if the load fails, the default drawable is shown.
        StorageReference ref=storageReference.child("/STORE/"+category.get(position)+"/"+ob.getId()+"/"+"IMAGE1.jpg");
        GlideApp.with(context).load(ref).error(R.drawable.defaultimage3).into(holder.image);
        holder.name.setText(ob.getName());
        holder.productid.setText(ob.getId());
        // With no discount, the badge and the struck-through original price are hidden and only
        // the final price shows.
        if(ob.getDiscount()==0){
            holder.discount.setVisibility(View.INVISIBLE);
            holder.originalprice.setVisibility(View.INVISIBLE);
        }else{
            holder.discount.setText(""+ob.getDiscount()+"% OFF");
            holder.originalprice.setText(""+ob.getPrice()+" \u20B9");
            holder.originalprice.setPaintFlags(holder.originalprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Final price is price × (100 − discount) / 100; for example, 500 at 20% gives 500×80/100
        // = 400.
        holder.discountprice.setText(""+((ob.getPrice()*(100-ob.getDiscount()))/100)+" \u20B9");
        // The result is an int, so this is integer division: 9 stars from 2 users shows "4.0". No
        // users yet counts as one.
        int stars=ratings.get(position).average();
        holder.rating.setText(""+stars+".0");
        holder.size.setText(cart.get(position).getSize().toUpperCase());
        holder.qty.setText(""+cart.get(position).getQty());
        // check is true when the stock for the chosen size is below the quantity; for example,
        // size "m", quantity 3 and M stock 2 gives 2 < 3, so the warning shows.
        if(check(cart.get(position).getSize(),cart.get(position).getQty(),size.get(position))){
            holder.problem.setVisibility(View.VISIBLE);
        }else{
            holder.problem.setVisibility(View.INVISIBLE);
        }

       // The click listeners below use this final copy to reach this row's views.
       final ViewHolder holder2=holder;
        holder.size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives this row's size, problem and quantity views along with the
                // shared cart list and the position.
                CustomDialogSize2 c=new CustomDialogSize2(context,ob,size.get(position),category.get(position),cart,position,holder2.size,holder2.problem,holder2.qty);
                c.show();
                c.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        holder.qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogQty c=new CustomDialogQty(context,cart,position,holder2.qty,size.get(position),holder2.problem);
                c.show();
                c.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart node key is the product id followed by the upper-cased size; for
                // example, id "P12" with size "m" gives "P12M". Setting it to null deletes the
                // node.
                databaseReference.child(""+(cart.get(position).getId()+""+(cart.get(position).getSize().toUpperCase()))).setValue(null);
                // The same index is removed from all five lists before notifyDataSetChanged;
                // skipping one would pair later rows with the wrong product, stock, category or
                // rating.
                cart.remove(position);
                objects.remove(position);
                size.remove(position);
                category.remove(position);
                ratings.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.addtofav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites are keyed by product id alone and store the whole cart entry,
                // including its size and quantity.
                DatabaseReference database=FirebaseDatabase.getInstance().getReference().child("USER").child(ID).child("FAV");
                databaseReference.child(""+(cart.get(position).getId()+""+(cart.get(position).getSize().toUpperCase()))).setValue(null);
                database.child(cart.get(position).getId()).setValue(cart.get(position));
                cart.remove(position);
                objects.remove(position);
                size.remove(position);
                category.remove(position);
                ratings.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    public String createid(String email){
        String id="";
        for(int i=0;i<email.length();i++){
            if(Character.isLetterOrDigit(email.charAt(i))){
                id+=Character.toString(email.charAt(i)).toUpperCase();
            }
            if(email.charAt(i)=='@')break;
        }
        return id;
    }
    /**
     * Case-sensitive match on lowercase size codes; any value other than "s", "m", "l" or "xl" is
     * compared against the XXL stock.
     */
    boolean check(String s, int qty, Size sizeob){
        if(s.equals("s")){
            return sizeob.getS()<qty;
        }else if(s.equals("m")){
            return sizeob.getM()<qty;
        }else if(s.equals("l")){
            return sizeob.getL()<qty;
        }else if(s.equals("xl")){
            return sizeob.getXl()<qty;
        }
        return sizeob.getXxl()<qty;
    }
    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView image;
        TextView name;
        TextView discountprice;
        TextView discount;
        TextView originalprice;
        TextView rating;
        TextView productid;
        TextView size;
        TextView sizetext;
        TextView qty;
        TextView qtytext;
        TextView remove;
        TextView addtofav;
        TextView problem;
    }
}
