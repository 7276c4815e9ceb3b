/*
 * Opens the owner view's video URI in a MediaMetadataRetriever when run, printing any error, and
 * releases the retriever afterwards.
 */
package app.player.controls;

import android.media.MediaMetadataRetriever;

import java.util.Objects;

public final class MetadataRetrieverTask implements Runnable {
    public final CustomVideoView owner;

    public MetadataRetrieverTask(CustomVideoView customVideoView) {
        this.owner = customVideoView;
    }

    @Override
    public final void run() {
        CustomVideoView owner = this.owner;
        // Fails with NullPointerException at once if the view passed in was null.
        Objects.requireNonNull(owner);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(owner.videoUri.toString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release sits in finally so the retriever is freed even when setDataSource throws,
            // and its own errors are printed rather than thrown.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
