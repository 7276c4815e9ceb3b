package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Fabric Crashlytics (a crash-report service, not served here): the member the app
 * calls, writing the exception to the log.
 */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
