/*
 * Builds one cell per time label and greys out each slot that falls before a given hour and
 * minute. Slot p is taken to start 15·p minutes after sh:sm and is encoded as an HHMM integer. For
 * example, sh=9, sm=45 and p=3 give 10:30, or 1030, which stays enabled when the limit is 10:00
 * (1000). The labels in objects must follow the same 15-minute order, because the time comes only
 * from the position.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elteria.salonuser.R;

import java.util.ArrayList;

public class CustomAdapterTime extends BaseAdapter {
    Context context;

    private ArrayList<String> objects;

    private LayoutInflater inflater;
    private int sh,sm,hour,minute;
    public CustomAdapterTime(Context context, ArrayList<String> objects, int sh, int sm, int hour, int minute) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.objects = objects;
        this.sh=sh;
        this.sm=sm;
        this.hour=hour;
        this.minute=minute;
    }

    @Override
    public int getCount() {
        return objects.size();

    }

    @Override
    public String getItem(int position) {
        return objects.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call. The background is only ever set to grey, so
        // reusing convertView could carry grey into a later slot.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.cell2, null);
        holder.cell = (TextView) convertView.findViewById(R.id.cell);
        holder.cell.setText(objects.get(position));

        convertView.setTag(holder);
        // Minutes past the hour roll into the hour through /60 and %60. For example, 45+45 = 90
        // gives one extra hour and 30 minutes.
        int time = (sh+(sm+15*position)/60)*100+(sm+15*position)%60;
        if (time < hour*100+minute) {
            //disabled
            holder.cell.setBackgroundColor(Color.parseColor("#a1a1a1"));
        }
        Typeface condensed = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");

        holder.cell.setTypeface(condensed);


        return convertView;
    }

    private class ViewHolder {
        TextView cell;

    }
}
