// Stand-in for the Facebook SDK's FacebookException (com.facebook.android:facebook-core). The real SDK
// signs in through the Facebook app or a web dialog, which can't be had here.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
