/*
 * Coordinates the module through one shared instance. initialize stores the application context
 * and registers the screen receiver and registry listener; startSession has ScriptLoader fetch the
 * script when sessions exist; endSession either starts tracking, when sessions are active and the
 * script is loaded, or tears down every singleton it touches. Clearing appContext at teardown lets
 * a later initialize call run again.
 */
package ad.viewability.tracker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.AppInstance;

/**
 * Main class of Avid module
 */
public class AdSessionController
        implements ScriptLoader.LoadCallback, ScreenStateMonitor.StateListener,
        ad.viewability.tracker.registry.SessionRegistryListener {

    /**
     * Shared application context; while it is non-null, initialize does nothing.
     */
    public static Context appContext;
    public static AdSessionController instance = new AdSessionController();

    /**
     * Starts tracking when sessions are active and the script is loaded,
     * otherwise stops all tracking and releases the context.
     *
     * @param registry the session registry
     */
    public void endSession(ad.viewability.tracker.registry.SessionRegistry registry) {
        // Only the active count decides here, so a registry holding only inactive sessions still
        // leads to full teardown.
        boolean recording = registry.activeSessionCount > 0;
        if (recording && AppInstance.isScriptLoaded()) {
            startTracking();
            return;
        }

        // Teardown runs from the session store through the tracker poll loop, the screen receiver
        // and the script network poll, ending with the context.
        ad.viewability.tracker.store.SessionStore.instance.entries.clear();

        ViewabilityTracker viewabilityTracker = ViewabilityTracker.instance;
        if (ViewabilityTracker.handler != null) {
            ViewabilityTracker.handler.removeCallbacks(ViewabilityTracker.pollRunnable);
            ViewabilityTracker.handler = null;
        }
        viewabilityTracker.trackers.clear();
        ad.viewability.tracker.state.StatePublisher sender = viewabilityTracker.sessionSender;
        sender.queue.submit(new ad.viewability.tracker.state.task.EmptyStateTask(sender));

        ScreenStateMonitor instance = ScreenStateMonitor.instance;
        if (instance.context != null && instance.receiver != null) {
            instance.context.unregisterReceiver(instance.receiver);
            instance.receiver = null;
        }
        instance.context = null;
        instance.running = false;
        instance.paused = false;
        instance.listener = null;
        // Removing the callback and nulling monitor both stop the network poll, since pollRunnable
        // only reposts while monitor is non-null.
        ScriptLoader loader = ScriptLoader.instance;
        ScriptLoader.HandlerHolder holder = loader.monitor;
        if (holder != null) {
            holder.handler.removeCallbacks(loader.pollRunnable);
            loader.monitor = null;
        }
        loader.listener = null;
        loader.context = null;
        appContext = null;
    }

    /**
     * Starts loading the script when the registry holds sessions.
     *
     * @param registry the session registry
     */
    public void startSession(ad.viewability.tracker.registry.SessionRegistry registry) {
        if (registry.sessions.isEmpty()) {
            return;
        }
        if (!AppInstance.isScriptLoaded()) {
            ScriptLoader loader = ScriptLoader.instance;
            loader.listener = this;
            loader.context = appContext;
            // The holder's Handler is created on the calling thread's looper and is the one
            // pollRunnable reposts itself on.
            loader.monitor = loader.new HandlerHolder();
            loader.loadScript();
        }
    }

    /** Starts tracking the viewability of the app. */
    public final void startTracking() {
        ScreenStateMonitor screenStateMonitor = ScreenStateMonitor.instance;
        // The listener must be set for updateScreenState to start or stop the tracker, and running
        // must be true for screen changes to send app state at all.
        screenStateMonitor.listener = this;
        screenStateMonitor.running = true;
        screenStateMonitor.sendAppState();

        // start immediately unless the screen is off
        if (!ScreenStateMonitor.instance.paused) {
            ViewabilityTracker.instance.start();
        }
    }

    public void initialize(Context context) {
        if (appContext == null) {
            // The application context is kept rather than the caller's, since it stays valid for
            // the life of the process.
            appContext = context.getApplicationContext();

            ad.viewability.tracker.registry.SessionRegistry.instance.listener = this;

            ScreenStateMonitor screenStateMonitor = ScreenStateMonitor.instance;
            // A receiver left on an earlier context is unregistered first so only one receiver
            // stays registered.
            Context previousContext = screenStateMonitor.context;
            if (previousContext != null && screenStateMonitor.receiver != null) {
                previousContext.unregisterReceiver(screenStateMonitor.receiver);
                screenStateMonitor.receiver = null;
            }

            screenStateMonitor.context = appContext;
            screenStateMonitor.receiver = new ScreenStateReceiver(screenStateMonitor);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            ScreenStateMonitor.instance.context.registerReceiver(
                    ScreenStateMonitor.instance.receiver, intentFilter
            );

            if (appContext != null) {
                ad.viewability.tracker.util.ScreenInfo.density =
                        appContext.getResources().getDisplayMetrics().density;
            }
        }
    }
}
