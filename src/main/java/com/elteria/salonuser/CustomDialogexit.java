/*
 * Asks the user to confirm signing out. "No" only closes the dialog. "Yes" stops
 * FirebaseBackgroundService, clears the stored id, signs out of Firebase and the Facebook login,
 * opens Splash and finishes the host activity. The dialog keeps an Activity rather than a plain
 * Context because it has to call finish on it.
 */
package com.elteria.salonuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.elteria.salonuser.activity.Splash;

public class CustomDialogexit extends Dialog {

    public static final String MyPREFERENCES = "Myprefs" ;
    public static final String ID = "id";
    public Activity c;
    public Dialog d;
    TextView yes, no;

    public CustomDialogexit(Activity a) {
        super(a);

        this.c = a;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_exit);

        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    CustomDialogexit.this.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every sign-out step is inside one try block. If any step throws, the rest are
                // skipped without a message and the dialog stays open.
                try {
                    FirebaseAuth fauth = FirebaseAuth.getInstance();
                    c.stopService(new Intent(c, FirebaseBackgroundService.class));
                    SharedPreferences sharedpreferences = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // The literal "id" is the same key as the ID constant, so this clears the
                    // saved id in the "Myprefs" file. apply writes it in the background.
                    editor.putString("id", null);
                    editor.apply();
                    Toast.makeText(c, "YOU'VE BEEN SIGNED OUT", Toast.LENGTH_LONG).show();
                    fauth.signOut();
                    LoginManager.getInstance().logOut();
                    // Splash is started before the current activity finishes.
                    c.startActivity(new Intent(c, Splash.class));
                    c.finish();
                    CustomDialogexit.this.dismiss();
                }
                catch (Exception e){}
            }
        });

    }
}
