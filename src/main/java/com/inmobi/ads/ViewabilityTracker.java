/*
 * Tracks views until each has stayed visible long enough, then reports it once and stops tracking
 * it. trackView stores a view's token and thresholds in trackedViews and adds it to the analyzer.
 * The analyzer's callback moves visible views into pendingViews, stamped with when they became
 * visible, and drops invisible ones. A VisibilityChecker, posted one poll interval later, reports
 * pending views whose dwell time has passed and removes them from both maps and the analyzer. Both
 * maps are weak-keyed, so a view collected elsewhere leaves tracking without being removed.
 */
package com.inmobi.ads;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewabilityTracker {
    private static final String TAG = "t";
    /**
     * Holds every tracked view; pendingViews holds the subset currently visible and shares the
     * same TrackedView objects.
     */
    public final Map<View, TrackedView> trackedViews;
    private final Map<View, TrackedView> pendingViews;
    private final ViewabilityAnalyzer visibilityAnalyzer;
    private final long pollIntervalMs;
    private final Handler handler;
    private final VisibilityChecker checkRunnable;
    private ViewabilityAnalyzer.ViewabilityListener visibilityListener;
    private ViewVisibilityListener listener;

    public ViewabilityTracker(
            NativeAdConfig.ViewabilityConfig config,
            ViewabilityAnalyzer visibilityAnalyzer,
            ViewVisibilityListener listener) {
        // The Handler binds to the calling thread's Looper, where the checks then run.
        this(new WeakHashMap<View, TrackedView>(),
                new WeakHashMap<View, TrackedView>(),
                visibilityAnalyzer,
                new Handler(), config, listener);
    }

    public static Map getTrackedViews(ViewabilityTracker tracker) {
        return tracker.trackedViews;
    }

    public static Map getPendingViews(ViewabilityTracker tracker) {
        return tracker.pendingViews;
    }

    public static void scheduleCheck(ViewabilityTracker tracker) {
        tracker.scheduleNextCheck();
    }

    public static ViewVisibilityListener getListener(ViewabilityTracker tracker) {
        return tracker.listener;
    }

    private ViewabilityTracker(Map<View, TrackedView> trackedViews,
                               Map<View, TrackedView> pendingViews,
                               final ViewabilityAnalyzer visibilityAnalyzer,
                               Handler handler,
                               NativeAdConfig.ViewabilityConfig config,
                               ViewVisibilityListener listener) {
        this.trackedViews = trackedViews;
        this.pendingViews = pendingViews;
        this.visibilityAnalyzer = visibilityAnalyzer;
        this.pollIntervalMs = config.impressionPollIntervalMillis;

        // The callback is stored both on the analyzer and in a field, and it is the only place
        // where views enter pendingViews.
        visibilityAnalyzer.listener = visibilityListener = new ViewabilityAnalyzer.ViewabilityListener() {
            @Override
            public final void onViewabilityChanged(List<View> visibleViews, List<View> invisibleViews) {
                Iterator<View> iterator = visibleViews.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    TrackedView trackedView = trackedViews.get(view);
                    if (trackedView == null) {
                        removeTrackedView(ViewabilityTracker.this, view);
                    } else {
                        TrackedView pendingView = pendingViews.get(view);
                        if (pendingView == null || !trackedView.token.equals(pendingView.token)) {
                            trackedView.visibleSinceMs = SystemClock.uptimeMillis();
                            pendingViews.put(view, trackedView);
                        }
                    }
                }
                iterator = invisibleViews.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    // Going invisible drops the pending entry, so the dwell starts over at the
                    // next visible report.
                    pendingViews.remove(view);
                }
                scheduleCheck(ViewabilityTracker.this);
            }
        };
        this.handler = handler;
        this.checkRunnable = new VisibilityChecker(this);
        this.listener = listener;
    }

    public static void removeTrackedView(ViewabilityTracker tracker, View view) {
        tracker.removeView(view);
    }

    /**
     * Posts the checker after pollIntervalMs unless the handler already has a message with what 0
     * queued.
     */
    private void scheduleNextCheck() {
        if (!this.handler.hasMessages(0)) {
            this.handler.postDelayed(this.checkRunnable, this.pollIntervalMs);
        }
    }

    /**
     * Pairs with pauseTracking, which stops the analyzer and clears pendingViews but keeps
     * trackedViews; each tracked view is re-added with its stored token and minimum percent before
     * the analyzer restarts.
     */
    public final void resumeTracking() {
        Iterator<Map.Entry<View, TrackedView>> iterator = this.trackedViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, TrackedView> entry = iterator.next();
            View view = entry.getKey();
            Object token = entry.getValue().token;
            int minPercent = entry.getValue().minPercent;
            this.visibilityAnalyzer.addView(view, token, minPercent);
        }
        this.scheduleNextCheck();
        this.visibilityAnalyzer.start();
    }

    /**
     * Unlike pauseTracking, this drops trackedViews too, so a later resumeTracking re-adds
     * nothing. It removes only queued messages with what 0.
     */
    public final void stopTracking() {
        this.trackedViews.clear();
        this.pendingViews.clear();
        this.visibilityAnalyzer.stop();
        this.handler.removeMessages(0);
        this.visibilityAnalyzer.destroy();
        this.visibilityListener = null;
    }

    /**
     * Tracking a view again with an equal token does nothing and keeps its dwell progress. A
     * different token removes the old entry first, so neither the analyzer nor pendingViews keeps
     * the old token. The stored token must be non-null, since equals is called on it.
     */
    public final void trackView(View view, Object token, int minPercent, int minDurationMs) {
        TrackedView trackedView = this.trackedViews.get(view);
        if (trackedView == null || !trackedView.token.equals(token)) {
            this.removeView(view);
            trackedView = new TrackedView(token, minPercent, minDurationMs);
            this.trackedViews.put(view, trackedView);
            this.visibilityAnalyzer.addView(view, trackedView.token, trackedView.minPercent);
        }
    }

    private void removeView(View view) {
        this.trackedViews.remove(view);
        this.pendingViews.remove(view);
        this.visibilityAnalyzer.removeView(view);
    }

    /**
     * Returns the first tracked view whose token equals the argument and stops tracking it, or
     * returns null and changes nothing when none matches. The weak map has no fixed order, so with
     * duplicate tokens the view found is not fixed.
     */
    public final View findViewByToken(Object token) {
        View view = null;
        Iterator<Map.Entry<View, TrackedView>> iterator = this.trackedViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, TrackedView> entry = iterator.next();
            if (entry.getValue().token.equals(token)) {
                view = entry.getKey();
                break;
            }
        }
        if (view != null) {
            this.removeView(view);
        }
        return view;
    }

    /**
     * Removes every queued callback and message and forgets pending visibility, so dwell time
     * starts over after resumeTracking; trackedViews is kept.
     */
    public final void pauseTracking() {
        this.visibilityAnalyzer.stop();
        this.handler.removeCallbacksAndMessages(null);
        this.pendingViews.clear();
    }

    /**
     * Uses the same uptime clock the listener stamps with. For example, visible since 1000 with
     * minDurationMs 1000 passes at uptime 2000 but not at 1999.
     */
    public static boolean hasDwellElapsed(long visibleSinceMs, int minDurationMs) {
        return SystemClock.uptimeMillis() - visibleSinceMs >= minDurationMs;
    }

    public final static class TrackedView {
        public Object token;
        public int minPercent;
        public int minDurationMs;
        public long visibleSinceMs;

        public TrackedView(Object token, int minPercent, int minDurationMs) {
            // Long.MAX_VALUE means not yet visible; hasDwellElapsed then gets a negative
            // difference and fails.
            this.visibleSinceMs = Long.MAX_VALUE;
            this.token = token;
            this.minPercent = minPercent;
            this.minDurationMs = minDurationMs;
        }
    }

    public static final class VisibilityChecker implements Runnable {
        private final ArrayList<View> viewsToNotify = new ArrayList<>();
        private WeakReference<ViewabilityTracker> ownerRef;

        public VisibilityChecker(ViewabilityTracker owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        /**
         * Notifies the listener for each pending view whose dwell has elapsed. The views are
         * collected first and removed afterwards so pendingViews is not changed while it is
         * iterated. The checker reschedules itself only while views remain pending.
         */
        public final void run() {
            ViewabilityTracker owner = this.ownerRef.get();
            // Once the tracker has been collected, the checker does nothing and does not
            // reschedule.
            if (owner != null) {
                Iterator viewsToCheck = getPendingViews(owner).entrySet().iterator();
                while (viewsToCheck.hasNext()) {
                    Map.Entry viewToken = (Map.Entry) viewsToCheck.next();
                    View view = (View) viewToken.getKey();
                    TrackedView tracked = (TrackedView) viewToken.getValue();
                    if (hasDwellElapsed(tracked.visibleSinceMs, tracked.minDurationMs) && this.ownerRef.get() != null) {
                        getListener(owner).onViewVisible(view, tracked.token);
                        this.viewsToNotify.add(view);
                    }
                }

                viewsToCheck = this.viewsToNotify.iterator();

                while (viewsToCheck.hasNext()) {
                    View viewToDestroy = (View) viewsToCheck.next();
                    ViewabilityTracker.removeTrackedView(owner, viewToDestroy);
                }

                this.viewsToNotify.clear();
                if (!getPendingViews(owner).isEmpty()) {
                    scheduleCheck(owner);
                }
            }
        }
    }

    public interface ViewVisibilityListener {
        void onViewVisible(View view, Object tag);
    }
}
