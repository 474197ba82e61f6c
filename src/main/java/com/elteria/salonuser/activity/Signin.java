/*
 * Hosts the sign-in flow: when no Firebase user is signed in, onCreate puts FragmentSIgnIn in the
 * container, and login results come back through onActivityResult. A Google result becomes a
 * Firebase credential. After a successful sign-in, a new account gets its database records, a
 * welcome-email request and the FragmentExtraInfo screen. A returning account goes to
 * HomePageActivity if a location is saved in preferences, otherwise to FragmentExtraInfo. Static
 * fields and helpers are shared process-wide, and a network-state receiver is registered for each
 * onStart to onStop span.
 */
package com.elteria.salonuser.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elteria.salonuser.CustomDialogLoading;
import com.elteria.salonuser.R;
import com.elteria.salonuser.Receivers.NetworkStateReceiver;
import com.elteria.salonuser.fragment.FragmentExtraInfo;
import com.elteria.salonuser.fragment.FragmentSIgnIn;
import com.elteria.salonuser.models.GetCurrentLocation;
import com.elteria.salonuser.objects.Referob;
import com.elteria.salonuser.objects.User;
import com.elteria.salonuser.objects.Walletob;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Signin extends FragmentActivity {
    /**
     * A result arriving with this request code is treated as a Google sign-in and passed to
     * firebaseAuthWithGoogle.
     */
    public static final int RC_SIGN_IN = 1803;
    public static final String TAG = "SIN";
    /**
     * Static, process-wide values that start empty and are shared by every instance of this class.
     */
    public static String sendingLocation = "";
    public static String sendingGender = "";
    public static String age = "";
    TextView google, facebook, text;
    GoogleSignInClient mGoogleSignInClient;
    public static final String MyPREFERENCES = "Myprefs";
    NetworkStateReceiver networkStateReceiver;
    CallbackManager mCallbackManager;
    LoginButton signInButton;
    FirebaseAuth firebaseAuth;
    CustomDialogLoading cdd;
    ImageView eye;
    DatabaseReference databaseReference;
    int p = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The theme is applied before setContentView so that the layout inflates with AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_signin);
        signInButton = findViewById(R.id.loginButton);
        firebaseAuth = FirebaseAuth.getInstance();
        mCallbackManager = CallbackManager.Factory.create();


        // If a user is already signed in, no fragment is added and the container is left as the
        // layout defines it.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentSIgnIn fragmentSIgnIn = new FragmentSIgnIn();
            fragmentTransaction.replace(R.id.containerFragment, fragmentSIgnIn);
            fragmentTransaction.commit();
        }
    }

    /**
     * Exchanges the Google account's ID token, with a null access token, for a Firebase credential
     * and signs in, and the result is delivered while this activity is started.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("TAG", "firebaseAuthWithGoogle");
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        Log.d(TAG, "signInWithCredential:success");
                        // Dismisses the dialog held in FragmentSIgnIn's static field before any
                        // navigation happens.
                        FragmentSIgnIn.alertDialog.cancel();
                        // This preferences file is named by the packageName string resource, and
                        // its "location" key decides where a returning user is sent.
                        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.packageName), MODE_PRIVATE);
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        // isNewUser comes from the sign-in result and is true only when this
                        // sign-in created the Firebase account.
                        boolean isNewUser = task.getResult().getAdditionalUserInfo().isNewUser();
                        Log.d(TAG, "onComplete: " + isNewUser);
                        // For a new user, the database records are written first, then the display
                        // name is cached and the email requested, and last the extra-info fragment
                        // replaces the sign-in one.
                        if (isNewUser) {
                            Log.d(TAG, "onComplete: is New User");
                            updateUser(user);
                            preferences.edit().putString("UserName", user.getDisplayName()).apply();
                            requestForSendingEmail(user.getEmail());
                            newFragmentInstance();
                        } else {
                            Log.d(TAG, "onComplete: is old user");
                            Log.d(TAG, "onCreate: " + FirebaseInstanceId.getInstance().getToken());
                            // A returning user with no saved location goes through the extra-info
                            // screen again, but the database records are not rewritten.
                            if (preferences.getString("location", null) == null) {
                                newFragmentInstance();
                                preferences.edit().putString("UserName", user.getDisplayName()).apply();
                            } else {
                                startActivity(new Intent(this,HomePageActivity.class));
                                finish();
                            }
                        }
                        Toast.makeText(this, "Successfully signed in", Toast.LENGTH_SHORT).show();
                        FragmentSIgnIn.alertDialog.cancel();
                    } else {
                        // If sign in fails, display a message to the user.
                        if (!task.getException().getLocalizedMessage().contains("A network error")) {
                            Toast.makeText(this, task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }else startActivity(new Intent(this,NoInternetConnection.class));
                        Log.d(TAG, "onComplete: " + task.getException().getLocalizedMessage().contains("A network error"));
                    }
                });
    }

    /**
     * replace swaps whatever fragment is in containerFragment for FragmentExtraInfo, so only one
     * fragment stays in the container.
     */
    void newFragmentInstance() {
        FragmentExtraInfo fragmentExtraInfo = new FragmentExtraInfo();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFragment, fragmentExtraInfo).commit();
    }

    public void saveinfo(String name) {
        // A user must be signed in here, because getUid is called on the result of getCurrentUser
        // without a null check.
        final String user_ID = (FirebaseAuth.getInstance().getCurrentUser()).getUid();
        databaseReference =
                FirebaseDatabase.getInstance().getReference();
        // The listener is attached at the database root and fires once, so the snapshot holds both
        // the ALLUSERS and the ELTERIA branches.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                User user = dataSnapshot.child("ALLUSERS").child(user_ID).child("USERDETAILS").getValue(User.class);
                Referob referob = dataSnapshot.child("ALLUSERS").child(user_ID).child("REFER").getValue(Referob.class);
                Walletob walletob = dataSnapshot.child("ELTERIA").child("WALLET").getValue(Walletob.class);

                //CHECK IF ACCOUNT EXISTS  OR NOT
                if (user == null) {
                    FirebaseAuth.getInstance().getCurrentUser().delete();

                    Toast.makeText(Signin.this, "Please register your email", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Signin.this, HomePageActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Creates the starting records for a new account under ALLUSERS/<uid>: a profile with display
     * name, email and sign-up date in dd-MM-yyyy form, a zeroed referral record and a wallet of 0.
     * setValue overwrites each child, so calling this for an existing user would reset those
     * values.
     */
    public static void updateUser(FirebaseUser user) {
        String user_ID = user.getUid();
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = sdf.format(c);
        FirebaseDatabase firebasedb = FirebaseDatabase.getInstance();

        DatabaseReference dbref = firebasedb.getReference().child("ALLUSERS");

        dbref.child(user_ID).child("USERDETAILS").
                setValue(new User(user.getDisplayName(), "", "",
                        "", user.getEmail(), formattedDate, ""));
        dbref.child(user_ID).child("REFER").setValue(new Referob(0, 0, ""));
        dbref.child(user_ID).child("WALLET").setValue(new Walletob(0));
        // The messaging token is stored separately under users/<uid>, and the uid is taken from
        // the current Firebase user, not from the user parameter.
        FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("messaging_token").setValue(FirebaseInstanceId.getInstance().getToken());
        Log.d(TAG, "updateUser: " + FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook callback manager sees every result first so that its login flow can finish,
        // and the null check covers the case where FragmentSIgnIn has not set the static field.
        if (FragmentSIgnIn.mCallbackManager != null) {
            FragmentSIgnIn.mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_SIGN_IN) {
            Log.d(TAG, "onActivityResult: alerview ko band kar");
            // getResult rethrows a failed Google sign-in as an ApiException carrying a status
            // code, and codes not listed below, such as a cancelled picker, fall to the default
            // message.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "onActivityResult: 1803");
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // The dialog is dismissed on every failure before the status code is reported.
                FragmentSIgnIn.alertDialog.cancel();
                // The ApiException status code indicates the detailed failure reason.
                Toast.makeText(this, "" + (e.getStatusCode() == GoogleSignInStatusCodes.API_NOT_CONNECTED), Toast.LENGTH_SHORT)
                        .show();
                switch (e.getStatusCode()) {
                    case CommonStatusCodes.INVALID_ACCOUNT:
                        Toast.makeText(this, "The account you selected is INVALID", Toast.LENGTH_SHORT).show();
                        break;
                    case GoogleSignInStatusCodes.API_NOT_CONNECTED:
                        Toast.makeText(this, "Sorry Can't find the Api Call ", Toast.LENGTH_SHORT).show();
                        break;
                    case CommonStatusCodes.DEVELOPER_ERROR:
                        Toast.makeText(this, "This is a developer error report this to developer", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(this, "An Error Occurred", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FirebaseAuth.getInstance();
        }
        // A RESULT_OK for request 5467 starts a location lookup through GetCurrentLocation.
        if (requestCode == 5467) {
            if (resultCode == RESULT_OK) {
                GetCurrentLocation getCurrentLocation = new GetCurrentLocation(this.getBaseContext(), this, 1);
                getCurrentLocation.getCurrentLocation();
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A fresh receiver is created on every start and unregistered in onStop, which keeps each
        // registration paired with one unregistration.
        networkStateReceiver = new NetworkStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkStateReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        // Unregisters the receiver created in the matching onStart before the superclass stops the
        // activity.
        unregisterReceiver(networkStateReceiver);
        super.onStop();
    }

    /**
     * Posts a JSON body {"email": address} asynchronously on OkHttp's own threads, so the caller
     * returns without waiting, and nothing is reported back on failure.
     */
    public static void requestForSendingEmail(String email) {
        MediaType JSON = MediaType.get("application/json; charset=utf-8");
        OkHttpClient client = new OkHttpClient();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonBody.toString(), JSON);
        Request request = new Request.Builder()
                .url("https://mail-service.example/email/send")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body can be consumed only
                // once.
                Log.d(TAG, "onResponse: " + response.body().string());
            }
        });
    }

}
