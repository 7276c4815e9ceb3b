// Stand-in for Google Sign-In (play-services-auth), which no registry here serves. There is no Google
// account on this device, so a sign-in result always fails with the library's "sign in required" status.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** CommonStatusCodes.SIGN_IN_REQUIRED. */
    private static final int SIGN_IN_REQUIRED = 4;

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Task.forException(new ApiException(SIGN_IN_REQUIRED, "No Google account on this device"));
    }
}
