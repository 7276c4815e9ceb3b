package app.analytics.event;

import java.util.LinkedList;

import okhttp3.Request;

/**
 * Pairs a request with the ids of the stored events it carries and an oversized flag. The list is
 * stored as given, not copied.
 */
public class BatchRequest {
  public final boolean oversized;
  public final Request request;
  public final LinkedList<Long> eventIds;

  public BatchRequest(boolean oversized, Request request,
                      LinkedList<Long> eventIds) {
    this.oversized = oversized;
    this.request = request;
    this.eventIds = eventIds;
  }
}
