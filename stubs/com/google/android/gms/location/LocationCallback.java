// Stand-in for Google Play services location (LocationCallback): receives each LocationResult.
package com.google.android.gms.location;

public abstract class LocationCallback {
    /** What FusedLocationProviderClient listens with for this callback, until it is removed. */
    android.location.LocationListener listener;

    public void onLocationResult(LocationResult result) {
    }
}
