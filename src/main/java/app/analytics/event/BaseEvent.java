package app.analytics.event;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import app.core.AppInstance;

/**
 * Base class for events that carry a context map.
 * <p>
 *   If no eventId is set, a random UUID is generated.
 * </p>
 */
public abstract class BaseEvent implements TrackedEvent {

    public final HashMap<String, Object> context;
    public String timestamp;
    public final String eventId;


    /**
     * A builder for the BaseEvent class.
     * @param <T> The generic type of the Builder class to use in child classes.
     */
    public static abstract class ContextEventBuilder<T extends ContextEventBuilder<T>> {
        public final HashMap<String, ?> extras = new HashMap<>();
        public HashMap<String, Object> context = new HashMap<>();
        public String eventId;
        public String timestamp;

        /**
         * Each builder starts with a fresh random id and the current timestamp. eventId is empty
         * only if a caller overwrites it.
         */
        public ContextEventBuilder() {
            this.eventId = UUID.randomUUID().toString();
            this.timestamp = DeviceInfo.getTimestamp();
        }
    }

    /**
     * Creates a new BaseEvent from a valid ContextEventBuilder object.
     * @param builder A valid BaseEvent builder.
     */
    public BaseEvent(ContextEventBuilder<?> builder) {
        // extras, context and eventId must be non-null, and eventId must also be non-empty.
        // timestamp is not checked.
        Objects.requireNonNull(builder.extras);
        Objects.requireNonNull(builder.context);
        Objects.requireNonNull(builder.eventId);
        AppInstance.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");

        // The builder's context map is kept by reference. Later edits through the builder show up
        // in the event.
        this.context = builder.context;
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
    }

    @Override
    public String getEventId(){
        return eventId;
    }

    @Override
    public HashMap<String, Object> getContext(){
        return context;
    }
}
