/*
 * Lets the user pick a location, starting from the device's position and letting a searched place
 * replace it, then hands it on. With location permission, high-accuracy updates keep refreshing
 * the location and its address text until a place is picked; the Next button then either saves the
 * location or opens the next screen. Both sources go through setlocation(), so location always
 * matches the text shown.
 */
package com.elteria.salonuser.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Locationob;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

/**
 * Takes a location, the device's or a searched place, and goes on with it: with "saveaddress"=1
 * (Store_Checkout1) it is saved to USER/<id>/ADDRESS and the screen closes; with "stylist"=1
 * (AllService2) StylistByServices opens, else Salons (MainActivity), each with the caller's extras
 * and "lat"/"lng".
 */
public class MapLocationActivity extends FragmentActivity {

    /**
     * Request codes for the place search and the permission prompt.
     */
    static final int PLACE_REQUEST = 1, LOCATION_REQUEST = 2;
    TextView address;
    Locationob location;
    /**
     * Once true, later device fixes are ignored so they cannot overwrite the searched place.
     */
    boolean placechosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        address = findViewById(R.id.address);
        findViewById(R.id.searchplace).setOnClickListener(v -> {
            try {
                startActivityForResult(new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this), PLACE_REQUEST);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.next).setOnClickListener(v -> goon());
        // Without permission the prompt is shown, and updates start only if it is granted; if it
        // is refused, only the search can set a location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            devicelocation();
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            devicelocation();
    }

    // The device's fixes set the location until a place is chosen.
    void devicelocation() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (placechosen)
                    return;
                Location l = locationResult.getLastLocation();
                // Each fix is reverse-geocoded before the text is updated; Geocoder's lookup is
                // synchronous.
                setlocation(addressof(l.getLatitude(), l.getLongitude()), l.getLatitude(), l.getLongitude());
            }
        }, null);
    }

    // The geocoder's first address line, else the coordinates.
    String addressof(double lat, double lng) {
        try {
            // Asks for one result; an empty list or a lookup error falls back to the coordinates,
            // e.g. "10.5, 20.25".
            List<Address> addresses = new Geocoder(this).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty())
                return addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lat + ", " + lng;
    }

    void setlocation(String text, double lat, double lng) {
        location = new Locationob(text, lat, lng);
        address.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search keeps the current location, and device updates go on setting it.
        if (requestCode == PLACE_REQUEST && resultCode == RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(this, data);
            placechosen = true;
            setlocation(String.valueOf(place.getAddress()), place.getLatLng().latitude, place.getLatLng().longitude);
        }
    }

    void goon() {
        // Next does nothing but show a message until a fix or a place has arrived.
        if (location == null) {
            Toast.makeText(this, "Waiting for your location", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getIntent().getIntExtra("saveaddress", 0) == 1) {
            // Saved under the current time in milliseconds as key, so each save adds a new address
            // entry.
            FirebaseDatabase.getInstance().getReference().child("USER").child(Store_Checkout1.createid(FirebaseAuth.getInstance().getCurrentUser().getEmail()))
                    .child("ADDRESS").child(String.valueOf(System.currentTimeMillis())).setValue(location);
            finish();
            return;
        }
        Intent i = new Intent(this, getIntent().getIntExtra("stylist", 0) == 1 ? StylistByServices.class : Salons.class);
        // All the caller's extras are passed on, then lat and lng are added on top of them.
        i.putExtras(getIntent());
        i.putExtra("lat", location.getLat());
        i.putExtra("lng", location.getLng());
        startActivity(i);
    }
}
