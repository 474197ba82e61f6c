/*
 * Lists saved addresses, marking with a check image the row whose index equals the selected value
 * given to the constructor. Each row shows a heading numbered from 1, the address cut at its
 * fourth comma by cutaddress, and the latitude and longitude. Rows are recycled through a view
 * holder, and every row has its own view type, matching its position.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Locationob;

import java.util.ArrayList;

public class CustomAdapterLocation extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<Locationob> objects;
    /**
     * Index of the row that shows the check mark; a value outside 0 to count − 1 marks no row.
     */
    int selected;
    public CustomAdapterLocation(Context context, ArrayList<Locationob> objects,int selected) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.objects = objects;
        this.selected=selected;
    }

    // One type per position; a ListView needs at least one, even with no saved address.
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Locationob getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Pairs with getViewTypeCount, so a recycled row only returns to the position it was built
        // for.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_location, null);
            holder.addresshead = (TextView) convertView.findViewById(R.id.addresshead);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.lathead= (TextView) convertView.findViewById(R.id.lathead);
            holder.lat=(TextView)convertView.findViewById(R.id.lat);
            holder.lnghead=(TextView)convertView.findViewById(R.id.lnghead);
            holder.lng=(TextView)convertView.findViewById(R.id.lng);
            holder.check=(ImageView)convertView.findViewById(R.id.check);
            Typeface medium = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            Typeface light = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
            holder.addresshead.setTypeface(medium);
            holder.address.setTypeface(light);
            holder.lathead.setTypeface(medium);
            holder.lnghead.setTypeface(medium);
            holder.lat.setTypeface(light);
            holder.lng.setTypeface(light);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches, so a reused row never keeps an earlier state.
        if(position==selected){
            holder.check.setVisibility(View.VISIBLE);
        }else{
            holder.check.setVisibility(View.INVISIBLE);
        }
        // Headings count from 1, so position 0 is shown as "ADDRESS 1".
        holder.addresshead.setText("ADDRESS "+(position+1));
        holder.address.setText(cutaddress(objects.get(position).getAddress()));
        holder.lng.setText(""+objects.get(position).getLng());
        holder.lat.setText(""+objects.get(position).getLat());
        return convertView;
    }
    // Keeps the address up to its fourth comma, without that comma
    String cutaddress(String address){
        int c=0;
        String a="";
        // Copies characters until the fourth comma has been appended or the input ends; for
        // example, "a,b,c,d,e" stops at "a,b,c,d,".
        for(int i=0;c<4&&i<address.length();i++){
            a+=address.charAt(i);
            if(address.charAt(i)==','){
                c++;
            }
        }
        // Only a cut address ends in the counted comma, so it is trimmed; an address with fewer
        // than four commas is returned whole, and an empty one gives an empty string.
        if(c==4){
            a=a.substring(0,a.length()-1);
        }
        return a;
    }
    private class ViewHolder {
        ImageView check;
        TextView addresshead;
        TextView address;
        TextView lathead;
        TextView lat;
        TextView lnghead;
        TextView lng;
    }
}
