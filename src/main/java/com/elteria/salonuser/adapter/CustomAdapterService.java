/*
 * Lists a salon's services as selectable rows. Each row has a name, a price, a discounted price
 * when a salon-wide discount applies, and an info icon that opens a description dialog. Items with
 * zero duration and zero price are drawn as plain info rows with no check mark or prices. Whether
 * a row looks selected comes from the services_selected map passed in, which this adapter only
 * reads.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elteria.salonuser.CustomDialogdescribe;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Serviceob;

import java.util.ArrayList;
import java.util.Map;

public class CustomAdapterService extends BaseAdapter {

    Context context;
    /**
     * Description text for the dialog; reset to the fallback text on each info tap.
     */
    String des;
    /**
     * Last description dialog created; replaced on each info tap.
     */
    CustomDialogdescribe cdd;
    /**
     * Services currently selected; only keys are checked, through Serviceob's equals and hashCode.
     */
    Map<Serviceob,Integer> services_selected;
    Map<String,ArrayList<Serviceob>> malemap;
    Map<String,ArrayList<Serviceob>> femalemap;
    /**
     * Percent off applied to every service; 0 means no discount.
     */
    int discount;

    private LayoutInflater inflater;
    private ArrayList<Serviceob> objects;

    public CustomAdapterService(Context context, ArrayList<Serviceob> objects, Map<Serviceob,Integer> services_selected,
                                Map<String, ArrayList<Serviceob>>femalemap,Map<String, ArrayList<Serviceob>> malemap,int discount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.objects = objects;
        this.services_selected=services_selected;
        this.malemap=malemap;
        this.femalemap=femalemap;
        this.discount=discount;


    }


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Serviceob getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are found and the font applied only on first inflation; a recycled row reuses its
        // holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.activity_list_service, null);
            holder.servicename = (TextView) view.findViewById(R.id.servicename);
            holder.price=(TextView) view.findViewById(R.id.price);

            holder.description=(ImageView)view.findViewById(R.id.tvstylistdescription);
            holder.checkBox=(RadioButton)view.findViewById(R.id.checkbox);
            holder.linearLayout=(LinearLayout)view.findViewById(R.id.linearLayout);
            holder.discountprice=(TextView) view.findViewById(R.id.discountprice);

            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
            holder.servicename.setTypeface(custom_font);
            holder.price.setTypeface(custom_font);
            holder.discountprice.setTypeface(custom_font);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A new listener is attached on each bind so the tap uses this position. Without a
        // description, the dialog gets a fixed fallback text; either way it shows the discounted
        // price.
        holder.description.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                des="No description about the service";
                if(objects.get(position).getDescribe()==null||objects.get(position).getDescribe().length()==0) {

                    // The discounted price uses integer math: price 250 at 15% off gives 250 × 85
                    // / 100 = 212.
                    cdd = new CustomDialogdescribe(context,objects.get(position).getName(), des
                    ,objects.get(position).getprice()*(100-discount)/100);}
                else{

                    cdd = new CustomDialogdescribe(context,objects.get(position).getName(), objects.get(position).getDescribe(),
                            objects.get(position).getprice()*(100-discount)/100);

                }
                cdd.show();
                // Makes the dialog window match its parent's width and wrap its content's height.
                cdd.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            }
        });



        holder.servicename.setText(objects.get(position).getName());

        // With discount 0 the discounted price is hidden; otherwise it is shown and the list price
        // gets a strike-through.
        if(discount==0){
            holder.discountprice.setVisibility(View.INVISIBLE);
        }
        else{
            // Same formula as the dialog: price 300 at 10% off gives 300 × 90 / 100 = 270.
            int discountprice=(100-discount)*objects.get(position).getprice()/100;
            holder.discountprice.setText("₹ "+ discountprice+"");
            holder.discountprice.setVisibility(View.VISIBLE);
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
}

        // A list price of 0 or 1 is hidden; any higher price is set and made visible again, which
        // matters for recycled rows.
        if(objects.get(position).getprice()<=1){
            holder.price.setVisibility(View.INVISIBLE);

        }
        else{
            holder.price.setText(objects.get(position).getprice()+" ₹");
            holder.price.setVisibility(View.VISIBLE);
        }

        // An item with no duration and no price is drawn as an info row: no check mark, no prices,
        // dark text on white.
        if(objects.get(position).getDuration()==0 && objects.get(position).getprice()==0){
            holder.description.setImageResource(R.drawable.infoc2);
            holder.checkBox.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.discountprice.setVisibility(View.GONE);

            holder.linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.servicename.setTextColor(Color.parseColor("#000000"));
        }
        else if(services_selected.containsKey(objects.get(position))){
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackgroundColor(Color.parseColor("#585b67"));
            holder.servicename.setTextColor(Color.parseColor("#ffffff"));
            holder.price.setTextColor(Color.parseColor("#ffffff"));
            holder.discountprice.setTextColor(Color.parseColor("#ffffff"));

            holder.description.setImageResource(R.drawable.info_white);
        }

        else{
            // Unselected rows reset every colour and the button, so a recycled row that was
            // selected does not carry that look over.
            holder.description.setImageResource(R.drawable.info);
            holder.linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.servicename.setTextColor(Color.parseColor("#000000"));
            holder.price.setTextColor(Color.parseColor("#000000"));
            holder.discountprice.setTextColor(Color.parseColor("#000000"));
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);

        }

        return view;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {

        TextView servicename;
        TextView discountprice;
        TextView price;
        ImageView description;
        RadioButton checkBox;
        LinearLayout linearLayout;
    }

}
