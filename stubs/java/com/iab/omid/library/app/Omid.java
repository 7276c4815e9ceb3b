/* Stand-in for the IAB Open Measurement SDK (com.iab.omid.library), which no registry serves: the public API members the app calls, keeping session state only; it measures and reports nothing. */
package com.iab.omid.library.app;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
