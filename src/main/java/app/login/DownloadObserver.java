package app.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.offline.Download;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.ui.OfflineDownloader;

/**
 * Follows the downloads that are still running: while observing, it reads each unfinished
 * download's progress from the download manager's tracker once a second, stores it in the saved
 * download record (percentage, completed) and hands the record to every listener. It stops by
 * itself once no download is running.
 */
public class DownloadObserver {

    /** Told about each running download's progress. */
    public interface CardDownloadListener {
        void onCardDownloadUpdated(CardData card, CardDownloadData cardDownloadData);
    }

    public static final long INTERVAL_MS = 1000;

    public static DownloadObserver instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<CardDownloadListener> listeners = new CopyOnWriteArrayList<>();
    public boolean observing;

    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            observing = update();
            if (observing) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public DownloadObserver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadObserver getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadObserver(context);
        }
        return instance;
    }

    /** A listener is told once, however often it is added. */
    public void addListener(CardDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CardDownloadListener listener) {
        listeners.remove(listener);
    }

    /** Starts the once-a-second reading of the running downloads, unless it runs already. */
    public void startObserving() {
        if (!observing) {
            observing = true;
            handler.post(poll);
        }
    }

    /**
     * Reads the progress of every unfinished download once and tells the listeners; returns
     * whether any download is still running.
     */
    public boolean update() {
        CardDownloadedDataList list = ApplicationController.getDownloadedDataList();
        if (list == null || list.mDownloadedList == null) {
            return false;
        }
        List<CardDownloadData> running = new ArrayList<>();
        for (CardDownloadData data : list.mDownloadedList.values()) {
            collectRunning(data, running);
        }
        OfflineDownloader downloader = OfflineDownloader.getInstance();
        boolean anyRunning = false;
        for (CardDownloadData data : running) {
            Download download = downloader.sessionTracker == null ? null
                    : downloader.sessionTracker.downloads.get(data._id);
            if (download != null) {
                if (download.state == Download.STATE_COMPLETED) {
                    data.mPercentage = 100;
                    data.mCompleted = true;
                } else if (download.state == Download.STATE_FAILED) {
                    data.mCompleted = true;
                } else {
                    float percent = download.getPercentDownloaded();
                    if (percent >= 0) {
                        data.mPercentage = (int) percent;
                    }
                    data.mDownloadedBytes = download.getBytesDownloaded();
                    anyRunning = true;
                }
            }
            for (CardDownloadListener listener : listeners) {
                listener.onCardDownloadUpdated(null, data);
            }
        }
        return anyRunning;
    }

    /** A show's record holds its seasons' and episodes' records: each unfinished one counts. */
    static void collectRunning(CardDownloadData data, List<CardDownloadData> running) {
        if (data == null) {
            return;
        }
        if (data.tvSeasonsList == null && data.tvEpisodesList == null) {
            if (!data.mCompleted) {
                running.add(data);
            }
            return;
        }
        if (data.tvEpisodesList != null) {
            for (CardDownloadData episode : data.tvEpisodesList) {
                collectRunning(episode, running);
            }
        }
        if (data.tvSeasonsList != null) {
            for (com.obtevik.model.SeasonData season : data.tvSeasonsList) {
                if (season.tvEpisodesList != null) {
                    for (CardDownloadData episode : season.tvEpisodesList) {
                        collectRunning(episode, running);
                    }
                }
            }
        }
    }
}
