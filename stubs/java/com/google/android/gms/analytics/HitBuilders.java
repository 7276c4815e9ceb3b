package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders (Maven Central serves play-services-analytics without
 * the -impl artifact that holds these classes): each builds the map of fields a Tracker sends.
 */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public EventBuilder() {
            fields.put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(fields);
        }
    }

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("hitType", "screenview");
            return fields;
        }
    }
}
