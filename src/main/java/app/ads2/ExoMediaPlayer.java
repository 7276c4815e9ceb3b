/*
 * Playback is built in prepare(), which creates the track selector, bandwidth meter, optional DRM
 * session manager, optional sideloaded subtitle source and the player. It either plays a cached
 * offline HLS download or streams HLS over the network, and it wraps the content in an
 * AdsMediaSource when controls.muted is set. The anonymous listeners read the listener field at
 * event time, so nothing is relayed while it is null. getTrackIds, setSource and setBitrateRange
 * read the selector's mapped track info and apply overrides through its parameters. The IMA loader
 * lives in a static field that createAdsMediaSource fills lazily, prepare() reattaches to each new
 * player and setAutoPlay releases.
 */
package app.ads2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.ViewGroup;

import app.download.ui.OfflineDownloader;
import app.player.PlayerConfig;
import app.player.PlayerControl;
import com.obtevik.player.TrackSelectionCallback;
import app.player.PlayerDelegate;
import app.player.PlayerListener;
import app.player.logging.EventLogger;
import app.player.logging.PlaybackAnalyticsListener;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Adapts a SimpleExoPlayer with IMA ad insertion to the PlayerDelegate and PlayerControl
 * interfaces. Player, track, DRM and ad events are forwarded to the PlayerListener passed in
 * through prepare().
 */
public class ExoMediaPlayer extends PlayerDelegate implements PlayerControl, AdErrorEvent.AdErrorListener {
    /**
     * Static, so one loader is shared by every instance. createAdsMediaSource assigns it an
     * ImaAdsLoader, which the casts in prepare() depend on, and setAutoPlay releases it and sets
     * it back to null.
     */
    public static AdsLoader adsLoader;
    /**
     * Kept so prepare() can remove the previous listener from the IMA loader before adding a new
     * one. Without the removal, each prepare() would stack another listener on the shared loader.
     */
    public com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener adsLoadedListener;
    /**
     * Written only by the network branch of prepare() when it takes the ad path. Otherwise it
     * keeps its previous value.
     */
    public String currentUrl = "";
    /**
     * Registered on each player that prepare() builds. Each forwarding callback checks listener
     * for null, because prepare() assigns it only after its context checks pass.
     */
    public Player.EventListener playerListener = new Player.EventListener() {

        // Timeline, playback-parameter and seek-processed events are swallowed here and never
        // reach listener.
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (listener != null) {
                listener.onTracksChanged(trackGroups, trackSelections);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (listener != null) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (listener != null) {
                listener.onIsPlayingChanged(isPlaying);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            if (listener != null) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            if (listener != null) {
                listener.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            if (listener != null) {
                listener.onLoadingChanged(isLoading);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (listener != null) {
                listener.onPositionDiscontinuity(reason);
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        // The error is forwarded unchanged, whether or not an ad is playing. An error raised while
        // listener is null is lost.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (listener != null) {
                listener.onPlayerError(error);
                if (isPlayingAd()) {
                    // No extra handling for errors during ad playback.
                }
            }
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            if (listener != null) {
                listener.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }
        }

        @Override
        public void onSeekProcessed() {
        }

    };
    /**
     * Added to the player as an analytics listener after the source is prepared. Video enable and
     * disable events are ignored, and the other video events are relayed with the EventTime
     * dropped.
     */
    public AnalyticsListener videoListener = new AnalyticsListener() {

        @Override
        public void onVideoEnabled(EventTime eventTime, DecoderCounters counters) {

        }

        @Override
        public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            if (listener != null) {
                listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
            }
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
            if (listener != null) {
                listener.onVideoInputFormatChanged(format);
            }
        }

        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int count, long elapsedMs) {
            if (listener != null) {
                listener.onDroppedFrames(count, elapsedMs);
            }
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }

        // The render output need not be a Surface. listener receives null for any other kind of
        // output.
        @Override
        public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
            if (listener != null) {
                listener.onRenderedFirstFrame(output instanceof Surface ? (Surface) output : null);
            }
        }

        @Override
        public void onVideoDisabled(EventTime eventTime, DecoderCounters counters) {
            // Do nothing.
        }

    };
    /**
     * Replaced by each prepare() that gets past its checks. The control methods test it for null
     * and return a neutral value instead: 0, -1, -1f, false or null.
     */
    public SimpleExoPlayer player3;
    /**
     * Holds the array most recently read by setBitrateRange or setSource. Their overrides are
     * keyed to this exact array, so it must come from the same mapped info as the override's group
     * index.
     */
    public TrackGroupArray trackGroups;
    public DefaultTrackSelector.ParametersBuilder parametersBuilder;
    /**
     * Refreshed on every setBitrateRange and setSource call.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public ExoTrackSelection.Factory trackSelectionFactory;
    /**
     * Created by prepare(). setBitrateRange uses it without a null check, so that method must only
     * run after prepare() has built it.
     */
    public DefaultTrackSelector trackSelector;
    public PlayerListener listener;
    /**
     * In the offline branch this is set only when the download carries license data. In the
     * network branch it keeps its previous value if creation throws. setAutoPlay releases it and
     * sets it to null.
     */
    public DefaultDrmSessionManager drmSessionManager;
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Set only when prepare() receives a SubtitleView as playerView. SubtitleOutput reads it for
     * every cue update.
     */
    public SubtitleView subtitleView;
    /**
     * Created by the first prepare() that has a context, then reused. prepare() points its player
     * at each new player, and setAutoPlay detaches and clears it.
     */
    public EventLogger playbackTracker;
    /**
     * Handed to the IMA loader builder in createAdsMediaSource. Every ad event goes to
     * listener.onMetadata before the type switch, and the switch itself takes no action for any
     * type.
     */
    public AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
        @Override
        public void onAdEvent(AdEvent adEvent) {

            // Forward every ad event to the listener.
            if (listener != null) {
                listener.onMetadata(adEvent);
            }
            switch (adEvent.getType()) {
                case LOADED:
                    break;
                case STARTED:
                    break;
                case ALL_ADS_COMPLETED:
                    break;
                case COMPLETED:
                    break;
                case FIRST_QUARTILE:
                    break;
                case MIDPOINT:
                    break;
                case SKIPPED:
                    break;
                case TAPPED:
                    break;
                case THIRD_QUARTILE:
                    break;
                case ICON_TAPPED:
                    break;
                case ICON_FALLBACK_IMAGE_CLOSED:
                    break;
                case CONTENT_RESUME_REQUESTED:
                    break;
                case CLICKED:
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * All state is set up by prepare(). Until then player3 is null, so each control method returns
     * its neutral value or does nothing.
     */
    public ExoMediaPlayer() {

    }

    /**
     * Returns the renderer 1 tracks described by the first attribute that any of them has:
     * languages, else labels, else ids. For example, tracks with languages en and fr give [en,
     * fr], and if neither has a language but one is labelled Commentary the result is
     * [Commentary]. Tracks lacking the chosen attribute are skipped, so list positions need not
     * match track indices, and duplicates are kept.
     */
    @Override
    public List<String> getTrackIds() {
        if (trackSelector == null) return null;
        // mappedTrackInfo is fetched only while it is unset. After that the cached value is reused
        // until setBitrateRange or setSource fetches it again or prepare clears it.
        if (mappedTrackInfo == null) {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        }
        // Returns null with no player, with no mapped info, or when no renderer 1 track has any of
        // the three attributes.
        if (player3 != null) {
            ArrayList<String> languages = new ArrayList<>();
            if (mappedTrackInfo != null) {
                TrackGroupArray tracks = mappedTrackInfo.getTrackGroups(1);
                if (tracks.length > 0) {
                    for (int i = 0; i < tracks.length; i++) {
                        TrackGroup group = tracks.get(i);
                        for (int j = 0; j < group.length; j++) {
                            if (!TextUtils.isEmpty(group.getFormat(j).language)) {
                                languages.add(group.getFormat(j).language);
                            }
                        }
                    }
                }
            }
            if (languages.size() > 0) {
                return languages;
            }

            ArrayList<String> labels = new ArrayList<>();
            if (mappedTrackInfo != null) {
                TrackGroupArray tracks = mappedTrackInfo.getTrackGroups(1);
                if (tracks.length > 0) {
                    for (int i = 0; i < tracks.length; i++) {
                        TrackGroup group = tracks.get(i);
                        for (int j = 0; j < group.length; j++) {
                            if (!TextUtils.isEmpty(group.getFormat(j).label)) {
                                labels.add(group.getFormat(j).label);
                            }
                        }
                    }
                }
            }
            if (labels.size() > 0) {
                return labels;
            }

            ArrayList<String> ids = new ArrayList<>();
            if (mappedTrackInfo != null) {
                TrackGroupArray tracks = mappedTrackInfo.getTrackGroups(1);
                if (tracks.length > 0) {
                    for (int i = 0; i < tracks.length; i++) {
                        TrackGroup group = tracks.get(i);
                        for (int j = 0; j < group.length; j++) {
                            if (!TextUtils.isEmpty(group.getFormat(j).id)) {
                                ids.add(group.getFormat(j).id);
                            }
                        }
                    }
                }
            }
            if (ids.size() > 0) {
                return ids;
            }
        }
        return null;
    }

    /**
     * -1 lies outside the player's state constants (1 to 4), so callers can tell that no player
     * exists.
     */
    @Override
    public int getPlaybackState() {
        if (player3 != null) {
            return player3.getPlaybackState();
        }
        return -1;
    }

    /**
     * Negative positions are ignored rather than clamped. The seek stays in the current window and
     * is in milliseconds.
     */
    @Override
    public void seekTo(long position) {
        if (player3 != null && position >= 0) {
            player3.seekTo(position);
        }
    }

    /**
     * Only pauses playback and leaves the player and its resources alive. Full teardown happens in
     * setAutoPlay.
     */
    @Override
    public void release() {
        if (player3 != null) {
            player3.setPlayWhenReady(false);
        }
    }

    @Override
    public Format getVideoFormat() {
        if (player3 != null) {
            return player3.getVideoFormat();
        }
        return null;
    }

    /**
     * Restricts renderer trackType to the tracks of its first track group whose scaled bitrate
     * lies in the open range (minBitrate, maxBitrate). Other groups of the renderer are never
     * examined.
     */
    @Override
    public void setBitrateRange(float minBitrate, float maxBitrate, int trackType) {
        ArrayList<Integer> trackIndices = new ArrayList<Integer>();

        // Always re-read here, which also refreshes the cached info that getTrackIds uses.
        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        if (mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(trackType);
            TrackGroup group = trackGroups.length > 0 ? trackGroups.get(0) : null;
            for (int i = 0; group != null && i < group.length; i++) {
                Format tf = group.getFormat(i);
                if (tf == null) continue;
                // Keep the tracks whose scaled bitrate lies strictly inside the given range.
                float scaledResolution = ((tf.bitrate / 1000000.0f) * 1024.0f);
                String.valueOf(scaledResolution);
                // A track at 2,000,000 bit/s scales to 2.0 * 1024 = 2048, so with min 1000 and max
                // 3000 it is kept. A track exactly at either bound is dropped. A Format with
                // unknown bitrate (-1) scales to about -0.001 and is excluded by any non-negative
                // minimum.
                if (scaledResolution > minBitrate && scaledResolution < maxBitrate) {
                    trackIndices.add(i);
                }
            }
        }

        // The boxed indices are copied into the int array that SelectionOverride needs, keeping
        // their order.
        int track[] = new int[trackIndices.size()];

        int j = 0;
        for (int i : trackIndices) {
            track[j++] = i;
        }
        DefaultTrackSelector.SelectionOverride override = null;
        // When no track qualifies, override stays null and nothing is changed. Track indices keep
        // their order within the group.
        if (track != null && track.length > 0) {
            // Group index 0 matches the only group examined above.
            override = new DefaultTrackSelector.SelectionOverride(0, track);
        }
        if (override != null && mappedTrackInfo != null) {
            // Built on the current parameters, so other settings are kept. The new override
            // replaces any earlier one for this renderer and group array.
            if (trackGroups != null)
                trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(trackType, trackGroups, override));
        }
    }

    /**
     * Selects one track of renderer 1 whose language, label or id equals source, ignoring case.
     * The three kinds are tried in that order. Within a kind the last matching track wins, because
     * each match overwrites the previous one. With clear, the renderer 1 overrides are first
     * removed from a copy of the current parameters. Matching uses the current track info. An
     * empty source or no match leaves the selection unchanged.
     */
    @Override
    public void setSource(String source, boolean clear) {
        DefaultTrackSelector.SelectionOverride override = null;
        // Clearing is applied to the selector before any matching. So a clear call drops the
        // earlier renderer 1 override even when source is empty or nothing matches.
        if (clear) {
            if (trackSelector != null) {
                DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
                DefaultTrackSelector.ParametersBuilder parametersBuilder = parameters.buildUpon();
                parametersBuilder.clearSelectionOverrides(1);
                trackSelector.setParameters(parametersBuilder.build());
            }
        }
        // Unlike getTrackIds, this always fetches fresh info, and that refreshes the cache too.
        if (trackSelector != null)
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Select language
        if (!TextUtils.isEmpty(source) && mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(1);
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup group = trackGroups.get(i);
                for (int j = 0; j < group.length; j++) {
                    Format tf = group.getFormat(j);
                    if (tf == null) continue;
                    if (tf.language != null && tf.language.equalsIgnoreCase(source)) {

                        // SelectionOverride(i, j) picks track j of group i. If group 0 holds "en"
                        // and group 2 holds "EN", a source of "En" ends on group 2.
                        override = new DefaultTrackSelector.SelectionOverride(i, j);
                    }
                }
            }
        }

        // Select by label
        if (override == null && !TextUtils.isEmpty(source) && mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(1);
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup group = trackGroups.get(i);
                for (int j = 0; j < group.length; j++) {
                    Format tf = group.getFormat(j);
                    if (tf == null) continue;
                    if (tf.label != null && tf.label.equalsIgnoreCase(source)) {
                        override = new DefaultTrackSelector.SelectionOverride(i, j);
                    }
                }
            }
        }

        // Select by Id
        if (override == null && !TextUtils.isEmpty(source) && mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(1);
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup group = trackGroups.get(i);
                for (int j = 0; j < group.length; j++) {
                    Format tf = group.getFormat(j);
                    if (tf == null) continue;
                    if (tf.id != null && tf.id.equalsIgnoreCase(source)) {
                        override = new DefaultTrackSelector.SelectionOverride(i, j);
                    }
                }
            }
        }
        if (override != null) {
            if (mappedTrackInfo != null) {
                // trackGroups holds the array read by the last pass that ran. That pass used the
                // same mapped info as the override, so index i refers into this array.
                trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(1, trackGroups, override));
            }
        }
    }

    /**
     * These use the content timeline. While an ad plays they report the content position, buffer
     * and duration, not the ad's, and each returns 0 without a player.
     */
    @Override
    public long getBufferedPosition() {
        return player3 != null ? player3.getContentBufferedPosition() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player3 != null ? player3.getContentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player3 != null ? player3.getContentDuration() : 0;
    }

    @Override
    public boolean getPlayWhenReady() {
        // false without a player.
        return player3 != null ? player3.getPlayWhenReady() : false;
    }

    /**
     * Only sets the play-when-ready flag. Playback starts once the player has buffered enough.
     */
    @Override
    public void play() {
        if (player3 != null) {
            player3.setPlayWhenReady(true);
        }
    }

    @Override
    public void setVolume(float scale) {
        if (player3 != null) {
            player3.setVolume(scale);
        }
    }

    @Override
    public float getVolume() {
        // -1f marks "no player", since real volumes are not negative.
        return player3 != null ? player3.getVolume() : -1f;
    }

    /**
     * Tears the current player down in this order: the logger is detached, DRM released, the
     * surface cleared, the player released, the logger cleared, and the shared ads loader detached
     * and released. Nothing happens when player3 is null, even if a loader exists. The autoPlay
     * flag is not read.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (player3 != null) {
            if (playbackTracker != null) {
                // Stop logging events for the player.
                playbackTracker.player = null;
            }

            if (drmSessionManager != null) {
                drmSessionManager.release();
                drmSessionManager = null;
            }
            // Release the player.
            player3.clearVideoSurface();
            player3.release();
            if (playbackTracker != null) {
                playbackTracker.clear();
            }
            // Because adsLoader is static, this releases the loader that every instance shares.
            // The next createAdsMediaSource builds a fresh one with the container and slot size
            // then passed.
            if (adsLoader != null) {
                // Set player to null; the player will no longer be used.
                adsLoader.setPlayer(null);
                adsLoader.release();
                adsLoader = null;
            }
        }
    }

    /**
     * True only while an ad is the current item and playback is requested. A paused ad returns
     * false.
     */
    @Override
    public boolean isPlayingAd() {
        return player3 != null ? player3.isPlayingAd() && player3.getPlayWhenReady() : false;
    }

    /**
     * Takes the offline path when the downloader reports sourceUrl as downloaded, and that path
     * also needs a context. Otherwise the network path needs a context and a non-empty userAgent.
     * If these checks fail, no player is built and listener is left as it was.
     */
    @Override
    public void prepare(PlayerConfig controls, boolean disableVideo) {
        Objects.requireNonNull(controls);
        // Cleared so that getTrackIds fetches info for the new player rather than reusing info
        // from the previous one.
        mappedTrackInfo = null;
        if (playbackTracker == null && controls.context != null)
            playbackTracker = new EventLogger(controls.context, null, 0);

        // Each link in this chain is null-checked before getDownloadRequest is called. The
        // request's data, streamKeys and uri are used below without checks.
        if (OfflineDownloader.getInstance() != null && OfflineDownloader.getInstance().sessionTracker != null && OfflineDownloader.getInstance().sessionTracker.isDownloaded(controls.sourceUrl)) {
            DownloadRequest downloadRequest = OfflineDownloader.getInstance().sessionTracker.getDownloadRequest(controls.sourceUrl);
            if (controls.context != null) {
                Cache downloadCache = OfflineDownloader.getInstance().getCache(controls.context);
                DataSource.Factory dataSourceFactory = OfflineDownloader.getInstance().createDataSourceFactory(controls.context);
                // Downloaded segments are read from the download cache, and anything not cached is
                // fetched through dataSourceFactory.
                DataSource.Factory cacheDataSourceFactory =
                        new CacheDataSourceFactory(
                                downloadCache,
                                dataSourceFactory);

                this.listener = controls.listener;

                trackSelectionFactory = new AdaptiveTrackSelection.Factory();

                parametersBuilder = new DefaultTrackSelector.ParametersBuilder(controls.context);
                // width and height carry the video bitrate floor and cap; a non-positive cap leaves the bitrate uncapped.
                if (controls.height > 0) {
                    parametersBuilder.setMaxVideoBitrate(controls.height);
                }

                trackSelector = new DefaultTrackSelector(controls.context, trackSelectionFactory);
                trackSelector.setParameters(parametersBuilder.build());
                // Attached to the player after prepare. It logs through the shared
                // playbackTracker, which may still be null if no context was ever given.
                PlaybackAnalyticsListener playbackStatsListener = new PlaybackAnalyticsListener(trackSelector);
                playbackStatsListener.logger = playbackTracker;
                bandwidthMeter = new DefaultBandwidthMeter.Builder(controls.context).build();

                if (controls.playerView instanceof SubtitleView) {
                    subtitleView = (SubtitleView) controls.playerView;
                }
                // The subtitle format takes its MIME type from subtitleUrl and its language from
                // language.
                Format subTextVTTCaptionsFormat = new Format.Builder()
                        .setSampleMimeType(controls.subtitleUrl).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).setLanguage(controls.language).build();
                MediaSource subtitleSource = null;
                // A sideloaded subtitle source is built only when title is non-empty. title is
                // parsed as the subtitle URI and fetched over HTTP with the player name passed to
                // the data source factory.
                if (controls.title != null && !controls.title.isEmpty()) {
                    Uri titleUri = Uri.parse(controls.title);
                    HttpDataSource.Factory httpDsFactory = PlaybackSources.createHttpDataSourceFactory(controls.context, bandwidthMeter, controls.getPlayerName());
                    DefaultDataSourceFactory subtitleDataSourceFactory = new DefaultDataSourceFactory(controls.context, bandwidthMeter, httpDsFactory);
                    subtitleSource = new SingleSampleMediaSource.Factory(subtitleDataSourceFactory).createMediaSource(titleUri, subTextVTTCaptionsFormat, C.TIME_UNSET);
                }

                DefaultDrmSessionManager drmSessionManager = null;
                UUID WIDEVINE_UUID = C.WIDEVINE_UUID;
                // The download request's data is used as the offline license key set id.
                byte[] offlineLicenseKeySetId = downloadRequest.data;
                HttpDataSource.Factory httpDsFactory = PlaybackSources.createHttpDataSourceFactory(controls.context, bandwidthMeter, controls.getPlayerName());
                HttpMediaDrmCallback drmCallback =
                        new HttpMediaDrmCallback(controls.drmLicenseUrl, httpDsFactory);
                if (offlineLicenseKeySetId != null) {
                    drmSessionManager =
                            new DefaultDrmSessionManager.Builder()
                                    .setUuidAndExoMediaDrmProvider(WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                                    .build(drmCallback);
                    // Set before the media source is built, so the sessions it opens play with the
                    // stored offline keys.
                    drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, offlineLicenseKeySetId);
                }
                // The local shadows the field, so the assignment is needed for setAutoPlay to
                // release the manager later.
                this.drmSessionManager = drmSessionManager;

                // The stream keys limit the HLS source to the renditions that were downloaded. The
                // URI comes from the request, not from controls.
                HlsMediaSource mediaSource = new HlsMediaSource.Factory(cacheDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .setStreamKeys(downloadRequest.streamKeys)
                        .createMediaSource(downloadRequest.uri);
                // Create a player instance
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(controls.context);
                player3 = new SimpleExoPlayer.Builder(controls.context, renderersFactory).setTrackSelector(trackSelector).build();
                player3.addListener(playerListener);
                player3.addTextOutput(new SubtitleOutput());
                if (playbackTracker != null) {
                    playbackTracker.player = player3;
                }

                // Video renders into the caller's SurfaceHolder, which may be null if none was
                // supplied.
                player3.setVideoSurfaceHolder(controls.surfaceHolder);

                // When muted is false the content plays directly. When it is true the content is
                // wrapped in an AdsMediaSource with mediaUri as the ad tag. The one-argument
                // prepare() resets position and state, while the merged-source call below passes
                // false for both.
                if (!controls.muted) {
                    if (subtitleSource != null) {
                        // MergingMediaSource exposes the HLS tracks and the subtitle track
                        // together on one timeline.
                        MediaSource[] srcs = {mediaSource, subtitleSource};
                        MediaSource source = new MergingMediaSource(srcs);
                        player3.prepare(source, false, false);

                    } else {
                        player3.prepare(mediaSource);
                    }
                } else {

                    AdViewProvider appConstants = new AdViewProvider(controls);
                    if (subtitleSource != null) {
                        MediaSource[] srcs = {mediaSource, subtitleSource};
                        MediaSource source = new MergingMediaSource(srcs);
                        // retryCount and timeoutMs are passed as the companion slot's width and
                        // height.
                        player3.prepare(createAdsMediaSource(source, controls.mediaUri, controls.context, controls.getPlayerName(), appConstants, controls.controlsContainer, controls.retryCount, controls.timeoutMs));
                    } else {
                        player3.prepare(createAdsMediaSource(
                                mediaSource, controls.mediaUri, controls.context, controls.getPlayerName(), appConstants, controls.controlsContainer, controls.retryCount, controls.timeoutMs));
                    }
                }
                // Downloads without license data play without a DRM session manager. DRM session
                // events reach the player's analytics collector through the media source.
                player3.addAnalyticsListener(playbackStatsListener);
                // The shared loader is reattached to the new player, and the ads-loaded listener
                // is swapped so the IMA loader holds only this prepare()'s AdsManagerListener.
                if (adsLoader != null) {
                    adsLoader.setPlayer(player3);
                    if (adsLoadedListener != null)
                        ((ImaAdsLoader) (adsLoader)).getAdsLoader().removeAdsLoadedListener(adsLoadedListener);
                    adsLoadedListener = new AdsManagerListener(controls);
                    ((ImaAdsLoader) (adsLoader)).getAdsLoader().addAdsLoadedListener(adsLoadedListener);
                }
                // Playback is requested at once, and the video analytics listener is added last.
                player3.setPlayWhenReady(true);
                player3.addAnalyticsListener(videoListener);
            }

        } else {

            // A missing context or an empty userAgent skips the whole network setup. player3 and
            // listener then keep their earlier values.
            if (controls.context != null && controls.userAgent != null && !controls.userAgent.isEmpty()) {
                this.listener = controls.listener;

                trackSelectionFactory = new AdaptiveTrackSelection.Factory();

                parametersBuilder = new DefaultTrackSelector.ParametersBuilder(controls.context);
                // width sets the minimum video bitrate and height the maximum. For example, width
                // 500000 with height 0 allows 500000 up to Integer.MAX_VALUE.
                int maxVideoBitrate = Integer.MAX_VALUE;
                if (controls.height > 0)
                    maxVideoBitrate = controls.height;
                bandwidthMeter = new DefaultBandwidthMeter.Builder(controls.context).build();
                parametersBuilder.setMinVideoBitrate(controls.width).setMaxVideoBitrate(maxVideoBitrate);
                trackSelector = new DefaultTrackSelector(controls.context, trackSelectionFactory);
                trackSelector.setParameters(parametersBuilder.build());
                if (controls.playerView instanceof SubtitleView) {
                    subtitleView = (SubtitleView) controls.playerView;
                }

                // If DRM is unsupported, the trace is printed and setup goes on. The field then
                // keeps whatever value it already had.
                try {
                    drmSessionManager = PlaybackSources.createDrmSessionManager(controls.context, C.WIDEVINE_UUID,
                            false, null, false, null, bandwidthMeter, controls.drmLicenseUrl, controls.headers,
                            controls.getPlayerName());
                } catch (UnsupportedDrmException e) {
                    e.printStackTrace();
                }


                PlaybackAnalyticsListener playbackStatsListener = new PlaybackAnalyticsListener(trackSelector);

                playbackStatsListener.logger = playbackTracker;

                // Extension renderers are off, so only the platform decoders are used.
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(controls.context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);

                Format subTextVTTCaptionsFormat = new Format.Builder()
                        .setSampleMimeType(controls.subtitleUrl).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).setLanguage(controls.language).build();
                MediaSource subtitleSource = null;
                if (controls.title != null && !controls.title.isEmpty()) {
                    Uri titleUri = Uri.parse(controls.title);
                    HttpDataSource.Factory httpDsFactory = PlaybackSources.createHttpDataSourceFactory(controls.context, bandwidthMeter, controls.getPlayerName());
                    DefaultDataSourceFactory subtitleDataSourceFactory = new DefaultDataSourceFactory(controls.context, bandwidthMeter, httpDsFactory);
                    subtitleSource = new SingleSampleMediaSource.Factory(subtitleDataSourceFactory).createMediaSource(titleUri, subTextVTTCaptionsFormat, C.TIME_UNSET);
                }


                // When hardwareAccelerated is false the player gets its default load control. When
                // it is true a load control is built here, tuned when bufferConfig is present.
                if (!controls.hardwareAccelerated)
                    player3 = new SimpleExoPlayer.Builder(controls.context, renderersFactory).setTrackSelector(trackSelector).build();
                else {
                    DefaultLoadControl loadControl;
                    if (controls.bufferConfig != null) {
                        // Buffer sizes are configured in seconds.
                        int minBuffer = controls.bufferConfig.getMinBufferLive() > 0 ? controls.bufferConfig.getMinBufferLive() * 1000 : 15000;
                        int maxBuffer = controls.bufferConfig.getMaxBufferLive() > 0 ? controls.bufferConfig.getMaxBufferLive() * 1000 : 50000;
                        // The allocator trims its memory on reset and hands out segments of the
                        // default buffer size.
                        DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
                        // Prioritising time over size means the buffer durations above decide when
                        // loading stops, rather than the byte target.
                        loadControl = new DefaultLoadControl.Builder().setAllocator(allocator)
                                .setBufferDurationsMs(minBuffer, maxBuffer, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                                .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES).setPrioritizeTimeOverSizeThresholds(true).build();
                    } else {
                        loadControl = new DefaultLoadControl();
                    }

                    player3 = new SimpleExoPlayer.Builder(controls.context, renderersFactory)
                            .setTrackSelector(trackSelector)
                            .setLoadControl(loadControl)
                            .build();
                }
                player3.addListener(this.playerListener);
                player3.addTextOutput(new SubtitleOutput());
                player3.setVideoSurfaceHolder(controls.surfaceHolder);

                if (playbackTracker != null)
                    playbackTracker.player = player3;
                if (!controls.muted) {
                    if (subtitleSource != null) {
                        // The HLS content source comes from PlaybackSources with the DRM manager,
                        // which may be null.
                        MediaSource[] srcs = {PlaybackSources.createHlsMediaSource(controls, drmSessionManager), subtitleSource};
                        MediaSource source = new MergingMediaSource(srcs);
                        // Passing false for both flags prepares without resetting position or
                        // state.
                        player3.prepare(source, false, false);
                    } else {
                        player3.prepare(PlaybackSources.createHlsMediaSource(controls, drmSessionManager), false, false);
                    }
                } else {

                    AdViewProvider appConstants = new AdViewProvider(controls);
                    if (subtitleSource != null) {
                        MediaSource[] srcs = {PlaybackSources.createHlsMediaSource(controls, drmSessionManager), subtitleSource};
                        MediaSource source = new MergingMediaSource(srcs);

                        // As in the offline branch, retryCount and timeoutMs become the companion
                        // slot's width and height.
                        player3.prepare(createAdsMediaSource(source, controls.mediaUri, controls.context, controls.getPlayerName(), appConstants, controls.controlsContainer, controls.retryCount, controls.timeoutMs), false, false);
                    } else {

                        player3.prepare(createAdsMediaSource(PlaybackSources.createHlsMediaSource(controls, drmSessionManager), controls.mediaUri, controls.context, controls.getPlayerName(), appConstants, controls.controlsContainer, controls.retryCount, controls.timeoutMs), false, false);

                    }

                    // Only this ad path records the URL. It calls toString() on mediaUri.
                    currentUrl = controls.mediaUri.toString();
                }

                // DRM session events reach the player's analytics collector through the media source.
                player3.addAnalyticsListener(playbackStatsListener);
                // Same reattachment as the offline branch, but the listener registered here is an
                // AdsManagerLoadedListener.
                if (player3 != null && adsLoader != null) {
                    adsLoader.setPlayer(player3);
                    if (adsLoadedListener != null)
                        ((ImaAdsLoader) (adsLoader)).getAdsLoader().removeAdsLoadedListener(adsLoadedListener);
                    adsLoadedListener = new AdsManagerLoadedListener(controls);
                    ((ImaAdsLoader) (adsLoader)).getAdsLoader().addAdsLoadedListener(adsLoadedListener);
                }
                // autoPlay only decides whether this seek happens; playback is started below
                // either way.
                if (controls.autoPlay) {
                    // Seek to the current position of the current window, or to its default position if it is not seekable.
                    int currentWindowIndex = player3.getCurrentWindowIndex();
                    long positionMs = C.TIME_UNSET;
                    if (player3.isCurrentWindowSeekable()) {
                        // Math.max turns any negative position reading into 0.
                        positionMs = Math.max(0, player3.getCurrentPosition());
                    }
                    player3.seekTo(currentWindowIndex, positionMs);

                }

                // play() repeats setPlayWhenReady(true), so the flag ends true whatever autoPlay
                // was.
                player3.setPlayWhenReady(true);
                player3.addAnalyticsListener(videoListener);
                play();
            }
        }
    }

    /**
     * Wraps the content source in an AdsMediaSource driven by the shared IMA loader. The loader
     * and its single companion slot are built only when adsLoader is null. Later calls reuse them,
     * so a different container or slot size applies only after setAutoPlay has released the
     * loader. Any exception thrown while building is rethrown as an unchecked
     * RuntimeException.
     */
    public final MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri, final Context context, String agent, com.google.android.exoplayer2.ui.AdViewProvider adViewProvider, ViewGroup viewGroup, int width, int height) {
        try {
            // Creates the shared IMA ads loader with a companion slot on first use.
            if (adsLoader == null) {
                ImaAdsLoader.Builder builder = new ImaAdsLoader.Builder(context)
                        .setAdEventListener(adEventListener);

                // The companion slot is created from the IMA SDK factory and is sized by the width
                // and height parameters.
                ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();

                CompanionAdSlot companionAdSlot = sdkFactory.createCompanionAdSlot();

                companionAdSlot.setContainer(viewGroup);
                companionAdSlot.setSize(width, height);

                List<CompanionAdSlot> companions = new ArrayList<CompanionAdSlot>();
                companions.add(companionAdSlot);

                ImaAdsLoader imaAdsLoader = builder
                        .build();
                adsLoader = imaAdsLoader;
                // Companion slots are set on the display container after build. The list holds
                // just the one slot for the given container.
                imaAdsLoader.getAdDisplayContainer().setCompanionSlots(companions);

            }
            // Creates media sources for the URIs given by the ad tag.
            MediaSourceFactory mediaSourceFactory = new MediaSourceFactory() {
                // Starts as the no-op manager, so ad sources built before setDrmSessionManager is
                // called still get a manager.
                public DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;

                @Override
                public MediaSourceFactory setDrmSessionManager(DrmSessionManager drmSessionManager) {
                    this.drmSessionManager = drmSessionManager;
                    return this;
                }

                // The remaining setters accept their argument and ignore it. Each returns this so
                // chained builder calls keep working.
                @Override
                public MediaSourceFactory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
                    return this;
                }

                @Override
                public MediaSourceFactory setDrmHttpDataSourceFactory(HttpDataSource.Factory drmHttpDataSourceFactory) {
                    return this;
                }

                @Override
                public MediaSourceFactory setDrmUserAgent(String userAgent) {
                    return this;
                }

                @Override
                public MediaSourceFactory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
                    return this;
                }


                @Override
                public int[] getSupportedTypes() {
                    // Only HLS and progressive ad media are supported, matching the two switch
                    // cases below.
                    return new int[]{C.TYPE_HLS, C.TYPE_OTHER};
                }

                @Override
                public MediaSource createMediaSource(MediaItem mediaItem) {
                    Uri uri = mediaItem.playbackProperties.uri;
                    // The type is inferred from the URI's extension. A path ending in .m3u8 gives
                    // HLS, .mp4 gives OTHER, and .mpd gives DASH, which throws below.
                    int type = Util.inferContentType(uri, null);
                    // Ad media is fetched with agent as the user agent. It does not go through the
                    // bandwidth meter or the download cache.
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, agent);

                    switch (type) {
                        case C.TYPE_OTHER:
                            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                                    .setDrmSessionManager(drmSessionManager)
                                    .createMediaSource(uri);
                        case C.TYPE_HLS:
                            return new HlsMediaSource.Factory(dataSourceFactory)
                                    .setDrmSessionManager(drmSessionManager)
                                    .createMediaSource(uri);
                        default: {
                            throw new IllegalStateException("Unsupported type: " + type);
                        }
                    }
                }
            };

            // adTagUri serves both as the DataSpec that loads the ad tag and as the ads id. The
            // static loader plays the ads.
            return new AdsMediaSource(mediaSource, new DataSpec(adTagUri), adTagUri, mediaSourceFactory, adsLoader, adViewProvider);
        } catch (Exception e) {
            // Checked and unchecked failures alike reach the caller as a RuntimeException, so
            // prepare() propagates them.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setVideoScalingMode(int scaleMode) {
        // Does nothing without a player, so a mode set before prepare() is not remembered.
        if (player3 != null) {
            player3.setVideoScalingMode(scaleMode);
        }
    }

    /**
     * Ad errors are consumed here and nothing is passed on to listener.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {

    }

    /**
     * Cues are dropped unless prepare() received a SubtitleView as playerView.
     */
    public final class SubtitleOutput implements TextOutput {

        /**
         * A new instance is added to each player that prepare() builds. Cues go straight to the
         * view without filtering.
         */
        @Override
        public void onCues(List<Cue> cues) {
            if (subtitleView != null) {
                subtitleView.onCues(cues);
            }
        }
    }

    @Override
    public int getBufferedPercent() {
        // 0 without a player. Otherwise the player's estimate of how much of the content is
        // buffered, from 0 to 100.
        return player3 != null ? player3.getBufferedPercentage() : 0;
    }

    /**
     * Delegates to PlayerControl.selectTracks with this player's selector, which is null until
     * prepare() creates it.
     */
    @Override
    public void showTrackSelection(List<String> codecs, int rendererIndex, TrackSelectionCallback callback, boolean select, boolean disable) {
        PlayerControl.selectTracks(trackSelector, codecs, rendererIndex, callback, select, disable);
    }
}
