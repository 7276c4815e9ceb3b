/*
 * Obtains the device's MSISDN, returning a copy stored in the app's files directory when one can
 * be read. Otherwise it turns wifi off, waits through ConnectivityWatcher for a non-wifi network
 * or the timeout, and sends an MsisdnRequest whose RetrieverCallback stores the result and calls
 * deliver. deliver posts to the main thread. When cacheEnabled is set and wifi was on before, it
 * turns wifi back on and waits for it before calling the MsisdnCallback; otherwise the callback
 * runs without that wait.
 */
package app.msisdn;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obtevik.model.MsisdnData;

import api.ApiUrls;
import app.util.StringUtils;

public class MsisdnFetcher {

    /**
     * When false, deliver calls the callback straight away and does not restore wifi.
     */
    public boolean cacheEnabled = true;
    public Context context;
    public MsisdnData msisdnData;
    public ConnectivityWatcher connectivityWatcher;
    public MsisdnCallback callback;
    /**
     * Set by RetrieverCallback once a lookup has answered; with data present it makes the
     * network-ready listener deliver instead of sending another request.
     */
    public boolean retried = false;
    /** The operator's MSISDN lookup (a setting). */
    public static String retrievalUrl = "http://203.0.113.10:8080/ExampleTv/MsisdnRetrieval";

    public MsisdnFetcher(Context context) {
        this.context = context;
        this.connectivityWatcher = new ConnectivityWatcher(context);
    }

    public interface MsisdnCallback {
        public void onResult(MsisdnData msisdnData);
    }

    /**
     * Keeps the callback in a field because deliver, called later from other paths, reports
     * through it.
     */
    public void fetch(MsisdnCallback callback) {
        this.callback = callback;
        String currentSIM = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            currentSIM = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }
        // The file path is built once and kept in ApiUrls.subdomain, which RetrieverCallback also
        // uses when storing a result.
        if (ApiUrls.subdomain == null) {
            StringBuilder pathBuilder = new StringBuilder();
            ApiUrls.subdomain = StringUtils.appendFilesDir(context, pathBuilder, "/msisdn.bin");
        }
        // A stored object is returned as is, with no network lookup and no change to wifi.
        msisdnData = (MsisdnData) NetworkUtils.readObject(ApiUrls.subdomain);
        if (msisdnData != null) {
            String operator = msisdnData.operator;
            deliver();
            return;
        }
        if (!retried && msisdnData != null) {
            if (msisdnData.imsi != null && msisdnData.imsi.length() != 0 && msisdnData.imsi.equalsIgnoreCase(currentSIM)) {
                deliver();
                return;
            }
        }
        ConnectivityWatcher watcher = connectivityWatcher;
        ConnectivityWatcher.Callback2 onNetworkReady = new ConnectivityWatcher.Callback2() {
            @Override
            public void onChanged() {
                // After a lookup has run and produced data, the stored result is delivered instead
                // of sending a second request.
                if (msisdnData != null && retried) {
                    deliver();
                    return;
                }
                MsisdnRequest request = new MsisdnRequest(retrievalUrl);
                request.execute(new String[]{});
                request.callback = new RetrieverCallback(MsisdnFetcher.this);
            }
        };
        // switch wifi off so the lookup goes over mobile data, remembering whether it was on
        try {
            // Mode 3 makes the watcher wait for a non-wifi network, so the request is sent once
            // mobile data is active or the timeout passes.
            watcher.listener = onNetworkReady;
            watcher.wifiWasOn = false;
            WifiManager wifiManager = (WifiManager) watcher.context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                watcher.wifiWasOn = true;
            }
            wifiManager.setWifiEnabled(false);
            watcher.transportMode = 3;
            watcher.register();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Posted to the main thread so the callback always runs there, whichever thread calls deliver,
     * including RetrieverCallback.
     */
    public final void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cacheEnabled) {
                    if (callback != null) {
                        callback.onResult(msisdnData);
                    }
                    return;
                }
                ConnectivityWatcher watcher = connectivityWatcher;
                watcher.listener = new ConnectivityWatcher.Callback2() {
                    @Override
                    public void onChanged() {
                        if (callback != null) {
                            callback.onResult(msisdnData);
                        }
                    }
                };
                // turn wifi back on if it was on before the lookup
                if (watcher.wifiWasOn) {
                    try {
                        ((WifiManager) watcher.context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
                        // Mode 4 waits for wifi to reconnect, or for the timeout, before the
                        // listener reports the result.
                        watcher.transportMode = 4;
                        watcher.register();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With wifi off beforehand there is nothing to wait for, so the listener is
                    // run straight away through the watcher.
                    watcher.dispatchResult();
                }
            }
        });
    }

}
