/*
 * Starts one background WebLoader download of the viewability script, with this object as its
 * callback. When run through pollRunnable, it checks for a network and either loads at once or
 * reposts itself every two seconds on HandlerHolder's Handler until a network appears or monitor
 * is cleared.
 */
package ad.viewability.tracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;

import app.core.AppInstance;

public class ScriptLoader implements WebLoader.Callback {

    public static ScriptLoader instance = new ScriptLoader();

    public interface LoadCallback {
    }

    public LoadCallback listener;
    public Context      context;

    public ScriptTask    executor = new ScriptTask();
    public WebLoader webLoader;

    public class ScriptTask {
    }

    /**
     * Delay in milliseconds between network checks, as passed to postDelayed.
     */
    private static final long SCRIPT_POLL_INTERVAL = 2000;
    public HandlerHolder monitor;

    public class HandlerHolder {
        /**
         * Created with the constructing thread's looper, which then runs pollRunnable.
         */
        public Handler handler = new Handler();
    }

    // Loads the script once a network is available, otherwise checks again later
    public final Runnable pollRunnable = new Runnable() {
        @Override public void run() {
            boolean networkAvailable = false;
            if (ScriptLoader.this.context != null) {
                NetworkInfo activeNetworkInfo =
                        ((ConnectivityManager)
                                ScriptLoader.this.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                                .getActiveNetworkInfo();
                networkAvailable = activeNetworkInfo != null &&
                        activeNetworkInfo.isConnectedOrConnecting();
            }
            if (networkAvailable) {
                ScriptLoader.this.loadScript();
            } else {
                HandlerHolder monitor = ScriptLoader.this.monitor;
                if (monitor != null) {
                    monitor.handler.postDelayed(ScriptLoader.this.pollRunnable, SCRIPT_POLL_INTERVAL);
                }
            }
        }
    };


    public final void loadScript() {
        // A loaded script, or a WebLoader already held, makes this a no-op, so repeated calls do
        // not start a second download.
        if (AppInstance.isScriptLoaded())
            return;

        if (webLoader != null) return;

        webLoader = new WebLoader();
        webLoader.callback = this;
        // The thread pool executor lets this download run beside other AsyncTasks instead of on
        // the serial default.
        webLoader.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                "https://mobile-static.adsafeprotectec.com/avid-v2.js"
        );
    }
}
