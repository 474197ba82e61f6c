// Stand-in for the legacy Google Places API's picker screen: the place a user would pick is set
// by the system properties standin.place.name, standin.place.address, standin.place.latitude and
// standin.place.longitude; with none set the user backs out (RESULT_CANCELED).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PlacePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = System.getProperty("standin.place.name");
        if (name == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(PlaceAutocomplete.EXTRA_NAME, name)
                    .putExtra(PlaceAutocomplete.EXTRA_ADDRESS, System.getProperty("standin.place.address"))
                    .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, Double.parseDouble(System.getProperty("standin.place.latitude", "0")))
                    .putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, Double.parseDouble(System.getProperty("standin.place.longitude", "0"))));
        }
        finish();
    }
}
