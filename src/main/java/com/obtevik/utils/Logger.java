package com.obtevik.utils;

import android.util.Log;

/** The TV screens' log: each message goes to logcat under one tag. */
public class Logger {
    private static final String TAG = "obtevik";

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
