// Stand-in for the Facebook SDK's FacebookAuthorizationException (com.facebook.android:facebook-core): the
// login failed for want of authorisation.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
