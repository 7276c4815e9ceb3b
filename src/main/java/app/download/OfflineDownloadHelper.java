/*
 * Connects the app's download records to the ExoPlayer download stack through one shared helper
 * instance and the OfflineDownloader singleton. initialize builds the download manager, its index,
 * its cache-backed downloader factory and the session tracker on first use; later calls only
 * adjust parallelism and the config callback. processDownload starts a manifest parse on a
 * background task, and that task's DownloadListener relays each parse step to the registered
 * ProgressListeners. getDownloadState reads the tracker's Download for a URI and maps its state to
 * a small integer code, so initialize must run before it. readMetadata loads a serialized byte
 * array stored beside a download.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

import com.obtevik.model.CardDownloadData;

import app.dash.manifest.MpdParseTask;
import app.download.ui.DownloadSession;
import app.download.ui.OfflineDownloader;
import app.player.config.ConfigCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class OfflineDownloadHelper {

    /**
     * Filled lazily by getInstance and shared after that; because it is public and static, any
     * code can replace it.
     */
    public static OfflineDownloadHelper instance;
    /** The application context, handed in by getInstance(Context); the manifest parse writes under it. */
    public static Context context;

    /** Told about a download's record while it is finished off after the transfer (unpacking). */
    public interface ProgressListener {
        void onDownloadProgress(CardDownloadData cardDownloadData);
    }

    /**
     * Copy-on-write, so a listener added or removed while a loop is notifying the others does not
     * break that loop, which sees the list as it was when it began.
     */
    public final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();

    /** A listener is added once, however often it asks. */
    public void addListener(ProgressListener listener) {
        // A null listener is dropped silently, and contains uses equals, so listeners that are
        // equal count as duplicates.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static OfflineDownloadHelper getInstance(){
        // Created on the first call to either getInstance and reused afterwards; this overload
        // needs no context, so it may run before the context field is set.
        if(instance == null){
            instance = new OfflineDownloadHelper();
        }
        return instance;
    }

    public static OfflineDownloadHelper getInstance(Context context) {
        // Replaced on every call, and only the application context is kept, so the static field
        // never holds an activity.
        OfflineDownloadHelper.context = context.getApplicationContext();
        return getInstance();
    }

    /**
     * Finishes off a transferred download: its manifest (the download's path, a local file or a
     * URL) is parsed off the main thread, and the parse records the download as complete.
     */
    public void processDownload(CardDownloadData downloadData) {
        // A null record starts no parse and notifies no listener.
        if (downloadData == null) {
            return;
        }
        MpdParseTask task = new MpdParseTask();
        // The callback carries both this helper and the record, so each parse step is reported
        // against the record that started it.
        task.listener = new DownloadListener(this, downloadData);
        // The path is the task's only argument, and the parse runs off the main thread, so
        // listeners may be called after this method returns.
        task.execute(downloadData.mDownloadPath);
    }

    /** The finished record is handed to the listeners once it is saved. */
    public static void saveParsedDownload(OfflineDownloadHelper helper, CardDownloadData downloadData) {
        // Runs on the calling thread and calls each listener once, in the order they were
        // registered.
        for (ProgressListener listener : helper.listeners) {
            listener.onDownloadProgress(downloadData);
        }
    }

    /** One download's manifest parse: the record it completes and the helper whose listeners hear of it. */
    public static class DownloadListener implements MpdParseTask.ParseCallback {
        public final OfflineDownloadHelper helper;
        public final CardDownloadData downloadData;

        public DownloadListener(OfflineDownloadHelper helper, CardDownloadData downloadData) {
            this.helper = helper;
            this.downloadData = downloadData;
        }

        /** Each step of the parse (fetching, analysing, finished) shows as progress of the record. */
        public void onStateChanged(MpdParseTask.ParseState state) {
            for (ProgressListener listener : helper.listeners) {
                listener.onDownloadProgress(downloadData);
            }
        }
    }

    // Returns the download manager state of the content, or 8 when it is unknown or has no download.
    public int getDownloadState(String offineUri){

        // -1 matches no Download state constant, so a URI the tracker does not know falls through
        // to 8.
        int dowanloadmanagerDownloadState = -1;


        // Needs the tracker that initialize creates; its map is keyed by the offline URI string.
        Download download = OfflineDownloader.getInstance().sessionTracker.downloads.get(offineUri);
        if(download!= null){
            dowanloadmanagerDownloadState = download.state;
        }

        // Example: a Download in STATE_RESTARTING gives 7; no branch of this chain returns 6.
        if(dowanloadmanagerDownloadState == Download.STATE_QUEUED)
            return  0;
        else if (dowanloadmanagerDownloadState == Download.STATE_STOPPED){
            return 1;
        }else if (dowanloadmanagerDownloadState == Download.STATE_DOWNLOADING){
            return 2;
        }else if (dowanloadmanagerDownloadState == Download.STATE_COMPLETED){
            return 3;
        }else if (dowanloadmanagerDownloadState == Download.STATE_FAILED) {
            return 4;
        }else if (dowanloadmanagerDownloadState == Download.STATE_REMOVING){
            return 5;
        }else if (dowanloadmanagerDownloadState == Download.STATE_RESTARTING){
            return 7;
        } else {
            return 8;
        }

    }

    /**
     * Reads a byte array serialized into a metadata file and returns null when the path is empty,
     * the file is absent or reading fails. The file is a download's metaK under the app files
     * directory or, for an asset, the given path itself.
     */
    public byte[] readMetadata(String offlineUri, Context context, String downloads_dir_path,boolean asset) {

        String meta_path;
        if (!asset) {
            // Example: offlineUri abc gives <filesDir>/abc/metaK; the prefix means this path is
            // never empty, so the empty check below only guards the asset path.
            meta_path = context.getFilesDir() + File.separator + offlineUri + File.separator + "metaK";
        } else {
            meta_path = downloads_dir_path;
        }

        byte[] keys = null;

        if(TextUtils.isEmpty(meta_path)){
            return  keys;
        }

        File keysFile = new File(meta_path);
        try {
            if (keysFile.exists()) {
                FileInputStream fis = new FileInputStream(keysFile);
                try {
                // Deserialization is limited to byte[]: any other class or a proxy throws
                // InvalidClassException, which the catch below turns into a null result.
                ObjectInputStream ois = new ObjectInputStream(fis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!byte[].class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in key metadata");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        throw new InvalidClassException("Unexpected proxy class in key metadata");
                    }
                };
                keys = (byte[]) ois.readObject();
                ois.close();
                } finally {
                    // Closes the file even when reading throws; in that case ois.close above is
                    // skipped, and closing fis releases the file handle.
                    fis.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including a rejected class or a failed cast, is printed and leaves keys
            // null.
            e.printStackTrace();
        }
        return keys;
    }



    /**
     * Sets up the shared OfflineDownloader; it must run before getDownloadState or anything else
     * that reads the tracker.
     */
    public void initialize(
            Context context,
            int maxParallelDownloads,
            ConfigCallback configCallback,
            Requirements requirements,
         String video_id, String meta) {

        OfflineDownloader downloader = OfflineDownloader.getInstance();
        // The user agent is recomputed on every call, but the HTTP factory below captures it only
        // when the manager is first built.
        downloader.userAgent = Util.getUserAgent(context, context.getApplicationInfo().name);
        // The download manager and its tracker are created only once.
        if (downloader.downloadManager == null) {
            // A database provider left by earlier setup is reused, so the index shares its
            // database.
            if (downloader.databaseProvider == null) {
                downloader.databaseProvider = new ExoDatabaseProvider(context);
            }
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(downloader.databaseProvider);
            Cache cache = downloader.getCache(context);
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(downloader.userAgent);
            DefaultDownloaderFactory downloaderFactory = new DefaultDownloaderFactory(
                    new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(httpDataSourceFactory));
            downloader.downloadManager = new DownloadManager(context, downloadIndex, downloaderFactory);
            // Requirements are applied only here, so later calls with different requirements leave
            // the first ones in force.
            downloader.downloadManager.setRequirements(requirements);
            DataSource.Factory dataSourceFactory = downloader.createDataSourceFactory(context);
            downloader.sessionTracker = new DownloadSession(context, dataSourceFactory, downloader.downloadManager);
        }
        // Parallelism and the config callback are updated on every call, even when the manager
        // already existed.
        downloader.downloadManager.setMaxParallelDownloads(maxParallelDownloads);
        downloader.configCallback = configCallback;
    }



}
