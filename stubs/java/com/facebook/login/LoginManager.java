// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login). It keeps the login
// callback it is given; no Facebook login can take place here, so a login attempt reports an error to it.
// The served SDK (11.2.0) refuses getInstance() until FacebookSdk is initialised, which the phone start
// never does, so its LoginActivity would not open.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookCallback;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Nobody is signed in to Facebook here, so there is no session to end. */
    public void logOut() {
    }

    /**
     * Without the Facebook app or its web login nobody can sign in: the registered callback hears
     * the failure.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available"));
        }
    }
}
