// Stand-in for the Facebook SDK (AccessToken): the token of a login; getToken() is the JSON object
// of claims {"email":...,"name":...} that the Firebase stand-in's FacebookAuthProvider reads.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
