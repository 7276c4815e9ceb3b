package com.obtevik.downloads_manager;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

import app.download.ui.OfflineDownloader;

/**
 * The service that runs the downloads DownloadSession queues: it works on the one download manager
 * that OfflineDownloadHelper.initialize built, in the background, without a notification.
 */
public class DemoDownloadService extends DownloadService {

    public DemoDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return OfflineDownloader.getInstance().downloadManager;
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        return null;
    }
}
