/*
 * Renders one list row per stylist, built from parallel lists that share the row position:
 * stylists, locations, ratings, distances, prices, discounts, per-row service lists and durations.
 * Each row shows the name, two parts of the address, the rating, the distance and the price. It
 * loads an image from Firebase Storage under a folder named by createid. Tapping the row's
 * book-now button opens CustomDialogServices with that row's services and discount. The dialog's
 * own book-now button starts Checkout1 with the stylist details, the shared service string, the
 * row's duration and prices, and the coordinates given to the constructor.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.CustomDialogServices;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.Checkout1;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Serviceob;
import com.elteria.salonuser.objects.Stylist;

import java.util.ArrayList;

public class CustomAdapterStylist extends BaseAdapter {
    Context context;
    /**
     * Both lists are replaced by the constructor's arguments. Each discount entry is applied as a
     * whole-number percentage off the matching price.
     */
    ArrayList<Integer> prices= new ArrayList<>(),discount=new ArrayList<>();
    private ArrayList<Double> distance;
    private ArrayList<Ratingob> ratings;
    private ArrayList<Stylist> objects;
    StorageReference storageReference;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to Checkout1 as the "lat" and "lng" extras.
     */
    Double lat,lng;
    ArrayList<Integer> duration;
    private ArrayList<Locationob> locations;
    /**
     * One service list per stylist row, handed to the dialog for that row.
     */
    ArrayList<ArrayList<Serviceob>> services_search;
    String services;
    /**
     * Every list is read at the row position, so each one must be at least as long as objects, or
     * getView or the click handler throws IndexOutOfBoundsException.
     */
    public CustomAdapterStylist(Context context, ArrayList<Stylist> objects, ArrayList<Locationob> locations, ArrayList<Ratingob> ratings, ArrayList<Double> distance,ArrayList<Integer> prices,ArrayList<Integer> discount,Double lat,Double lng,ArrayList<ArrayList<Serviceob>> services_search,String services,ArrayList<Integer> duration) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.locations = locations;
        this.objects = objects;
        this.ratings=ratings;
        this.distance=distance;
        this.prices=prices;
        this.discount=discount;
        this.lat=lat;
        this.lng=lng;
        this.services_search=services_search;
        this.services=services;
        // Root of the default storage bucket; each row's image path is resolved as a child of it.
        storageReference= FirebaseStorage.getInstance().getReference();
        this.duration=duration;


    }
    /**
     * Because getItemViewType returns the position, every row is its own view type. A recycled
     * view therefore only comes back for the same position, and getView fills a row only when
     * convertView is null. A ListView needs at least one type, even for an empty list.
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
    public Stylist getItem(int position) {
            return objects.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_stylist, null);
            holder.shopname = (TextView) convertView.findViewById(R.id.shopname);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.booknow = (TextView) convertView.findViewById(R.id.booknow);
            holder.ratingnum=(TextView)convertView.findViewById(R.id.ratingnum);
            holder.image=(ImageView)convertView.findViewById(R.id.image);
            holder.price=(TextView)convertView.findViewById(R.id.price);
            holder.originalprice=(TextView)convertView.findViewById(R.id.orginalprice);
            String path=(createid(objects.get(position).getEmail()))+"/"+"S_IMAGE1.jpg";

            StorageReference storageRef= storageReference.child(path);
            // If the load fails, the row shows defaultimage3 instead.
            GlideApp.with(context).load(storageRef).error(R.drawable.defaultimage3).into(holder.image);

            // The listener is attached only when the row is first built. It keeps this position,
            // which stays right because a view is only reused for the same position.
            holder.booknow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A failure anywhere in building or showing the dialog, such as a short
                        // list, is reported as a long toast with the exception message instead of
                        // crashing.
                        CustomDialogServices cdd = new CustomDialogServices(context, services_search.get(position), discount.get(position));
                        cdd.show();
                        // Widens the dialog window to full width, with its height fitting the
                        // content.
                        cdd.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // This is the dialog's own button, looked up in the dialog's layout, not
                        // the row's button.
                        TextView booknow = cdd.findViewById(R.id.booknow);
                        booknow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Stylist stylist = getItem(position);
                                Intent intent = new Intent(context, Checkout1.class);
                                intent.putExtra("email", stylist.getEmail());
                                intent.putExtra("shopid", createid(stylist.getEmail()));

                                intent.putExtra("shopname", stylist.getName());

                                intent.putExtra("name", stylist.getName());
                                intent.putExtra("phone", stylist.getPhonenoe());
                                intent.putExtra("shopfor", stylist.getStylistfor());
                                intent.putExtra("servicename", services);
                                intent.putExtra("duration",duration.get(position));
                                intent.putExtra("originalprice", prices.get(position));
                                // Same integer formula as the row's price text: 499 with 15 off
                                // gives 499*85/100 = 424, with the fraction dropped.
                                intent.putExtra("price", (prices.get(position) * (100 - discount.get(position))) / 100);
                                intent.putExtra("stylist", 1);
                                intent.putExtra("lat", lat);
                                intent.putExtra("lng", lng);
                                context.startActivity(intent);
                            }
                        });
                        }
                    catch (Exception e)
                    {
                        Toast.makeText(context,e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    }
            });
            holder.address.setText(getcity(locations.get(position).getAddress()));

            holder.ratingnum.setText(ratings.get(position).average()+".0");
            holder.shopname.setText(objects.get(position).getName().toUpperCase());
            // Two decimals with grouping separators in the default locale, so 1234.5 shows as
            // "1,234.50Kms".
            holder.distance.setText(String.format("%1$,.2f",distance.get(position))+"Kms");
            // The struck-through original price appears only when there is a positive discount.
            // Otherwise it takes no space.
            if(discount.get(position)>0) {
                holder.originalprice.setText(prices.get(position) + " ₹");
                holder.originalprice.setVisibility(View.VISIBLE);
                holder.originalprice.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
                holder.originalprice.setVisibility(View.GONE);
            holder.price.setText((prices.get(position)*(100-discount.get(position)))/100+" ₹");
            // The fonts are read from the app assets each time a new row is built.
            Typeface condensed = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
            Typeface condensedbold = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            holder.address.setTypeface(condensed);
            holder.shopname.setTypeface(condensedbold);
            holder.distance.setTypeface(condensedbold);
            holder.price.setTypeface(condensedbold);
            holder.booknow.setTypeface(condensedbold);
            holder.originalprice.setTypeface(condensed);

            // The else branch only reads the holder back and does not rebind, which relies on each
            // position having its own view type.
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        return convertView;
    }
    // Skips the first two comma-separated parts of the address and joins the next two
    String getcity(String s)
    {
        // A part cut short by the end of the address ends there. The two parts are joined with no
        // added separator. For example, "12, Main Rd, Andheri, Mumbai, MH" gives " Andheri Mumbai"
        // and "12, Main Rd, Andheri" gives " Andheri".
        int i=0,c=2;
        // Leaves i just past the second comma, or at the end when the address has fewer than two.
        while(c>0 && i<s.length())
        {
            if(s.charAt(i)==',')
            {
                c--;
            }
            i++;
        }
        String city="";
        while(i<s.length())
        {
            if(s.charAt(i)==',')
                break;
            city=city+s.charAt(i);
            i++;
        }
        String a=""+city;
        // Skips the comma that ended the first part. If that part ran to the end, i passes the
        // length and the next loop does not run.
        i++;
        while(i<s.length())
        {
            if (s.charAt(i) == ',')
                break;
            a=a+s.charAt(i);
            i++;
        }
        return a;
    }
    private class ViewHolder {
        TextView shopname,ratingnum,address,distance,booknow,price,originalprice;
        ImageView image;

    }
    /**
     * Keeps letters and digits in upper case, drops every other character and stops at the first
     * '@'. An empty email gives "".
     */
    public String createid(String email) {
        String id = "";
        int i = 0;
        for (i = 0; i < email.length(); i++) {
            char get = email.charAt(i);

            if (Character.isLetterOrDigit(get)) {
                id += Character.toString(get).toUpperCase();
            }
            if (get == '@')
                break;
        }
        return id;
    }
}
