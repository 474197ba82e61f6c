/*
 * Stand-in for Firebase Authentication's phone credential: a verification id and the code the user typed.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    PhoneAuthCredential(String verificationId, String smsCode) {
        super("phone", verificationId, smsCode);
    }
}
