/*
 * Stand-in for Firebase Authentication: the accounts and the signed-in user per app (per Android Application), in
 * memory. E-mail/password sign-up; sign-in with Google and Facebook credentials, whose tokens are JSON claims
 * {"email":"...","name":"..."} (what the Google and Facebook sign-in stand-ins hand out), and with a phone credential
 * whose code PhoneAuthProvider sent. One identity (an e-mail, else provider and name, or a phone number) keeps one uid.
 */
package com.google.firebase.auth;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FirebaseAuth {
    private static final Map<Object, FirebaseAuth> INSTANCES = new WeakHashMap<>();
    private static final Object NO_APP = new Object();

    final Map<String, FirebaseUser> accounts = new HashMap<>();
    /** Codes sent by PhoneAuthProvider: verification id -> {phone number, code}. */
    final Map<String, String[]> sentCodes = new HashMap<>();
    private FirebaseUser currentUser;

    /**
     * Never fails for lack of FirebaseApp.initializeApp here, unlike the real method, which throws
     * IllegalStateException.
     */
    public static synchronized FirebaseAuth getInstance() {
        Object app = ActivityThread.currentApplication();
        return INSTANCES.computeIfAbsent(app == null ? NO_APP : app, a -> new FirebaseAuth());
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The email address is badly formatted."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException(
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (accounts.containsKey("email:" + email.toLowerCase())) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "The email address is already in use by another account."));
        }
        // The password is not kept here, whereas the real service stores it for later sign-in.
        return Tasks.forResult(signIn("email:" + email.toLowerCase(), email, null));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            String[] sent = sentCodes.get(credential.token);
            if (sent == null || !sent[1].equals(credential.code)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                        "The sms verification code used to create the phone auth credential is invalid."));
            }
            return Tasks.forResult(signIn("phone:" + sent[0], null, null));
        }
        try {
            // Any well-formed JSON claims pass here; the real service verifies the token with its
            // provider.
            JSONObject claims = new JSONObject(credential.token == null ? "" : credential.token);
            String email = claims.optString("email", null), name = claims.optString("name", null);
            String identity = email != null ? "email:" + email.toLowerCase() : credential.provider + ":" + name;
            return Tasks.forResult(signIn(identity, email, name));
        } catch (JSONException e) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The supplied auth credential is malformed or has expired. [ " + e.getMessage() + " ]"));
        }
    }

    private AuthResult signIn(String identity, String email, String name) {
        FirebaseUser user = accounts.get(identity);
        boolean isNew = user == null;
        if (isNew) {
            // Re-creating a deleted account gives the same uid here, unlike the real service.
            String uid = UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
            user = new FirebaseUser(this, identity, uid, email, name);
            accounts.put(identity, user);
        }
        currentUser = user;
        return new AuthResult(new AdditionalUserInfo(isNew));
    }

    synchronized void delete(FirebaseUser user) {
        accounts.remove(user.identity);
        if (currentUser == user) currentUser = null;
    }
}
