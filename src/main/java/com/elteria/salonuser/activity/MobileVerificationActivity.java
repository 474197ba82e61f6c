package com.elteria.salonuser.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elteria.salonuser.R;
import com.elteria.salonuser.fragment.FragmentEnterNumber;

/**
 * Phone check of the carts (request 1832): FragmentEnterNumber sends the code, FragmentVerififyNumber checks it and
 * returns RESULT_OK with "phoneNo".
 */
public class MobileVerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameMobile, new FragmentEnterNumber()).commit();
        }
    }
}
