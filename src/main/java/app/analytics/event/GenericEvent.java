/*
 * Builds an analytics payload for a named event, with optional crash-style extras and an optional
 * screen object. A builder carries the name and extras, and the constructor checks that the name
 * is present and non-empty. toPayload nests four maps under the keys event, date, screen and user.
 * The date, screen and user keys are added even when their maps end up empty.
 */
package app.analytics.event;

import android.content.Context;

import app.core.AppInstance;

import java.util.HashMap;
import java.util.Objects;

public class GenericEvent extends BaseEvent {
    public final String eventName;
    public HashMap<String, Object> extras = new HashMap<>();
    /**
     * Only the simple name of this object's runtime class is read, in toPayload.
     */
    public Object screen;

    /**
     * Adds no members; it fixes the self-type T so the generic builder chain has a concrete type.
     */
    public static class GenericEventBuilder extends AbstractEventBuilder<GenericEventBuilder> {
    }

    public static abstract class AbstractEventBuilder<T extends AbstractEventBuilder<T>> extends BaseEvent.ContextEventBuilder<T> {
        public String eventName;
        public HashMap<String, Object> eventExtras = new HashMap<>();
    }

    public GenericEvent(AbstractEventBuilder<?> abstractEventBuilder, Object screen) {
        super(abstractEventBuilder);
        // A null name fails here with NullPointerException, before the empty check could
        // dereference it.
        Objects.requireNonNull(abstractEventBuilder.eventName);
        AppInstance.checkArgument(!abstractEventBuilder.eventName.isEmpty(), "eventName cannot be empty");
        this.screen = screen;
        this.eventName = abstractEventBuilder.eventName;
        // The event keeps the builder's own map, not a copy, so later changes to eventExtras on that
        // builder show up here. The map set by the field initializer is dropped.
        this.extras = abstractEventBuilder.eventExtras;
    }

    @Override
    public Payload toPayload(Context context) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.putString("type", "generic");
        eventProperties.putString("name", this.eventName);
        // Only these eight keys are copied, so any other key in extras is ignored. A key that is
        // absent yields null from get.
        if (this.extras != null && !this.extras.isEmpty()) {
            eventProperties.putValue("message", this.extras.get("message"));
            eventProperties.putValue("crashStackTrace", this.extras.get("crashStackTrace"));
            eventProperties.putValue("crashThreadName", this.extras.get("crashThreadName"));
            eventProperties.putValue("crashThreadId", this.extras.get("crashThreadId"));
            eventProperties.putValue("crashLineNumber", this.extras.get("crashLineNumber"));
            eventProperties.putValue("crashClassName", this.extras.get("crashClassName"));
            eventProperties.putValue("crashExceptionName", this.extras.get("crashExceptionName"));
            eventProperties.putValue("crashIsFatal", this.extras.get("crashIsFatal"));
        }
        Object screen = this.screen;
        eventProperties.putString("id", this.eventId);
        EventProperties payload = new EventProperties();
        // The event fields, including the id from the base event, sit under "event" as one nested
        // map.
        payload.putValue("event", eventProperties.properties);

        String dateTag = EventProperties.class.getSimpleName();
        HashMap<String, Object> date = new HashMap<>();
        String timestamp = this.timestamp;
        // A null or empty timestamp is logged, and "date" is still stored as an empty map.
        if (timestamp != null && !timestamp.isEmpty()) {
            date.put("time", timestamp);
        } else {
            LensLog.debug(dateTag, "The keys value is empty, returning without adding key: %s", "time");
        }
        payload.putValue("date", date);

        String screenTag = EventProperties.class.getSimpleName();
        HashMap<String, Object> screenMap = new HashMap<>();
        if (screen != null) {
            String screenName = screen.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so a screen such as new Object(){} adds
            // no "name".
            if (screenName.isEmpty()) {
                LensLog.debug(screenTag, "The keys value is empty, returning without adding key: %s", "name");
            } else {
                screenMap.put("name", screenName);
            }
        }
        // When screen is null this stores an empty map.
        payload.putValue("screen", screenMap);

        String userTag = EventProperties.class.getSimpleName();
        HashMap<String, Object> user = new HashMap<>();
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        // If the first lookup is empty, dId is dropped without logging. Only the second lookup's
        // value is stored.
        if (deviceId != null && !deviceId.isEmpty()) {
            // The device id is looked up again before it is stored
            String currentDeviceId = DeviceInfo.getInstance().getDeviceId();
            if (currentDeviceId != null && !currentDeviceId.isEmpty()) {
                user.put("dId", currentDeviceId);
            } else {
                LensLog.debug(userTag, "The keys value is empty, returning without adding key: %s", "dId");
            }
        }
        // A null context skips aId without logging, so "user" may hold only dId or nothing.
        if (context != null) {
            String appId = DeviceInfo.getAppId(context);
            if (appId != null && !appId.isEmpty()) {
                user.put("aId", appId);
            } else {
                LensLog.debug(userTag, "The keys value is empty, returning without adding key: %s", "aId");
            }
        }
        payload.putValue("user", user);
        return payload;
    }
}
