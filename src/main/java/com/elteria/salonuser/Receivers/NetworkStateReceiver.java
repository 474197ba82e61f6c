/*
 * Shows a Snackbar on a given Activity when connectivity changes, and keeps the shared flag
 * Splash.connectivityStatus in step with the change. onReceive asks ConnectivityManager for the
 * active network. When that network is CONNECTED, a short "Connected" message appears only if the
 * flag was not already true. Any other state sets the flag false and shows an indefinite "Not
 * Connected" message.
 */
package com.elteria.salonuser.Receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.elteria.salonuser.activity.Splash;

public class NetworkStateReceiver extends BroadcastReceiver {
  public static final String TAG="NSR";
  Activity activity;
  public NetworkStateReceiver(Activity activity) {
    this.activity=activity;
  }

  /**
   * This constructor leaves activity null, so onReceive only logs and neither shows a Snackbar nor
   * touches the flag.
   */
  public NetworkStateReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager cm =
        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Null when no network is active, which sends control to the not-connected branch.
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    Log.d(TAG,"onReceive: "+Splash.connectivityStatus+"  "+activeNetwork);
    if(activeNetwork != null&&activeNetwork.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {
      Log.d(TAG,"onReceive: connected");
      if(activity!=null) {
        Snackbar snackbar = null;
        // Only announce the change when the stored status was not "connected": false, or unknown
        // when Splash has not run
        if (activeNetwork != null && !Boolean.valueOf(activeNetwork.isConnected()).equals(Splash.connectivityStatus)) {
          snackbar = Snackbar.make(activity.getWindow().getDecorView().getRootView(), "Connected", Snackbar.LENGTH_SHORT);
          Splash.connectivityStatus = true;
          snackbar.show();
        }
      }
    }
    else {
      Log.d(TAG,"onReceive: not connected");
      if (activity != null) {
        // Resetting the flag on each disconnect lets the next successful connect show "Connected"
        // again; the indefinite Snackbar stays until it is dismissed or another Snackbar replaces
        // it.
        Splash.connectivityStatus = false;
        Snackbar.make(activity.getWindow().getDecorView().getRootView(), "Not Connected", Snackbar.LENGTH_INDEFINITE)
            .show();
      }
    }

  }
}
