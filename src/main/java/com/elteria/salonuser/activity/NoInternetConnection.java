package com.elteria.salonuser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.elteria.salonuser.R;

/**
 * Shown when neither mobile data nor Wi-Fi is connected. Back returns to the screen that opened it,
 * whose onStart checks the connection again.
 */
public class NoInternetConnection extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_connection);
    }
}
