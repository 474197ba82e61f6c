// Stand-in for Google sign-in's account chooser: the device's Google account is set by the system
// properties standin.google.account (e-mail) and standin.google.name. With one, the result is
// RESULT_OK and carries the account (the ID token when asked for: the JSON claims
// {"email":...,"name":...}, the e-mail only when asked for); with none, RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    static final String EXTRA_REQUEST_EMAIL = "request_email";
    static final String EXTRA_NAME = "account_name";
    static final String EXTRA_ID_TOKEN = "id_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("standin.google.account");
        String name = System.getProperty("standin.google.name", "");
        Intent result = new Intent();
        if (email == null) {
            setResult(RESULT_CANCELED, result);
        } else {
            result.putExtra(EXTRA_NAME, name);
            if (getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
                JSONObject claims = new JSONObject();
                try {
                    if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) claims.put("email", email);
                    claims.put("name", name);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                result.putExtra(EXTRA_ID_TOKEN, claims.toString());
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
