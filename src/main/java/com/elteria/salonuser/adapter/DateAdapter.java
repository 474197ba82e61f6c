/*
 * Shows date cells labelled "day month", taken from two parallel lists at the same position.
 * Tapping a cell posts a TimeDateCombo to TimeCheckoutStylist.mutableLiveData, stores the tapped
 * position and rebinds every cell. Before any tap, each cell whose day number is 6 is drawn large
 * and black. After a tap, only the tapped cell is, and the others are drawn small and grey.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.TimeCheckoutStylist;
import com.elteria.salonuser.models.TimeDateCombo;

import java.util.ArrayList;
import java.util.Calendar;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.MyHolder> {
    public static final String TAG="DA";
    ArrayList<Integer> arrayList;
    ArrayList<String> monthArrayList;
    int temp;

    public DateAdapter(ArrayList<Integer> arrayList, ArrayList<String> monthArrayList) {
        this.arrayList = arrayList;
        this.monthArrayList = monthArrayList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.date_cell, parent, false);

        return new MyHolder(view);
    }

    /**
     * A value of -1 means no cell has been tapped yet. Otherwise it holds the adapter position of
     * the last tap.
     */
    int lastchecked = -1;

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        Calendar cal = Calendar.getInstance();

        if (lastchecked == -1) {
            // Only the day number is compared, not the month.
            if (6 == arrayList.get(position)) {
                holder.tvCell.setTextSize(30);
                holder.tvCell.setTextColor(Color.BLACK);
            }
            Log.d(TAG, "onBindViewHolder: "+lastchecked);
        } else {
            if (lastchecked == position) {
                // Sizes are in sp: 30 marks the selected cell and 20 marks the rest.
                holder.tvCell.setTextSize(30);
                holder.tvCell.setTextColor(Color.BLACK);
            } else {
                holder.tvCell.setTextSize(20);
                holder.tvCell.setTextColor(Color.GRAY);
            }

        }
        holder.tvCell.setText(arrayList.get(position) + " " + monthArrayList.get(position));

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvCell;

        public MyHolder(@NonNull View view) {
            super(view);
            tvCell = view.findViewById(R.id.tvCell);
            tvCell.setOnClickListener((v) -> {
                        // The day and month are read from both lists at the holder's current
                        // position, so monthArrayList must be at least as long as arrayList.
                        TimeCheckoutStylist.mutableLiveData.setValue(new TimeDateCombo(arrayList.get(getAdapterPosition()), monthArrayList.get(getAdapterPosition())));
                        lastchecked = getAdapterPosition();
                        // Rebinding everything lets the previously selected cell drop back to the
                        // small grey style.
                        notifyDataSetChanged();
                    }
            );

        }
    }
}
