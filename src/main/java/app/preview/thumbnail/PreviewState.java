package app.preview.thumbnail;

import java.util.LinkedList;

/**
 * Starts with nothing loading, view index 0 and no cues.
 */
public class PreviewState {

    public boolean isThumbnailLoading;
    public int selectedThumbnailView;
    public LinkedList<ThumbnailCue> cues;

    public PreviewState() {
        this.isThumbnailLoading = false;
        this.selectedThumbnailView = 0;
        this.cues = new LinkedList<>();
    }
}
