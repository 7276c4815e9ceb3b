/*
 * After register(), waits for the active network to reach the transport named by transportMode: 3
 * for a connected network other than wifi (cellular on API 23 and later), 4 for wifi. It then
 * calls the listener once on the main thread and unregisters itself. Each connectivity broadcast
 * checks the active network, posts to resultHandler on a match, and restarts a timer of
 * delayMillis on timeoutHandler; if the timer fires first, the listener is called anyway. The
 * pending flag lets only the first of these outcomes reach the listener for each registration.
 */
package app.msisdn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ConnectivityWatcher {

    public Context context;
    /**
     * Called only through dispatchResult, on the main thread; callers replace it between
     * registrations.
     */
    public Callback2 listener;
    /**
     * True from register() until the first match or timeout is handled; later messages see false
     * and skip the listener.
     */
    public boolean pending = true;
    public int transportMode; // 3 = waiting for mobile data, 4 = waiting for wifi
    /**
     * Not read in this class; MsisdnFetcher sets it before turning wifi off and reads it to decide
     * whether to turn wifi back on.
     */
    public boolean wifiWasOn = false;

    public interface Callback2 {
        void onChanged();
    }

    /**
     * Runs for every CONNECTIVITY_ACTION broadcast while registered; exceptions are printed so a
     * failing check cannot stop later broadcasts.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // From API 23 the active Network and its capabilities are checked; older releases
                // use NetworkInfo, where WiMAX counts as wifi.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final ConnectivityManager connMgr = (ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final Network activeNetwork = connMgr.getActiveNetwork();
                    if (activeNetwork != null) {
                        final NetworkCapabilities networkCapabilities =
                                connMgr.getNetworkCapabilities(activeNetwork);
                        // Only cellular or wifi networks pass, so on this branch mode 3 matches
                        // only a cellular network.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            if (transportMode == 4 &&
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                resultHandler.sendEmptyMessage(ConnectivityWatcher.TRANSPORT_WIFI);
                            } else if (transportMode == 3 &&
                                    !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                resultHandler.sendEmptyMessage(ConnectivityWatcher.TRANSPORT_CELLULAR);
                            }
                        }
                    }
                } else {
                    final ConnectivityManager connMgr = (ConnectivityManager)
                            ConnectivityWatcher.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        if (activeNetwork.isConnected()) {
                            if (transportMode == 4 &&
                                    (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
                                            activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX)) {
                                resultHandler.sendEmptyMessage(ConnectivityWatcher.TRANSPORT_WIFI);
                            } else if (transportMode == 3 &&
                                    activeNetwork.getType() != ConnectivityManager.TYPE_WIFI &&
                                    activeNetwork.getType() != ConnectivityManager.TYPE_WIMAX) {
                                resultHandler.sendEmptyMessage(ConnectivityWatcher.TRANSPORT_CELLULAR);
                            }
                        }
                    }
                }
                // Runs on every broadcast, match or not, so the timeout counts from the latest
                // connectivity change rather than from register().
                timeoutSplit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ConnectivityWatcher(Context context) {
        this.context = context;
    }

    /**
     * TRANSPORT_WIFI and MSG_SWITCH share the value 1, but they go to different handlers, so they
     * never collide.
     */
    private static final int TRANSPORT_CELLULAR = 0x2;
    private static final int TRANSPORT_WIFI = 0x1;
    private static final int MSG_SWITCH = 0x1;
    /**
     * 60 * 1000 ms is 60 seconds without a broadcast before the listener is called regardless of
     * the network.
     */
    public long delayMillis = 60 * 1000;
    /**
     * Fires MSG_SWITCH only if no later broadcast or match has removed it.
     */
    public Handler timeoutHandler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case ConnectivityWatcher.MSG_SWITCH:
                            if (pending) {
                                dispatchResult();
                            }
                            pending = false;
                            try {
                                // Unregistering a receiver that is no longer registered throws
                                // IllegalArgumentException, caught here. This happens, for
                                // example, when the timeout arrives after a match has already
                                // unregistered.
                                context.unregisterReceiver(receiver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };

    /**
     * Resets pending so the same watcher can be reused for another wait; a registration failure is
     * printed and leaves the watcher idle.
     */
    public void register() {
        pending = true;
        try {
            context.registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void timeoutSplit() {
        try {
            // Removing first keeps only one MSG_SWITCH queued, so the timer restarts instead of
            // stacking.
            timeoutHandler.removeMessages(ConnectivityWatcher.MSG_SWITCH);
        } catch (Exception e) {
        }
        timeoutHandler.sendEmptyMessageDelayed(ConnectivityWatcher.MSG_SWITCH, delayMillis);
    }

    /**
     * Cancels any queued timeout, then posts the listener call to the main thread so it runs after
     * the current message has finished, even when already on that thread.
     */
    public final void dispatchResult() {
        try {
            timeoutHandler.removeMessages(ConnectivityWatcher.MSG_SWITCH);
        } catch (Exception e) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    /**
     * Both cases behave the same; the message value only records which transport matched.
     */
    public Handler resultHandler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case ConnectivityWatcher.TRANSPORT_WIFI:
                            if (pending) {
                                dispatchResult();
                            }
                            pending = false;
                            try {
                                context.unregisterReceiver(receiver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case ConnectivityWatcher.TRANSPORT_CELLULAR:
                            if (pending) {
                                dispatchResult();
                            }
                            pending = false;
                            try {
                                context.unregisterReceiver(receiver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };

}
