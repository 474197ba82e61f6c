/*
 * Sends a one-time code by SMS and moves on to the code-entry screen. A Verify click draws a
 * random four-digit code into the static OTP and posts it with the typed number on a background
 * AsyncTask. It then replaces frameMobile with FragmentVerififyNumber, passing the number as
 * phoneNo. The send result is only logged.
 */
package com.elteria.salonuser.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.auth.PhoneAuthProvider;
import com.elteria.salonuser.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

public class FragmentEnterNumber extends Fragment implements View.OnClickListener {

    public static final String TAG = "FEN";
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    /**
     * Holds the most recently generated code; each Verify click replaces it, and the initial value
     * stays until the first click.
     */
    public static int OTP = 2376;
    Button btnVerify;
    EditText etMobileNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_enter_number, container, false);
        btnVerify = (Button) view.findViewById(R.id.btnVerify);
        etMobileNumber = (EditText) view.findViewById(R.id.etMobileNumber);


        btnVerify.setOnClickListener(this);

        return view;
    }


    /**
     * A blocking HTTP POST, so it has to run off the main thread, as SendSmsAsynTask does. The
     * form body is built by hand: the message is already escaped, and the number gets the 91
     * prefix before Uri.encode, so 9876543210 is sent as 919876543210. Returns the response body,
     * or "Error " plus the exception instead of throwing.
     */
    public String sendSms(String number, String otp) {

        HttpURLConnection conn = null;
        String URL = "https://api.textlocal.in/send";
        String apiKey = "apikey=" + "YOUR_TEXTLOCAL_API_KEY";
        String message = "&message=" + "Your+Glamstudio+verification+code%3A+" + otp+'.';
        String sender = "&sender=" + "GLMSTD";
        String numbers = "&numbers=" + Uri.encode("91"+number);


        try {

            // Send data
            URL url = new URL(URL);
            conn = (HttpURLConnection) url.openConnection();
            String data = apiKey + numbers + message + sender;
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length", Integer.toString(data.length()));
            conn.getOutputStream().write(data.getBytes("UTF-8"));
            final BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            final StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = rd.readLine()) != null) {
                stringBuffer.append(line);
            }
            rd.close();
               return stringBuffer.toString();
        } catch (Exception e) {
            return "Error "+e;
        }


    }




    @Override
    public void onClick(View view) {

    if(view.getId() == R.id.btnVerify){

        OTP = getRandomOtp();
        // execute returns immediately, so the screen switches before the SMS request has finished
        // or failed.
        new SendSmsAsynTask().execute(etMobileNumber.getText().toString(), String.valueOf(OTP));
        makeCallToVerifyingFragment();
    }
    }

    void makeCallToVerifyingFragment(){

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        FragmentVerififyNumber fragmentVerififyNumber = new FragmentVerififyNumber();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNo",etMobileNumber.getText().toString());
        fragmentVerififyNumber.setArguments(bundle);
        fragmentTransaction.replace(R.id.frameMobile,fragmentVerififyNumber);
        fragmentTransaction.commit();
    }

    // Four-digit code in the range 1000..9999
    private int getRandomOtp() {
        // nextInt(9000) gives 0..8999, and adding 1000 maps 0 to 1000 and 8999 to 9999.
        return new SecureRandom().nextInt(9000) + 1000;
    }


    /**
     * Takes the number and the code as its two arguments, calls sendSms off the main thread and
     * only logs the reply.
     */
    class SendSmsAsynTask extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... strings) {

            String response = sendSms(strings[0],strings[1]);
            Log.d(TAG, "doInBackground: " + response);
            return response;
        }
    }


}
