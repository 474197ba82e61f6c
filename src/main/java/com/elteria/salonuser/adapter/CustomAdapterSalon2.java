package com.elteria.salonuser.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Avgpriceob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Workingday;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Binds salons to list rows. Locations, ratings and distances are read at the same index as the
 * merchant list and must line up with it.
 */
public class CustomAdapterSalon2 extends BaseAdapter {
    public static final String TAG ="CAS" ;

    Context context;
    StorageReference storageReference;


    private ArrayList<Merchant> objects;
    private ArrayList<Double> distance;
    int adsnum ;
    Double lat;
    Double lng;
    private ArrayList<Workingday> workingdays;

    private LayoutInflater inflater;
    private ArrayList<Locationob> locations;
    private ArrayList<Ratingob> ratings;
    private ArrayList<Avgpriceob> zalodiscount;

    public CustomAdapterSalon2(Context context, ArrayList<Merchant> objects,ArrayList<Locationob> location,ArrayList<Ratingob> ratings,
                               ArrayList<Double> distance,Double lat,Double lng, int adsnum,ArrayList<Workingday> workingdays,ArrayList<Avgpriceob> zalodiscount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.locations =location;
        this.objects = objects;
        this.ratings=ratings;
        this.distance =distance;

        this.workingdays=workingdays;
        this.lat= lat;
        this.lng= lng;
        this.adsnum=adsnum;

        storageReference= FirebaseStorage.getInstance().getReference();
        this.zalodiscount=zalodiscount;


    }

    /**
     * There is one view type per position, so a recycled view only returns to the row that created
     * it. That is why getView fills a row only when it is first inflated. A ListView needs at least
     * one type, even for an empty list.
     */
    @Override
    public int getViewTypeCount() {

        return Math.max(1, getCount());
    }

    public void setZalodiscount(ArrayList<Avgpriceob> zalodiscount){
        this.zalodiscount=zalodiscount;
    }


    public ArrayList<Avgpriceob> getZalodiscount(){ return zalodiscount;}


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Merchant getItem(int i) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            try {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.adapter_list_salons, viewGroup, false);

                holder.shopname = (TextView)view.findViewById(R.id.shopname);
                holder.distance = (TextView)view.findViewById(R.id.distance);
                holder.address = (TextView)view.findViewById(R.id.address);
                holder.ratingnum = (TextView)view.findViewById(R.id.ratingnum);
                holder.image = (ImageView) view.findViewById(R.id.image);

                // The image path is the salon's email key plus /IMAGE1.jpg, e.g. "AB1/IMAGE1.jpg".
                String path = createid(objects.get(i).getEmail()) + "/IMAGE1.jpg";
                StorageReference ref=storageReference.child(path);
                GlideApp.with(context).load(ref).error(R.drawable.defaultimage3).into(holder.image);

                Log.d(TAG, "getView: "+locations.get(i).getAddress()+"");
                holder.address.setText(getcity(locations.get(i).getAddress()));
                // Integer division drops the fraction: 9 stars from 2 users shows 4.0. No users yet
                // counts as one.
                int rating=ratings.get(i).average();
                holder.ratingnum.setText(rating+".0");


                holder.shopname.setText(objects.get(i).getShopname());
                // Two decimals with grouping: 1234.5 shows "1,234.50Kms".
                holder.distance.setText(String.format("%1$,.2f", distance.get(i))+"Kms");
                Log.d("CUSTOMADAPTERSALONS@", "salon name : " + objects.get(i).getShopname().toUpperCase());


                view.setTag(holder);
            }
            catch (Exception e) {
                // Any exception while building the row is shown as a toast. The row is then returned
                // without a tag.
                Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        else {
            holder = (ViewHolder) view.getTag();
        }
        return view;


    }

    private class ViewHolder {
        TextView shopname;
        TextView distance;
        TextView address;
        TextView ratingnum;
        ImageView image;
        TextView booknow;

    }


    // Returns the text between the second and the fourth comma of the address
    String getcity(String add){
        // Skips to just past the second comma, then appends the text up to the third comma and the
        // text up to the fourth, dropping the third comma: "1 Rd,Area,City,State,IN" gives
        // "CityState". A part cut short by the end of the address ends there: "1 Rd,Area,City"
        // gives "City".
        int a=0;
        int count=2;
        while(count>0 && a<add.length()){
            if(add.charAt(a)==','){count--;}
            a++;
        }
        String city="";
        while(a<add.length() && add.charAt(a)!=',' ){
            city+=add.charAt(a);
            a++;
        }
        String all=city+"";
        a++;
        while(a<add.length() && add.charAt(a)!=','){
            all+=add.charAt(a);
            a++;
        }
        return all;
    }

    public String createid(String email){
        String id="";
        for(int i=0;i<email.length();i++){
            if(Character.isLetterOrDigit(email.charAt(i))){
                id+=Character.toString(email.charAt(i)).toUpperCase();}
            if(email.charAt(i)=='@'){break;}
        }
        return id;
    }

    /**
     * Returns 1 if the salon's flag for the weekday number days from today is 1, else 0. Calendar
     * counts Sunday as 1 through Saturday as 7.
     */
    static int salon_open(Workingday workingday,int number){
        Calendar calendar = Calendar.getInstance();
        int daytoday = calendar.get(Calendar.DAY_OF_WEEK);
        int day=daytoday+number;
        // Wraps past Saturday: Friday (6) plus 2 gives 8, which becomes 1, Sunday.
        if(day>7){
            day=day%7;
        }
        if(day==2){
            if(workingday.getMon()==1){
                return 1;}
        }
        if(day==3){
            if(workingday.getTue()==1){
                return 1;}
        }
        if(day==4){
            if(workingday.getWed()==1){
                return 1;}
        }
        if(day==5){
            if(workingday.getThu()==1){
                return 1;}
        }
        if(day==6){
            if(workingday.getFri()==1){
                return 1;}
        }
        if(day==7){
            if(workingday.getSat()==1){
                return 1;}
        }
        if(day==1){
            if(workingday.getSun()==1){
                return 1;}
        }
        return 0;
    }
}
