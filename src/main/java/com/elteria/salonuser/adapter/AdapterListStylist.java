/*
 * Shows a scrollable list of stylists with one row per stylist: name, a one-decimal rating that is
 * also drawn on a RatingBar, distance in km, and the first image URL loaded with Glide. Tapping a
 * row opens the stylist detail screen. Filtering replaces only the displayed list. Binding and
 * taps find each shown stylist's index in the full list with indexOf and read locations, ratings,
 * distance, working days and discounts at that index. createid derives the shop id from an email,
 * and salon_open gives the open-today and open-tomorrow flags.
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.StylistParticularActivity;
import com.elteria.salonuser.models.StylistDetails;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Workingday;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One row per stylist, built from parallel lists: locations, ratings, distance, workingdays and
 * discountobs are read at the stylist's index in the unfiltered list, so they must share its order
 * and length.
 */
public class AdapterListStylist extends RecyclerView.Adapter<AdapterListStylist.MyHolder> {

    String path;
    Double lat, lng;
    Context context;
    StorageReference storageReference;
    public static final String TAG = "ALS";
    /**
     * Sent to the detail screen as the adsnum extra.
     */
    static int NUM_PAGES2 = 2;
    /**
     * Loading placeholder that binding hides when the last row is bound; it must not be null,
     * since that step calls it without a check.
     */
    ImageView imageFakeLoading;
    private ArrayList<Integer> distance;
    private ArrayList<Ratingob> ratings;
    /**
     * Stylists currently shown; positions and the item count refer to this list, which each filter
     * result replaces.
     */
    private ArrayList<StylistDetails> objects;
    /**
     * Full stylist list: every parallel-list lookup uses its indexes, and every filter pass
     * searches it.
     */
    private ArrayList<StylistDetails> stylistDetailsArrayList;
    private ArrayList<Locationob> locations;
    private ArrayList<Workingday> workingdays;
    private ArrayList<Discountob> discountobs;

    public AdapterListStylist(Context context, ArrayList<StylistDetails> objects, ArrayList<Locationob> locations, ArrayList<Ratingob> ratings, ArrayList<Integer> distance, ArrayList<Workingday> workingdays, ImageView imageFakeLoading, ArrayList<Discountob> discountobs) {
        this.context = context;
        this.locations = locations;
        this.objects = objects;
        this.ratings = ratings;
        this.distance = distance;
        this.imageFakeLoading = imageFakeLoading;
        this.workingdays = workingdays;
        this.lat = lat;
        this.discountobs = discountobs;
        this.lng = lng;
        // Same list object as objects, so until a filter runs each stylist's index equals its row
        // position.
        stylistDetailsArrayList = objects;
        storageReference = FirebaseStorage.getInstance().getReference();
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parents, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parents.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_list_stylists, parents, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Typeface bold = Typeface.create("san-serif", Typeface.BOLD);
        // Index into the full list for the parallel lookups; an absent stylist gives -1, and the
        // reads below then throw.
        int i = stylistDetailsArrayList.indexOf(objects.get(position));

        // Reaching the final row hides the loading placeholder.
        if (position == objects.size() - 1) {
            imageFakeLoading.setVisibility(View.GONE);
        }
        //Rating Shown on view
        DecimalFormat df = new DecimalFormat("0.0");
        double average = ratings.get(i).exactAverage();
        Log.d(TAG, "onBindViewHolder: " + objects.get(position).getName());
        holder.shopname.setText(objects.get(position).getName());
        holder.shopname.setTypeface(bold);
        // Example: 42 stars over 10 users shows "4.2".
        holder.ratingnum.setText(df.format(average));
        // The RatingBar gets the unrounded average, while the text shows the one-decimal form.
        holder.ratingOfStylist.setRating((float) average);
        holder.distance.setText(String.valueOf(distance.get(i)) + " Km");
        path = createid(objects.get(position).getEmail()) + "/IMAGE1.jpg";
        Log.d(TAG, "onBindViewHolder: " + path);
        StorageReference ref = storageReference.child(path);
        // The row image is the stylist's first image URL; an empty image list makes get(0) throw
        // during binding.
        Glide.with(context).load(objects.get(position).getIMAGES().get(0)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Holds one row's views and wires the tap that fills the stylist detail intent from the shown
     * stylist and the parallel lists.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView shopname;
        TextView distance;
        TextView address;
        RatingBar ratingOfStylist;
        TextView ratingnum;
        LinearLayout linearSingleSalon;
        ImageView image;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            shopname = itemView.findViewById(R.id.shopname);
            distance = itemView.findViewById(R.id.distance);
            ratingOfStylist = itemView.findViewById(R.id.ratingOfStylist);
            address = itemView.findViewById(R.id.address);
            ratingnum = itemView.findViewById(R.id.ratingnum);
            linearSingleSalon = itemView.findViewById(R.id.linearSingleSalon);
            image = itemView.findViewById(R.id.imageSalon);

            linearSingleSalon.setOnClickListener(v -> {
                // Position at tap time; an unbound row gives -1, and the resulting exception ends
                // up in the catch below.
                int position = getAdapterPosition();
                if (v != null) {
                    try {
                        int i = stylistDetailsArrayList.indexOf(objects.get(position));
                        Intent salondetail = new Intent(context, StylistParticularActivity.class);
                        salondetail.putExtra("shopname", objects.get(position).getName());
                        salondetail.putExtra("lat", locations.get(i).getLat());
                        salondetail.putExtra("lng", locations.get(i).getLng());
                        salondetail.putExtra("email", objects.get(position).getEmail());
                        salondetail.putExtra("address", locations.get(i).getAddress());
                        salondetail.putExtra("phoneno", objects.get(position).getPhoneNo());
                        // Every image URL is passed, not only the first one shown in the row.
                        salondetail.putStringArrayListExtra("imageUrls", objects.get(position).getIMAGES());
                        salondetail.putExtra("ratinguser", ratings.get(i).getUsers());
                        salondetail.putExtra("phone", objects.get(position).getPhoneNo());
                        salondetail.putExtra("ratingstars", ratings.get(i).getStars());
                        salondetail.putExtra("shopid", createid(objects.get(position).getEmail()));
                        salondetail.putExtra("description", objects.get(position).getDescription());
                        salondetail.putExtra("experience", objects.get(position).getExperience());
                        salondetail.putExtra("appointments", objects.get(position).getAppointments());
                        salondetail.putExtra("tagLines", objects.get(position).getTagline());
                        salondetail.putExtra("tags", objects.get(position).getTags());

                        Log.d(TAG, "MyHolder: " + createid(objects.get(position).getEmail()) + "/IMAGE1.jpg");
                        salondetail.putExtra("imagepath", createid(objects.get(position).getEmail()) + "/IMAGE1.jpg");
                        // Each flag is 1 when the working-day record marks today or tomorrow as a
                        // working day, otherwise 0.
                        salondetail.putExtra("opentoday", salon_open(workingdays.get(i), 0));
                        salondetail.putExtra("opentommorow", salon_open(workingdays.get(i), 1));
                        salondetail.putExtra("adsnum", NUM_PAGES2);
                        salondetail.putExtra("discount",discountobs.get(i).getDiscount());
                        context.startActivity(salondetail);
                    } catch (Exception e) {
                        // Any exception while filling the intent, such as an index out of range,
                        // is shown as a short toast rather than crashing the app.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * Moves past two commas, copies the third field, then appends the fourth field with no comma
     * between them; for example, "p,q,rr,s,t" gives "rrs". Fewer than four commas makes charAt
     * throw.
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
     * Gives 1 if the record marks the day day1 days ahead as open, otherwise 0; day1 is 0 for
     * today and 1 for tomorrow here.
     */
    static int salon_open(Workingday work, int day1) {
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.DAY_OF_WEEK) + day1;
//To handle sunday working
        if (now > 7) now = now % 7;
        // Calendar uses 1 for Sunday through 7 for Saturday. Asking on a Saturday for tomorrow
        // gives 8, which the wrap above turns into 1, Sunday.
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
        // Reached when the computed day's flag is not 1.
        return 0;
    }


    /**
     * The matching in performFiltering runs on a background thread, and publishResults applies the
     * result on the main thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                Log.d(TAG, "performFiltering: I am in filters");
                ArrayList<StylistDetails> tempList = new ArrayList<>();
                // If the full list is missing, it is rebuilt as a copy of the shown list.
                if (stylistDetailsArrayList == null) {
                    stylistDetailsArrayList = new ArrayList<>(objects);
                }
                // A non-empty query is matched against tags only, not the name; untagged stylists
                // count as "All", so the queries "all" or "a" include them. Candidate text is
                // lowercased but the query is not.
                if (charSequence != null && charSequence.length() != 0) {
                    String text = "";
                    for (int i = 0; i < stylistDetailsArrayList.size(); i++) {
                        if (stylistDetailsArrayList.get(i).getTags() != null) {
                            text = stylistDetailsArrayList.get(i).getTags();
                        }else {
                            text = "All";
                        }
                        if (text.toLowerCase().contains(charSequence.toString())) {
                            tempList.add(stylistDetailsArrayList.get(i));
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                } else {
                    // A null or empty query restores the full list.
                    Log.d(TAG, "performFiltering:  I am inside negative condition");
                    filterResults.count = stylistDetailsArrayList.size();
                    filterResults.values = stylistDetailsArrayList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only objects is replaced; locations, ratings and the other lists keep their
                // original order and length, and each row finds its entries through
                // stylistDetailsArrayList.
                objects = (ArrayList<StylistDetails>) filterResults.values;
                // Redraws every row so each binding uses the new shown list.
                notifyDataSetChanged();
            }
        };
    }
}
