package app.carddetail.adapter;

import android.os.Handler;
import android.os.Looper;

import com.obtevik.obtevik.events.ContentDownloadEvent;

/**
 * Hands download events to callback on the main looper, so callback can touch views whatever
 * thread reports the event.
 */
public class MainThreadDownloadCallback implements CountryPickerFragment.DownloadListener {
    @Override
    public void onStart() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    @Override
    public void onFinish() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void onCancel() {
        // Unlike the other events, onCancel reaches callback on the caller's thread.
        if (callback != null) {
            callback.onCancel();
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
        // This runs at once on the caller's thread, before the posted onFailure reaches callback.
        // The match ignores case.
        if ("ERR_USER_NOT_SUBSCRIBED".equalsIgnoreCase(errorCode)) {
            host.handleNotSubscribed();
        }
    }

    public final CountryPickerFragment host;
    public final CountryPickerFragment.DownloadListener callback;

    public MainThreadDownloadCallback(CountryPickerFragment host, CountryPickerFragment.DownloadListener callback, ContentDownloadEvent requestedDownload) {
        this.host = host;
        this.callback = callback;
    }
}
