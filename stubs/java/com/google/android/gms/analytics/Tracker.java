package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker (Maven Central serves play-services-analytics without the
 * -impl artifact that holds this class): the hits the app sends go to the log, each with the screen
 * name set last.
 */
public class Tracker {
    private static final String TAG = "Tracker";
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<>(hit);
        if (screenName != null) {
            sent.put("screenName", screenName);
        }
        Log.i(TAG, "hit " + sent);
    }
}
