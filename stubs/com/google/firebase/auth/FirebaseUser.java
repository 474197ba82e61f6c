/*
 * Stand-in for Firebase Authentication's user: an account of the auth stand-in (see FirebaseAuth).
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    final String identity;
    private final String uid, email, displayName;

    FirebaseUser(FirebaseAuth auth, String identity, String uid, String email, String displayName) {
        this.auth = auth;
        this.identity = identity;
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Removes the account; the next sign-in with the same identity makes it anew (same uid) as a new user. */
    public Task<Void> delete() {
        auth.delete(this);
        return Tasks.forResult(null);
    }

    /** No mail leaves this machine: the link counts as sent. */
    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }
}
