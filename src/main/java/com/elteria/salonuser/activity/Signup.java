/*
 * Registers a customer either with email and password through Firebase Auth or with a Google
 * account, then stores a profile and a wallet in the Realtime Database under USER/<id>, where the
 * id comes from the email via createid. The sign-up button checks the network and the form, shows
 * a CustomDialogLoading and calls registerUser, whose success path passes gsignup 0 to
 * settingdatabase. The Google button starts the sign-in intent with RC_SIGN_IN, and
 * onActivityResult turns the result into a Firebase credential and passes gsignup 1. Both paths
 * share the cdd field, which must be assigned before their callbacks cancel it. The header, the
 * Login link and back all leave the screen with finish().
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.AllAuthenticationModels.SignInWithGoogle;
import com.elteria.salonuser.CustomDialogLoading;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.User;
import com.elteria.salonuser.objects.Walletob;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Signup extends Activity {

    public static final String TAG ="SIGN_UP";
    EditText email, password, confirmpassword, name;
    TextView google, Login, facebook, text, signup;
    /**
     * Starts at the USER node; settingdatabase reassigns it to one user's USERDETAILS node, and
     * its nested listener writes the new profile through this field.
     */
    DatabaseReference databaseReference;
    FirebaseAuth firebaseAuth;
    CustomDialogLoading cdd;
    ImageView eye;
    ImageView confirmeye;
    /**
     * Visibility flags for the two password fields: 0 means masked, 1 means shown, and each eye
     * tap flips the value with 1 - p.
     */
    int p = 0, pc = 0;
    /**
     * Name of the private SharedPreferences file; Splash declares the same name, so both screens
     * use one file.
     */
    public static final String MyPREFERENCES = "Myprefs";
    public static final String ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_signup);


        signup = findViewById(R.id.signup);
        email = findViewById(R.id.emailid);

        facebook = findViewById(R.id.facebook);
        text = findViewById(R.id.text);
        password = findViewById(R.id.password);
        name = findViewById(R.id.name);
        google = findViewById(R.id.google);
        Login = findViewById(R.id.signin);
        confirmpassword = findViewById(R.id.confirmpassword);
        eye = findViewById(R.id.eye);
        confirmeye = findViewById(R.id.confirmeye);
        LinearLayout header = findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header leaves sign-up for HomePageActivity and finishes this screen, the
                // same as the back button.
                Intent i = new Intent(Signup.this, HomePageActivity.class);
                startActivity(i);
                finish();
            }
        });
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text is shown (1) masking is put back; otherwise removing the
                // transformation reveals the plain text.
                if (p == 1) {
                    password.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    password.setTransformationMethod(null);
                }
                p = 1 - p;
            }
        });
        confirmeye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the password eye, driven by pc for the confirm field.
                if (pc == 1) {
                    confirmpassword.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    confirmpassword.setTransformationMethod(null);
                }
                pc = 1 - pc;
            }
        });
        // createFromAsset throws if this file name does not match an asset, so the name must stay
        // in step with the assets folder.
        Typeface roboto_regular = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        email.setTypeface(roboto_regular);
        password.setTypeface(roboto_regular);
        facebook.setTypeface(roboto_regular);
        text.setTypeface(roboto_regular);
        confirmpassword.setTypeface(roboto_regular);
        name.setTypeface(roboto_regular);
        Login.setTypeface(roboto_regular);
        signup.setTypeface(roboto_regular);
        google.setTypeface(roboto_regular);


        // Initial reference only; settingdatabase replaces it with the per-user node before
        // reading or writing.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("USER");
        firebaseAuth = FirebaseAuth.getInstance();
        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Signup.this, Signin.class);
                i.putExtra("Signup", 1);
                startActivity(i);
                finish();
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start a second registration; the
                // offline, invalid-form and Firebase-failure branches enable it again.
                signup.setEnabled(false);
                Toast.makeText(Signup.this, "PLEASE WAIT", Toast.LENGTH_SHORT).show();

                if (!isNetworkAvailable()) {
                    Toast.makeText(Signup.this, "NETWORK NOT AVAILABLE", Toast.LENGTH_LONG).show();
                    signup.setEnabled(true);
                } else {
                    try {
                        // All four fields must be non-empty and the two password texts equal, e.g.
                        // "abc1" and "abc1 " differ by the trailing space and are rejected. Email
                        // format and password strength are not checked here; Firebase rejects them
                        // and registerUser reports the reason.
                        if (email.getText().length() > 0 &&  password.getText().length() > 0
                                && confirmpassword.getText().length() > 0 && password.getText().toString().equals(confirmpassword.getText().toString ()) && name.getText().length() > 0) {
                            // The dialog ignores outside touches; registerUser's failure branch or
                            // settingdatabase dismisses it.
                            cdd = new CustomDialogLoading(Signup.this);
                            cdd.show();
                            cdd.setCanceledOnTouchOutside(false);
                            registerUser();
                        } else {
                            signup.setEnabled(true);
                            Toast.makeText(Signup.this, "DETAILS ARE NOT CORRECT", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(Signup.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog for the Google path; onActivityResult dismisses it when the
                // sign-in does not return RESULT_OK.
                cdd = new CustomDialogLoading(Signup.this);
                cdd.show();
                cdd.setCanceledOnTouchOutside(false);
                // RC_SIGN_IN is the request code onActivityResult matches to recognise this
                // result.
                startActivityForResult(new SignInWithGoogle(Signup.this).signIn().getSignInIntent(), RC_SIGN_IN);
            }
        });

    }

    /**
     * Writes the profile for userId unless USER/<userId>/USERDETAILS already holds a User; in that
     * case the user is signed out and sent to HomePageActivity. With gsignup 0 (email/password) the user
     * is signed out and sent to Signin to log in with the new credentials. With 1 (from
     * onActivityResult) the user stays signed in and Referralcode opens with the id and the points a
     * referrer earns (ELTERIA/WALLET).
     */
    void settingdatabase(String useremail, String username, String userId, int gsignup) {
        try {
            // Points at the one node whose existence decides whether this is a new or a returning
            // user.
            databaseReference = FirebaseDatabase.getInstance().getReference().child("USER").child(userId).child("USERDETAILS");
            // A single-value listener fires once, so the branch below runs once for each call.
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    User user = snapshot.getValue(User.class);
                    // A stored User means the id is taken; signing out keeps the session from
                    // carrying over into HomePageActivity.
                    if (user != null) {
                        try {
                            FirebaseAuth.getInstance().signOut();
                            Toast.makeText(Signup.this, "ALREADY REGISTERED.PLEASE SIGN IN", Toast.LENGTH_LONG).show();
                            cdd.cancel();
                            Intent i = new Intent(Signup.this, HomePageActivity.class);
                            startActivity(i);
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(Signup.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // The preferences take the id, name, email and the launching Intent's
                        // "phoneno" extra, which is null when that extra was not passed.
                        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("id", userId);
                        editor.putString("name", username);
                        editor.putString("email",useremail);
                        editor.putString("phone",getIntent().getStringExtra("phoneno"));
                        editor.apply();
                        // The pattern gives day, short month name, 12-hour time and an AM/PM
                        // marker, with no year.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM hh:mm aaa");
                        Date date = new Date();
                        User userOb = new User(username,"","",getIntent().getStringExtra("phoneno"), useremail, formatter.format(date),"");
                        // Both writes are fire-and-forget: navigation below does not wait for the
                        // profile or the wallet to be stored.
                        databaseReference.setValue(userOb);
                        DatabaseReference db2 = FirebaseDatabase.getInstance().getReference().child("USER").child(userId).child("WALLET");
                        // Every new account gets a WALLET node built from 0 next to its
                        // USERDETAILS.
                        Walletob walletob = new Walletob(0);
                        db2.setValue(walletob);
                        // The email path signs out after writing, so the user has to log in again
                        // on Signin with the new credentials.
                        if (gsignup == 0) {
                            FirebaseAuth.getInstance().signOut();
                            Toast.makeText(Signup.this, "PLEASE SIGN IN WITH THIS EMAIL AND PASSWORD", Toast.LENGTH_LONG).show();
                            Intent i = new Intent(Signup.this, Signin.class);
                            startActivity(i);
                            finish();
                        } else {
                            // The points a referrer earns are the app's, under ELTERIA/WALLET
                            FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("WALLET").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    Walletob reward = dataSnapshot.getValue(Walletob.class);
                                    Intent i = new Intent(Signup.this, Referralcode.class);
                                    i.putExtra("ID", userId);
                                    // A missing ELTERIA/WALLET node yields a null Walletob, and 0
                                    // is passed as the wallet extra.
                                    i.putExtra("wallet", reward == null ? 0 : reward.getPoints());
                                    startActivity(i);
                                    finish();
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when the ConnectivityManager exists, has an active network and that network
     * reports connected; a null manager gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * Runs only after the onClick checks pass, with the loading dialog already shown.
     */
    private void registerUser() {
        //creating a new user
        signup.setEnabled(false);
        firebaseAuth.createUserWithEmailAndPassword(email.getText().toString(), password.getText().toString())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // On success the verification email is sent asynchronously and not
                        // awaited, while the profile is written at the same time.
                        if (task.isSuccessful()) {
                             FirebaseAuth auth = FirebaseAuth.getInstance();
                             auth.getCurrentUser().sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                                 @Override
                                 public void onComplete(@NonNull Task<Void> task) {
                                     if (task.isSuccessful()) {
                                         Toast.makeText(Signup.this,"Email verification link sent",Toast.LENGTH_SHORT).show();
                                     }
                                 }
                             });
                            String userId = createid(email.getText().toString());
                            settingdatabase(email.getText().toString(), name.getText().toString(), userId, 0);

                        } else {
                            try {
                                // Rethrowing the task's exception lets the catch blocks choose a
                                // message by type. FirebaseAuthWeakPasswordException is a subclass
                                // of FirebaseAuthInvalidCredentialsException, so its catch has to
                                // come first or it would never be reached.
                                throw task.getException();
                            }
                            catch (FirebaseAuthWeakPasswordException e)
                            {
                                Toast.makeText(Signup.this,"Password too weak.",Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            catch(FirebaseAuthUserCollisionException e)
                            {
                                Toast.makeText(Signup.this,"Email already used by another user.",Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            catch(FirebaseAuthInvalidCredentialsException e)
                            {
                                Toast.makeText(Signup.this,"Email not correct check your email.",Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // Reached after any failure type, so the form becomes usable again and
                            // the dialog closes.
                            signup.setEnabled(true);
                            cdd.cancel();
                        }
                    }
                });

    }

    /**
     * Request code that pairs the Google sign-in launch with its result.
     */
    private static final int RC_SIGN_IN = 1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            Log.d(TAG, "ON_ACTIVITY_RESULT");
            // A cancelled or failed Google pick, or any other request code, takes the else branch
            // and only dismisses the dialog.
            if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                // The Google account signs in to Firebase first
                AuthCredential credential = GoogleAuthProvider.getCredential(GoogleSignIn.getSignedInAccountFromIntent(data).getResult().getIdToken(), null);
                // Only success is handled; the Google display name becomes the profile name and
                // gsignup 1 leads on to Referralcode.
                firebaseAuth.signInWithCredential(credential).addOnSuccessListener(this, result -> {
                Log.d(TAG, "signed up successfully");
                // The same createid rule as the email path, so a person signing up either way maps
                // to the same USER key.
                String userId = createid(firebaseAuth.getCurrentUser().getEmail());
                settingdatabase(firebaseAuth.getCurrentUser().getEmail(), firebaseAuth.getCurrentUser().getDisplayName(), userId, 1);
                });
            } else {


                cdd.cancel();
                Log.d(TAG, "unsuccessful result code : " + resultCode + " request code : " + requestCode);
            }
    }

    // Builds the user id from the upper-cased letters and digits before the '@'
    public String createid(String email) {
        // Characters are added one by one, each upper-cased; anything that is not a letter or
        // digit is dropped.
        String id = "";
        for (int i = 0; i < email.length(); i++) {
            if (Character.isLetterOrDigit(email.charAt(i))) {
                id += Character.toString(email.charAt(i)).toUpperCase();
            }
            if (email.charAt(i) == '@')
                break;

        }
        return id;
    }

    /**
     * Broadcasts the launcher install-shortcut action, named after the app, with icon5, opening
     * Signup; "duplicate" false asks the launcher not to add a second copy. Any exception is only
     * printed.
     */
    public void  createShortCut(){
        try {
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.app_name));
            Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon5);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,new Intent(getApplicationContext(), Signup.class));
            sendBroadcast(shortcutIntent);
        }catch (Exception e) {
         e.printStackTrace();
        }
    }
    /**
     * Back always goes to HomePageActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Signup.this, HomePageActivity.class));
        finish();
    }
}
