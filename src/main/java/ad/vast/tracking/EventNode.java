/*
 * Tree node for player events: each node has a type and optional child nodes.
 */
package ad.vast.tracking;

import java.util.List;

public abstract class EventNode {
    public enum EventType {
        ON_BEFORE_CONTENT,
        ON_CONTENT_END,
        ON_PAUSE,
        PLAYBACK_POSITION,
        PLAYBACK_TIME,
        TIME_SINCE_LINEAR
    }

    public EventType type;
    public List<EventNode> children;
}
