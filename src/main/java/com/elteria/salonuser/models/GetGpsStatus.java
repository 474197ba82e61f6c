/*
 * Checks whether the device location settings meet a high-accuracy request and routes on the
 * answer. If they do and value is 1, GetCurrentLocation fetches the position on the spot. Any
 * other value opens GetLocationActivity for a result under CartActivity.REQUEST_CODE_LOCATION. If
 * the settings need changing, the system resolution dialog opens with request code 5467, and its
 * outcome arrives in the activity's onActivityResult.
 */
package com.elteria.salonuser.models;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.GetLocationActivity;

public class GetGpsStatus {
    private Context context;
    private FragmentActivity activity;
    private int value;

    public GetGpsStatus(Context context, FragmentActivity activity, int value) {
        this.context=context;
        this.activity=activity;
        this.value=value;
    }
    public void  getLocationStatus()
    {
        LocationRequest locationRequest=LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder=new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task= LocationServices.getSettingsClient(context).
                checkLocationSettings(builder.build());
        // The listener runs on the main thread once the settings check finishes, whether it
        // succeeded or failed.
        task.addOnCompleteListener(task1 -> {
            try{
                // getResult with ApiException.class rethrows a failed check as that checked type,
                // so the catch below can read its status code.
                LocationSettingsResponse response=task1.getResult(ApiException.class);
                if(value==1)
                {
                    GetCurrentLocation getCurrentLocation=new GetCurrentLocation(context,activity,value);
                    getCurrentLocation.getCurrentLocation();

                }

                else
                {
                    Intent intent=new Intent(activity, GetLocationActivity.class);
                    activity.startActivityForResult(intent,CartActivity.REQUEST_CODE_LOCATION);



                }
            } catch (ApiException e) {
                    // Only RESOLUTION_REQUIRED is acted on. Any other status code ends here with
                    // no location, no screen and no message to the user.
                    if(e.getStatusCode()== LocationSettingsStatusCodes.RESOLUTION_REQUIRED)
                    {

                        ResolvableApiException resolvableApiException=(ResolvableApiException) e;
                        try {
                            resolvableApiException.startResolutionForResult(activity,5467);

                        } catch (IntentSender.SendIntentException sendIntentException) {
                            sendIntentException.printStackTrace();
                        }
                        e.printStackTrace();

                    }

            }
        });
    }
}
