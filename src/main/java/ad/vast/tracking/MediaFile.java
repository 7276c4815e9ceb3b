package ad.vast.tracking;

import java.net.URL;

/** Represents a mediafile portion of an ad. */
public class MediaFile
{
    /** The mediafile's URL. */
    public URL url;
    /** The bitrate of this mediafile's video. */
    public int bitrate;
}
