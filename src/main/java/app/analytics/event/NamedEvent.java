/*
 * Builds a named event on top of BasicEvent, which supplies the id and timestamp, and turns it
 * into an EventProperties payload. The builder carries a name, a type and a property map, which
 * the constructor takes over. toPayload then flattens them, together with a user block of device
 * and app ids, into one map.
 */
package app.analytics.event;

import android.content.Context;

import app.core.AppInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An event with a name, a type and a map of extra properties.
 */
public class NamedEvent extends BasicEvent {

    public HashMap<String, Object> properties = new HashMap<>();
    public String eventName;
    public String eventType;

    /**
     * A builder for the NamedEvent class.
     *
     * @param <T> The generic type of the Builder class to use in child classes.
     */
    public static abstract class NamedEventBaseBuilder<T extends NamedEventBaseBuilder<T>> extends BasicEventBuilder<T> {
        public String eventType;
        public String eventName;
        public HashMap<String, Object> properties = new HashMap<>();
    }

    public static class NamedEventBuilder extends NamedEventBaseBuilder<NamedEventBuilder> {
    }

    /**
     * Creates a new NamedEvent from a valid NamedEventBaseBuilder object.
     *
     * @param builder A valid NamedEvent builder.
     */
    public NamedEvent(NamedEventBaseBuilder<?> builder) {
        super(builder);
        // The name must be non-null and non-empty; the type may be null.
        Objects.requireNonNull(builder.eventName);
        AppInstance.checkArgument(!builder.eventName.isEmpty(), "eventName cannot be empty");
        this.eventName = builder.eventName;
        // The builder's map is kept, not copied, so later changes to it show in this event.
        this.properties = builder.properties;
        this.eventType = builder.eventType;
    }

    /**
     * Named events carry no context map, so callers of getContext must accept null.
     */
    @Override
    public HashMap<String, Object> getContext() {
        return null;
    }

    @Override
    public Payload toPayload(Context context) {
        // Each of these four entries is skipped when its value is null or empty.
        final EventProperties eventProperties = new EventProperties();
        eventProperties.putString("name", this.eventName);
        eventProperties.putString("type", this.eventType);
        eventProperties.putString("id", this.eventId);
        eventProperties.putString("date", this.timestamp);
        String tag = EventProperties.class.getSimpleName();
        HashMap<String, Object> existingProps = new HashMap<>();

        String deviceId = DeviceInfo.getInstance().getDeviceId();
        if (deviceId != null && !deviceId.isEmpty()) {
            if (null != (deviceId = DeviceInfo.getInstance().getDeviceId()) && !deviceId.isEmpty()) {
                existingProps.put("dId", deviceId);
            } else {
                LensLog.debug(tag, "The keys value is empty, returning without adding key: %s", "dId");
            }
        }

        Object value = null;
        // With a null context no app id is added. The user map is still added, even when empty,
        // because putValue drops only null.
        if (context != null) {
            String appId = DeviceInfo.getAppId(context);
            if (appId != null && !appId.isEmpty()) {
                existingProps.put("aId", appId);
            } else {
                LensLog.debug(tag, "The keys value is empty, returning without adding key: %s", "aId");
            }
        }

        eventProperties.putValue("user", existingProps);
        // Top-level properties go into the same map as the entries above, so a property named
        // "name" or "user" replaces them. Only String and HashMap values are kept: a HashMap is
        // copied one level deep without its null entries, and any other type is dropped. For
        // example, {plan="pro", count=3, meta={a=1, b=null}} yields plan="pro" and meta={a=1}, and
        // count is lost.
        if (properties != null && !properties.isEmpty()) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                String key = entry.getKey();
                value = entry.getValue();
                System.out.println(key + " : " + value);
                if (value instanceof String) {
                    eventProperties.putValue(key, value);
                    continue;
                }
                if (value instanceof HashMap) {
                    final String tag1 = EventProperties.class.getSimpleName();
                    HashMap<String, Object> map = new HashMap<>();
                    HashMap<String, Object> properties = (HashMap<String, Object>) value;
                    for (Map.Entry<String, Object> nestedEntry : properties.entrySet()) {
                        final String nestedKey = nestedEntry.getKey();
                        final Object nestedValue = nestedEntry.getValue();
                        if (nestedValue == null) {
                            LensLog.debug(tag1, "The keys value is empty, returning without adding key: %s", nestedKey);
                            continue;
                        } else {
                            map.put(nestedKey, nestedValue);
                        }
                    }
                    eventProperties.putValue(key, map);
                }
            }
        }
        return eventProperties;
    }
}
