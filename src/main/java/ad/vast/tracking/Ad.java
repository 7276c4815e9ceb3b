package ad.vast.tracking;

import androidx.annotation.NonNull;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a single Ad in a Session.
 */
public class Ad implements Trackable {
    public String adId; // id
    public String adSystem; // adSystem
    public String adTitle; // adTitle
    public String description; // Description
    public String survey; // Survey
    public String advertiser; // Advertiser

    /**
     * Final so the container is never swapped out; mergeInto and ChainStep mutate its contents in
     * place.
     */
    public final TrackingEvents trackingEvents = new TrackingEvents();
    public List<Creative> creatives = new ArrayList<>(); // Creative

    public AdType type;
    public AdVariant variant;

    public boolean linear; // whether it's a linear ad
    public boolean interactive;
    public boolean skippable; // skippable

    public AdGroup sequence; // AdSequence

    public float timeout; // total time allowed to spend requesting this ad, including wrapper resolution
    public float skipOffset = 4.0F;

    /**
     * Starts true. AdChain resolves only ads that are finished and have a non-empty adChain.
     */
    public boolean finished = true;

    public List<Ad> adChain;
    public URL wrapperUrl = null;
    public boolean loaded = false;

    @Override
    public @NonNull TrackingEvents getTrackingEvents() {
        return trackingEvents;
    }

    /**
     * Read-only view. Additions go through the creatives field, as mergeInto does.
     */
    public @NonNull List<Creative> getCreatives() {
        return Collections.unmodifiableList(creatives);
    }

    public enum AdType {
        UNKNOWN,
        INVENTORY,
        STANDARD_SPOT
    }

    public enum AdVariant {
        VARIANT_NORMAL,
        VARIANT_SPONSOR
    }
}
