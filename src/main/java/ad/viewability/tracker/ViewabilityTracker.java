/*
 * Measures which ad views are on screen and publishes a JSON snapshot of the view tree for them.
 * start launches a loop on a static TrackingHandler: pollRunnable sends a message and reposts
 * itself every 200 ms, and each message runs updateViewability. That pass sorts sessions into
 * visible and hidden sets in pendingState, walks the tree through ProcessorFactory's root
 * processor with this object as TreeWalker, queues state tasks on StatePublisher, clears
 * pendingState and reports count and duration to listeners. Nulling handler stops the loop.
 */
package ad.viewability.tracker;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import ad.viewability.tracker.model.session.AdSession;
import ad.viewability.tracker.processing.ProcessorFactory;
import ad.viewability.tracker.processing.RootViewProcessor;
import ad.viewability.tracker.processing.ViewProcessor;
import ad.viewability.tracker.reference.ObstructionReference;
import ad.viewability.tracker.reference.ViewReference;
import ad.viewability.tracker.registry.SessionRegistry;
import ad.viewability.tracker.state.StatePublisher;
import ad.viewability.tracker.state.ViewStateCollector;
import ad.viewability.tracker.state.ViewType;
import ad.viewability.tracker.state.task.EmptyStateTask;
import ad.viewability.tracker.state.task.HiddenStateTask;
import ad.viewability.tracker.state.task.TaskQueue;
import ad.viewability.tracker.state.task.VisibleStateTask;
import ad.viewability.tracker.util.AppConstants;
import app.media.util.MediaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class of the ad session tracker
 */
public class ViewabilityTracker implements ViewProcessor.TreeWalker {

    public static ViewabilityTracker instance = new ViewabilityTracker();

    public interface TrackingListener {
        /**
         * Receives the number of views added to the snapshot and the pass time as a difference of
         * AppConstants timestamps.
         */
        void onUpdate(int viewCount, long duration);
    }
    public int                    viewCount;
    public List<TrackingListener> trackers = new ArrayList();

    /** Starts a loop of analysing the screen. */
    public void start() {
        // A second start while the loop runs posts no extra poller, but still runs an immediate
        // pass.
        if (handler == null) {
            handler = new TrackingHandler();
            handler.postDelayed(pollRunnable, 200);
        }
        updateViewability();
    }

    // Sorts the sessions into visible and hidden ones, publishes the state of
    // the view tree and reports the view count and duration to the listeners
    public final void updateViewability() {
        this.viewCount = 0;
        this.startTime = AppConstants.getTimestamp();
        ViewStateCollector state = this.pendingState;
        for (AdSession session : state.registry.getSessions()) {
            // Sessions not ready or whose view is gone fall in neither the visible nor the hidden
            // set and get no task.
            View view = (View) session.viewReference.get();
            if (session.ready && view != null) {
                // A view counts as visible only if its window has focus and it and every ancestor
                // pass MediaUtils.isViewVisible; the first failing one makes the session hidden.
                boolean isHit = view.hasWindowFocus();
                if (isHit) {
                    Set<View> owners = new HashSet();
                    View rootView = view;
                    while (rootView != null) {
                        if (!MediaUtils.isViewVisible(rootView)) {
                            isHit = false;
                            break;
                        }
                        owners.add(rootView);
                        ViewParent parent = rootView.getParent();
                        rootView = parent instanceof View ? (View) parent : null;
                    }
                    if (isHit) {
                        // The whole ancestor chain becomes root views, so traverseView descends
                        // along these paths to reach the ad view.
                        state.rootViews.addAll(owners);
                    }
                }
                if (isHit) {
                    state.visibleIds.add(session.info.id);
                    state.rootViewIds.put(view, session.info.id);
                    // Each non-empty obstruction maps its view to every visible session that
                    // declared it, so one view declared by sessions A and B gets the list [A, B].
                    for (ViewReference reference : session.obstructions.references) {
                        ObstructionReference obstruction = (ObstructionReference) reference;
                        if (!obstruction.isEmpty()) {
                            view = (View) obstruction.get();
                            ArrayList ids = (ArrayList) state.obstructionOwners.get(view);
                            if (ids == null) {
                                ids = new ArrayList();
                                state.obstructionOwners.put(view, ids);
                            }
                            ids.add(session.info.id);
                        }
                    }
                } else {
                    state.hiddenIds.add(session.info.id);
                }
            }
        }
        double endTime = AppConstants.getTimestamp();
        RootViewProcessor rootProcessor = traversal.rootProcessor;
        // Hidden sessions get only the root processor's top-level state, with no tree walk.
        if (this.pendingState.hiddenIds.size() > 0) {
            JSONObject hiddenState = rootProcessor.getState(null);
            StatePublisher sender = this.sessionSender;
            HashSet hiddenIds = this.pendingState.hiddenIds;
            sender.queue.submit(new HiddenStateTask(sender, sender.registry, hiddenIds, hiddenState, endTime));
        }
        if (this.pendingState.visibleIds.size() > 0) {
            JSONObject visibleState = rootProcessor.getState(null);
            ViewType viewType = ViewType.ROOT_VIEW;
            // The boolean is always true here, since viewType is fixed to ROOT_VIEW.
            rootProcessor.iterateChildren(null, visibleState, this, viewType == ViewType.ROOT_VIEW);
            JSONArray childViews = visibleState.optJSONArray("childViews");
            if (childViews != null) {
                int length = childViews.length();
                // The root's size is the farthest right and bottom edge of its direct children:
                // children at x=10, width=100 and x=50, width=80 give width max(110, 130) = 130;
                // starting at 0 keeps it from going negative.
                int maxWidth = 0;
                int maxHeight = 0;
                for (int index = 0; index < length; index++) {
                    JSONObject child = childViews.optJSONObject(index);
                    if (child != null) {
                        int x = child.optInt("x");
                        int y = child.optInt("y");
                        int width = child.optInt("width");
                        int height = child.optInt("height");
                        maxWidth = Math.max(maxWidth, x + width);
                        maxHeight = Math.max(maxHeight, y + height);
                    }
                }
                try {
                    visibleState.put("width", maxWidth);
                    visibleState.put("height", maxHeight);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            StatePublisher sender = this.sessionSender;
            HashSet visibleIds = this.pendingState.visibleIds;
            sender.queue.submit(new VisibleStateTask(sender, sender.registry, visibleIds, visibleState, endTime));
        } else {
            StatePublisher sender = this.sessionSender;
            sender.queue.submit(new EmptyStateTask(sender));
        }
        ViewStateCollector collected = this.pendingState;
        // pendingState is reused across passes, so every collection and the rootViewFound flag are
        // reset before the next one.
        collected.rootViewIds.clear();
        collected.obstructionOwners.clear();
        collected.rootViews.clear();
        collected.visibleIds.clear();
        collected.hiddenIds.clear();
        collected.rootViewFound = false;
        this.endTime = AppConstants.getTimestamp();
        // The duration is truncated to a whole number of timestamp units.
        long duration = (long) (this.endTime - this.startTime);
        if (this.trackers.size() > 0) {
            for (TrackingListener trackingListener : this.trackers) {
                trackingListener.onUpdate(this.viewCount, duration);
            }
        }
    }


    public ProcessorFactory   traversal = new ProcessorFactory();
    public ViewStateCollector pendingState = new ViewStateCollector(SessionRegistry.instance);
    public StatePublisher     sessionSender = new StatePublisher(SessionRegistry.instance, new TaskQueue());
    public double     startTime;
    public double     endTime;

    public void traverseView(View parentView, ViewProcessor traverser, JSONObject parentJson) {
        if (!MediaUtils.isViewVisible(parentView)) {
            return;
        }

        ViewStateCollector state = this.pendingState;
        ViewType viewType;
        // Classification depends on traversal order: views on an ad view's ancestor chain are
        // roots, views reached after an ad view has been found are obstructions, and earlier views
        // elsewhere are underlying and skipped with their whole subtree.
        if (state.rootViews.contains(parentView)) {
            viewType = ViewType.ROOT_VIEW;
        } else if (state.rootViewFound) {
            viewType = ViewType.OBSTRUCTION_VIEW;
        } else {
            viewType = ViewType.UNDERLYING_VIEW;
        }

        if (viewType == ViewType.UNDERLYING_VIEW) return;

        // the state of this view is added to the parent's child views
        JSONObject viewJson = traverser.getState(parentView);

        try {
            JSONArray childViews = parentJson.optJSONArray("childViews");
            if (childViews == null) {
                childViews = new JSONArray();
                parentJson.put("childViews", childViews);
            }
            childViews.put(viewJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean hasId = false;
        ViewStateCollector idState = this.pendingState;
        // The mapping is removed once used, so each ad view receives its id only once per pass.
        String id = idState.rootViewIds.size() == 0 ? null : idState.rootViewIds.get(parentView);
        if (id != null) {
            idState.rootViewIds.remove(parentView);
        }
        if (id != null) {
            try {
                viewJson.put("id", id);
            } catch (JSONException e) {
                TextUtils.isEmpty("Error with setting avid id");
            }
            // Finding an ad view flips rootViewFound, making views reached later in the walk
            // obstructions; the ad view's own children are not walked.
            this.pendingState.rootViewFound = true;
            hasId = true;
        }
        if (!hasId) {
            ViewStateCollector obstructionState = this.pendingState;
            // Obstruction views carry their owning session ids sorted, so the output order does
            // not depend on session iteration.
            List sessionIds = obstructionState.obstructionOwners.size() == 0 ? null : (ArrayList) obstructionState.obstructionOwners.get(parentView);
            if (sessionIds != null) {
                obstructionState.obstructionOwners.remove(parentView);
                Collections.sort(sessionIds);
            }
            if (sessionIds != null) {
                JSONArray obstructedIds = new JSONArray();
                Iterator it = sessionIds.iterator();
                while (it.hasNext()) {
                    obstructedIds.put((String) it.next());
                }
                try {
                    viewJson.put("isFriendlyObstructionFor", obstructedIds);
                } catch (JSONException e) {
                    TextUtils.isEmpty("Error with setting friendly obstruction");
                }
            }
            // Only views without an ad id descend, which covers root-chain views and obstructions.
            recordView(parentView, traverser, viewJson, viewType);
        }
        // Counts every view added to childViews, ad views included; skipped views are not counted.
        this.viewCount++;
    }

    /** Lets the processor walk the children of the view. */
    public final void recordView(View view, ViewProcessor processor, JSONObject json, ViewType viewType) {
        processor.iterateChildren(view, json, this, viewType == ViewType.ROOT_VIEW);
    }

    /**
     * Shared by all instances; each run queues one update and schedules itself 200 ms later, while
     * handler is set.
     */
    public static final Runnable pollRunnable = new Runnable() {
        @Override public final void run() {
            if (handler != null) {
                handler.sendEmptyMessage(0);
                handler.postDelayed(pollRunnable, 200);
            }
        }
    };

    public static class TrackingHandler extends Handler {
        @Override public void handleMessage(Message message) {
            super.handleMessage(message);
            // Updates run on the handler's thread, the looper of the thread that first called
            // start.
            instance.updateViewability();
        }
    }
    /**
     * Null means the loop is stopped; ScreenStateMonitor and AdSessionController stop it by
     * removing pollRunnable and nulling this.
     */
    public static TrackingHandler handler;
}
