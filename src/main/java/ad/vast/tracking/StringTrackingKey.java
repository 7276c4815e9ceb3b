/*
 * A custom tracking key identified by its string. Equality compares only the string, and the hash
 * combines it with the base key's hash.
 */
package ad.vast.tracking;

import androidx.annotation.NonNull;

/**
 * Key into TrackingEvents class for custom events.
 */
public final class StringTrackingKey extends TrackingKey {
    public String value;

    public StringTrackingKey(@NonNull String value) {
        super(TrackingEvent.custom);
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        Class c = o.getClass();
        // Only the exact class is accepted, so a subclass instance with the same string is not
        // equal.
        if (StringTrackingKey.class != c) {
            return false;
        }
        StringTrackingKey that = (StringTrackingKey) o;
        return value.equals(that.value);
    }

    public final int hashCode() {
        // The string hash is multiplied by the base TrackingKey hash.
        return value.hashCode() * super.hashCode();
    }
}
