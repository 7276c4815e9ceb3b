package com.obtevik.api;

import android.content.Context;

import com.brimevo.obtevik.AndroidTVApplication;

/**
 * The application context for code that has none at hand, and flags the screens set when a sign-in,
 * sign-out or purchase means the shown content must be loaded again.
 */
public class AppFlags {

    public static boolean forceRefresh;
    public static boolean refreshNeeded;
    public static boolean contentUpdated;

    /** The running application. */
    public static Context getInstance() {
        return AndroidTVApplication.getInstance();
    }

    /** Same as {@link #getInstance()}. */
    public static Context getContext() {
        return getInstance();
    }
}
