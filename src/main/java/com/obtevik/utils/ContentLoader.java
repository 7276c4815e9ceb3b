package com.obtevik.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.brimevo.obtevik.AndroidTVApplication;

/**
 * Tells the user why content could not be played (no packages, no stream, the server's message)
 * with a toast, and keeps the message the program was launched with.
 */
public class ContentLoader {
    private static String launchMessage;

    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AndroidTVApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public static void load(String message) {
        showToast(message);
    }

    public static void showPackageError(String message) {
        showToast(message);
    }

    public static void cacheLaunchMessage(String message) {
        launchMessage = message;
    }

    public static void clearCache() {
        launchMessage = null;
    }
}
