/*
 * Renders category names as tappable chips, with one drawn as selected (filled drawable, white
 * text) and the rest as grey with black text. A tap publishes that chip's name to
 * FragmentSecondSlide.mutableLiveData, stores its position in lastChecked and redraws every row so
 * the highlight moves.
 */
package com.elteria.salonuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.fragment.FragmentSecondSlide;

import java.util.ArrayList;

public class AdapterChooseCategories extends RecyclerView.Adapter<AdapterChooseCategories.MyHolder>
{

	Activity activity;
	ArrayList<String>arraylist;
	/**
	 * -1 means no chip has been tapped yet; in that state position 0 is drawn as the selected one.
	 */
	int lastChecked = -1;

	public AdapterChooseCategories(ArrayList<String> arrayList, Activity activity)
	{
		this.activity = activity;
		this.arraylist = arrayList;
	}


	@NonNull
	@Override
	public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = inflater.inflate( R.layout.adapter_choose_categories, parent, false );
		return new MyHolder( view );
	}

	@Override
	public void onBindViewHolder(@NonNull MyHolder holder, int position)
	{
		// Before any tap, only the row at position 0 is styled here, and it is styled as selected.
		if (lastChecked==-1)
		{
			if (position==0)
			{
				holder.tvCategories.setBackground( (activity.getDrawable(R.drawable.modified_circle_view)));
				holder.tvCategories.setTextColor( Color.WHITE);
			}
		}
		else
		{
			// After a tap, every row is set explicitly to selected or unselected style. For
			// example, with lastChecked 2, row 2 is filled and white while rows 0, 1 and 3 are
			// grey and black.
			if (lastChecked==position)
			{
				holder.tvCategories.setBackground( (activity.getDrawable(R.drawable.modified_circle_view)));
				holder.tvCategories.setTextColor( Color.WHITE);
			}
			else
			{
				holder.tvCategories.setBackground( (activity.getDrawable(R.drawable.modified_circle_grey)));
				holder.tvCategories.setTextColor( Color.BLACK);

			}


		}
		holder.tvCategories.setText( arraylist.get( position ) );

	}

	@Override
	public int getItemCount()
	{
		return arraylist.size();
	}

	class MyHolder extends RecyclerView.ViewHolder
	{
		TextView tvCategories;
		public MyHolder(@NonNull View itemView)
		{
			super( itemView );
			tvCategories = itemView.findViewById( R.id.tvchooseCategories );
			tvCategories.setOnClickListener(view -> {
				// LiveData.setValue has to run on the main thread, which is where click listeners
				// run.
				FragmentSecondSlide.mutableLiveData.setValue(  arraylist.get( getAdapterPosition() ));
				lastChecked = getAdapterPosition();
				// Both the previously selected row and the new one change style, so the whole list
				// is rebound.
				notifyDataSetChanged();
			} );
		}
	}
}
