package app.preview.thumbnail;

import java.util.LinkedList;

/**
 * Starts with nothing loading, cue index 0 and no cues.
 */
public class PreviewState {

    public boolean isThumbnailLoading;
    public int selectedCueIndex;
    public LinkedList<ThumbnailCue> cues;

    public PreviewState() {
        this.isThumbnailLoading = false;
        this.selectedCueIndex = 0;
        this.cues = new LinkedList<>();
    }
}
