/*
 * A creativeProgress tracking key for a checkpoint given as a percentage or as seconds. Two keys
 * are equal only when both the kind and the value match, and the hash uses the sign to separate
 * the two kinds.
 */
package ad.vast.tracking;

/**
 * Key into TrackingEvents class for events specifying checkpoints.
 */
public final class ProgressTrackingKey extends TrackingKey {
    public ProgressTrackingKey(float value, int type) {
        super(TrackingEvent.creativeProgress);
        kind = type;
        this.value = value;
    }

    public int kind;
    public float value;

    public static final class OffsetKind {
        public static final int PERCENT = 1;
        public static final int SECONDS = 2;

        protected OffsetKind() {
        }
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
        // Subclasses never compare equal to this key, even with the same kind and value.
        if (ProgressTrackingKey.class != c) {
            return false;
        }
        ProgressTrackingKey that = (ProgressTrackingKey) o;
        return kind == that.kind && value == that.value;
    }

    public final int hashCode() {
        int hash = Float.floatToIntBits(value);
        // A PERCENT key keeps the float's bit pattern, and any other kind negates it; for example,
        // 25 percent and 25 seconds get opposite hashes.
        hash *= (kind == OffsetKind.PERCENT) ? 1 : -1;
        return hash;
    }
}
