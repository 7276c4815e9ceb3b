package ad.vast.tracking;

import java.net.URL;
import java.util.List;

/** Describes properties specific to linear creatives. */
public class LinearCreative extends Creative
{
    /**
     * Set by the parser from the adInfo showSkipButton value.
     */
    public enum SkipButtonMode
    {
        /** Never show the skip to ad button. */
        NEVER,
        /** Always show the skip to ad button. */
        ALWAYS,
        /** Show the skip to ad button after the first completion of this ad. */
        AFTER_FIRST_COMPLETION
    }

    /** A list of mediafiles to attempt to play. */
    public List<MediaFile> mediaFiles;
    /** The duration of the linear ad. */
    public float duration;
    /** An optional URL that the ad will point the user to when they press the ad. */
    public URL clickThrough;
    /** The offset after which the skip to ad button will appear, in seconds or in percent. */
    public float skipOffset;
    /** Whether the skip offset is in percent rather than in seconds. */
    public boolean skipOffsetIsPercent;
    /** The time after which the skip to ad button will reset. */
    public float skipReset;
    /** Play mode of the skip to ad button. */
    public SkipButtonMode skipButtonMode;
    /** Time of this ad's last impression. */
    public long lastImpression;
}
