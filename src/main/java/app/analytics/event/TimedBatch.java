package app.analytics.event;

import java.util.LinkedList;

/**
 * Like BatchRequest without the request: an immediate flag and timestamps, with the list stored as
 * given.
 */
public class TimedBatch {
  public final boolean immediate;
  public final LinkedList<Long> timestamps;

  public TimedBatch(boolean immediate, LinkedList<Long> timestamps) {
    this.immediate = immediate;
    this.timestamps = timestamps;
  }
}
