package app.dash.manifest;

import java.util.ArrayList;
import java.util.List;

/**
 * The adaptation sets MpdSaxHandler read from a manifest, in document order, and the URL or path
 * the manifest came from.
 */
public class ParsedMpd {

    public final List<AdaptationSet> adaptionSetList = new ArrayList<>();
    public String streamURL;

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }
}
