/*
 * Listens for connectivity and Wi-Fi state broadcasts and posts an EventNetworkConnectionChange on
 * the ScopedBus that says whether a network is available. When one is, it also stores the
 * connection type as an analytics super property.
 */
package com.obtevik.obtevik.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.analytics.AnalyticsTracker;
import app.msisdn.NetworkUtils;

import com.obtevik.obtevik.events.EventNetworkConnectionChange;
import com.obtevik.obtevik.events.ScopedBus;

import java.util.HashMap;

/**
 * Common broadcast reciever for both wifi and connection changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Both actions lead to the same availability check, so a single network change that fires
        // both broadcasts posts two events. Any other action is ignored.
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                || intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

            if (NetworkUtils.isNetworkAvailable(context)) {
                ScopedBus.getInstance().post(new EventNetworkConnectionChange(true));
                HashMap<String,Object> networkProps=new HashMap<String, Object>();
                // The value is stored under the key "data connection" and replaced on every
                // broadcast that finds a network.
                networkProps.put("data connection", NetworkUtils.getConnectionType(context));
                AnalyticsTracker.setSuperProperties(networkProps);
            } else {
                // When offline only the event is posted, and the super properties are left as they
                // were.
                ScopedBus.getInstance().post(new EventNetworkConnectionChange(false));
            }
        }
    }
}
