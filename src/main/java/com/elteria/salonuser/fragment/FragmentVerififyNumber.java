/*
 * Checks a typed one-time code against FragmentEnterNumber.OTP and hands the verified phone number
 * back to the host activity. onCreateView needs a "phoneNo" argument, shows it with a +91 prefix
 * and listens for the OtpView to be filled. startBroadCastIntent separately starts the SMS
 * Retriever and, once it runs, registers MySmsReceiver on the activity.
 */
package com.elteria.salonuser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.mukesh.OtpView;
import com.elteria.salonuser.R;
import com.elteria.salonuser.Receivers.MySmsReceiver;

public class FragmentVerififyNumber extends Fragment {
    public static final String TAG = "FVN";
    String phoneNo;
    TextView tvPhoneNoToVerify;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_screen, container, false);
        phoneNo = getArguments().getString("phoneNo");
        tvPhoneNoToVerify = view.findViewById(R.id.tvPhoneNoToVerify);
        Log.d(TAG, "onCreateView: " + phoneNo);
        tvPhoneNoToVerify.setText("+91 " + phoneNo);
        OtpView otpView = view.findViewById(R.id.otp_view);
        otpView.setOtpCompletionListener(s -> {
            // The code is compared as text with the decimal form of OTP. On a match the activity
            // finishes with RESULT_OK and the extras status 1 and phoneNo. Otherwise a toast shows
            // the typed code and the user stays on the screen.
            if (s.equals(String.valueOf(FragmentEnterNumber.OTP))) {
                Intent intent = new Intent();
                intent.putExtra("status", 1);
                intent.putExtra("phoneNo", phoneNo);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                Toast.makeText(getContext(), "Not Verified" + s, Toast.LENGTH_SHORT).show();

            }
        });

        return view;
    }

    void startBroadCastIntent() {
        Task<Void> task = SmsRetriever.getClient(getContext()).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // The receiver is registered only after startSmsRetriever succeeds, and only for
                // the broadcast action that SMS Retriever sends.
                IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                Toast.makeText(getContext(), "Sucess", Toast.LENGTH_SHORT).show();
                getActivity().registerReceiver(new MySmsReceiver(), filter);
            }
        });
        task.addOnFailureListener(e -> {

        });
    }
}
