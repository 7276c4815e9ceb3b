/*
 * Groups a manifest's representations under one media type, VIDEO or AUDIO.
 */
package app.dash.manifest;

import java.util.List;

public class AdaptationSet {

    public static final int VIDEO = 1;
    public static final int AUDIO = 2;

    public int type;
    public List<Representation> representations;
}
