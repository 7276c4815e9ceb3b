/*
 * Wraps a tracker delegate with a video verification session held in adSession. The lifecycle
 * overrides first do their session work and then forward to the delegate in a finally block, so
 * the delegate sees the call even when the session work throws. createAdSession builds and
 * registers the session and injects the verification scripts. Tracking start, or ad event 16,
 * attaches the video container and starts a settings observer; numbered ad events become named
 * session events; stopTrackingForImpression detaches. Volume reaches the session through events 13
 * and 14 and through VolumeObserver, which event 13 silences so a mute is not overwritten by
 * system changes.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.commons.core.events.ExceptionEvent;
import com.inmobi.commons.core.reporting.ErrorReporter;
import com.inmobi.commons.core.utilities.device.VolumeUtils;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class IasVideoTracker extends AdTrackerBase {

    private static final String TAG = "r";
    /**
     * Held weakly so the tracker does not keep the activity alive; destroy clears it.
     */
    private final WeakReference<Activity> activityRef;
    private final TrackerDelegate trackerDelegate;
    /**
     * Its a_4 value is the key under which createAdSession stores it and its paired object, and
     * stopTrackingForImpression looks the paired object up by that key.
     */
    private final c.i.a.a.a.m.c_2 adSession;
    /**
     * Created at most once by registerVideoAdSession and unregistered in
     * stopTrackingForImpression; whether it exists also decides how event 14 picks a volume.
     */
    private VolumeObserver volumeObserver;
    /**
     * Stays null until registerVideoAdSession finds a video view, which is why event 7 and
     * stopTrackingForImpression pass null in that case.
     */
    private WeakReference<View> videoContainerRef;

    public IasVideoTracker(
            Activity context,
            TrackerDelegate trackerDelegate,
            NativeVideoAdContainer adContainer,
            c.i.a.a.a.m.c_2 adSession) {
        super(adContainer);
        this.activityRef = new WeakReference<>(context);
        this.trackerDelegate = trackerDelegate;
        this.adSession = adSession;
    }

    /**
     * Order matters: the paired object is built from the context, the session's a_4 value and the
     * config, and k() is called on it. Both objects are then stored under a_4, the observer is
     * notified, the session is given the activity, and only then are scripts handed over, since
     * the loop looks the paired object up by a_4.
     */
    public static c.i.a.a.a.m.c_2 createAdSession(Context context, Set<String> scriptUrls) {
        final c.i.a.a.a.m.e_2 config = new c.i.a.a.a.m.e_2("7.1.0", true);

        // Initialize the controller singleton
        c.i.a.a.a.c_2.a_4.a(context);

        // Create the video ad session
        final c.i.a.a.a.m.c_2 session = new c.i.a.a.a.m.c_2();

        final c.i.a.a.a.m.f.g_2 sessionInternal = new c.i.a.a.a.m.f.g_2(context, session.a_4, config);

        sessionInternal.k();

        // Store the ad session reference
        final c.i.a.a.a.l.a register = c.i.a.a.a.l.a.a;
        // Both maps use the session's a_4 value as key, so the paired object can later be found
        // from the session alone.
        register.c.put(session.a_4, session);
        register.b.put(session.a_4, sessionInternal);

        sessionInternal.f = register;

        // Notify the observer when this is the first registered session
        c.i.a.a.a.l.b_2 observer = register.d;
        // A size of 1 right after the put means this is the only registered session, so the
        // observer is called when the map goes from empty to one entry and not for later sessions.
        if (observer != null && register.c.size() == 1) {
            ((c.i.a.a.a.c_2) observer).c(register);
        }

        // A non-activity context makes the same call with null in place of the activity.
        if (context instanceof Activity) {
            // Link the session to the activity
            session.b(null, (Activity) context);
        } else {
            session.b(null, null);
        }

        // For each URL the paired object is looked up again and cast. When its javascriptBridge
        // field c equals 2, a loader snippet that appends a script tag is passed to a.e at once;
        // otherwise the URL is added to d. An empty set hands over nothing.
        for (String url : scriptUrls) {
            String sessionId = session.a_4;
            c.i.a.a.a.m.f.f_2 internalSession = (c.i.a.a.a.m.f.f_2) c.i.a.a.a.l.a.a.b.get(sessionId);
            if (internalSession != null) {
                final c.i.a.a.a.m.f.m.a javascriptBridge = internalSession.l;
                if (javascriptBridge.c == 2) {
                    String script = "(function () {\n"
                            + "var script=document.createElement('script');"
                            + "script.setAttribute(\"type\",\"text/javascript\");"
                            + "script.setAttribute(\"src\",\"%SCRIPT_SRC%\");"
                            + "document.body.appendChild(script);"
                            + "\n})();";
                    // The placeholder is replaced with the URL text exactly as given.
                    script = script.replace(
                            "%SCRIPT_SRC%", url
                    );
                    javascriptBridge.a.e(script);
                } else {
                    javascriptBridge.d.add(url);
                }
            }
        }
        return session;
    }

    /**
     * Does nothing unless the activity is still alive, the container is a NativeVideoAdContainer
     * and it has a video view. It then records the view weakly, posts obstruction registration,
     * passes the view and activity to adSession.b and registers the volume observer. It can run
     * both from startTrackingForImpression and from event 16; the null check keeps a second
     * observer from being registered.
     */
    private void registerVideoAdSession() {
        Activity context = activityRef.get();
        if (context != null) {
            AdContainer container = this.adContainer;
            if (container instanceof NativeVideoAdContainer) {
                // The cast requires the video view to be a NativeVideoWrapper; any other type
                // throws ClassCastException, which both callers catch and report.
                NativeVideoWrapper videoContainerView =
                        (NativeVideoWrapper) container.getVideoContainerView();
                if (videoContainerView != null) {
                    videoContainerRef = new WeakReference<>(videoContainerView);
                    View delegateView = this.trackerDelegate.getView();
                    if (delegateView != null && delegateView instanceof ViewGroup) {
                        // Posted to the main looper because it walks the view tree, so it runs
                        // asynchronously rather than inline.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            IasVideoTracker.dispatchObstructions(IasVideoTracker.this, (ViewGroup) delegateView, videoContainerView);
                        });
                    }
                    // Unlike the call in createAdSession, this one passes the video view along
                    // with the activity.
                    adSession.b(videoContainerRef.get(), context);
                    if (volumeObserver == null) {
                        volumeObserver = new VolumeObserver(context.getApplicationContext(), this);
                        // Registered on all of Settings.System with descendants, so any system
                        // setting change calls onChange, which then compares the volume.
                        context.getContentResolver()
                                .registerContentObserver(Settings.System.CONTENT_URI, true,
                                        volumeObserver);
                    }
                    logDebug("Registered ad view with AVID Video AdSession " +
                            adSession.hashCode());
                }
            }
        }
    }

    @Override
    public final View getView() {
        return this.trackerDelegate.getView();
    }

    @Override
    public final NativeAdConfig getTrackingInfo() {
        return this.trackerDelegate.getTrackingInfo();
    }

    /**
     * While the container is fullscreen the session calls are skipped; otherwise the video view,
     * or null, goes to adSession.d and e() is called on the paired object found by a_4. The
     * observer is unregistered in either case. A container that is not a NativeVideoAdContainer
     * makes the cast throw; the exception is reported and the delegate is still told.
     */
    @Override
    public final void stopTrackingForImpression() {
        try {
            if (!((NativeVideoAdContainer) this.adContainer).isInFullscreen()) {
                this.adSession.d(videoContainerRef == null ? null : videoContainerRef.get());
                String sessionId = this.adSession.a_4;
                c.i.a.a.a.m.f.a internalSession = c.i.a.a.a.l.a.a.b.get(sessionId);
                if (internalSession != null) {
                    internalSession.e();
                }
                logDebug("Unregistered VideoView to IAS AdSession : " + adSession.hashCode());
            }
            Activity activity = this.activityRef.get();
            if (activity != null && volumeObserver != null) {
                activity.getContentResolver().unregisterContentObserver(volumeObserver);
            }
        } catch (Exception exception) {
            logDebug("Exception in stopTrackingForImpression with message : " + exception.getMessage());
            ErrorReporter.getInstance().report(new ExceptionEvent(exception));
        } finally {
            trackerDelegate.stopTrackingForImpression();
        }
    }

    /**
     * super.destroy runs first. destroy drops the observer field without unregistering it, so
     * stopTrackingForImpression has to run before destroy for the observer to be removed from the
     * content resolver.
     */
    @Override
    public final void destroy() {
        super.destroy();
        try {
            activityRef.clear();
            if (videoContainerRef != null) videoContainerRef.clear();
            volumeObserver = null;
        } catch (Exception exception) {
            logDebug("Exception in destroy with message : " + exception.getMessage());
            ErrorReporter.getInstance().report(new ExceptionEvent(exception));
        } finally {
            trackerDelegate.destroy();
        }
    }

    @Override
    public final TrackerDelegate.TrackerState getMediaState() {
        return trackerDelegate.getMediaState();
    }

    @Override
    public final View getContainerView() {
        return trackerDelegate.getContainerView();
    }

    @Override
    public final View createView(View currentView, ViewGroup parent, boolean attachToParent) {
        return trackerDelegate.createView(currentView, parent, attachToParent);
    }

    /**
     * Visits the delegate's view tree depth first and passes each descendant except the wrapper to
     * adSession.c. The equals check happens before the recursion, so the wrapper's own children
     * are never visited. The root group itself is not passed.
     */
    private void registerObstructions(ViewGroup viewGroup, NativeVideoWrapper videoWrapper) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.equals(videoWrapper)) continue;
            adSession.c(child);
            if (child instanceof ViewGroup) {
                if (((ViewGroup) child).getChildCount() > 0)
                    registerObstructions((ViewGroup) child, videoWrapper);
            }
        }
    }

    /**
     * Maps numeric events to named session events through adSession.e(), which is re-read for
     * every send. Nothing is sent when e() returns null, and numbers with no case, such as 5, fall
     * through. The delegate always receives the event in finally.
     */
    @Override
    public final void onAdEvent(int event) {
        try {
            if (adSession.e() != null) {
                logDebug("Sending event (" + event + ") to IAS AdSession : " +
                        adSession.hashCode());
                switch (event) {
                    case 0:
                        //AdImpression
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdImpression", null);
                        break;
                    case 1:
                        //AdExpandedChange, AdEnteredFullscreen
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdExpandedChange", null);
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdEnteredFullscreen", null);
                        break;
                    case 2:
                        //AdExitedFullscreen, AdUserMinimize
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdExitedFullscreen", null);
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdUserMinimize", null);
                        break;
                    case 3:
                        //AdUserClose
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdUserClose", null);
                        break;
                    case 4:
                        //AdClickThru
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdClickThru", null);
                        break;
                    case 6:
                        //AdStarted, AdVideoStart
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdStarted", null);
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdVideoStart", null);
                        break;
                    case 7:
                        //AdPaused
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdPaused", null);
                        // A pause also passes the video view to adSession.d, the same call
                        // stopTrackingForImpression makes.
                        adSession.d(videoContainerRef == null ? null : videoContainerRef.get());
                        break;
                    case 8:
                        //AdPlaying
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdPlaying", null);
                        break;
                    case 9:
                        //AdVideoFirstQuartile
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdVideoFirstQuartile", null);
                        break;
                    case 10:
                        //AdVideoMidpoint
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdVideoMidpoint", null);
                        break;
                    case 11:
                        //AdVideoThirdQuartile
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdVideoThirdQuartile", null);
                        break;
                    case 12:
                        //AdVideoComplete, AdStopped
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdVideoComplete", null);
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdStopped", null);
                        break;
                    case 13:
                    case 14:
                        // Event 13 reports volume 0 and makes the observer ignore changes. Event
                        // 14 reports the current system volume when an observer exists, otherwise
                        // 1, and lets the observer report again. For example, mute and then unmute
                        // with an observer present sends 0 and then the level read from
                        // VolumeUtils.
                        Integer volume;
                        if (13 == event)
                            volume = 0;
                        else if (volumeObserver != null)
                            volume = VolumeUtils
                                    .getVolume(activityRef.get());
                        else
                            volume = 1;
                        ((c.i.a.a.a.o.b_2) adSession.e()).c(volume);
                        if (volumeObserver != null)
                            volumeObserver.setIgnoreChanges(13 == event);
                        break;
                    case 15:
                        //AdSkipped
                        ((c.i.a.a.a.o.b_2) adSession.e()).a("AdSkipped", null);
                        break;
                    // Registration here is still gated on adSession.e() being non-null, unlike in
                    // startTrackingForImpression.
                    case 16:
                        //Registers the AdSession with the video container view
                        registerVideoAdSession();
                        break;
                    case 17:
                        //Media Player error.
                        ((c.i.a.a.a.o.b_2) adSession.e()).b("Unknown Player error");
                        break;
                }
            }
        } catch (Exception exception) {
            logDebug("Exception in onAdEvent with message : " + exception.getMessage());
            ErrorReporter.getInstance().report(new ExceptionEvent(exception));
        } finally {
            trackerDelegate.onAdEvent(event);
        }
    }

    @Override
    public final void onContextChange(Context context, int adEvent) {
        trackerDelegate.onContextChange(context, adEvent);
    }

    /**
     * Acts only when iasEnabled is set in the tracking config. It registers the video view and
     * calls adSession.a() and a() on its result, with their failures swallowed so that AdLoaded is
     * still sent when e() exists. A null config chain throws into the outer catch, and the
     * delegate starts tracking in finally either way.
     */
    @Override
    public final void startTrackingForImpression(View... views) {
        try {
            if (this.trackerDelegate.getTrackingInfo().viewabilityConfig.iasEnabled) {
                registerVideoAdSession();
                try {
                    adSession.a();
                    adSession.a().a();
                } catch (Exception ignored) {}
                if (adSession.e() != null) {
                    ((c.i.a.a.a.o.b_2) adSession.e()).a("AdLoaded", null);
                }
            }
        } catch (Exception exception) {
            logDebug("Exception in startTrackingForImpression with message : " + exception.getMessage());
            ErrorReporter.getInstance().report(new ExceptionEvent(exception));
        } finally {
            trackerDelegate.startTrackingForImpression(views);
        }
    }

    // Debug output is disabled.
    private void logDebug(String s) {
    }

    /**
     * Reports system volume changes to the tracker it holds weakly. lastVolume starts at -1, so
     * the first reading counts as a change unless getVolume returns -1.
     */
    public static final class VolumeObserver extends ContentObserver {
        private Context context;
        private WeakReference<IasVideoTracker> adRef;
        private int lastVolume;
        private boolean ignoreChanges;

        public VolumeObserver(Context context, IasVideoTracker tracker) {
            // new Handler() binds to the constructing thread's Looper, so onChange is delivered
            // there; on a thread with no Looper, construction throws.
            super(new Handler());
            this.context = context;
            this.lastVolume = -1;
            this.ignoreChanges = false;
            this.adRef = new WeakReference<>(tracker);
        }

        private void setIgnoreChanges(boolean value) {
            this.ignoreChanges = value;
        }

        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (context != null) {
                int volume = VolumeUtils.getVolume(context);
                if (volume != this.lastVolume) {
                    // Updated before the ignore check, so changes seen while muted are absorbed
                    // rather than sent later.
                    this.lastVolume = volume;
                    IasVideoTracker ad = this.adRef.get();
                    if (!this.ignoreChanges && ad != null) onVolumeChange(ad, volume);
                }
            }
        }
    }

    /**
     * Sends AdVolumeChange with a volume payload; for example, volume 7 gives {"volume":7}. If the
     * put fails, the event is still sent with an empty object.
     */
    public static void onVolumeChange(IasVideoTracker videoTracker, int volume) {
        try {
            if (videoTracker.adSession.e() != null) {
                videoTracker.logDebug("Sending volumeChange to IAS AdSession(" +
                        videoTracker.adSession.hashCode() + ") with volume - " + volume);
                c.i.a.a.a.o.b_2 videoEvents = (c.i.a.a.a.o.b_2) videoTracker.adSession.e();
                JSONObject volumeData = new JSONObject();
                try {
                    volumeData.put("volume", volume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                videoEvents.a("AdVolumeChange", volumeData);
            }
        } catch (Exception exception) {
            videoTracker.logDebug("Exception in onVolumeChange with message : " + exception.getMessage());
            ErrorReporter.getInstance().report(new ExceptionEvent(exception));
        }
    }

    /**
     * Static entry point through which the posted runnable reaches the private
     * registerObstructions.
     */
    public static void dispatchObstructions(IasVideoTracker iasVideoTracker, ViewGroup viewGroup, NativeVideoWrapper videoWrapper) {
        iasVideoTracker.registerObstructions(viewGroup, videoWrapper);
    }
}
