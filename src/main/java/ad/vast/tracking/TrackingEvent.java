/*
 * Defines the trackable events as constants, each with a name and two flags that steer AdTracker:
 * oneShot events may fire only once per URL set, and userTriggered creative events also fire
 * creativeInteraction. Every instance registers itself in byName under its name as it is
 * constructed.
 */
package ad.vast.tracking;

import java.util.HashMap;
import java.util.Map;

public final class TrackingEvent {
    /**
     * Declared before the constants so it exists when their constructors run; static fields
     * initialize in textual order, and moving it below them would make the first put fail with a
     * NullPointerException.
     */
    public static final Map<String, TrackingEvent> byName = new HashMap<>();
    public static final TrackingEvent sessionContentStart = new TrackingEvent("SESSION_CONTENT_START", true, false);
    public static final TrackingEvent adImpression = new TrackingEvent("AD_IMPRESSION", true, false);
    public static final TrackingEvent creativeView = new TrackingEvent("CREATIVE_VIEW", true, false);
    public static final TrackingEvent creativeStart = new TrackingEvent("CREATIVE_START", true, false);
    public static final TrackingEvent creativeFirstQuartile = new TrackingEvent("CREATIVE_FIRST_QUARTILE", true, false);
    public static final TrackingEvent creativeMidPoint = new TrackingEvent("CREATIVE_MID_POINT", true, false);
    public static final TrackingEvent creativeThirdQuartile = new TrackingEvent("CREATIVE_THIRD_QUARTILE", true, false);
    public static final TrackingEvent creativeComplete = new TrackingEvent("CREATIVE_COMPLETE", true, false);
    public static final TrackingEvent creativeClickThrough = new TrackingEvent("CREATIVE_CLICK_THROUGH", false, true);
    public static final TrackingEvent creativeMute = new TrackingEvent("CREATIVE_MUTE", false, true);
    public static final TrackingEvent creativeUnmute = new TrackingEvent("CREATIVE_UNMUTE", false, true);
    public static final TrackingEvent creativePause = new TrackingEvent("CREATIVE_PAUSE", false, true);
    public static final TrackingEvent creativeRewind = new TrackingEvent("CREATIVE_REWIND", false, true);
    public static final TrackingEvent creativeResume = new TrackingEvent("CREATIVE_RESUME", false, true);
    public static final TrackingEvent creativeFullscreen = new TrackingEvent("CREATIVE_FULLSCREEN", false, true);
    public static final TrackingEvent creativeExitFullscreen = new TrackingEvent("CREATIVE_EXIT_FULLSCREEN", false, true);
    public static final TrackingEvent creativeExpand = new TrackingEvent("CREATIVE_EXPAND", false, true);
    public static final TrackingEvent creativeCollapse = new TrackingEvent("CREATIVE_COLLAPSE", false, true);
    public static final TrackingEvent creativeAcceptInvitation = new TrackingEvent("CREATIVE_ACCEPT_INVITATION", false, true);
    public static final TrackingEvent creativeClose = new TrackingEvent("CREATIVE_CLOSE", false, true);
    public static final TrackingEvent creativeSkip = new TrackingEvent("CREATIVE_SKIP", false, true);
    /**
     * Neither one-shot nor user-triggered, like the time-spent and progress events below, so each
     * firing sends its URLs again.
     */
    public static final TrackingEvent custom = new TrackingEvent("CUSTOM", false, false);
    public static final TrackingEvent creativeTimeSpent = new TrackingEvent("CREATIVE_TIME_SPENT", false, false);
    public static final TrackingEvent creativeProgress = new TrackingEvent("CREATIVE_PROGRESS", false, false);
    /**
     * One-shot itself, so only the first user action on a creative fires it.
     */
    public static final TrackingEvent creativeInteraction = new TrackingEvent("CREATIVE_INTERACTION", true, false);
    public static final TrackingEvent slotStart = new TrackingEvent("SLOT_START", true, false);
    public static final TrackingEvent error = new TrackingEvent("ERROR", true, false);
    public final String name;
    /**
     * After a one-shot event fires, its URL set is marked ready and a later attempt is refused,
     * reported only when errors are reported.
     */
    public final boolean oneShot;
    public final boolean userTriggered;

    public TrackingEvent(String name, boolean oneShot, boolean userTriggered) {
        // A second instance with the same name replaces the first in byName.
        byName.put(name, this);
        this.name = name;
        this.oneShot = oneShot;
        this.userTriggered = userTriggered;
    }
}
