/*
 * Shows a read-only checkout summary in which each row pairs the product and the cart entry at the
 * same position. The two lists must match in length and order. Each row shows the product name,
 * the upper-cased size, the quantity and a line total after discount.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Product;

import java.util.ArrayList;

public class CustomAdapterCheckoutcart extends BaseAdapter {
    Context context;
    StorageReference storageReference;
    private LayoutInflater inflater;
    private ArrayList<Product> objects;
    private ArrayList<Fav> cart;
    public CustomAdapterCheckoutcart(Context context, ArrayList<Product> objects, ArrayList<Fav> cart) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.objects = objects;
        storageReference= FirebaseStorage.getInstance().getReference();
        this.cart=cart;
    }

    // One type per position; a ListView needs at least one, even for an empty list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views and typefaces are set up only for a new row; a recycled row supplies its holder
        // through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_checkout_store, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.size=(TextView)convertView.findViewById(R.id.size);
            holder.qty=(TextView)convertView.findViewById(R.id.qty);
            holder.price=(TextView)convertView.findViewById(R.id.price);
            Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            Typeface light = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
            holder.name.setTypeface(light);
            holder.size.setTypeface(light);
            holder.qty.setTypeface(light);
            holder.price.setTypeface(light);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.size.setText(cart.get(position).getSize().toUpperCase());
        holder.qty.setText(""+cart.get(position).getQty());
        holder.name.setText(objects.get(position).getName());
        // Line total is quantity × price × (100 − discount) / 100, multiplied before dividing; for
        // example, quantity 2, price 350 and 10% gives 2×350×90/100 = 630.
        holder.price.setText(""+((cart.get(position).getQty()*objects.get(position).getPrice()*(100-objects.get(position).getDiscount()))/100)+" \u20B9");

        return convertView;
    }


    /**
     * Holds the four text views looked up once per inflated row.
     */
    private class ViewHolder {
        TextView name;
        TextView size;
        TextView price;
        TextView qty;
    }
}
