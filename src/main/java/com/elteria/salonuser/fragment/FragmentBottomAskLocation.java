/*
 * Lets the user pick a place on a map and turns the point at the map's centre into an address
 * through the Google Geocoding web service. Each time the camera stops, a Volley request is sent,
 * and its response fills the shared fields city, short_location and stringValue, the label and
 * Signin.sendingLocation. Once location permission is granted, onMapReady moves the map to the
 * device's last known fix. The continue button either saves the address and opens the home page,
 * or returns it to the calling activity.
 */
package com.elteria.salonuser.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.Signin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBottomAskLocation extends Fragment implements View.OnClickListener, View.OnTouchListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleApiClient.ConnectionCallbacks,GoogleMap.OnCameraMoveListener {
    private EditText etFullAdress;
    private String short_location;
    /**
     * Is 0 until onMapReady starts the timer, 1 while the timer ticks and 2 once it finishes;
     * onClick takes its save branch only at 2.
     */
    int MapReady;
    public static final String TAG = "FBAL";
    private TextView tvlocation;
    private FrameLayout frameMap;
    private SupportMapFragment supportMapFragment;
    private GoogleMap mMap;
    private MapFragment mapFragment;
    private RequestQueue rQueue;
    /**
     * Holds the latest parsed address: [0] is the formatted address, [1] the short name of the
     * second component and [2] the short name of the last component, which is saved as the
     * pincode.
     */
    private String[] stringValue = new String[3];
    private LocationRequest mLocationRequest;
    private String city;
    private Button btnContinueHome;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Tags permission requests made through the activity, so the answer reaches the activity's
     * permission result callback.
     */
    private int REQUEST_CODE = 1612;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_location, container, false);

        tvlocation = (TextView) view.findViewById(R.id.tvLocation);
        frameMap =  view.findViewById(R.id.frameMap);
        etFullAdress = view.findViewById(R.id.etFullAddress);

        // Bundle.getDouble gives 0.0 for a missing key, so arguments without coordinates look up
        // the point 0,0; the map usually does not exist yet, so this lookup only fills the label.
        if(getArguments() != null){
            double lati = getArguments().getDouble("latitude");
            double longi = getArguments().getDouble("longitude");
            getAdresses(lati,longi);
            Log.d(TAG, "onCreateView: " + lati + longi);

        }

        // A framework MapFragment is committed through the activity's framework fragment manager,
        // and getMapAsync later calls onMapReady on the main thread.
        mapFragment = MapFragment.newInstance();

        getActivity().getFragmentManager().beginTransaction().replace(R.id.fragment_map,mapFragment).commit();
        mapFragment.getMapAsync(this);
        btnContinueHome = (Button) view.findViewById(R.id.btnContinueToHome);
        btnContinueHome.setOnClickListener(this);

        return view;
    }



    @Override
    public void onStart() {
        Log.d(TAG, "onStart: ");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * The idle listener ties every camera stop to an address lookup. With permission, the last
     * known fix is fetched and the my-location layer is shown; without it only a permission
     * request is made. Below Android 6 the layer is enabled, but no fix is fetched.
     */
    @Override
    public void onMapReady( GoogleMap mMap) {


        this.mMap = mMap;
        this.mMap.setOnCameraIdleListener(this);
        this.mMap.setOnCameraMoveListener(this);

        this.mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        this.mMap.getUiSettings().setAllGesturesEnabled(true);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                getGoogleServiceLocation();



                this.mMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
        } else {
            this.mMap.setMyLocationEnabled(true);

        }

        // Keeps the continue button disabled until the location has had time to load
        new CountDownTimer(4000, 500) {

            // Runs at start and then about every 500 ms for 4 s. The button stays clickable
            // throughout; only its text changes.
            public void onTick(long millisUntilFinished) {

                MapReady = 1;
                btnContinueHome.setText("Wait for Location");
            }

            public void onFinish() {
                MapReady = 2;
                btnContinueHome.setText("Continue");
            }
        }.start();
    }



    /**
     * Asks for fine and coarse location in one dialog, and only when fine location is missing.
     */
    private void checkLocationPermission() {
        if(ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) !=  PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions(getActivity(),new String[] {Manifest.permission.ACCESS_FINE_LOCATION ,
                    Manifest.permission.ACCESS_COARSE_LOCATION},REQUEST_CODE);

        }

    }


    @Override
    public void onDestroy() {
        if(supportMapFragment!=null) {
            getFragmentManager().beginTransaction().remove(supportMapFragment).commit();
        }
            // A non-empty label is copied into the static FragmentExtraInfo.address, so it stays
            // readable after this fragment is gone.
            if(tvlocation.getText().toString().length()!=0){
                FragmentExtraInfo.address = tvlocation.getText().toString();
            }

        super.onDestroy();
    }


    /**
     * Queues the request and returns at once, so the returned city comes from an earlier response,
     * or is null before the first one. asked records the camera target at request time, so the
     * response can tell whether the map moved meanwhile.
     */
    String getAdresses(final Double lat, final Double lng){
        final LatLng asked = mMap == null ? null : mMap.getCameraPosition().target;


        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="+lat+","+lng+"&key="+"YOUR_GOOGLE_MAPS_API_KEY";


        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String[] parsed = parseJsonData(response);
                // No address for the point (none found, or the lookup refused): told as a failed lookup
                if (parsed == null) {
                    Toast.makeText(getContext(), "Please wait till the location loads", Toast.LENGTH_SHORT).show();
                    return;
                }
                stringValue = parsed;
                 city = stringValue[0];
                 short_location = stringValue[1];
                Log.d(TAG, "getAdresses: " + city);
                tvlocation.setText(city);
                // onClick saves this static value as the location, so the latest successful lookup
                // wins.
                Signin.sendingLocation = city;
                // Brings the map to the point, unless it is not ready, is there already (an idle camera's own lookup)
                // or was moved since the lookup began
                LatLng camera = mMap == null ? null : mMap.getCameraPosition().target;
                // Example: a camera stop at A sends a lookup with asked set to A; when the reply
                // comes the camera is still at A, which equals lat/lng, so nothing moves. If the
                // user dragged the map to B meanwhile, asked differs from the camera and the map
                // is left alone. A lookup started before the map existed has asked set to null, so
                // it recentres once the map is ready.
                if (camera != null && !camera.equals(new LatLng(lat,lng)) && (asked == null || asked.equals(camera)))
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 18.0f));


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors show the same message as an empty result and leave the
                // fields unchanged.
                Toast.makeText(getContext(), "Please wait till the location loads", Toast.LENGTH_SHORT).show();
            }
        });


        if (rQueue == null) {
            rQueue = Volley.newRequestQueue(getActivity());
        }

        rQueue.add(request);

        return city;
    }




    /**
     * Uses the first result only. A missing key, an empty results array or fewer than two
     * components throws JSONException, which yields null. Example: with six components, slot 1
     * comes from index 1 and slot 2 from index 5; with exactly two, both come from index 1.
     * Returns the field itself, not a copy.
     */
    String[] parseJsonData(String response){
        try {
            JSONObject rootJsonObject = new JSONObject(response);
            JSONArray resultJsonArray = rootJsonObject.getJSONArray("results");

            JSONObject resultJsonObject = (JSONObject) resultJsonArray.get(0);

            JSONArray addressComponentJsonArray = resultJsonObject.getJSONArray("address_components");


            JSONObject jsonObject = addressComponentJsonArray.getJSONObject(1);
            String subLocalityName = jsonObject.getString("short_name");

            stringValue[0] = resultJsonObject.getString("formatted_address");
            stringValue[1] = subLocalityName;
            stringValue[2] = addressComponentJsonArray.getJSONObject(addressComponentJsonArray.length()-1).getString("short_name");


        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return stringValue;
    }

    @Override
    public void onCameraMove() {


    }

    /**
     * Fires whenever a pan, zoom or animation ends, including the animateCamera calls made here,
     * so each such move sends one network request.
     */
    @Override
    public void onCameraIdle() {

        getAdresses(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude);


    }

    /**
     * Only request code 4321 with RESULT_OK does anything: it runs the last-known-location lookup
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode +" "+resultCode );
        switch (requestCode){
            case 4321:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getGoogleServiceLocation();
                        break;

                    default:
                        break;
                }
                break;
        };
    }



    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);


    }
    /**
     * Builds and connects a new GoogleApiClient on each call. Once connected, it asks for
     * permission again if neither fine nor coarse is granted, then reads the fused provider's last
     * known location.
     */
    public void getGoogleServiceLocation(){
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        Log.d(TAG, "onConnected: ");
                        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
                        if ( ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED  ) {

                            ActivityCompat.requestPermissions(getActivity(),new String[] {Manifest.permission.ACCESS_COARSE_LOCATION ,
                                    Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_CODE);

                            return;
                        }
                        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                Log.d(TAG, "onSuccess: "+location);
                                // The last location is null when the device has no recent fix; the
                                // map then waits for the user to pan it.
                                if(location!=null){
                                    Log.d(TAG, "onSuccess: "+ location.getLongitude());
                                    Log.d(TAG, "onSuccess: "+ location.getLatitude());

                                    LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
                                    getAdresses(latLng.latitude,latLng.longitude);
                                    Log.d(TAG, "onSuccess: "+mMap.getCameraPosition());
                                }
                            }
                        });

                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.d(TAG, "onConnectionSuspended: The connection is suspended");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Toast.makeText(getContext(), "Location is not on", Toast.LENGTH_SHORT).show();
                    }
                })
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Publishes the label under Address as a local broadcast, which reaches only receivers
     * registered in this app's process.
     */
    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach: ");
        Intent intent = new Intent("SOME_INTENT_FILTER");
        intent.putExtra("Address", tvlocation.getText().toString());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        super.onDetach();

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnContinueToHome){


            // getInt gives 0 when value is absent. Example: with value 1, a click at 2 s, while
            // MapReady is still 1, falls through to the else branch and requires a typed address.
            if (getArguments().getInt("value") == 1 && MapReady == 2) {
                // Writes to a private preferences file named by the packageName string resource;
                // the coordinates are narrowed to float here, while the database gets them as
                // doubles.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(getActivity().getResources().getString(R.string.packageName),Context.MODE_PRIVATE).edit();
                editor.putString("location", Signin.sendingLocation);
                editor.putString("short_location",short_location);
                editor.putString("pincode", stringValue[2]);
                editor.putFloat("latitude", (float) mMap.getCameraPosition().target.latitude);
                editor.putFloat("longitude", (float) mMap.getCameraPosition().target.longitude);
                editor.putString("gender", Signin.sendingGender);
                editor.putString("age", Signin.age);
                editor.apply();

                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                // Writes the same profile under ALLUSERS/<uid>/USERDETAILS. The setValue calls are
                // asynchronous, so the home page opens before they are confirmed. The coordinates
                // are the current camera target, which may differ from the last geocoded point.
                DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(FirebaseAuth.getInstance().getUid()).child("USERDETAILS");
                reference.child("age").setValue(Signin.age);
                reference.child("gender").setValue(Signin.sendingGender);
                reference.child("location").setValue(Signin.sendingLocation);
                reference.child("short_location").setValue(short_location);
                reference.child("pincode").setValue(stringValue[2]);
                reference.child("latitude").setValue(mMap.getCameraPosition().target.latitude);
                reference.child("longitude").setValue(mMap.getCameraPosition().target.longitude);

                startActivity(intent);
                getActivity().finish();

            } else{
                // Returns the typed address and the geocoded parts as RESULT_OK; city,
                // short_location and the pincode are null if no lookup has succeeded yet.
                if(etFullAdress.getText().length()==0){
                    Toast.makeText(getActivity(), "Please wait for the location or fill the complete Address", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("address2",etFullAdress.getText().toString());
                    intent.putExtra("address1",city);
                    intent.putExtra("pincode",stringValue[2]);
                    intent.putExtra("landMark",short_location);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            }
        }

    }



}
