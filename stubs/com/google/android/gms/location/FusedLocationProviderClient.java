// Stand-in for Google Play services location (FusedLocationProviderClient): the fixes come from the
// GPS provider of android.location.LocationManager, each wrapped in a LocationResult.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    /** A null looper means the calling thread's looper. A fix the GPS already has comes first. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        LocationListener listener = location ->
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        callback.listener = listener;
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, target);
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) new Handler(target).post(() -> {
            if (callback.listener == listener) listener.onLocationChanged(last);
        });
        return Tasks.forResult(null);
    }

    /** The callback hears no more fixes, whichever client asked for them. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        if (callback.listener != null) locationManager.removeUpdates(callback.listener);
        callback.listener = null;
        return Tasks.forResult(null);
    }
}
