// Stand-in for the legacy Google Places API (PlaceAutocomplete): the picker intent opens
// PlacePickerActivity, whose result intent carries the place as the extras EXTRA_* below, which
// getPlace reads.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;
    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";

    public static Place getPlace(Context context, Intent intent) {
        String name = intent.getStringExtra(EXTRA_NAME);
        String address = intent.getStringExtra(EXTRA_ADDRESS);
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place() {
            public CharSequence getName() {
                return name;
            }

            public CharSequence getAddress() {
                return address;
            }

            public LatLng getLatLng() {
                return latLng;
            }

            @Override
            public String toString() {
                return "Place{name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
            }
        };
    }

    /** The picker looks the same in either mode. */
    public static class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Never throws the declared Play services exceptions in this stub, unlike the real
            // builder, which throws them when Play services is missing or must be updated.
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
