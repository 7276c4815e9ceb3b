package app.preview.thumbnail;

import android.content.Context;

import com.obtevik.model.CardData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the seek-preview images a card's thumbnail track (VTT) names into the app's files, one
 * ThumbnailBitmapTarget each, and tells its listener when the download starts and when every image
 * is saved; a failed image resets it (the preview is then turned off).
 */
public class ThumbnailPreviewController {

    public enum DownloadState {
        IMAGE_DOWNLOAD_STARTED, IMAGE_DOWNLOAD_COMPLETED
    }

    /** Hears how the image download goes. */
    public interface ProgressListener {
        void onDownloadProgress(DownloadState state);
    }

    public final Context context;
    public final CardData cardData;
    public final ProgressListener downloadListener;
    public boolean downloadStarted;
    /** Set once any image has loaded; the retry of an image is then skipped. */
    public boolean imageLoaded;
    /** Each image name of the track and whether it is saved. */
    public final Map<String, Boolean> thumbnailStatus = new HashMap<>();
    /** Picasso holds its targets weakly, so the controller keeps them until they answer. */
    public final List<ThumbnailBitmapTarget> targets = new ArrayList<>();

    public ThumbnailPreviewController(Context context, CardData cardData, ProgressListener downloadListener) {
        this.context = context;
        this.cardData = cardData;
        this.downloadListener = downloadListener;
    }

    /** Loads one image from thumbUrl into the app's files under fileName. */
    public static void downloadThumbnail(ThumbnailPreviewController controller, Context context, String thumbUrl, String fileName) {
        ThumbnailBitmapTarget target = new ThumbnailBitmapTarget(controller, fileName);
        controller.targets.add(target);
        Picasso.get().load(thumbUrl).into(target);
    }

    /** An image is saved; once all are, the download is complete. */
    public void markImageSaved(String fileName) {
        thumbnailStatus.put(fileName, Boolean.TRUE);
        if (!thumbnailStatus.containsValue(Boolean.FALSE)) {
            downloadStarted = false;
            downloadListener.onDownloadProgress(DownloadState.IMAGE_DOWNLOAD_COMPLETED);
        }
    }

    /** Back to no download: the image states and pending targets are dropped. */
    public void reset() {
        downloadStarted = false;
        imageLoaded = false;
        thumbnailStatus.clear();
        targets.clear();
    }
}
