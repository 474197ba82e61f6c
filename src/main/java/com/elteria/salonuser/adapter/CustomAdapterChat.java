/*
 * Draws chat messages as bubbles, building a fresh row for every message. A message whose sender
 * name equals the adapter's name is drawn white, aligned to the end with a start margin; any other
 * message is drawn gray, aligned to the start with an end margin. getIm picks the kind: 1 loads an
 * image from the Storage path held in the message text, 2 or more shows a mic icon, and anything
 * else shows the text. The stored date string is parsed from a compact digit pattern and shown as
 * day, month and time.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.MessageObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CustomAdapterChat extends BaseAdapter {
    Context context;
    StorageReference storageReference;
    private LayoutInflater inflater;
    private ArrayList<MessageObject> objects;
    /**
     * Sender name of this device's user, compared with each message's name to choose bubble side
     * and colours.
     */
    String name;
    public CustomAdapterChat(Context context, ArrayList<MessageObject> objects,String name) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.objects=objects;
        this.name=name;
    storageReference= FirebaseStorage.getInstance().getReference();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MessageObject getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row every time, since the layout rules below are added, not reset
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.activity_list_chat, null);
        holder.rl=(LinearLayout)convertView.findViewById(R.id.rl);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.msg = (TextView) convertView.findViewById(R.id.msg);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.image=(ImageView)convertView.findViewById(R.id.image);
        Typeface medium = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        Typeface light = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
        holder.name.setTypeface(light);
        holder.date.setTypeface(light);
        holder.msg.setTypeface(medium);
        convertView.setTag(holder);
        // The cast assumes the bubble's parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) holder.rl.getLayoutParams();
        try {
            // The null check comes first, so a message without a sender name takes the
            // other-sender branch instead of throwing.
            if(objects.get(position).getName()!=null&&objects.get(position).getName().equals(name)) {
                holder.rl.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_white));
                holder.msg.setTextColor(Color.BLACK);
                // The alignment rule and the 200-pixel margin on the opposite side keep own
                // messages on the end side and narrower than the row.
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                lp.setMarginStart(200);
                holder.rl.setLayoutParams(lp);
                holder.date.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
            }else{
                holder.rl.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_gray));
                lp.addRule(RelativeLayout.ALIGN_PARENT_START);
                holder.msg.setTextColor(Color.WHITE);
                lp.setMarginEnd(200);
                holder.rl.setLayoutParams(lp);
                holder.date.setTextColor(Color.WHITE);
                holder.name.setTextColor(Color.WHITE);
            }
        }catch (Exception e){
           // Any failure while styling is shown as a long toast, and the row is still returned.
           Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
        if(objects.get(position).getIm()==1){
            try {
                // For image messages the message text holds a Storage path, not display text, so
                // the text view is left unset.
                StorageReference child = storageReference.child(objects.get(position).getMsg());
                GlideApp.with(context).load(child).into(holder.image);
            }catch (Exception e){
                Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }else if(objects.get(position).getIm()>=2){
            // Voice rows repeat the colour choice and add a mic icon matching the background; the
            // message text is never shown for them.
            if(name.equals(objects.get(position).getName())){
                holder.rl.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_white));
                holder.date.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.image.setBackgroundResource(R.drawable.mic);
            }else{
                holder.rl.setBackground(ContextCompat.getDrawable(context,R.drawable.button_back_gray));
                holder.date.setTextColor(Color.WHITE);
                holder.name.setTextColor(Color.WHITE);
                holder.image.setBackgroundResource(R.drawable.mic_white);
            }
        } else{
            holder.msg.setText(objects.get(position).getMsg());
        }
        holder.name.setText(objects.get(position).getName());
        try {
            // Input is two-digit year, month, day, hour, minute, second, then fraction digits;
            // output uses the default locale with a 12-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSS", Locale.ENGLISH);
            Date date = sdf.parse(objects.get(position).getDate());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM hh:mm aaa");
            holder.date.setText(outputFormat.format(date));
        }catch (Exception e) {

        }


        return convertView;
    }


    private class ViewHolder {
        LinearLayout rl;
        TextView name;
        TextView msg;
        TextView date;
        ImageView image;
    }
}
