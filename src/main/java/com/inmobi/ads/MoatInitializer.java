/*
 * Starts the Moat analytics library and creates its trackers. initialize builds options from the
 * signals location setting and the ad-tracking limit, then starts the library, and sets a static
 * flag once the start succeeds. Each factory method calls initialize while that flag is still
 * false, so a failed start is retried on the next call, and the tracker is created whether or not
 * the start worked.
 */
package com.inmobi.ads;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.inmobi.commons.core.events.ExceptionEvent;
import com.inmobi.commons.core.reporting.ErrorReporter;
import com.inmobi.commons.core.utilities.uid.UidHelper;
import com.inmobi.signals.SignalsComponent;
import com.moat.analytics.mobile.inm.MoatAnalytics;
import com.moat.analytics.mobile.inm.MoatFactory;
import com.moat.analytics.mobile.inm.MoatOptions;
import com.moat.analytics.mobile.inm.NativeDisplayTracker;
import com.moat.analytics.mobile.inm.ReactiveVideoTracker;
import com.moat.analytics.mobile.inm.ReactiveVideoTrackerPlugin;
import com.moat.analytics.mobile.inm.WebAdTracker;

import java.util.Map;

public class MoatInitializer {
    private static final String TAG = "u";
    private static final boolean LOGGING_ENABLED = false;
    /**
     * Set only after start returns without throwing.
     */
    private static boolean initialized = false;

    public static void initialize(Application application) {
        if (!initialized) {
            try {
                MoatOptions options = new MoatOptions();
                options.loggingEnabled = LOGGING_ENABLED;
                options.disableLocationServices = !SignalsComponent.getInstance().config.locationConfig.isEnabled();
                UidHelper.getInstance();
                Boolean limitAdTracking = UidHelper.isLimitAdTrackingEnabled();
                // A null result is treated the same as true, so ad ID collection stays on only
                // when limiting is known to be off.
                if (limitAdTracking == null || limitAdTracking) {
                    options.disableAdIdCollection = true;
                }
                MoatAnalytics.getInstance().start(options, application);
                // Set after start, so an exception from start leaves the flag false and the next
                // call tries again.
                initialized = true;
            } catch (Exception exception) {
                logDebug("Exception in initializing the Moat library : " + exception.getMessage());
                ErrorReporter.getInstance().report(new ExceptionEvent(exception));
            }
        }
    }

    // Debug output is disabled.
    private static void logDebug(String s) {
    }

    public static WebAdTracker createWebAdTracker(Application application, WebView webView) {
        if (!initialized) {
            initialize(application);
        }
        return MoatFactory.create().createWebAdTracker(webView);
    }

    public static NativeDisplayTracker createNativeDisplayTracker(Application application, String partnerCode, View adView, Map<String, String> metaDataMap) {
        if (!initialized) {
            initialize(application);
        }
        // The partner code is prepared before each native display tracker is created.
        MoatAnalytics.getInstance().prepareNativeDisplayTracking(partnerCode);
        return MoatFactory.create().createNativeDisplayTracker(adView, metaDataMap);
    }

    public static ReactiveVideoTracker createReactiveVideoTracker(Application application, String partnerCode) {
        if (!initialized) {
            initialize(application);
        }
        return MoatFactory.create().createCustomTracker(new ReactiveVideoTrackerPlugin(partnerCode));
    }

}
