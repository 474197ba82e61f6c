/*
 * Bottom sheet whose button asks GetGpsStatus, built with the context, the activity and 0, to
 * check the location state. When a result with CartActivity.REQUEST_CODE_LOCATION and RESULT_OK
 * reaches this fragment, it shows a toast.
 */
package com.elteria.salonuser.fragment_cart_views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.models.GetGpsStatus;

public class FragmentBottomSheetLocation extends BottomSheetDialogFragment {
    Button btnGetBookingLocation;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_ask_location,container,false);
        btnGetBookingLocation = view.findViewById(R.id.btnGetBookingLocation);
        btnGetBookingLocation.setOnClickListener(v->{
             // A new GetGpsStatus is made on each tap; nothing is kept from one tap to the next.
             new GetGpsStatus(getContext(), getActivity(), 0).getLocationStatus();
        });

        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any result other than RESULT_OK are ignored, and the data Intent
        // is not read.
        if (requestCode == CartActivity.REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), "Now done for the day", Toast.LENGTH_SHORT).show();
        }
    }
}
