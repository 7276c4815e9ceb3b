/*
 * Chooses which ad break fires for a playback event. findBreak scans the breaks grouped under the
 * event's type and takes the first whose condition tree matches, removing it so that it fires
 * once. matchesTriggers reads the conditions as a tree: sibling conditions are alternatives, and a
 * matched condition also needs its children to match.
 */
package ads.pulse.session;

import ad.vast.tracking.EventNode;
import ad.vast.tracking.PropertyCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TriggerMatcher implements BreakProvider {
    /**
     * The event being checked; findBreak sets it before matchesTriggers reads it for event
     * conditions.
     */
    public EventNode.EventType currentType;
    /**
     * Null until the session response arrives, so findBreak must not be called before then.
     */
    public Map<EventNode.EventType, ArrayList<AdBreak>> breaksByType;
    public PulseManager manager;

    public TriggerMatcher(PulseManager manager) {
        this.manager = manager;
    }

    public final AdBreak findBreak(EventNode.EventType eventType, PlaybackState state) {
        ArrayList<AdBreak> candidates = this.breaksByType.get(eventType);
        currentType = eventType;
        if (candidates != null) {
            for (int x = 0; x < candidates.size(); ++x) {
                AdBreak adBreak = candidates.get(x);
                if (this.matchesTriggers(adBreak.triggers, state)) {
                    // Removing the break means a repeated event cannot play it again.
                    candidates.remove(x);
                    return adBreak;
                }
            }
        }

        return null;
    }

    public final boolean matchesTriggers(List<EventNode> triggers, PlaybackState state) {
        // An empty condition list matches, which also ends the recursion at a leaf.
        if (triggers.size() > 0) {
            boolean matched = false;
            Iterator<EventNode> i = triggers.iterator();

            while (i.hasNext()) {
                EventNode trigger = i.next();
                boolean triggerMatched = false;
                switch (trigger.type) {
                    case ON_BEFORE_CONTENT:
                    case ON_PAUSE:
                    case ON_CONTENT_END:
                        if (this.currentType == trigger.type) {
                            triggerMatched = true;
                        }
                        break;
                    case PLAYBACK_POSITION:
                    case PLAYBACK_TIME:
                    case TIME_SINCE_LINEAR:
                        if (trigger instanceof PropertyCondition) {
                            long val = 0L;
                            switch (trigger.type) {
                                case PLAYBACK_POSITION:
                                    // The position is cast to long, so 12.7 seconds counts as 12.
                                    val = (long) state.position;
                                    break;
                                case PLAYBACK_TIME:
                                    // No playback time is kept, so it counts as zero.
                                    Objects.requireNonNull(state);
                                    val = 0L;
                                    break;
                                case TIME_SINCE_LINEAR:
                                    Calendar curCal = Calendar.getInstance();
                                    long curTime = curCal.getTimeInMillis();
                                    // Whole seconds since the base time, rounded down by integer
                                    // division.
                                    val = (curTime - state.timestamp) / 1000L;
                            }

                            // Values are compared with a tolerance of 0.3.
                            PropertyCondition condition = (PropertyCondition) trigger;
                            switch (condition.operator) {
                                case EQUALS:
                                    // With value 12 this accepts 12 (11.7 < 12 <= 12.3), and with
                                    // value 13 it rejects 12, because 12 is not above 12.7.
                                    triggerMatched = (float) val <= condition.value + 0.3F && (float) val > condition.value - 0.3F;
                                    break;
                                case GREATER_THAN_OR_EQUALS:
                                    // With value 10, any val of 10 or more passes, and 9 fails
                                    // because 9 < 9.7.
                                    triggerMatched = (float) val >= condition.value - 0.3F;
                            }
                        }
                }

                // Any matching sibling whose children also match returns true; types not handled
                // above never match.
                if (triggerMatched) {
                    List<EventNode> children = Collections.unmodifiableList(trigger.children);
                    matched = this.matchesTriggers(children, state);
                    if (matched) {
                        return true;
                    }
                }
            }

            return matched;
        } else {
            return true;
        }
    }
}
