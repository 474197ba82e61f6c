// Stand-in for Google Play services location (SettingsClient): checks the providers of
// android.location.LocationManager. A high-accuracy request needs GPS, any other GPS or network;
// when they are off the check fails with RESOLUTION_REQUIRED, resolved in the system's location
// settings screen.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest settingsRequest) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest request : settingsRequest.requests) {
            boolean met = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : gps || network;
            if (!met) {
                PendingIntent resolution = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(new Status(
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
