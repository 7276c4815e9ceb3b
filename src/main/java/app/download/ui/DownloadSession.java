/*
 * Tracks offline media downloads for one ExoPlayer DownloadManager and starts new ones with
 * bitrate-filtered track choices. The constructor fills an in-memory map from the manager's
 * download index. ManagerListener then keeps that map current, wakes every ChangeListener and
 * relays each state change to the PlayerEventListener. A PrepareCallback prepares a
 * DownloadHelper, picks tracks per renderer and hands the request to DemoDownloadService; it reads
 * the session's id, data, quality and eventListener fields, so these must be set before
 * preparation finishes.
 */
package app.download.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.mmtv.manoramamax.android.R;
import com.obtevik.downloads_manager.DemoDownloadService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import app.player.config.ConfigCallback;
import app.player.config.PlayerConfig;
import app.player.config.PlayerEventListener;

public class DownloadSession {

    /**
     * Shared downloader whose configCallback supplies the per-quality bitrate ranges and the
     * multiple-track flag that video track selection reads.
     */
    public OfflineDownloader offlineDownloader = OfflineDownloader.getInstance();

    public interface ChangeListener {

        void onChanged();

    }

    public final Context appContext;
    public final DataSource.Factory dataSourceFactory;
    /**
     * A copy-on-write set lets listeners be added or removed while a change is being broadcast to
     * them.
     */
    public final CopyOnWriteArraySet<ChangeListener> listeners;

    /**
     * Keyed by DownloadRequest id. It is rebuilt from the index at construction and then updated
     * by ManagerListener.
     */
    public final HashMap<String, Download> downloads;
    public final DownloadIndex downloadIndex;
    /**
     * Default selector parameters for this context. They supply each renderer's disabled flag and
     * existing overrides, and they are passed with every track selection added.
     */
    public final DefaultTrackSelector.Parameters trackSelectorParameters;

    public PrepareCallback prepareCallback;
    /**
     * id and data become the request id and custom data of every DownloadRequest this session
     * builds.
     */
    public String id;
    public byte [] data;
    public PlayerEventListener eventListener;
    public PlayerConfig playerConfig;
    /**
     * Chooses, by its ordinal, which bitrate range video tracks must fall in.
     */
    public PlayerConfig.Quality quality;

    public DownloadSession(Context context, DataSource.Factory dataSourceFactory, DownloadManager manager) {
        // The application context outlives any activity, so the toast and the service intent still
        // work after the screen that started a download is gone.
        this.appContext = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = manager.getDownloadIndex();
        trackSelectorParameters = DownloadHelper.getDefaultTrackSelectorParameters(context);
        // The listener is attached before the index is read, so changes after construction always
        // reach the map.
        manager.addListener(new ManagerListener());

        // try-with-resources closes the cursor even if reading fails. A failed query is only
        // logged and leaves in the map whatever rows were read before it.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.id, download);
            }
        } catch (IOException e) {
            Log.w("DownloadTracker", "Failed to query downloads", e);
        }
    }

    /**
     * Mirrors DownloadManager events into the map, the ChangeListeners and the
     * PlayerEventListener.
     */
    public class ManagerListener implements DownloadManager.Listener {

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {

            // put replaces any earlier entry for the same id, so the map keeps only the latest
            // state of each download.
            downloads.put(download.request.id, download);
            for (ChangeListener listener : listeners) {
                listener.onChanged();
            }

            // Each state maps to one PlayerEventListener method, for example STATE_QUEUED to
            // onBuffering. Other states only notify ChangeListeners, and nothing is relayed while
            // eventListener is null.
            switch (download.state) {
                case Download.STATE_COMPLETED:
                    if(eventListener != null)eventListener.onComplete(download.request.id);
                    break;
                case Download.STATE_FAILED:
                    if(eventListener != null) eventListener.onPlaybackError(download.request.id);
                    break;
                case Download.STATE_QUEUED:
                    if(eventListener != null) eventListener.onBuffering(download.request.id);
                    break;
                case Download.STATE_STOPPED:
                    if(eventListener != null) eventListener.onStop(download.request.id);
                    break;
                case Download.STATE_DOWNLOADING:
                    if(eventListener != null) eventListener.onDownloading(download.request.id);
                    break;
                case Download.STATE_RESTARTING:
                    if(eventListener != null) eventListener.onRestarting(download.request.id);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {

            // After removal, isDownloaded returns false and getDownloadRequest returns null for
            // this id.
            downloads.remove(download.request.id);
            for (ChangeListener listener : listeners) {
                listener.onChanged();
            }
            // A download removed while still in STATE_REMOVING is reported through onNetworkError.
            if (download.state == Download.STATE_REMOVING){
                if(eventListener != null) eventListener.onNetworkError(download.request.id);
            }
        }

    }

    /**
     * Drives one preparation: the constructor starts the DownloadHelper, and onPrepared,
     * onPrepareError or onDismiss later releases it.
     */
    public final class PrepareCallback
            implements DownloadHelper.Callback, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

        public final DownloadHelper downloadHelper;

        public TrackSelectionDialog trackSelectionDialog;
        public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

        public PrepareCallback(DownloadHelper downloadHelper, String quality) {
            this.downloadHelper = downloadHelper;
            // Creating the object starts the asynchronous preparation at once, with this object as
            // the callback.
            downloadHelper.prepare(this);
        }

        // DownloadHelper.Callback implementation.

        @Override
        public void onPrepared(DownloadHelper helper) {
            // With no periods there is nothing to choose, so the whole stream is requested with
            // default tracks and the helper is released.
            if (helper.getPeriodCount() == 0) {
                Log.d("DownloadTracker", "No periods found. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
                return;
            }

            // Supported renderers are checked on period 0 only, yet the selections built below are
            // applied to every period.
            mappedTrackInfo = downloadHelper.getMappedTrackInfo(/* periodIndex= */ 0);
            boolean hasContent = false;
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (TrackSelectionDialog.isSupportedRenderer(mappedTrackInfo, i)) {
                    hasContent = true;
                    break;
                }
            }
            // If no renderer is supported by the dialog, the full stream is downloaded as is.
            if (!hasContent) {
                Log.d("DownloadTracker", "No dialog content. Downloading entire stream.");
                startDownload();
                downloadHelper.release();
                return;
            }

            // The dialog serves as a store of per-renderer overrides that the loop below reads.
            // Each supported renderer gets a fragment seeded with its disabled flag and any
            // existing override.
            TrackSelectionDialog dialog = new TrackSelectionDialog();
            dialog.titleResId = R.string.app_name;
            dialog.okListener = this;
            dialog.dismissListener = this;
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (TrackSelectionDialog.isSupportedRenderer(mappedTrackInfo, i)) {
                    int rendererType = mappedTrackInfo.getRendererType(i);
                    TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(i);
                    TrackSelectionDialog.TrackSelectionFragment fragment = new TrackSelectionDialog.TrackSelectionFragment();
                    boolean isDisabled = trackSelectorParameters.getRendererDisabled(i);
                    DefaultTrackSelector.SelectionOverride override =
                            trackSelectorParameters.getSelectionOverride(i, rendererTrackGroups);
                    fragment.trackInfo = mappedTrackInfo;
                    fragment.rendererIndex = i;
                    fragment.isDisabled = isDisabled;
                    // An existing override becomes a one-element list; with none the fragment's
                    // list is empty.
                    fragment.overrides = override == null ? Collections.emptyList()
                            : Collections.singletonList(override);
                    fragment.allowAdaptiveSelections = false;
                    fragment.allowMultipleOverrides = true;
                    dialog.trackFragments.put(i, fragment);
                    dialog.pageTypes.add(rendererType);
                }
            }
            trackSelectionDialog = dialog;

            PlayerConfig.Quality quality = DownloadSession.this.quality;

            // For each period, earlier selections are cleared and one selection is added per
            // renderer, in renderer index order.
            for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                downloadHelper.clearTrackSelections(i);
                for (int j = 0; j < mappedTrackInfo.getRendererCount(); j++) {
                    List<DefaultTrackSelector.SelectionOverride> selectionOverrideList = null;

                    // Non-video renderers reuse their fragment's overrides, or an empty list when
                    // the renderer has no fragment.
                    if (mappedTrackInfo.getRendererType(j) != C.TRACK_TYPE_VIDEO) {
                        TrackSelectionDialog.TrackSelectionFragment fragment =
                                this.trackSelectionDialog.trackFragments.get(j);
                        selectionOverrideList = fragment == null ? Collections.emptyList() : fragment.overrides;
                    } else {
                        selectionOverrideList = new ArrayList<>();

                        // Highest bitrate accepted so far for this renderer. A track is added only
                        // if its bitrate is strictly higher.
                        int maximumAllowedVideoBitrate = 0;

                        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(j);
                        for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
                            TrackGroup group = trackGroupArray.get(groupIndex);
                            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                                int videoBitrate = group.getFormat(trackIndex).bitrate;
                                final boolean isVideoBitrateAllowed;

                                final ConfigCallback configCallback = offlineDownloader.configCallback;

                                // Without a configCallback no video track qualifies, so the list
                                // stays empty. When a configCallback is present, quality must be
                                // non-null because its ordinal is read.
                                if (configCallback != null) {
                                    // Bitrate range per quality, picked by the quality's ordinal
                                    switch (quality.ordinal()) {
                                        // Ordinal 0 uses the high range, 1 medium, 2 low and 3
                                        // auto. Both bounds are inclusive, and any other ordinal
                                        // rejects every track.
                                        case 0:
                                            isVideoBitrateAllowed = videoBitrate >= configCallback.highMinBitrate &&
                                                    videoBitrate <= configCallback.highMaxBitrate;
                                            break;
                                        case 1:
                                            isVideoBitrateAllowed = videoBitrate >= configCallback.mediumMinBitrate &&
                                                    videoBitrate <= configCallback.mediumMaxBitrate;
                                            break;
                                        case 2:
                                            isVideoBitrateAllowed = videoBitrate >= configCallback.lowMinBitrate &&
                                                    videoBitrate <= configCallback.lowMaxBitrate;
                                            break;
                                        case 3:
                                            isVideoBitrateAllowed = videoBitrate >= configCallback.autoMinBitrate &&
                                                    videoBitrate <= configCallback.autoMaxBitrate;
                                            break;

                                        default:
                                            isVideoBitrateAllowed = false;
                                            break;
                                    }
                                } else
                                    isVideoBitrateAllowed = false;

                                if (!isVideoBitrateAllowed)
                                    continue;

                                // Tracks the device cannot handle are skipped even when they fall
                                // inside the range.
                                if (mappedTrackInfo.getTrackSupport(j, groupIndex, trackIndex)
                                        != C.FORMAT_HANDLED)
                                    continue;

                                // Example: with a range of 800000 to 2000000 and tracks at 500000,
                                // 1500000 and 1000000 in that order, 500000 fails the range,
                                // 1500000 is added and becomes the maximum, and 1000000 is skipped
                                // as not higher.
                                if (maximumAllowedVideoBitrate >=
                                        group.getFormat(trackIndex).bitrate)
                                    continue;

                                maximumAllowedVideoBitrate = group.getFormat(trackIndex).bitrate;

                                // Without multiple tracks the list is cleared before each add, so
                                // it ends holding only the highest qualifying bitrate. With the
                                // flag set it keeps every new maximum in turn, for example 1200000
                                // then 1500000.
                                if (!configCallback.allowMultipleTracks)
                                    selectionOverrideList.clear();

                                selectionOverrideList.add(
                                        new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex));
                            }
                        }
                    }
                    // An empty video list aborts the whole preparation: the listener is told
                    // through onResume, the helper is released and no request is sent, not even
                    // for renderers already handled.
                    if (mappedTrackInfo.getRendererType(j) == C.TRACK_TYPE_VIDEO &&
                            (selectionOverrideList == null || selectionOverrideList.size() <= 0)) {
                        if (eventListener != null)
                            eventListener.onResume("No available video tracks found in the bitrate range supplied");
                        downloadHelper.release();
                        return;
                    }

                    downloadHelper.addTrackSelectionForSingleRenderer(i, j, trackSelectorParameters,
                            selectionOverrideList);
                }
            }
            // The request carries the session's id and data. It is sent only when it holds at
            // least one stream key.
            final DownloadRequest downloadRequest = downloadHelper.getDownloadRequest(id, data);
            if (!downloadRequest.streamKeys.isEmpty()) {
                DownloadService.sendAddDownload(
                        appContext, DemoDownloadService.class, downloadRequest, /* foreground= */ false);
            }
            // The helper is released once the request is built; it is not used again after this
            // point.
            downloadHelper.release();
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            // A failed preparation shows a long toast and logs the error, with a separate message
            // for live content.
            Toast.makeText(
                    appContext,
                    R.string.download_start_error, Toast.LENGTH_LONG)
                    .show();
            Log.e(
                    "DownloadTracker",
                    e instanceof DownloadHelper.LiveContentUnsupportedException
                            ? "Downloading live content unsupported"
                            : "Failed to start download", e);
            downloadHelper.release();
        }

        // DialogInterface.OnClickListener implementation.

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
        }

        // DialogInterface.OnDismissListener implementation.

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Dismissing drops the dialog reference and releases the helper.
            trackSelectionDialog = null;
            downloadHelper.release();
        }

        // Internal methods.

        public final void startDownload() {
            // Sends a request built from the helper's current state; the callers in onPrepared
            // release the helper right after this returns.
            final DownloadHelper downloadHelper = this.downloadHelper;
            DownloadRequest downloadRequest = downloadHelper.getDownloadRequest(id, data);
            DownloadService.sendAddDownload(
                    appContext, DemoDownloadService.class, downloadRequest, /* foreground= */ false);
        }

    }

    /**
     * Looks the download up by request id. A failed download counts as absent and yields null.
     */
    public DownloadRequest getDownloadRequest(String uri) {
        Download download = downloads.get(uri);
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    public boolean isDownloaded(String uri) {
        Download download = downloads.get(uri);
        return download != null && download.state != Download.STATE_FAILED;
    }

    /**
     * Builds a DRM manager whose license requests use the "MediaApp" user agent and the given
     * bandwidth meter. The manager is set to download or playback mode depending on
     * optionalParams.
     */
    public static DefaultDrmSessionManager createDrmSessionManager(
            final Context context, UUID drmSchemeUuid, boolean multiSession, String defaultLicenseUri, DefaultBandwidthMeter bandwidthMeter, String licenseUrl, Map<String, String> optionalParams) {

        String drmLicenseUrl = licenseUrl;
        Map headers = optionalParams;

        String userAgent = Util.getUserAgent(context, "MediaApp");
        DefaultHttpDataSourceFactory customHTTPDataSourceFactory =
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);

        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(drmLicenseUrl, multiSession, customHTTPDataSourceFactory);

        userAgent = Util.getUserAgent(context, "MediaApp");
        customHTTPDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);

        // This two-argument callback, with its fresh HTTP factory, replaces the one built above
        // and is the one the manager uses.
        drmCallback = new HttpMediaDrmCallback(drmLicenseUrl, customHTTPDataSourceFactory);

        // The builder uses the framework MediaDrm provider and the given multiSession flag.
        DefaultDrmSessionManager.Builder defaultDrmSessionManagerBuilder = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(drmSchemeUuid, FrameworkMediaDrm.DEFAULT_PROVIDER).setMultiSession(multiSession);

        // Non-null optionalParams become key request parameters and select MODE_DOWNLOAD; when
        // they are null the manager gets MODE_PLAYBACK. Both modes use a null key set id.
        if (headers != null) {
            defaultDrmSessionManagerBuilder.setKeyRequestParameters(headers);
            DefaultDrmSessionManager defaultDrmSessionManager = defaultDrmSessionManagerBuilder.build(drmCallback);
            defaultDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_DOWNLOAD, null);
            return defaultDrmSessionManager;
        }

        DefaultDrmSessionManager defaultDrmSessionManager = defaultDrmSessionManagerBuilder.build(drmCallback);
        defaultDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, null);
        return defaultDrmSessionManager;
    }
}
