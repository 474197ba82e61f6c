/*
 * Shows one review per row: a coloured circle with the reviewer's initial, then the name, review
 * date, rating and text. Each call to getView inflates a fresh row and fills it from the review at
 * that position, so the passed view is never reused.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Reviewob;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CustomAdapterReview extends BaseAdapter {

    Context context;
    /**
     * Circle backgrounds for the initial; getView picks one of the four at random.
     */
    int[] back={R.drawable.circle_blue,R.drawable.circle_green,R.drawable.circle_red,R.drawable.circle_black};

    private ArrayList<Reviewob> objects;
    private LayoutInflater inflater;

    /**
     * The list is kept, not copied, and read by position in getView.
     */
    public CustomAdapterReview(Context context, ArrayList<Reviewob> objects) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.objects = objects;

    }


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Reviewob getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The view argument is replaced by a new inflation on every call; the holder is set as the
        // tag but not read back here.
        ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.activity_list_review, null);
        holder.firstletter=view.findViewById(R.id.firstletter);
        holder.name=view.findViewById(R.id.name);
        holder.date=view.findViewById(R.id.date);
        holder.rating=view.findViewById(R.id.rating);
        holder.review=view.findViewById(R.id.review);


        view.setTag(holder);


        // Dates are stored as yyMMddHHmm, AddReview adds the seconds: the first ten digits are read and
        // shown as "dd MMM,yyyy". The month name follows the device locale. An unparseable date is
        // swallowed, and the field keeps its layout text.
        try {
            DateFormat df = new SimpleDateFormat("yyMMddHHmm", Locale.ENGLISH);

            DateFormat outputformat = new SimpleDateFormat("dd MMM,yyyy");
            Date date = null;

  /* Object of date is returned here */
            date = df.parse(objects.get(position).getDate().substring(0, 10));
            holder.date.setText(outputformat.format(date));
        } catch (Exception e) {
        }

        // A new colour is drawn each time the row is built, so the same review may change colour
        // when it scrolls back into view. nextInt(4) gives 0 to 3, one for each entry in back.
        Random rand = new Random();
        int n = rand.nextInt(4);

        holder.firstletter.setBackgroundResource(back[n]);
        // The avatar letter is the first character of the uppercased name; an empty name has none.
        holder.firstletter.setText(objects.get(position).getName().toUpperCase().substring(0,Math.min(1,objects.get(position).getName().length())));
        holder.name.setText(objects.get(position).getName());
        // The rating is shown with ".0" appended, as in the product list.
        holder.rating.setText(objects.get(position).getRating()+".0");
        holder.review.setText(objects.get(position).getReview());

        // Both fonts are loaded from assets on every call, since each call builds a new row.
        Typeface custom_font2 = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        holder.name.setTypeface(custom_font);
        holder.date.setTypeface(custom_font);
        holder.firstletter.setTypeface(custom_font);
        holder.rating.setTypeface(custom_font);
        holder.review.setTypeface(custom_font2);


        return view;
    }

    /**
     * Holds the row's views; here it is only set as the tag.
     */
    private class ViewHolder {

        TextView firstletter;
        TextView name;
        TextView date;
        TextView rating;
        TextView review;

    }


}
