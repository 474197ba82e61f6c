/*
 * Shows a scrollable list of salons with one row per merchant: address, a one-decimal rating,
 * distance in km, a discount label and a photo loaded from Firebase Storage. Tapping a row opens
 * the salon detail screen with that salon's data. The filter swaps only the displayed list.
 * Binding and taps map each shown merchant back to its index in the full list with indexOf, then
 * read the parallel lists at that index. createid turns an email into the storage folder and shop
 * id, and salon_open turns a working-day record into the open-today and open-tomorrow flags.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.ScreenSlideActivity;
import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Workingday;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One row per merchant, built from parallel lists: locations, ratings, distance, discountobs,
 * zalodiscount and workingdays are read at the merchant's index in the unfiltered list, so they
 * must share its order and length.
 */
public class AdapterListSalons extends RecyclerView.Adapter<AdapterListSalons.MyHolder> {

    private ArrayList<Integer> distance;
    private ArrayList<Ratingob> ratings;
    /**
     * Merchants currently shown; getItemCount and every row position refer to this list, and
     * publishResults replaces it with each filter result.
     */
    private ArrayList<Merchant> objects;
    private ArrayList<Discountob> discountobs;
    private ArrayList<Locationob> locations;
    private ArrayList<Avgpriceob> zalodiscount;
    private ArrayList<Workingday> workingdays;
    Context context;
    String path;
    /**
     * Full, unfiltered merchant list: it is the index base for every parallel-list lookup and the
     * list each filter pass searches.
     */
    private ArrayList<Merchant> objectsDuplicate;
    /**
     * Loading placeholder that is hidden once the last row has been bound; it may be null, which
     * binding checks for.
     */
    ImageView imageFakeLoading;
    StorageReference storageReference;
    private LayoutInflater inflater;
    /**
     * Sent to the detail screen as the adsnum extra.
     */
    static int NUM_PAGES2 = 2;
    public static final String TAG = "ALS";

    public AdapterListSalons(Context context, ArrayList<Merchant> objects, ArrayList<Locationob> locations, ArrayList<Ratingob> ratings, ArrayList<Integer> distance, ArrayList<Workingday> workingdays, ArrayList<Avgpriceob> zalodiscount, ImageView imageFakeLoading, ArrayList<Discountob> discountobs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.locations = locations;
        this.objects = objects;
        this.ratings = ratings;
        this.distance = distance;
        this.imageFakeLoading = imageFakeLoading;
        this.workingdays = workingdays;
        this.discountobs = discountobs;
        // Both fields start as the same list object, so before any filtering indexOf on a shown
        // merchant returns its own position.
        this.objectsDuplicate = objects;
        // Root reference of Firebase Storage; each row's image path is resolved as a child of it.
        storageReference = FirebaseStorage.getInstance().getReference();
        this.zalodiscount = zalodiscount;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parents, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parents.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_list_salons,parents,false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Typeface bold = Typeface.create("san-serif",Typeface.BOLD);
        // Index of this merchant in the full list, so filtered rows still read their own location,
        // rating, distance and discount. If the merchant is not found, indexOf gives -1 and the
        // list reads below throw.
        int i = objectsDuplicate.indexOf(objects.get(position));
        Log.d(TAG, "getView: " + locations.get(i).getAddress());
        holder.address.setText(locations.get(i).getAddress());
        // Binding the final row means the list has been drawn to its end, so the placeholder is
        // removed.
        if (position == objects.size() - 1) {
            if (imageFakeLoading != null) {
                imageFakeLoading.setVisibility(View.GONE);
            }
        }
        //Rating Shown on view
        DecimalFormat df = new DecimalFormat("0.0");
        double average = ratings.get(i).exactAverage();
        // Example: 42 stars over 10 users shows "4.2".
        holder.ratingnum.setText(df.format(average));
        holder.shopname.setText(objects.get(position).getShopname());
        holder.shopname.setText(objects.get(position).getShopname());
        holder.shopname.setTypeface(bold);
        holder.distance.setText(String.valueOf(distance.get(i)) + " Km");
        // The label shows the salon's discount, e.g. 10 gives "10% discount on every service"; 0
        // empties it.
        int discount = discountobs.get(i).getDiscount();
        if (discount != 0) {
            holder.tvDiscount.setText(discount + "% discount on every service");
        } else {
            holder.tvDiscount.setText("");
        }
        path = createid(objects.get(position).getEmail()) + "/IMAGE1.jpg";
        Log.d(TAG, "onBindViewHolder: " + path);
        StorageReference ref = storageReference.child(path);
        // GlideApp loads directly from the StorageReference and shows defaultimage3 if the load
        // fails.
        GlideApp.with(context).load(ref).error(R.drawable.defaultimage3).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Holds one row's views and wires the row tap that builds the detail-screen intent from the
     * shown merchant and the parallel lists.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView shopname;
        TextView distance;
        TextView address;
        TextView ratingnum;
        TextView tvDiscount;
        LinearLayout linearSingleSalon;
        ImageView image;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            shopname = itemView.findViewById(R.id.shopname);
            distance = itemView.findViewById(R.id.distance);
            address = itemView.findViewById(R.id.address);
            ratingnum = itemView.findViewById(R.id.ratingnum);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            linearSingleSalon = itemView.findViewById(R.id.linearSingleSalon);
            image = itemView.findViewById(R.id.imageSalon);

            linearSingleSalon.setOnClickListener(v -> {
                // Position at tap time; if the row is no longer bound this is -1, objects.get
                // throws, and the catch below turns that into a toast.
                int position = getAdapterPosition();
                if (v != null) {
                    try {
                        int i = objectsDuplicate.indexOf(objects.get(position));
                        Intent salondetail = new Intent(context, ScreenSlideActivity.class);
                        salondetail.putExtra("shopname", objects.get(position).getShopname());
                        salondetail.putExtra("lat", locations.get(i).getLat());
                        salondetail.putExtra("lng", locations.get(i).getLng());
                        salondetail.putExtra("email", objects.get(position).getEmail());
                        salondetail.putExtra("address", locations.get(i).getAddress());
                        salondetail.putExtra("phoneno", objects.get(position).getPhonenoe());
                        salondetail.putExtra("ratinguser", ratings.get(i).getUsers());
                        salondetail.putExtra("phone", objects.get(position).getPhonenoe());
                        salondetail.putExtra("ratingstars", ratings.get(i).getStars());
                        salondetail.putExtra("shopid", createid(objects.get(position).getEmail()));
                        salondetail.putExtra("shopfor", objects.get(position).getShopfor());
                        Log.d(TAG, "MyHolder: " + createid(objects.get(position).getEmail()) + "/IMAGE1.jpg");
                        salondetail.putExtra("imagepath", createid(objects.get(position).getEmail()) + "/IMAGE1.jpg");
                        // Each flag is 1 when the working-day record marks today or tomorrow as
                        // open, otherwise 0.
                        salondetail.putExtra("opentoday", salon_open(workingdays.get(i), 0));
                        salondetail.putExtra("opentommorow", salon_open(workingdays.get(i), 1));
                        salondetail.putExtra("adsnum", NUM_PAGES2);
                        salondetail.putExtra("zalodiscount", zalodiscount.get(i).getZalodiscount());
                        salondetail.putExtra("discount", discountobs.get(i).getDiscount());
                        context.startActivity(salondetail);
                    } catch (Exception e) {
                        // Any failure while building the intent, such as an index out of range in
                        // a parallel list, is shown as a short toast instead of crashing the app.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * Skips past the first two commas, copies the third comma-separated field, then appends the
     * fourth field without a separator; for example, "a,b,c,d,e" gives "cd". The input needs at
     * least four commas, otherwise charAt runs past the end and throws.
     */
    String getcity(String merchantarray) {
        String city = "";
        int i = 0, j = 2;
        while (j > 0) {
            if (merchantarray.charAt(i) == ',')
                j--;
            i++;
        }
        while (merchantarray.charAt(i) != ',') {
            city = city + merchantarray.charAt(i);
            i++;
        }
        while (merchantarray.charAt(i + 1) != ',')
            city = city + merchantarray.charAt(++i);
        return city;
    }

    public String createid(String email) {
        int j = 0;
        String temp = "";
        for (j = 0; j < email.length(); j++) {
            if (Character.isLetterOrDigit(email.charAt(j)))
                temp += Character.toString(email.charAt(j)).toUpperCase();
            if (email.charAt(j) == '@') {
                break;
            }
        }
        return temp;
    }

    /**
     * Returns 1 if the salon works on the day day1 days after today, else 0; callers pass 0 for
     * today and 1 for tomorrow.
     */
    static int salon_open(Workingday work, int day1) {
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.DAY_OF_WEEK) + day1;
        //To handle sunday working
        if (now > 7) now = now % 7;
        // Calendar numbers Sunday 1 through Saturday 7. On a Saturday with day1 of 1, now is 8,
        // and the wrap above turns it into 1, Sunday.
        if (now == 2) {
            if (work.getMon() == 1) return 1;
        }

        if (now == 3) {
            if (work.getTue() == 1) return 1;
        }
        if (now == 4) {
            if (work.getWed() == 1) return 1;

        }
        if (now == 5) {
            if (work.getThu() == 1) return 1;
        }
        if (now == 6) {
            if (work.getFri() == 1) return 1;
        }
        if (now == 7) {
            if (work.getSat() == 1) return 1;
        }
        if (now == 1) {
            if (work.getSun() == 1) return 1;
        }
        // Reached when the flag for the computed day is not 1.
        return 0;
    }


    /**
     * Builds a Filter whose search runs off the main thread in performFiltering and whose result
     * is applied on the main thread in publishResults.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                Log.d(TAG, "performFiltering: I am in filters");
                ArrayList<Merchant> tempList = new ArrayList<>();
                // If the full list is missing, a copy of the shown list becomes the search base.
                if (objectsDuplicate == null) {
                    objectsDuplicate = new ArrayList<>(objects);
                }
                // A non-empty query keeps merchants whose tags plus shop name contain it. Only the
                // candidate text is lowercased, so "spa" matches a tag "Spa" but the query "Spa"
                // does not.
                if (charSequence != null && charSequence.length() != 0) {
                    String text = "";
                    for (int i = 0; i < objectsDuplicate.size(); i++) {
                        if (objectsDuplicate.get(i).getTags() != null) {
                            text = objectsDuplicate.get(i).getTags() + "," + objectsDuplicate.get(i).getShopname();
                        } else {
                            // Merchants without tags match this default string and their shop name.
                            text = "top_rated,trending," + objectsDuplicate.get(i).getShopname();
                        }
                        if (text.toLowerCase().contains(charSequence.toString())) {
                            tempList.add(objectsDuplicate.get(i));
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                } else {
                    // A null or empty query shows the whole unfiltered list again.
                    Log.d(TAG, "performFiltering:  I am inside negative condition");
                    filterResults.count = objectsDuplicate.size();
                    filterResults.values = objectsDuplicate;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only objects is replaced here; the parallel lists keep their original order and
                // length, and each row finds its entries through objectsDuplicate.
                objects = (ArrayList<Merchant>) filterResults.values;
                // Redraws every row, so each binding re-reads the new list and maps it back to the
                // full list.
                notifyDataSetChanged();
            }
        };
    }
}
