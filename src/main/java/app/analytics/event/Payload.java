package app.analytics.event;

import java.util.Map;

/**
 * Event data as returned by toPayload: a property map plus a hash.
 */
public interface Payload {
  Map getProperties();

  long getHash();
}
