/*
 * Runs a three-step sign-up wizard inside the frame_get_info container: a gender step, an age step
 * and a location step, shown one at a time. The Continue button and the back arrow move the static
 * fragmentPosition index. Each move swaps the shown step through the activity's fragment manager,
 * with slide animations, and shows or hides the two buttons to suit the new step. Creating the
 * view also asks for location permission when it is missing. Between onStart and onStop a local
 * broadcast receiver listens for SOME_INTENT_FILTER, and onActivityResult logs what comes back for
 * two request codes.
 */
package com.elteria.salonuser.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.firebase.database.FirebaseDatabase;
import com.elteria.salonuser.R;

import java.util.ArrayList;

public class FragmentExtraInfo extends Fragment implements View.OnClickListener {
    public static final String TAG = "FEI";
    String gender ="male";
    AlertDialog.Builder alertDialoge;
    AlertDialog alert;
    ArrayList<String> data;
    FirebaseDatabase firebaseDatabase;
    /**
     * Request code that onActivityResult matches to read the returned "phoneNo" and "status"
     * extras.
     */
    public static final int RC_MVA = 13211;
    ImageView imageStatusVerified, imageMoveBack;
    ArrayList<Fragment> fragmentArrayList;
    FrameLayout frameLayout;
    /**
     * Action string for the local broadcast filter; a sender must use this exact action for
     * broadcastReceiver to get the intent.
     */
    public static final String SOME_INTENT_FILTER= "SOME_INTENT_FILTER";
    View dialogueView;
    WheelPicker wheelPicker;
    public static String address = "";
    ImageView btnContinue;
    /**
     * Index of the step being shown, from 0 to 2 in fragmentArrayList. It is static, so every
     * instance of this class shares it, and onCreateView resets it to 0.
     */
    static int fragmentPosition;
    /**
     * Only logs the extras it receives. It is registered in onStart and unregistered in onStop, so
     * broadcasts sent while the fragment is stopped are not seen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: "+intent.getExtras());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The list is built once per fragment instance, so moving back and forth reuses the same
        // step objects. The list order is the wizard order: 0 gender, 1 age, 2 location.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new FragmentGetGenderAge());
        fragmentArrayList.add(new FragmentGetAge());
        fragmentArrayList.add(new FragmentGetLocation());

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ask_info, container, false);
        frameLayout = (FrameLayout) inflate.findViewById(R.id.frame_get_info);
        // Runs on every view creation, but only makes a request when fine location is not yet
        // granted.
        checkLocationPermission();

        imageMoveBack = inflate.findViewById(R.id.imageMoveBack);
        Log.d(TAG, "onCreateView: ");
        btnContinue = inflate.findViewById(R.id.btnContinue);
        imageMoveBack.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        // Reset so the index matches the first step placed below each time the view is rebuilt.
        fragmentPosition = 0;
        // commit() schedules the transaction instead of running it at once, so it runs after this
        // method returns the inflated view.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left,R.anim.slide_to_negative_left);
        fragmentTransaction.replace(R.id.frame_get_info,fragmentArrayList.get(fragmentPosition));
        fragmentTransaction.commit();
        return inflate;
    }

    @Override
    public void onStart()
    {
        Log.d(TAG, "onStart: ");
        IntentFilter intentFilter = new IntentFilter(SOME_INTENT_FILTER);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,intentFilter);
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnContinue:
                Log.d(TAG, "onClick: ");

                // On the last step (index 2) Continue does not advance and only shows a toast.
                if(fragmentPosition==fragmentArrayList.size()-1){
                    Toast.makeText(getContext(), "That's it", Toast.LENGTH_SHORT).show();
                }
                else{
                    fragmentPosition++;
                    // Continue is hidden on the location step; for example, moving from 1 to 2
                    // hides it.
                    if(fragmentPosition==2)
                        btnContinue.setVisibility(View.GONE);
                    else
                        btnContinue.setVisibility(View.VISIBLE);
                    // After an increment the index is at least 1, so on this path the back arrow
                    // is always made visible.
                    if(fragmentPosition==0)
                        imageMoveBack.setVisibility(View.GONE);
                    else
                        imageMoveBack.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onClick: "+fragmentPosition);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_left,R.anim.slide_to_negative_left);
                    fragmentTransaction.replace(R.id.frame_get_info,fragmentArrayList.get(fragmentPosition));
                    // The step just left is removed as well as replaced; for example, moving from
                    // 0 to 1 shows FragmentGetAge and drops FragmentGetGenderAge.
                    fragmentTransaction.remove(fragmentArrayList.get(fragmentPosition-1));
                    fragmentTransaction.commit();
                }
                break;
            case R.id.imageMoveBack:
                // On the first step the back arrow only shows a toast, so the index never goes
                // below 0.
                if(fragmentPosition==0)
                    Toast.makeText(getContext(), "That's it", Toast.LENGTH_SHORT).show();
                else  {
                    fragmentPosition--;
                    // Moving back from 2 to 1 makes Continue visible again, and reaching 0 hides
                    // the back arrow.
                    if(fragmentPosition==2)
                        btnContinue.setVisibility(View.GONE);
                    else
                        btnContinue.setVisibility(View.VISIBLE);
                    if(fragmentPosition==0)
                        imageMoveBack.setVisibility(View.GONE);
                    else
                        imageMoveBack.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onClick: "+fragmentPosition);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Reverse animation pair, so going back slides the other way from Continue.
                    fragmentTransaction.setCustomAnimations(R.anim.slide_to_negative_right,R.anim.slide_right);
                    fragmentTransaction.replace(R.id.frame_get_info,fragmentArrayList.get(fragmentPosition));
                    // Removes the step just left; for example, moving from 2 to 1 drops
                    // FragmentGetLocation.
                    fragmentTransaction.remove(fragmentArrayList.get(fragmentPosition+1));
                    fragmentTransaction.commit();
                }
                break;
            default:
        }
    }


    @Override
    public void onStop()
    {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is not kept registered once the
        // fragment stops.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Builds, but does not show, an age dialog whose view is inflated only once. The alertDialoge
     * builder must already be set before this is called, and the Done button has an empty
     * listener, so it only closes the dialog.
     */
    void askAgeDialogue()
    {
        LayoutInflater layoutInflater = getLayoutInflater();
        if(dialogueView==null)
            dialogueView  = layoutInflater.inflate(R.layout.alert_dialogue_age_picker,null,false);

        alertDialoge.setView(dialogueView);
        alertDialoge.setTitle("AGE");
        alertDialoge.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        alert = alertDialoge.create();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==RC_MVA){
            if (resultCode== Activity.RESULT_OK) {
                // On RESULT_OK the returned Intent must carry extras, since getExtras() is
                // dereferenced directly; "phoneNo" and "status" are read only for logging.
                Log.d(TAG, "onActivityResult: "+data.getExtras().getString("phoneNo")+"  "+data.getExtras().getInt("status"));
                data.getExtras().getInt("status");
            }
        }
        // For this request code a successful result is only logged.
        if(requestCode==5467){
            if (resultCode== Activity.RESULT_OK) {
                Log.d(TAG, "onActivityResult: sab sahi");

            }
        }
    }


    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both fine and coarse location with request code 1612. Because the request
            // goes through the activity, the answer arrives in the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1612);
        }
    }

    public void SendNotification() {
        // Builds a high-priority notification on channel "channel_id_1" with DEFAULT_ALL sound,
        // vibration and lights. On Android 8 and later that channel must already exist for the
        // notification to appear.
        Notification notification = new NotificationCompat.Builder(getActivity(),"channel_id_1")
                .setTicker("tickerTitle")
                .setContentTitle("content_title")
                .setContentText("Hello Arjun")
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_my_location).build();
                // Posted with the fixed id 1, so each call replaces the previous notification
                // instead of adding a new one.
                NotificationManagerCompat.from(getContext()).notify(1,notification);
    }
}
