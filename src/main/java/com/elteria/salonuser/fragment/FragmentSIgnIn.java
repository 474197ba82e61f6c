/*
 * Runs a sign-in screen with an image carousel, Google sign-in and Facebook sign-in backed by
 * Firebase Auth. The carousel's three dot buttons are restyled as pages scroll. A Google click
 * shows the shared blocking loading dialog and starts the Google intent from the host activity, so
 * the result goes to the activity and not to this fragment. A Facebook login reports through the
 * static mCallbackManager, and its token is exchanged for a Firebase credential. After Firebase
 * sign-in, new users and users without a saved "location" go to FragmentExtraInfo, and everyone
 * else goes to HomePageActivity.
 */
package com.elteria.salonuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elteria.salonuser.AllAuthenticationModels.SignInWithGoogle;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.NoInternetConnection;
import com.elteria.salonuser.activity.Signin;
import com.elteria.salonuser.adapter.ImageCarouselAdapter;

import java.util.Arrays;

public class FragmentSIgnIn extends Fragment implements View.OnClickListener {
    public static final String TAG = "FSI";
    private static final String EMAIL = "email";
    /**
     * Static and recreated on every onCreateView, so it always holds the manager registered on the
     * newest LoginButton. The Facebook SDK only delivers a login result to it when it is passed
     * the activity result.
     */
    public static CallbackManager mCallbackManager;
    LinearLayout google_sign_in_button, facebook_sign_in_button;
    Button btnFirst, btnSecond, btnThird;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Static so that code outside this fragment can reach the loading dialog. The Google path
     * shows it, and nothing in this class dismisses it.
     */
    public static AlertDialog alertDialog;

    public FragmentSIgnIn() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater inflater1 = getLayoutInflater();
        // Inflated with the container only for layout parameters (attachToRoot is false); it
        // becomes the content of the loading dialog below.
        View loading = inflater1.inflate(R.layout.custom_dialog_loading, container, false);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_authentication, container, false);
        google_sign_in_button = view.findViewById(R.id.google_sign_in_button);
        facebook_sign_in_button = view.findViewById(R.id.facebook_login_button);
        firebaseAuth = FirebaseAuth.getInstance();
        btnFirst = view.findViewById(R.id.btnFirst);
        btnSecond = view.findViewById(R.id.btnSecond);
        btnThird = view.findViewById(R.id.btnThird);
        alertDialog = new AlertDialog.Builder(getContext()).create();

        alertDialog.setView(loading);
        // Not cancelable, so the back key cannot hide the loading view while sign-in is in
        // progress.
        alertDialog.setCancelable(false);
        ViewPager viewPager = view.findViewById(R.id.slidingImageViewPager);
        viewPager.setAdapter(new ImageCarouselAdapter(getContext()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position argument is the leftmost visible page. While swiping from page 0 to
                // page 1 the first dot stays highlighted until page 1 fills the screen. Positions
                // above 2 leave the dots as they are.
                if (position == 0) {
                    btnFirst.setBackgroundResource(R.drawable.modified_circle_view);
                    btnSecond.setBackgroundResource(R.drawable.modified_circle_grey);
                    btnThird.setBackgroundResource(R.drawable.modified_circle_grey);
                } else if (position == 1) {
                    btnFirst.setBackgroundResource(R.drawable.modified_circle_grey);
                    btnSecond.setBackgroundResource(R.drawable.modified_circle_view);
                    btnThird.setBackgroundResource(R.drawable.modified_circle_grey);
                } else if (position == 2) {
                    btnFirst.setBackgroundResource(R.drawable.modified_circle_grey);
                    btnSecond.setBackgroundResource(R.drawable.modified_circle_grey);
                    btnThird.setBackgroundResource(R.drawable.modified_circle_view);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Initialize Facebook Login button
        mCallbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = view.findViewById(R.id.loginButton);
        // The same three permissions are requested on every login attempt.
        loginButton.setReadPermissions(Arrays.asList("email", "public_profile", "user_friends"));
        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "facebook:onSuccess:" + loginResult);
                // Only a successful login moves on. Cancel and error just log and leave the screen
                // unchanged.
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook:onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "facebook:onError", error);
            }
        });
        // Only the Google layout gets a click listener here; Facebook login goes through
        // loginButton's own callback.
        google_sign_in_button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.google_sign_in_button:
                SignInWithGoogle signInWithGoogle = new SignInWithGoogle(getActivity());
                mGoogleSignInClient = signInWithGoogle.signIn();
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                alertDialog.show();
                // Started on the activity, so the RC_SIGN_IN result goes to the activity's
                // onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(signInIntent, Signin.RC_SIGN_IN);
                break;
        }
    }


    /**
     * Exchanges the Facebook access token for a Firebase credential, signs in, and routes the user
     * depending on whether they are new and whether a location is saved.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        Log.d(TAG, "signInWithCredential:facebook:success");
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getResources().getString(R.string.packageName), Context.MODE_PRIVATE);

                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        // isNewUser is true only on the first Firebase sign-in of this account.
                        // That is the only sign-in that runs updateUser and the email request.
                        boolean isNewUser = task.getResult().getAdditionalUserInfo().isNewUser();
                        Log.d(TAG, "onComplete: " + isNewUser);
                        if (isNewUser) {
                            Log.d(TAG, "onComplete: is New User");
                            Signin.updateUser(user);
                            sharedPreferences.edit().putString("UserName", user.getDisplayName()).apply();
                            Signin.requestForSendingEmail(user.getEmail());
                            newFragmentInstance();
                        } else {
                            Log.d(TAG, "onComplete: is old user");
                            // The instance token is fetched here only to be logged.
                            String token1 = FirebaseInstanceId.getInstance().getToken();
                            Log.d(TAG, "onCreate: " + token1);


                            // A missing "location" preference means the extra-info step was never
                            // finished, so an existing user is still sent to FragmentExtraInfo.
                            String locationString = sharedPreferences.getString("location", null);

                            if (locationString == null) {
                                newFragmentInstance();
                                sharedPreferences.edit().putString("UserName", user.getDisplayName()).apply();
                            } else {
                                Log.d(TAG, "onComplete: is old user");
                                startActivity(new Intent(getActivity(), HomePageActivity.class));
                                // Finishing the sign-in activity keeps the back key from returning
                                // to it after reaching the home page.
                                getActivity().finish();
                            }
                        }
                    } else {
                        // If sign in fails, display a message to the user.
                        Log.w(TAG, "signInWithCredential:failure", task.getException());
                        // A network failure is recognized only by this substring of the localized
                        // message; every other failure shows the exception text in a toast.
                        if (task.getException().getLocalizedMessage().contains("A network error")) {
                            startActivity(new Intent(getActivity(), NoInternetConnection.class));
                        } else {
                            Toast.makeText(getActivity(), task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                        Log.d(TAG, "onComplete: " + task.getException().getLocalizedMessage().contains("A network error"));
                    }
                });

    }


    /**
     * Replaces whatever is in R.id.containerFragment of the host activity with a new
     * FragmentExtraInfo. commit() is asynchronous, so the swap happens after this returns.
     */
    void newFragmentInstance() {
        Fragment extraInfoFrag = new FragmentExtraInfo();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.containerFragment, extraInfoFrag).commit();
    }
}
