/*
 * Drives one content session through a fixed state machine that sits between the ad server's
 * response and the player. The constructor sends the session request, and its callback fills
 * TriggerMatcher's break table. start, onContentStarted, onPlaybackProgress and onContentEnded
 * move through the SessionState values, asking TriggerMatcher for a pre-roll, a position-based
 * break or an end break at each point. An AdBreak reports back through onAdBreakEnded, which
 * resumes content or ends the session. A call made outside its expected state becomes an AdError
 * for the listener and does not change state.
 */
package ads.pulse.session;

import ad.vast.tracking.AdError;
import ad.vast.tracking.AdPod;
import ad.vast.tracking.AdTracker;
import ad.vast.tracking.ContentInfo;
import ad.vast.tracking.DistributorRequest;
import ad.vast.tracking.EventNode;
import ad.vast.tracking.FloatValues;
import ad.vast.tracking.HostUrl;
import ad.vast.tracking.InsertionPoint;
import ad.vast.tracking.TimedRequest;
import ad.vast.tracking.TrackingEvent;

import ad.vast.session.Session;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class ManagedSession implements Session, BreakContext {
    public SessionState state;
    public TimedRequest pendingRequest;
    public PulseManager manager;
    public AdPod response;
    public AdBreak currentBreak;
    public BreakProvider breakSource;
    /**
     * Identity marker: close cancels the pending request with this object, and the request
     * callback ignores an error that is this same instance.
     */
    public AdError cancelledError;
    /**
     * Holds a ContentState value: 1 before content starts, 2 once it has started, 3 after it has
     * ended.
     */
    public int contentState;
    public HostUrl host;
    public AdTracker analytics;
    public PlaybackListener listener;
    public PlaybackState playbackState;

    public ManagedSession(PulseManager manager, ContentInfo contentInfo, FloatValues metadata, BreakProvider breakSource) {
        this.state = SessionState.ManagedSessionStateBeforeStart;
        this.contentState = 1;
        this.manager = manager;
        this.host = manager.host;
        this.analytics = manager.analytics;
        this.playbackState = new PlaybackState();
        this.breakSource = breakSource;
        this.cancelledError = new AdError("SessionCancelled");
        this.state = SessionState.ManagedSessionStateBeforeStart;
        this.response = null;
        Session.Callback callback = new Session.Callback() {
            // A failed session request is treated like an empty response: if start is already
            // waiting, content starts without a pre-roll because response stays null.
            public final void onError(AdError error) {
                if (error != ManagedSession.this.cancelledError) {
                    ManagedSession.this.pendingRequest = null;
                    if (ManagedSession.this.state == SessionState.ManagedSessionStateWaiting) {
                        ManagedSession.this.tryStartBeforeContent();
                    }
                }

            }

            public final void onResult(AdPod response) {
                ManagedSession.this.pendingRequest = null;
                ManagedSession.this.response = response;
                TriggerMatcher matcher = (TriggerMatcher) ManagedSession.this.breakSource;
                Objects.requireNonNull(matcher);
                // Groups the ad breaks by the type of their first condition.
                HashMap<EventNode.EventType, ArrayList<AdBreak>> breaks = new HashMap<>();
                // Points without conditions are skipped, so they never play. Each list keeps the
                // response's order, which is the order in which findBreak tests the breaks.
                for (InsertionPoint point : Collections.unmodifiableList(response.ads)) {
                    if (point.getConditions().size() > 0) {
                        EventNode.EventType type = point.getConditions().get(0).type;
                        if (!breaks.containsKey(type)) {
                            breaks.put(type, new ArrayList<>());
                        }
                        breaks.get(type).add(new AdBreak(matcher.manager, point));
                    }
                }
                matcher.breaksByType = breaks;
                // If start came before the response, the session is in Waiting and the pre-roll
                // check runs now; otherwise start will run it later.
                if (ManagedSession.this.state == SessionState.ManagedSessionStateWaiting) {
                    ManagedSession.retryBeforeContent(ManagedSession.this);
                }

            }
        };
        HostUrl host = this.host;
        this.pendingRequest = new DistributorRequest(
                host.hostUrl,
                host.label,
                host.version,
                contentInfo,
                metadata,
                callback,
                host.listeners);
    }

    public static void retryBeforeContent(ManagedSession session) {
        session.tryStartBeforeContent();
    }

    /**
     * Pre-roll and mid-roll breaks both return here with contentState below 3 and go back to
     * waiting for content; only a break after content has ended closes the session.
     */
    public final void onAdBreakEnded() {
        this.currentBreak = null;
        if (this.contentState == 3) {
            this.state = SessionState.ManagedSessionStateDone;
            this.listener.onSessionEnd();
        } else {
            this.beginBeforeContent();
        }

    }

    public final void startAdBreak(AdBreak nextBreak) {
        this.state = SessionState.ManagedSessionStateDuringAdBreak;
        this.currentBreak = nextBreak;
        // showNext casts session to ManagedSession, so it must be set before the call at the end
        // of this method.
        this.currentBreak.session = this;
        Iterator<AdRequest> requests = nextBreak.ads.iterator();

        // Every ad starts loading now; showNext then only adds its callback, because requestAd
        // skips an ad whose load is already pending.
        while (requests.hasNext()) {
            AdRequest mRequest = requests.next();
            mRequest.requestAd();
        }

        this.listener.onAdBreakStart();
        this.currentBreak.showNext();
    }

    /**
     * The message is the caller's text followed by a phrase for the current state, e.g. "Did not
     * expect content to start playing while content is playing".
     */
    public final void reportError(String type) {
        String statePhrase;
        StringBuilder builder = StringUtils.newBuilderFrom(type);
        switch (this.state) {
            case ManagedSessionStateBeforeStart:
                statePhrase = "before starting a content session";
                break;
            case ManagedSessionStateWaiting:
                statePhrase = "while waiting for the session response from the server";
                break;
            case ManagedSessionStateBeforeContentPlayback:
                statePhrase = "while waiting for content to start";
                break;
            case ManagedSessionStateDuringContentPlayback:
                statePhrase = "while content is playing";
                break;
            case ManagedSessionStateDuringAdBreak:
                statePhrase = "while inside an ad break";
                break;
            case ManagedSessionStateDone:
                statePhrase = "after session completed";
                break;
            default:
                statePhrase = this.state.toString();
        }

        String message = builder.append(statePhrase).toString();
        AdError error = new AdError("Core", 30, message);
        this.listener.onError(error);
    }

    public final void tryStartBeforeContent() {
        // breaksByType is filled only once a response arrives, so without one the pre-roll lookup
        // is skipped and content starts directly.
        if (this.response != null) {
            // Resets the time-since-linear base to the manager's cutoff, 100 days before the
            // manager was built, so a TIME_SINCE_LINEAR condition sees at least about 8,640,000
            // seconds.
            this.playbackState.timestamp = this.manager.cutoffTime;
            AdBreak beforeContent = ((TriggerMatcher) this.breakSource).findBreak(EventNode.EventType.ON_BEFORE_CONTENT, this.playbackState);
            if (beforeContent != null) {
                this.startAdBreak(beforeContent);
                return;
            }
        }

        this.beginBeforeContent();
    }

    public final void beginBeforeContent() {
        this.state = SessionState.ManagedSessionStateBeforeContentPlayback;
        this.listener.onContentStart();
    }

    public final void onContentEnded() {
        if (this.state != SessionState.ManagedSessionStateDuringContentPlayback) {
            this.reportError("Did not expect content to finish playing ");
        } else {
            // Marking content finished first makes onAdBreakEnded end the session after a
            // post-roll, instead of restarting content.
            this.contentState = 3;
            this.playbackState.timestamp = this.manager.cutoffTime;
            AdBreak endBreak = ((TriggerMatcher) this.breakSource).findBreak(EventNode.EventType.ON_CONTENT_END, this.playbackState);
            if (endBreak != null) {
                this.startAdBreak(endBreak);
            } else {
                this.state = SessionState.ManagedSessionStateDone;
                this.listener.onSessionEnd();
            }

        }
    }

    public final void onPlaybackProgress(float timeOffset) {
        if (this.state != SessionState.ManagedSessionStateDuringContentPlayback) {
            this.reportError("Did not expect content to progress ");
        } else {
            // TriggerMatcher truncates the position to whole seconds. A found break starts at
            // once, and progress calls made while it plays are reported as errors.
            this.playbackState.position = timeOffset;
            this.playbackState.timestamp = this.manager.cutoffTime;
            AdBreak nextBreak = ((TriggerMatcher) this.breakSource).findBreak(EventNode.EventType.PLAYBACK_POSITION, this.playbackState);
            if (nextBreak != null) {
                this.startAdBreak(nextBreak);
            }

        }
    }

    public final void onContentStarted() {
        if (this.state != SessionState.ManagedSessionStateBeforeContentPlayback) {
            this.reportError("Did not expect content to start playing ");
        } else {
            this.state = SessionState.ManagedSessionStateDuringContentPlayback;
            // After a mid-roll the player starts content again, and contentState 2 keeps
            // sessionContentStart from being tracked a second time.
            if (this.contentState == 1) {
                this.analytics.trackEvent(TrackingEvent.sessionContentStart, this.response);
                this.contentState = 2;
            }

        }
    }

    public final void start(PlaybackListener listener) {
        this.listener = listener;
        if (this.state != SessionState.ManagedSessionStateBeforeStart) {
            this.reportError("Did not expect to session start after session has already started.");
        } else if (this.pendingRequest != null) {
            this.state = SessionState.ManagedSessionStateWaiting;
        } else {
            this.tryStartBeforeContent();
        }

    }

    public final void close() {
        this.listener = null;
        if (this.currentBreak != null) {
            // Detaching session and adBreak cuts the links back to this session before the break
            // is dropped.
            this.currentBreak.session = null;
            LinkAction cAd = this.currentBreak.currentAd;
            cAd.adBreak = null;
            if (cAd.ad != null && cAd.phase == LinkAction.Phase.ACTIVE) {
                cAd.tracker.trackEvent(TrackingEvent.creativeClose, cAd.getTrackable());
            }

            // Ends the break without onAdBreakEnded, whose calls would reach the listener cleared above.
            this.currentBreak = null;
        }

        if (this.pendingRequest != null) {
            // The cancel error is cancelledError, so the request callback ignores it and does not
            // restart content.
            this.pendingRequest.cancel(this.cancelledError);
        }
        this.state = SessionState.ManagedSessionStateDone;
    }

    /**
     * Named values for contentState.
     */
    public static final class ContentState {
        public static final int CONTENT_NOT_STARTED = 1;
        public static final int CONTENT_STARTED = 2;
        public static final int CONTENT_FINISHED = 3;

        protected ContentState() {
        }
    }

    /**
     * The states a session passes through, in order; reportError words its message from the
     * current one.
     */
    public enum SessionState {
        ManagedSessionStateBeforeStart,
        ManagedSessionStateWaiting,
        ManagedSessionStateBeforeContentPlayback,
        ManagedSessionStateDuringContentPlayback,
        ManagedSessionStateDuringAdBreak,
        ManagedSessionStateDone
    }
}
