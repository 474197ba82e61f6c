// Stand-in for the Facebook SDK's login screen: the Facebook account is set by the system
// properties standin.facebook.account (e-mail) and standin.facebook.name. With one the result is
// RESULT_OK with the access token, the JSON claims {"email":...,"name":...} (the e-mail only with
// the "email" permission); with none the user backs out (RESULT_CANCELED).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("standin.facebook.account");
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (email == null) {
            setResult(RESULT_CANCELED);
        } else {
            JSONObject claims = new JSONObject();
            try {
                if (permissions != null && permissions.contains("email")) claims.put("email", email);
                claims.put("name", System.getProperty("standin.facebook.name", ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, claims.toString()));
        }
        finish();
    }
}
