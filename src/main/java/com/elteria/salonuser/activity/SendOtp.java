/*
 * Runs phone-number verification through Firebase Auth. A ten-digit number is sent with a +91
 * prefix to PhoneAuthProvider, whose callbacks either complete verification on their own or hand
 * back a verification id. The verify button pairs that id with the typed code and signs in with
 * it. On either kind of success the number is forwarded to Signup when the launching intent's
 * "signin" extra is 0 or absent, otherwise to Signin, and this screen finishes. The verification
 * id is shared between onCodeSent and the verify handler, so a typed code can only be checked
 * after a code has been sent.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.elteria.salonuser.R;

import java.util.concurrent.TimeUnit;

public class SendOtp extends Activity
{
   TextView verify,sendotp;
   EditText phoneno,otp;
   /**
    * Stays null until onCodeSent fires, and the verify button will not build a credential while it
    * is null.
    */
   String mVerificationId = null;
   FirebaseAuth mAuth;
   /**
    * Assigned in onCreate before any click listener is attached, so sendotp receives this callback
    * set from every click.
    */
   PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
   PhoneAuthProvider.ForceResendingToken mResendToken;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {

      super.onCreate(savedInstanceState);
     // Window features must be requested before setContentView, otherwise Android throws.
     requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_send_otp);
      verify = (TextView) findViewById(R.id.verify);
      sendotp = (TextView) findViewById(R.id.sentotp);
      phoneno = (EditText) findViewById(R.id.phoneno);
      otp = (EditText) findViewById(R.id.otp);

      LinearLayout header = findViewById(R.id.header);
      // Tapping the header abandons verification and returns to HomePageActivity, and finish
      // removes this screen from the back stack.
      header.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            Intent intent = new Intent(SendOtp.this,HomePageActivity.class);
            startActivity(intent);
            finish();
         }
      });
      mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks()
      {
         @Override
         public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential)
         {
            Toast.makeText(SendOtp.this, "VERIFICATION SUCCESS", Toast.LENGTH_LONG).show();
            Intent intent;
            // A missing "signin" extra reads as the default 0 and leads to Signup, while any other
            // value, such as 1, leads to Signin.
            if(getIntent().getIntExtra("signin",0)==0)
            {
               intent = new Intent(SendOtp.this, Signup.class);
            }
            else
            {
                   intent = new Intent(SendOtp.this, Signin.class);
            }
            intent.putExtra("phoneno",phoneno.getText().toString());
            startActivity(intent);
            finish();
         }
         @Override
         public void onVerificationFailed(FirebaseException e)
         {
            if (e instanceof FirebaseAuthInvalidCredentialsException)
            {
               // Invalid request
            }
            else if (e instanceof FirebaseTooManyRequestsException)
            {
               // SMS quota exceeded
            }
         }

         @Override
         public void onCodeSent(String verificationId,
                                PhoneAuthProvider.ForceResendingToken token) {
            Toast.makeText(SendOtp.this, verificationId, Toast.LENGTH_SHORT).show();
            // Save verification ID and resending token so we can use them later
            mVerificationId = verificationId;
            mResendToken = token;
         }
      };

      sendotp.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
               // Only the length is checked here, for example 9876543210 has ten characters and
               // passes, and the user must leave out the country code because sendotp adds it.
               if (phoneno.getText().length()==10)
               {

                  sendotp.setText("OTP sent.Please wait.");
                  sendotp(phoneno.getText().toString());
               }
               else
               {
                  Snackbar.make(view,"ENTER CORRECT PHONE NUMBER",Snackbar.LENGTH_SHORT).show();
               }
         }
      });
      verify.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View view)
         {
            // The typed code is checked by signing in with it and the verification id of the SMS
            if(otp.getText().length()>0&& mVerificationId!=null)
            {
               // getCredential pairs the SMS session id with the typed code, and signing in with
               // it fails when the code does not match that session.
               FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(mVerificationId, otp.getText().toString()))
                       .addOnCompleteListener(SendOtp.this, task -> {
               if (!task.isSuccessful()) {
                  Snackbar.make(view,"ENTER CORRECT VERIFICATION CODE",Snackbar.LENGTH_SHORT).show();
                  return;
               }
               Intent intent;
               if(getIntent().getIntExtra("signin",0)==0)
               {
                  intent = new Intent(SendOtp.this, Signup.class);
               }
               else
               {
                  intent = new Intent(SendOtp.this, Signin.class);
               }

               intent.putExtra("phoneno",phoneno.getText().toString());
               startActivity(intent);
               finish();
               });
            }
            else{
               // This is reached when the code box is empty or no code has been sent yet, for
               // example when verify is tapped before send.
               Snackbar.make(view,"ENTER CORRECT VERIFICATION CODE",Snackbar.LENGTH_SHORT).show();
            }

         }
      });

   }
   /**
    * Builds the full number, for example 9876543210 becomes +919876543210, and starts verification
    * with a 60-second timeout bound to this activity, with results reported to mCallbacks.
    */
   void sendotp(String phoneno){
      PhoneAuthProvider.getInstance().verifyPhoneNumber("+91"+phoneno,60, TimeUnit.SECONDS,this,mCallbacks);

   }
}
