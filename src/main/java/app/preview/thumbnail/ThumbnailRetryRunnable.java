/*
 * Retries one thumbnail download after a delay. When run, it downloads again only if the host
 * controller's imageLoaded flag is still false, which a loaded bitmap's target sets.
 */
package app.preview.thumbnail;

public class ThumbnailRetryRunnable implements Runnable {
    public final String thumbUrl;
    public final String thumbFileName;
    public final ControllerHost owner;


    public ThumbnailRetryRunnable(ControllerHost owner, String thumbUrl, String thumbFileName) {
        this.owner = owner;
        this.thumbUrl = thumbUrl;
        this.thumbFileName = thumbFileName;
    }

    @Override
    public void run() {
        ThumbnailPreviewController controller = owner.controller;
        if (controller.imageLoaded == false) {
            ThumbnailPreviewController.downloadThumbnail(controller, controller.context, thumbUrl, thumbFileName);
        }
    }
}
