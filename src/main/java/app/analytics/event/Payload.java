package app.analytics.event;

import java.util.Map;

/**
 * Event data as returned by toPayload: a property map plus a hash.
 */
public interface Payload {
  Map getProperties();

  long getHash();

  /** The size of the properties as the emitter sends them: their JSON text in UTF-8 bytes. */
  default long getByteSize() {
    return DeviceInfo.toJson(getProperties()).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
  }
}
