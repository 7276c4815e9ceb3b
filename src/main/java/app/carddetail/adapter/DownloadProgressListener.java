/*
 * Receives thumbnail preview download progress for a card detail fragment and can switch the
 * fragment's seek-bar preview off.
 */
package app.carddetail.adapter;

import app.msisdn.AppConfig;
import app.preview.thumbnail.ThumbnailPreviewController;

public class DownloadProgressListener implements ThumbnailPreviewController.ProgressListener {
    public final CardDetailFragment owner;

    public DownloadProgressListener(CardDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Clears the owner's preview flag every time, but only turns preview off globally in AppConfig
     * and hides the preview seek bar when a player fragment with a media controller exists.
     */
    public void resetPreview() {
        owner.previewActive = false;
        if (owner.playerFragment != null) {
            if (owner.playerFragment.getMediaController() != null) {
                AppConfig.getInstance().setPreviewEnabled(false);
                owner.playerFragment.getMediaController().setShowPreviewSeekBar(false);
            }
        }
    }

    @Override
    public void onDownloadProgress(ThumbnailPreviewController.DownloadState progress) {
        String progressMessage = "OnDownloadProgress" + progress;
    }
}
