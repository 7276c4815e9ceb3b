/*
 * Fetches an offline Widevine license for a DASH stream, stores its keys on the device, and then
 * prepares a DownloadHelper for the stream inside a shared DownloadSession. LicenseTask runs in
 * the background: it loads the manifest, downloads the license, saves the keys through
 * saveOfflineKeys, and hands the config to prepareDownload on the main thread. prepareDownload
 * needs downloadManager and sessionTracker to be set first. It copies the config and keys into the
 * session, releases any earlier prepared helper, and picks a new helper by content type. getCache
 * lazily builds the single SimpleCache that the data source factory reads from.
 */
package app.download.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import app.player.config.ConfigCallback;
import app.player.config.PlayerConfig;
import app.player.config.PlayerEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Objects;

/**
 * Download and stores the drm license for a video.
 */
public class OfflineDownloader {
    /**
     * Created on first getInstance call; all shared state lives in the public fields of this one
     * object.
     */
    public static OfflineDownloader instance;


    public DownloadManager downloadManager;
    public PlayerEventListener logger;
    public ConfigCallback configCallback;
    public ExoDatabaseProvider databaseProvider;
    public OfflineLicenseHelper licenseHelper;
    /**
     * Holds the keys from the latest successful LicenseTask run, and prepareDownload copies
     * whatever is here at call time into the session.
     */
    public byte[] licenseKeys;
    /**
     * When null, getCache fills it with the external files directory or, failing that, internal
     * storage.
     */
    public File downloadDir;
    public SimpleCache cache;
    public String userAgent;
    /**
     * Must be assigned before prepareDownload, which writes the config, keys and prepared helper
     * into it.
     */
    public DownloadSession sessionTracker;

    public OfflineDownloader() {
    }

    /**
     * Return instance
     *
     * @return Instance of Downloader
     */
    public static OfflineDownloader getInstance() {
        if (instance == null) {
            instance = new OfflineDownloader();
        }
        return instance;
    }


    /**
     * Datasource factory for download video playlist
     *
     * @param context context
     * @return Cache datasource factory
     */
    public DataSource.Factory createDataSourceFactory(Context context) {
        // userAgent is read here, so it must be set before the factory is built.
        DefaultDataSourceFactory defaultDataSourceFactory =
                new DefaultDataSourceFactory(context, new DefaultHttpDataSourceFactory(userAgent));
        // With a null write sink the cache is only read, never written, and
        // FLAG_IGNORE_CACHE_ON_ERROR makes a cache error fall back to the network source.
        return new CacheDataSourceFactory(
                getCache(context),
                /* upstreamFactory= */ defaultDataSourceFactory,
                /* cacheReadDataSourceFactory= */ new FileDataSource.Factory(),
                /* cacheWriteDataSinkFactory= */ null,
                /* flags= */ CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }

    /**
     * Exo cache for storing downloaded video playlist
     *
     * @param context context
     * @return cache
     */
    public synchronized Cache getCache(Context context) {
        // Synchronized so concurrent callers get one SimpleCache, since ExoPlayer rejects a second
        // SimpleCache on the same folder.
        if (cache == null) {
            if (downloadDir == null) {
                // getExternalFilesDir returns null when shared storage is unavailable, hence the
                // fallback to internal storage.
                downloadDir = context.getExternalFilesDir(null);
                if (downloadDir == null) {
                    downloadDir = context.getFilesDir();
                }
            }

            File cacheDir = new File(downloadDir, "downloads");
            // NoOpCacheEvictor never evicts, so downloaded segments stay until removed explicitly.
            NoOpCacheEvictor evictor = new NoOpCacheEvictor();
            if (databaseProvider == null) {
                databaseProvider = new ExoDatabaseProvider(context);
            }
            cache = new SimpleCache(cacheDir, evictor, databaseProvider);
        }
        return cache;
    }

    /**
     * Async Task to download the drm license
     */
    public class LicenseTask extends AsyncTask<PlayerConfig, Void, PlayerConfig> {

        private LicenseTask() {
        }

        @Override
        public PlayerConfig doInBackground(PlayerConfig... objects) {
            // Only the first argument is used, so execute must be given at least one config.
            PlayerConfig config = objects[0];
            String deviceId;
            if (config != null) {
                deviceId = config.userToken;
            } else {
                // A null result reaches onPostExecute, and prepareDownload then logs and stops.
                return null;
            }

            try {


                DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(config.appName);

                // The same factory is passed to the license helper, so these headers go on both
                // the manifest request and the license requests.
                defaultHttpDataSourceFactory.getDefaultRequestProperties().set(config.headers);


                HttpDataSource httpDataSource = defaultHttpDataSourceFactory.createDataSource();

                // config.licenseKey is parsed here as the manifest URI, the same URI that
                // prepareDownload later downloads.
                DashManifest dashManifest = DashUtil.loadManifest(httpDataSource, Uri.parse(config.licenseKey));
                // The userToken value is the default license URL, and with forceDefaultLicenseUrl
                // false a license URL in the DRM init data takes precedence; config.headers is
                // also passed as the key request parameters.
                licenseHelper = OfflineLicenseHelper.newWidevineInstance(deviceId, false, defaultHttpDataSourceFactory, config.headers, new DrmSessionEventListener.EventDispatcher());
                // Only the first period's DRM init data is used for the license.
                Format drmInit = DashUtil.loadFormatWithDrmInitData(httpDataSource, dashManifest.getPeriod(0));
                // Stored in the field so that prepareDownload can place the keys into the session.
                licenseKeys = licenseHelper.downloadLicense(drmInit);
                saveOfflineKeys(OfflineDownloader.this, config, licenseKeys);
                return config;
            } catch (Exception e) {
                // Any failure in loading or licensing returns null, which prepareDownload reports
                // through logger.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(PlayerConfig playerConfig) {
            super.onPostExecute(playerConfig);
            // Runs on the main thread, so the helper is created there even though licensing ran in
            // the background.
            prepareDownload(playerConfig);
        }
    }

    /**
     * Create the download session to start download
     * @param config Configuration object, null when the license download failed
     * @throws IllegalStateException
     */
    public void prepareDownload(PlayerConfig config) throws IllegalStateException {
        if (config == null) {
            if (logger != null) {
                logger.onStart("Config is null, this happens when license call is not successful");
            }
            return;
        }

        // Both fields come from outside initialization, and this throw reaches the caller, which
        // is the main thread when called from LicenseTask.
        if (downloadManager == null || sessionTracker == null) {
            throw new IllegalStateException("Download Manager is not initialized.  Please make sure that, DownloadsManager.initializeDownloadManager is called in your Application Controller ");
        }

        // offlineEnabled true limits downloads to unmetered networks, otherwise any network; this
        // is set on the whole manager, not on this download alone.
        Requirements requirements = config.offlineEnabled ? new Requirements(Requirements.NETWORK_UNMETERED) :
                new Requirements(Requirements.NETWORK);

        downloadManager.setRequirements(requirements);
        sessionTracker.playerConfig = config;
        sessionTracker.eventListener = config.listener;
        String baseUrl = config.baseUrl;
        String licenseKey = config.licenseKey;
        Uri uri = Uri.parse(licenseKey);
        Context context = config.context;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        sessionTracker.data = licenseKeys;
        // The bitrate doubles as the session id and as the key directory name, so bitrate 1500000
        // gives id "1500000" and keys in files/1500000/metaK.
        sessionTracker.id = String.valueOf(config.bitrate);
        sessionTracker.quality = config.quality;

        // Release a previously prepared download and close its dialog
        DownloadSession.PrepareCallback pendingDownload = sessionTracker.prepareCallback;
        // The earlier helper is released before it is replaced, because the new PrepareCallback
        // overwrites the only reference to it.
        if (pendingDownload != null) {
            pendingDownload.downloadHelper.release();
            if (pendingDownload.trackSelectionDialog != null) {
                // A failing dismiss is only logged, so preparation of the new download goes on.
                try {
                    pendingDownload.trackSelectionDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        int contentType;
        // Any URI containing "mpd" is forced to DASH via the ".mpd" extension override, e.g.
        // ".../stream?format=mpd" becomes TYPE_DASH; other URIs are inferred from their path.
        if (uri.toString().contains("mpd")) {
            contentType = Util.inferContentType(uri, ".mpd");
        } else {
            contentType = Util.inferContentType(uri, null);
        }

        DownloadHelper downloadHelper;
        switch (contentType) {
            case C.TYPE_DASH:
                try {
                    PlayerConfig sessionConfig = sessionTracker.playerConfig;
                    // Builds a Widevine session manager from the session's userToken and headers;
                    // if anything here throws, the catch below creates a DASH helper without DRM.
                    DefaultDrmSessionManager drmSessionManager = DownloadSession.createDrmSessionManager(
                            sessionTracker.appContext, C.WIDEVINE_UUID, false, null,
                            new DefaultBandwidthMeter(), sessionConfig.userToken, sessionConfig.headers);
                    downloadHelper = DownloadHelper.forDash(uri, sessionTracker.dataSourceFactory, renderersFactory,
                            drmSessionManager, sessionTracker.trackSelectorParameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadHelper = DownloadHelper.forDash(sessionTracker.appContext, uri, sessionTracker.dataSourceFactory, renderersFactory);
                }
                break;
            case C.TYPE_SS:
                downloadHelper = DownloadHelper.forSmoothStreaming(sessionTracker.appContext, uri, sessionTracker.dataSourceFactory, renderersFactory);
                break;
            case C.TYPE_HLS:
                downloadHelper = DownloadHelper.forHls(sessionTracker.appContext, uri, sessionTracker.dataSourceFactory, renderersFactory);
                break;
            case C.TYPE_OTHER:
                // Progressive media needs neither the data source factory nor the renderers
                // factory.
                downloadHelper = DownloadHelper.forProgressive(sessionTracker.appContext, uri);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
        // Stored so that the next prepareDownload call can release this helper and its dialog.
        sessionTracker.prepareCallback = sessionTracker.new PrepareCallback(downloadHelper, baseUrl);
    }

    /**
     * Save the license key to local storage
     *
     * @param downloader Downloader instance
     * @param config   Configuration Object
     * @param localKeys license key
     */
    public static void saveOfflineKeys(OfflineDownloader downloader, PlayerConfig config, byte[] localKeys) {
        // Only the downloader is null-checked; config and its context must be non-null.
        Objects.requireNonNull(downloader);
        // Keys go under internal storage in a directory named by the bitrate, e.g. files/1500000/.
        String localStoragePath = config.context.getFilesDir() + File.separator + String.valueOf(config.bitrate) + File.separator;
        File localStorageDir = new File(localStoragePath);
        if (!localStorageDir.exists()) {
            localStorageDir.mkdirs();
        }

        // A later save for the same bitrate overwrites this file.
        String filePath = localStoragePath + "metaK";
        ObjectOutputStream objectOutputStream = null;
        try {
            File outputFile = new File(filePath);
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(outputFile));
            // The array is written with Java serialization, so it must be read back with
            // ObjectInputStream.readObject and cast to byte[].
            objectOutputStream.writeObject(localKeys);
            objectOutputStream.close();
        } catch (IOException e) {
            // Write errors are only logged, so LicenseTask still returns the config and the
            // download goes on with the keys held in memory.
            e.printStackTrace();
        }
    }

}
