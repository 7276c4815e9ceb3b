package com.brimevo.obtevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.obtevik.obtevik.ApplicationController;

import java.util.HashMap;

/**
 * The TV program's Application. It extends the phone program's ApplicationController, so the
 * manifest names this class and both getInstance() calls return the one running object.
 */
public class AndroidTVApplication extends ApplicationController {

    /**
     * Bitrate caps from the TV properties, keyed like "vod_hd_auto_max". The splash and home
     * screens fill them and the player reads them: the three names hold the one map.
     */
    public static final HashMap<String, Integer> bitrateCaps = new HashMap<>();
    public static final HashMap<String, Integer> bitrateCapMap = bitrateCaps;
    public static final HashMap<String, Integer> bitrateLimits = bitrateCaps;

    public static int appLaunchCounter;
    public static int appSessionCounter;
    /** The home grid takes the initial focus once, on its first load. */
    public static boolean pendingInitialFocus = true;
    public static boolean refreshRequired;
    public static boolean reloadHome;

    private boolean optedOut;
    private boolean trackingEnabled = true;

    public static AndroidTVApplication getInstance() {
        return (AndroidTVApplication) ApplicationController.getInstance();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /** Registers on the application object, so the receiver outlives the registering screen. */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public void unregisterBroadcastReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}
