/*
 * Wraps a ContentDownloader.DownloadListener so that update, completion and failure events reach
 * it on the Android main thread. Each event builds a new Handler on the main looper and posts a
 * Runnable. A failure coded ERR_USER_NOT_SUBSCRIBED also tells the host fragment; the
 * requestedDownload argument is not kept.
 */
package app.carddetail.adapter;

import android.os.Handler;
import android.os.Looper;

import com.obtevik.obtevik.events.ContentDownloadEvent;

import app.download.ContentDownloader;

public class MainThreadDownloadCallback implements ContentDownloader.DownloadListener {
    @Override
    public void onDownloadUpdate() {
        // A Handler on the main looper can be built from any thread, and post runs the Runnable
        // later, after this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the Runnable, so a null callback turns the event into
                // a no-op.
                if (callback != null) {
                    callback.onDownloadUpdate();
                }
            }
        });
    }

    @Override
    public void onDownloadComplete() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDownloadComplete();
                }
            }
        });
    }

    @Override
    public void onDownloadCancelled() {
        // Unlike the other events, onDownloadCancelled reaches callback on the caller's thread.
        if (callback != null) {
            callback.onDownloadCancelled();
        }
    }

    @Override
    public void onFailure(final String errorCode) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(errorCode);
                }
            }
        });
        // This runs at once on the calling thread, so handleNotSubscribed always runs before the
        // posted callback.onFailure.
        if ("ERR_USER_NOT_SUBSCRIBED".equalsIgnoreCase(errorCode)) {
            host.handleNotSubscribed();
        }
    }

    public final CardDetailFragment host;
    public final ContentDownloader.DownloadListener callback;

    public MainThreadDownloadCallback(CardDetailFragment host, ContentDownloader.DownloadListener callback, ContentDownloadEvent requestedDownload) {
        this.host = host;
        this.callback = callback;
    }
}
