/*
 * Renders hourly time slots for booking and lets the user pick a start time. The constructor
 * records opening and closing times, the service duration, a today flag and the earliest bookable
 * moment, now plus five minutes. A tap checks the slot against closing time and that moment, then
 * stores it in fhour/fminute. It then publishes a TimeModel through TimeCheckoutStylist and
 * rebinds all cells, so the slots covered by the service are highlighted.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.TimeCheckoutStylist;
import com.elteria.salonuser.models.TimeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.MyHolder> {
    public static final String TAG = "TLA";
    ArrayList<String> arrayList;
    Context context;
    private int sh;
    private int sm;
    private int eh;
    private int em;
    private int duration;
    private int today;
    private int slotTime;
    private int fhour;
    private int fminute;
    SimpleDateFormat sdf1,sdf2;
    /**
     * Earliest bookable time today, computed once in the constructor; it does not advance while
     * the adapter lives.
     */
    int hour,minute;
    private String ymd;

    public TimeListAdapter(ArrayList<String> arrayList,int sh,int sm,int eh,int em,int duration,int today,Context context){
        this.context=context;
        this.em=em;
        this.eh=eh;
        this.today=today;
        this.sh=sh;
        this.sm=sm;
        this.duration=duration;
        Log.d(TAG, "TimeListAdapter: "+duration);
        this.arrayList=arrayList;
        sdf2=new SimpleDateFormat("yyMMddHHmmss");
        sdf1=new SimpleDateFormat("dd MMM,yyyy");

            // earliest bookable time today: now plus five minutes
            Calendar calendar=Calendar.getInstance();
            hour=calendar.get(Calendar.HOUR_OF_DAY);
            // Carries minute overflow into the hour, e.g. 14:58 gives minute 63, so hour becomes
            // 15 and minute 3.
            minute=calendar.get(Calendar.MINUTE)+5;
            int  extraHours= minute /60;
            int  minutesInHour= minute %60;
            hour+=extraHours;
            minute=minutesInHour;
        getDateFormateForBooking(Calendar.getInstance().getTime(),1);
    }
    /**
     * Keeps the first six characters of the yyMMddHHmmss form, the date as yyMMdd, in ymd for the
     * TimeModel sent on selection.
     */
    String getDateFormateForBooking(Date date,int todayCheck){
        ymd= sdf2.format(date.getTime()).substring(0,6);
        return ymd;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=(LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.time_cell,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        holder.tvCell.setText(arrayList.get(position));
        // times are compared as HHMM integers
        slotTime=(sh+(sm+position*60)/60)*100+(sm+position*60)%60;
        // End of the chosen service in HHMM. With 10:45 chosen and duration 30, 75 minutes carry
        // one hour and give 1115, so cells from 1045 up to but not including 1115 are highlighted.
        int selectedEnd=(fhour+(fminute+duration)/60)*100+(fminute+duration)%60;

        if(fhour*100+fminute<=slotTime && selectedEnd>slotTime){
            holder.tvCell.setBackgroundColor(Color.parseColor("#ff8800"));
            holder.tvCell.setTextColor(Color.WHITE);
            holder.tvCell.setBackgroundResource(R.drawable.modified_circle_orange);
        }
        else if(slotTime<(hour*100+minute) && today==1){
            holder.tvCell.setBackgroundResource(R.drawable.modified_circle_orange);
            holder.tvCell.setBackgroundColor(Color.WHITE);
            holder.tvCell.setTextColor(Color.LTGRAY);
        }
        else{
            holder.tvCell.setBackgroundColor(Color.WHITE);
            holder.tvCell.setTextColor(Color.parseColor("#11141b"));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvCell;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvCell=itemView.findViewById(R.id.tvCell);
            tvCell.setOnClickListener(v -> {

                    // Recomputes the slot time from the adapter position the same way the bind
                    // does.
                    int slotMinutes=(sm+(getAdapterPosition()*60));
                    int hours=sh+(slotMinutes/60);
                    int mins=(slotMinutes%60);
                    int serviceEnd=(hours+((mins+(duration))/60))*100+(mins+duration)%60;
                    // A service that would end after eh:em is refused with a toast, and nothing is
                    // stored.
                    if(serviceEnd>eh*100+em){
                        Toast.makeText(context,"Your service time is exceeding shop closing time",Toast.LENGTH_LONG).show();
                }
                else if(hours*100+mins>=hour*100+minute || today==0){
                    fminute=mins;
                    fhour=hours;
                    tvCell.setBackgroundResource(R.drawable.circle_black);
                    tvCell.setTextColor(Color.WHITE);

                    TimeCheckoutStylist.mutableTimeTakenData.setValue(new TimeModel(fhour,fminute,true,ymd));
                    // Rebinding every cell redraws the highlighted range from the new
                    // fhour/fminute and clears the previous choice.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
