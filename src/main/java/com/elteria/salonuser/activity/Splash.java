/*
 * Launch screen that checks connectivity in onStart and routes from there. With no mobile or Wi-Fi
 * connection it opens NoInternetConnection. Without a signed-in Firebase user it opens Signin
 * after two seconds. With one, getDetails reads the profile and its callback calls checkVersion,
 * which either blocks the app, asks for an update or opens HomePageActivity. The outcome of the
 * connectivity check is also stored in the public static connectivityStatus.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.User;

public class Splash extends Activity {
    User user;
    TextView update, msg;
    public static final String MyPREFERENCES = "Myprefs";
    FirebaseAuth firebaseAuth;
    ProgressBar progress;
    /**
     * curversion is the installed versionCode and versioncode the remote one; both start at 0
     * until checkVersion fills them.
     */
    int curversion, versioncode;
    public static final String TAG = "splash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        msg = findViewById(R.id.msg);
        update = findViewById(R.id.update);
        progress = findViewById(R.id.progress);
        firebaseAuth = FirebaseAuth.getInstance();
    }
    int numads1,numads2;
    String CUS_ID;
    SharedPreferences sharedPreferences;
    boolean connected = false;
    /**
     * Stays null until the first onStart, then true or false after each check.
     */
    public static Boolean connectivityStatus;

    /**
     * onStart runs on each return to this screen, so coming back from NoInternetConnection repeats
     * the check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile or Wi-Fi radio has no NetworkInfo of that type
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either radio being connected is enough; the checks run only for types the device
        // reports.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            timer();
            connectivityStatus = true;
        } else {
            Intent intent = new Intent(Splash.this,NoInternetConnection.class);
            connectivityStatus=false;
            startActivity(intent);
        }
    }


    /**
     * The profile is read by Auth uid. checkVersion runs afterwards whether or not a User was found, so
     * user may be null.
     */
    void getDetails() {
        Log.d(TAG, "getDetails: "+FirebaseDatabase.getInstance().getReference());
        // Runs only from timer after a non-null current user was seen, so getUid has a user to
        // read.
        FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(firebaseAuth.getCurrentUser().getUid()).child("USERDETAILS")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Null when no profile exists under that uid, and checkVersion is still
                        // called.
                        user = snapshot.getValue(User.class);
                        Log.d(TAG, "onDataChange: "+user);
                        checkVersion();

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(Splash.this, "YOU ARE NOT CONNECTED TO INTERNET", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Version gate on ELTERIA/APP/version. A negative value marks the app unavailable. A value
     * above the installed versionCode asks for an update, e.g. remote 5 with installed 4.
     * Otherwise HomePageActivity opens.
     */
    void checkVersion() {
        FirebaseDatabase.getInstance().getReference().child("ELTERIA")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        try {
                            // If APP/version is missing, getValue returns null and unboxing
                            // throws; the catch keeps the earlier value, 0 on the first run, which
                            // then passes the gate.
                            versioncode = snapshot.child("APP").child("version").getValue(Integer.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // versionCode of the installed package, compared with the remote value
                            // below.
                            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                             curversion = pinfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            Toast.makeText(Splash.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // A negative remote value hides the spinner and shows the unavailable
                        // message; no screen is opened, so the user stays here.
                        if (versioncode < 0) {
                            msg.setVisibility(View.VISIBLE);
                            msg.setText("Elteria app is temporarily unavailable.Sorry for the inconvenience caused.");
                            progress.setVisibility(View.GONE);
                        } else {
                            // An older install, e.g. 4 against 5, reveals the update prompt
                            // instead of continuing.
                            if(curversion < versioncode) {
                                msg.setVisibility(View.VISIBLE);
                                update.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            } else {
                                Intent i = new Intent(Splash.this, HomePageActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(Splash.this, "YOU ARE NOT CONNECTED TO INTERNET", Toast.LENGTH_LONG).show();

                    }
                });
    }

    void timer() {
        Log.d(TAG, "timer: "+firebaseAuth.getCurrentUser()+CUS_ID);
        // A signed-in user goes straight to the profile read with no delay; only signed-out users
        // wait on the timer.
        if (firebaseAuth.getCurrentUser() != null) {
            Log.d(TAG, "timer: Here");
            getDetails();//fetching user details

        } else {
            // 2000 ms in total with 500 ms ticks; the ticks do nothing, and only onFinish opens
            // Signin.
            CountDownTimer countDownTimer = new CountDownTimer(2000, 500) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Intent i = new Intent(Splash.this, Signin.class);
                    startActivity(i);
                    finish();

                }
            };
            countDownTimer.start();
        }

    }

}
