/*
 * Stand-in for Firebase Authentication's sign-in result.
 */
package com.google.firebase.auth;

/**
 * Lacks the real one's getUser.
 */
public class AuthResult {
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(AdditionalUserInfo additionalUserInfo) {
        this.additionalUserInfo = additionalUserInfo;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}
