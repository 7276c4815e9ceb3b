/*
 * Holds an event's outgoing key/value map and filters what enters it. putValue drops null values
 * and putString drops null or empty strings, each logging the skipped key at debug level.
 */
package app.analytics.event;

import java.util.HashMap;
import java.util.Map;

public class EventProperties implements Payload {
    public final String tag = EventProperties.class.getSimpleName();
    public final HashMap<String, Object> properties = new HashMap<>();

    @Override
    public Map getProperties() {
        return this.properties;
    }

    @Override
    public long getHash() {
        // Returns DeviceInfo.getHash applied to this object's string form.
        return DeviceInfo.getHash(this.toString());
    }

    public void putValue(String key, Object value) {
        if (value == null) {
            LensLog.debug(this.tag, "The keys value is empty, returning without adding key: %s", key);
        } else {
            this.properties.put(key, value);
        }
    }

    /**
     * Stricter than putValue, because an empty string is skipped too.
     */
    public void putString(String key, String value) {
        if (value != null && !value.isEmpty()) {
            this.properties.put(key, value);
        } else {
            LensLog.debug(this.tag, "The keys value is empty, returning without adding key: %s", key);
        }
    }
}
