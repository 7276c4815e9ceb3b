package ad.vast.tracking;

/**
 * Key into TrackingEvents class for standard events. Keys of different classes are never equal,
 * so a custom or progress key never matches the plain key of its base event.
 */
public class TrackingKey {
    public final TrackingEvent event;

    public TrackingKey(TrackingEvent event) {
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TrackingKey.class != o.getClass()) {
            return false;
        }
        return event == ((TrackingKey) o).event;
    }

    @Override
    public int hashCode() {
        return event.name.hashCode();
    }
}
