/*
 * Location step of the sign-up wizard: its only button hands the location check to GetGpsStatus.
 */
package com.elteria.salonuser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elteria.salonuser.R;
import com.elteria.salonuser.models.GetGpsStatus;

public class FragmentGetLocation extends Fragment {
    Button btnGetLocation;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_location, container, false);
        btnGetLocation = view.findViewById(R.id.btnGetLocation);
        // A new GetGpsStatus is built on every tap with the context, the activity and 1, and this
        // fragment keeps no state from it.
        btnGetLocation.setOnClickListener(v -> new GetGpsStatus(getContext(),getActivity(),1).getLocationStatus());
        return view;
    }
}
