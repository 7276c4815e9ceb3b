package app.preview.thumbnail;

/**
 * The thumbnail track's host when a ThumbnailPreviewController downloads its images: the VTT task
 * and the retries reach the controller through it.
 */
public class ControllerHost implements ThumbnailHost {
    public final ThumbnailPreviewController controller;

    public ControllerHost(ThumbnailPreviewController controller) {
        this.controller = controller;
    }
}
