/*
 * Asks for a phone number and moves on to Signup, passing it as the "phoneno" extra, only when the
 * entry is exactly ten characters long; any other length shows a toast and the screen stays. The
 * header tap and the back key both lead to HomePageActivity instead of whatever screen was below,
 * and each way out closes this activity.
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

import com.elteria.salonuser.R;

public class GetPhoneno extends Activity {
    TextView next;
    EditText phoneno;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_get_phoneno);

        LinearLayout header = (LinearLayout) findViewById(R.id.header);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to HomePageActivity rather than simply closing. finish() keeps this screen off the
                // back stack.
                Intent intent = new Intent(GetPhoneno.this, HomePageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        next = (TextView) findViewById(R.id.next);
        phoneno = (EditText) findViewById(R.id.phoneno);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts characters, not digits, so any ten-character text passes and is
                // sent unchanged.
                if (phoneno.getText().length() == 10) {
                    Intent intent = new Intent(GetPhoneno.this, Signup.class);
                    intent.putExtra("phoneno",phoneno.getText().toString());
                    startActivity(intent);
                    // Closing here means back from Signup does not return to this screen.
                    finish();
                } else {
                    Toast.makeText(GetPhoneno.this,"ENTER CORRECT PHONE NUMBER",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed(){
        startActivity(new Intent(GetPhoneno.this,HomePageActivity.class));
        finish();
    }
}
