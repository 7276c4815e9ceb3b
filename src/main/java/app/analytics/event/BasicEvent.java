package app.analytics.event;

import java.util.Objects;
import java.util.UUID;

import app.core.AppInstance;

/**
 * Base class for events with an id and a timestamp.
 * <p>
 * If no eventId is set, a random UUID is generated.
 * </p>
 */
public abstract class BasicEvent implements TrackedEvent {

    public String timestamp;
    public final String eventId;

    /**
     * A builder for the BasicEvent class.
     *
     * @param <T> The generic type of the Builder class to use in child classes.
     */
    public static abstract class BasicEventBuilder<T extends BasicEventBuilder<T>> {


        public String eventId;
        public String timestamp;

        /**
         * Each builder starts with a fresh random id and the current timestamp.
         */
        public BasicEventBuilder() {
            this.eventId = UUID.randomUUID().toString();
            this.timestamp = DeviceInfo.getTimestamp();
        }
    }

    /**
     * Creates a new BasicEvent from a valid BasicEventBuilder object.
     *
     * @param builder A valid BasicEvent builder.
     */
    public BasicEvent(BasicEventBuilder<?> builder) {
        // eventId must be non-null and non-empty. timestamp is taken as is and may be null.
        Objects.requireNonNull(builder.eventId);
        AppInstance.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
    }

    @Override
    public String getEventId() {
        return eventId;
    }
}
