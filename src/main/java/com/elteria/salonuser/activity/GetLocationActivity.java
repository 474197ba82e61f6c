/*
 * Shows the sign-in layout and at creation hands a new GetCurrentLocation helper the base context
 * and this activity, then starts its lookup.
 */
package com.elteria.salonuser.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elteria.salonuser.R;
import com.elteria.salonuser.models.GetCurrentLocation;

/**
 * Class      GetLocationActivity
 * Description - This class is used to get user location
 */

public class GetLocationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		new GetCurrentLocation(getBaseContext(), GetLocationActivity.this, 0)
        .getCurrentLocation();
	}

}
