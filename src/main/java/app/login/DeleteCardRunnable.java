package app.login;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.obtevik.model.CardData;

import app.download.ui.OfflineDownloader;

/**
 * Removes a card's download from the download manager (off the main thread), then tells the
 * listener on the main thread with no record: the card has no download any more.
 */
public class DeleteCardRunnable implements Runnable {

    public final FileUtils.DownloadUpdateListener listener;
    public final CardData card;

    public DeleteCardRunnable(FileUtils.DownloadUpdateListener listener, CardData card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    public void run() {
        final DownloadManager manager = OfflineDownloader.getInstance().downloadManager;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The download manager is driven from the main thread, as it was created there.
                if (manager != null && card != null && card._id != null) {
                    manager.removeDownload(card._id);
                }
                if (listener != null) {
                    listener.onDownloadUpdate(null);
                }
            }
        });
    }
}
