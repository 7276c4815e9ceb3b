package app.analytics.event;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Stored events read for one emitting pass: their payloads and, at the same positions, their row
 * ids.
 */
public class EventBatch {
    public final ArrayList<Payload> payloads;
    public final LinkedList<Long> eventIds;

    public EventBatch(ArrayList<Payload> payloads, LinkedList<Long> eventIds) {
        this.payloads = payloads;
        this.eventIds = eventIds;
    }
}
