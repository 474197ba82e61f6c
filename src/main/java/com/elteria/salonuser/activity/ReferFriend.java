/*
 * Lets the signed-in user see and share their own referral code. onCreate derives the code from
 * the account email with createid, shows it, and wires the submit view to a share chooser whose
 * message ends with that code. Tapping the header just closes the screen. createid is static and
 * Profile calls it too, so both screens show the same code for an account.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.elteria.salonuser.R;

public class ReferFriend extends Activity {
    TextView text,heading,submit,referralcode;
    SharedPreferences sharedPreferences;
    String CUS_ID;
    public static final String MyPREFERENCES="Myprefs";
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_referfriend);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout l=(LinearLayout)findViewById(R.id.header);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text=(TextView)findViewById(R.id.text);
        heading=(TextView)findViewById(R.id.heading);
        submit=(TextView)findViewById(R.id.submit);
        referralcode=(TextView)findViewById(R.id.referralcode);

        sharedPreferences=getSharedPreferences(MyPREFERENCES,0);

        // Computed once and reused by the share text, so the code shown and the code sent always
        // match.
        CUS_ID=createid(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The user's own code, the one a friend enters on Referralcode
        referralcode.setText(CUS_ID);

        Typeface text1= Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");
        text.setTypeface(text1);
        heading.setTypeface(text1);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"ELTERIA APP");
                // The referral code is appended last, after the link, so it forms the final line
                // of the shared message.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Care for a super cool grooming/beauty session? Book a service at a premium salon near you or call stylist at home or order products at your door step!" +
                        "I recommend Elteria. Try it once. \nLink:\n\n"
                        +"https://app-link.example/share\nReferral code:\n"+CUS_ID);
                startActivity(Intent.createChooser(sendIntent,getResources().getString(R.string.share_using)));
            }
        });
    }

    // Builds an id from the upper-cased letters and digits before the '@'
    public static String createid(String email)
    {
        // Built up one character at a time; an empty email, or one starting with '@', yields an
        // empty id.
        String id="";
        for(int i=0;i<email.length();i++)
        {
            // Dots, underscores and other symbols are dropped and letters are upper-cased, so
            // "x_y2@..." gives "XY2"; an email with no '@' is read to its end.
            if(Character.isLetterOrDigit(email.charAt(i)))
            {
                id=id+Character.toString(email.charAt(i)).toUpperCase();
            }
            if(email.charAt(i)=='@')
            {
                break;
            }
        }
        return id;
    }
}
