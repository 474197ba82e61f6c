/*
 * Shows offer rows that pair a label from porpertyArrayList with a drawable resource from
 * imageProperties at the same index. Tapping a row opens SearchBottomActivity and passes that
 * row's label as the "SearchFor" extra.
 */
package com.elteria.salonuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.SearchBottomActivity;

public class AdapterLIstOffers extends RecyclerView.Adapter<AdapterLIstOffers.MyHolder>
{

	/**
	 * The row count follows the length of this array, and each label also becomes the search term
	 * for its row.
	 */
	public String[] porpertyArrayList;
	/**
	 * Drawable resource ids, matched to labels by index. This array needs at least as many entries
	 * as the label array: with 4 labels and 3 images, binding position 3 throws.
	 */
	int[] imageProperties;
	Activity activity;

	public AdapterLIstOffers(String[] porpertyArrayListt, int[] imagess, Activity activityy)
	{
		this.porpertyArrayList = porpertyArrayListt;
		this.imageProperties = imagess;
		this.activity = activityy;
	}


	@NonNull
	@Override
	public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{

		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = inflater.inflate( R.layout.adapter_particular_offer, parent, false );
		return new MyHolder( view );

	}

	@Override
	public void onBindViewHolder(@NonNull MyHolder holder, int position)
	{
		holder.tvPropertyName.setText( porpertyArrayList[position] );
		// Each entry is used as a resource id, so it must name a drawable.
		holder.imageProperty.setImageResource( imageProperties[position] );
	}

	@Override
	public int getItemCount()
	{
		return porpertyArrayList.length;
	}

	class MyHolder extends RecyclerView.ViewHolder
	{

		TextView tvPropertyName;
		LinearLayout linearPropertOffers;
		ImageView imageProperty;
		public MyHolder(@NonNull View itemView)
		{

			super( itemView );

			tvPropertyName = itemView.findViewById( R.id.tvPropertyName );
			linearPropertOffers = itemView.findViewById( R.id.linearParticularOffers );
			imageProperty = itemView.findViewById( R.id.imageProperty );
			// Only the LinearLayout found in this row reacts to taps.
			linearPropertOffers.setOnClickListener(view -> {

				if(getAdapterPosition()== porpertyArrayList.length-1)
				{
					Intent intent = new Intent( activity , SearchBottomActivity.class );
					// The label at the tapped position is passed under the key "SearchFor".
					intent.putExtra( "SearchFor", porpertyArrayList[getAdapterPosition()] );
					activity.startActivity( intent );

				}
				else
				{
					Intent intent = new Intent( activity , SearchBottomActivity.class );
					intent.putExtra( "SearchFor", porpertyArrayList[getAdapterPosition()] );
					activity.startActivity( intent );

				}
			} );

		}
	}
}
