package app.analytics.event;

import java.util.LinkedList;

import network.HttpRequest;

/**
 * Pairs a request with a list of timestamps and an immediate flag. The list is stored as given,
 * not copied.
 */
public class BatchRequest {
  public final boolean immediate;
  public final HttpRequest session;
  public final LinkedList<Long> timestamps;

  public BatchRequest(boolean immediate, HttpRequest session,
                      LinkedList<Long> timestamps) {
    this.immediate = immediate;
    this.session = session;
    this.timestamps = timestamps;
  }
}
