package app.analytics.event;

import java.util.LinkedList;

/**
 * The outcome of one BatchRequest: whether it counts as sent, and the ids of its stored events,
 * with the list stored as given.
 */
public class TimedBatch {
  public final boolean success;
  public final LinkedList<Long> eventIds;

  public TimedBatch(boolean success, LinkedList<Long> eventIds) {
    this.success = success;
    this.eventIds = eventIds;
  }
}
