// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login). It keeps the login
// callback it is given; no Facebook login can take place here, so the callback is never called.
// The served SDK (11.2.0) refuses getInstance() until FacebookSdk is initialised, which the phone start
// never does, so its LoginActivity would not open.
package com.facebook.login;

import com.facebook.CallbackManager;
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
}
