/*
 * Asks the fused location provider for high-accuracy updates. On the first result it swaps the
 * fragment in containerFragment for FragmentBottomAskLocation, which carries the coordinates. The
 * caller builds it with a context, an activity and an int, then calls getCurrentLocation. The
 * callback runs later: it builds the bundle, commits the transaction and unregisters itself.
 */
package com.elteria.salonuser.models;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.elteria.salonuser.R;
import com.elteria.salonuser.fragment.FragmentBottomAskLocation;

/**
 * With a location permission, requests a high-accuracy location and shows FragmentBottomAskLocation
 * with the first fix. value is passed to the fragment, and a value of 1 also lets Back undo the change.
 */
public class GetCurrentLocation {
    private Context context;
    private int value;
    private FragmentActivity activity;
    public GetCurrentLocation(Context context, FragmentActivity activity, int value)
    {
            this.context=context;
            this.value=value;
            this.activity=activity;
    }
    public void getCurrentLocation()
    {
        final LocationRequest locationRequest=new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // This instance is also the key for removal, since it passes itself to
        // removeLocationUpdates once the first result arrives.
        final LocationCallback locationCallback=new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The keys "latitude", "longitude" and "value" must match the keys the receiving
                // fragment reads. getLastLocation gives the newest fix in the batch this result
                // delivered.
                Bundle bundle=new Bundle();
                bundle.putDouble("latitude",locationResult.getLastLocation().getLatitude());
                bundle.putDouble("longitude",locationResult.getLastLocation().getLongitude());
                bundle.putInt("value",value);
                FragmentBottomAskLocation fragmentBottomAskLocation=new FragmentBottomAskLocation();
                FragmentTransaction transaction=activity.getSupportFragmentManager().beginTransaction();
                fragmentBottomAskLocation.setArguments(bundle);
                transaction.replace(R.id.containerFragment,fragmentBottomAskLocation);
                if(value == 1)
                    transaction.addToBackStack(null);
                transaction.commit();
                // One fix is all the screen needs: later ones would replace the fragment again
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
                // The super call runs after the updates are removed, so any later batch that is
                // still in flight finds the callback already unregistered with the client.
                super.onLocationResult(locationResult);
            }
        };
        FusedLocationProviderClient fusedLocationProviderClient= LocationServices.getFusedLocationProviderClient(context);
        // The request goes ahead only if fine or coarse permission is already granted. With
        // neither, it returns quietly without asking the user, so the caller must get permission
        // first.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return;
        }
        // With a null looper, results are delivered on the looper of the calling thread. That
        // thread therefore needs a looper, such as the main thread.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest,locationCallback,null);
    }

}
