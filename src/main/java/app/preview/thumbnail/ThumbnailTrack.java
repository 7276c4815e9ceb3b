/*
 * Pairs a thumbnail file with a fresh PreviewState and an optional host.
 */
package app.preview.thumbnail;

import java.io.File;

public class ThumbnailTrack {

    public PreviewState state = new PreviewState();
    public ThumbnailHost host;

    public File file = null;

    public ThumbnailTrack(File file) {
        this.file = file;
    }
}
