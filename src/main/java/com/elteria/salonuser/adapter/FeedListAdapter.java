/*
 * Shows each string in arrayList as the message text of one feed row. Views are created from
 * feeds_list_adapter, and binding copies the string at that position into the row.
 */
package com.elteria.salonuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.R;

import java.util.ArrayList;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.MyHolder> {
    ArrayList<String> arrayList;

    public FeedListAdapter(ArrayList<String> arrayList) {
        // The caller's list is kept as is, so changing it later needs a RecyclerView notify call
        // to show up.
        this.arrayList=arrayList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.feeds_list_adapter, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Holders are reused, so the text is set again on every bind.
        holder.tvFeedsMessage.setText(arrayList.get(position));

    }

    @Override
    public int getItemCount() {
        return  arrayList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvFeedsMessage;
        public MyHolder(@NonNull View view) {
            super(view);
            tvFeedsMessage=view.findViewById(R.id.tvFeedMessage);


        }
    }
}
