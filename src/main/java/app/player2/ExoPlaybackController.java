/*
 * Wraps an ExoPlayer SimpleExoPlayer behind the PlayerControl interface. prepare turns a
 * PlayerConfig into a track selector, a bandwidth meter, a DRM session manager, an optional
 * side-loaded text source and an optional custom load control. It then prepares the player with
 * either plain content or content wrapped in an IMA AdsMediaSource, and starts playback. Player,
 * analytics and ad events are forwarded to the PlayerListener in eventListener, and text cues go
 * to the SubtitleView when one was supplied. The track methods read mapped track info from the
 * selector and write selection overrides back to it, sharing the mappedTrackInfo and trackGroups
 * fields. The static adsLoader is shared by every instance, and setAutoPlay releases it along with
 * the player and DRM manager.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.ViewGroup;

import app.media.util.MediaUtils;
import app.player.BufferConfig;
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
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExoPlaybackController extends PlayerDelegate implements PlayerControl, AdErrorEvent.AdErrorListener {
    /**
     * Built by prepare and null until then; the getters and simple controls below check it and
     * return fixed defaults (0, -1, false or null) while it is null.
     */
    public SimpleExoPlayer player4;
    public DefaultTrackSelector trackSelector;
    public DefaultBandwidthMeter bandwidthMeter;
    public DefaultTrackSelector.ParametersBuilder selectorBuilder;
    public DefaultDrmSessionManager drmSessionManager;
    /**
     * Created on the first prepare that has a context and then reused by later prepares; it holds
     * a player reference that prepare sets and setAutoPlay clears.
     */
    public EventLogger adsHelper;
    public ExoTrackSelection.Factory trackSelectionFactory;
    /**
     * Cache for getTrackIds, cleared by prepare and overwritten by setBitrateRange and setSource
     * each time they run.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public SubtitleView subtitleView;
    public TrackGroupArray trackGroups;
    /**
     * Updated only when prepare takes the ad path (muted set), where it records the URI used as
     * the ad tag.
     */
    public String sourceUrl = "";

    /**
     * Static, so one loader is shared by all controllers: the first createAdsMediaSource call
     * builds it and setAutoPlay releases and clears it for everyone.
     */
    public static AdsLoader adsLoader;
    /**
     * The handler this controller registered on the shared IMA loader, kept so the next prepare
     * can remove it before adding a new one.
     */
    private AdsLoadedHandler adsLoadedHandler;
    /**
     * Set from the config on each successful prepare; every forwarding callback below checks it
     * for null and drops the event if it is unset.
     */
    public PlayerListener eventListener;

    /**
     * Registered on player4 in prepare; it relays state, track, loading, repeat, shuffle, error,
     * discontinuity and suppression events to eventListener, while timeline, playback-parameter
     * and seek-processed events are ignored.
     */
    public Player.EventListener playerListener = new Player.EventListener() {


        // Both timeline overloads are empty, so timeline changes never reach eventListener.
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (eventListener != null) {
                eventListener.onTracksChanged(trackGroups, trackSelections);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

            if (eventListener != null) {
                eventListener.onIsPlayingChanged(isPlaying);
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            if (eventListener != null) {
                eventListener.onLoadingChanged(isLoading);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (eventListener != null) {
                eventListener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            if (eventListener != null) {
                eventListener.onRepeatModeChanged(repeatMode);
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            if (eventListener != null) {
                eventListener.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }
        }

        // The error is forwarded first and then routed by isPlayingAd, which is only true while an
        // ad plays with playWhenReady set; a paused ad takes the non-ad branch. Nothing runs at
        // all when eventListener is unset.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (eventListener != null) {
                eventListener.onPlayerError(error);
                if (isPlayingAd()) {
                    onErrorComingFromAdsLooper();
                } else {
                    onErrorThatIsntFromAds();
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (eventListener != null) {
                eventListener.onPositionDiscontinuity(reason);
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            if (eventListener != null) {
                eventListener.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }
        }

        @Override
        public void onSeekProcessed() {

        }
    };
    /**
     * Attached to player4 as the last listener in prepare; it forwards decoder, format,
     * dropped-frame, size and first-frame video events.
     */
    public AnalyticsListener videoListener = new AnalyticsListener() {

        @Override
        public void onVideoEnabled(EventTime eventTime, DecoderCounters counters) {
        }

        @Override
        public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            if (eventListener != null) eventListener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
        }

        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
            if (eventListener != null) eventListener.onVideoInputFormatChanged(format);
        }

        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int count, long elapsedMs) {
            if(eventListener != null) eventListener.onDroppedFrames(count,elapsedMs);

        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (eventListener != null)
                eventListener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
            // The render output is an Object; only a Surface is passed on, any other output kind
            // is reported as null.
            if (eventListener != null) eventListener.onRenderedFirstFrame(output instanceof Surface ? (Surface) output : null);
        }

        @Override
        public void onVideoDisabled(EventTime eventTime, DecoderCounters counters) {
        }
    };

    private void onErrorComingFromAdsLooper() {
    }

    private void onErrorThatIsntFromAds() {

    }

    /**
     * A null config throws NullPointerException. A missing context, or a null or empty user agent,
     * leaves the controller unprepared, and no player is built. In that case only mappedTrackInfo
     * is cleared, and adsHelper may be created.
     */
    @Override
    public void prepare(PlayerConfig playerConfig, boolean releaseSystemResources) {
        Objects.requireNonNull(playerConfig);
        // Cleared so getTrackIds re-reads track info for the new content instead of returning the
        // previous item's tracks.
        mappedTrackInfo = null;
        if (adsHelper == null) {
            if (playerConfig.context != null) {
                adsHelper = new EventLogger(playerConfig.context, null, 0);
            }
        }
        if (playerConfig.context == null || playerConfig.userAgent == null || playerConfig.userAgent.isEmpty()) {
            //we can't initialize the player
        } else {
            eventListener = playerConfig.listener;
            trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            selectorBuilder = new DefaultTrackSelector.ParametersBuilder(playerConfig.context);

            // width and height carry the video bitrate floor and cap; a non-positive cap leaves the bitrate uncapped.
            int maxVideoBitrate = Integer.MAX_VALUE;
            // Example: height 3000000 caps selection at 3000000, while height 0 or below keeps
            // Integer.MAX_VALUE; width is applied as the floor unchanged.
            if (playerConfig.height > 0) maxVideoBitrate = playerConfig.height;
            bandwidthMeter = new DefaultBandwidthMeter.Builder(playerConfig.context).build();
            selectorBuilder.setMinVideoBitrate(playerConfig.width).setMaxVideoBitrate(maxVideoBitrate);

            // The selector starts with default parameters, and the next line replaces them with
            // the bitrate range built above.
            trackSelector = new DefaultTrackSelector(playerConfig.context, trackSelectionFactory);

            trackSelector.setParameters(selectorBuilder.build());
            // Any other kind of playerView leaves subtitleView unset, so SubtitleOutput drops
            // cues.
            if (playerConfig.playerView instanceof SubtitleView) {
                subtitleView = (SubtitleView) playerConfig.playerView;
            }
            // On UnsupportedDrmException the trace is printed and drmSessionManager keeps its
            // earlier value, null on a first prepare, which is still passed to buildMediaSource
            // below.
            try {
                drmSessionManager = MediaUtils.buildDrmSessionManager(playerConfig.context, C.WIDEVINE_UUID, false, null, false, null, bandwidthMeter, playerConfig.drmLicenseUrl, playerConfig.headers, playerConfig.getPlayerName());
            } catch (UnsupportedDrmException exception) {
                exception.printStackTrace();
            }
            PlaybackAnalyticsListener playbackAnalyticsListener = new PlaybackAnalyticsListener(trackSelector);

            // Extension renderers are switched off, so only the renderers built into ExoPlayer's
            // core are created.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(playerConfig.context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);

            playbackAnalyticsListener.logger = adsHelper;

            // The text Format takes its sample MIME type from subtitleUrl and its language from
            // language, and carries the default-selection flag.
            Format textSampleType = new Format.Builder().setSampleMimeType(playerConfig.subtitleUrl).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).setLanguage(playerConfig.language).build();
            MediaSource textMediaSource = null;
            // A text source is built only when title is non-empty; title is parsed as the text
            // file's URI and loaded with an unknown duration (C.TIME_UNSET).
            if (playerConfig.title != null && !playerConfig.title.isEmpty()) {
                Uri subtitleUri = Uri.parse(playerConfig.title);
                String userAgent = Util.getUserAgent(playerConfig.context, playerConfig.getPlayerName());
                DefaultHttpDataSourceFactory dataSourceFactory1 = new DefaultHttpDataSourceFactory(
                        userAgent,
                        bandwidthMeter
                );
                // The HTTP factory is wrapped in DefaultDataSourceFactory, which also handles
                // local schemes such as file and asset, so the text URI need not be HTTP.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(playerConfig.context, bandwidthMeter, dataSourceFactory1);
                textMediaSource = new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(subtitleUri, textSampleType, C.TIME_UNSET);

            }
            // hardwareAccelerated false builds the player with ExoPlayer's default load control;
            // true installs one derived from bufferConfig, or a default one when bufferConfig is
            // null.
            if (!playerConfig.hardwareAccelerated) {
                player4 = new SimpleExoPlayer.Builder(playerConfig.context, renderersFactory)
                        .setTrackSelector(trackSelector).build();
            } else {
                SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(playerConfig.context, renderersFactory)
                        .setTrackSelector(trackSelector);
                DefaultLoadControl defaultLoadControl = null;
                BufferConfig bufferConfig = playerConfig.bufferConfig;
                if (bufferConfig == null) {
                    defaultLoadControl = new DefaultLoadControl();
                } else {

                    // Defaults of 15000 ms minimum and 50000 ms maximum buffer. Config values are
                    // seconds: getMinBufferVOD 20 gives 20000 ms and getMaxBufferVOD 60 gives
                    // 60000 ms, while zero or negative keeps the default. ExoPlayer's builder
                    // requires the minimum not to exceed the maximum, so min 60 with max 30 fails.
                    int queueVOdDuration = 15000;
                    int queueLiveDuration = 50000;

                    if (bufferConfig.getMinBufferVOD() > 0) {
                        queueVOdDuration = bufferConfig.getMinBufferVOD() * 1000;
                    }

                    if (bufferConfig.getMaxBufferVOD() > 0) {
                        queueLiveDuration = bufferConfig.getMaxBufferVOD() * 1000;
                    }

                    // The allocator trims memory on reset and hands out 65536-byte segments.
                    DefaultAllocator defaultAllocator = new DefaultAllocator(true, 65536);

                    // Only the minimum and maximum durations are customised; playback-start
                    // thresholds, byte target and time-over-size priority keep ExoPlayer's
                    // defaults.
                    defaultLoadControl = new DefaultLoadControl.Builder()
                            .setAllocator(defaultAllocator)
                            .setBufferDurationsMs(
                            queueVOdDuration,
                            queueLiveDuration,
                            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                            .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                            .setPrioritizeTimeOverSizeThresholds(DefaultLoadControl.DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS)
                            .build();


                }

                playerBuilder.setLoadControl(defaultLoadControl);
                player4 = playerBuilder.build();
            }

            // Listener, text output and surface are attached before any prepare call below, so
            // events from the first load reach eventListener and cues reach SubtitleOutput.
            player4.addListener(playerListener);
            player4.addTextOutput(new SubtitleOutput());
            player4.setVideoSurfaceHolder(playerConfig.surfaceHolder);
            // The logger receives the player reference here, and setAutoPlay clears it again
            // before the player is released.
            if (adsHelper != null) {
                adsHelper.player = player4;
            }

            // muted false plays content directly, merged with the text source when one exists;
            // muted true wraps the same content in an ads media source whose ad tag is
            // playerConfig.mediaUri.
            if (!playerConfig.muted) {
                if (textMediaSource != null) {
                    MediaSource mediaSource = MediaUtils.buildMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName());
                    MediaSource[] mediaSources = new MediaSource[]{mediaSource, textMediaSource};
                    MergingMediaSource mediaSource12 = new MergingMediaSource(mediaSources);
                    // The two false arguments keep the player's position and state instead of
                    // resetting them.
                    player4.prepare(mediaSource12, false, false);
                } else {
                    MediaSource mediaSource = MediaUtils.buildMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName());
                    player4.prepare(mediaSource, false, false);
                }
            } else {

                // The provider built from the config supplies the views the ads media source uses
                // to show ad UI.
                AdOverlayViewProvider adOverlayViewProvider = new AdOverlayViewProvider(playerConfig);
                MediaSource contentMediaSource = null;
                if (textMediaSource != null) {
                    MediaSource mediaSource = MediaUtils.buildMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName());
                    MediaSource[] mediaSources = new MediaSource[]{mediaSource, textMediaSource};
                    MergingMediaSource mediaSource12 = new MergingMediaSource(mediaSources);
                    contentMediaSource = createAdsMediaSource(mediaSource12, playerConfig.mediaUri, playerConfig.context, playerConfig.getPlayerName(),
                            adOverlayViewProvider, playerConfig.controlsContainer, playerConfig.retryCount, playerConfig.timeoutMs);
                    player4.prepare(contentMediaSource, false, false);
                } else {
                    MediaSource mediaSource = MediaUtils.buildMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName());
                    contentMediaSource = createAdsMediaSource(mediaSource, playerConfig.mediaUri, playerConfig.context, playerConfig.getPlayerName(),
                            adOverlayViewProvider, playerConfig.controlsContainer, playerConfig.retryCount, playerConfig.timeoutMs);
                    player4.prepare(contentMediaSource, false, false);
                }

                sourceUrl = playerConfig.mediaUri.toString();
            }


            // DRM session events reach the player's analytics collector through the media source.
            player4.addAnalyticsListener(playbackAnalyticsListener);
            // The cast assumes the shared loader was built by createAdsMediaSource. Each
            // initialize replaces this controller's loaded-ads handler on it.
            if (player4 != null && adsLoader != null) {
                // Attaches the shared loader to this player, so the loader follows whichever
                // controller was prepared last.
                adsLoader.setPlayer(player4);

                if (adsLoadedHandler != null) {
                    ((ImaAdsLoader) adsLoader).getAdsLoader().removeAdsLoadedListener(adsLoadedHandler);
                }
                adsLoadedHandler = new AdsLoadedHandler(playerConfig);
                ((ImaAdsLoader) adsLoader).getAdsLoader().addAdsLoadedListener(adsLoadedHandler);
            }
            // With autoPlay set, the player seeks within the current window: to the current
            // position clamped at 0 when the window is seekable, otherwise to C.TIME_UNSET, which
            // means its default position.
            if (playerConfig.autoPlay) {
                int adGroupIndex = player4.getCurrentWindowIndex();
                long position = C.TIME_UNSET;
                if (player4.isCurrentWindowSeekable()) {
                    position = Math.max(0, player4.getCurrentPosition());
                }
                player4.seekTo(adGroupIndex, position);
            }
            // Playback is requested whether or not autoPlay is set; play() below repeats the same
            // setPlayWhenReady(true).
            player4.setPlayWhenReady(true);
            player4.addAnalyticsListener(videoListener);
            play();
        }
    }

    /**
     * Wraps content in an AdsMediaSource whose ad tag URI serves as both the DataSpec and the ads
     * id, using the static adsLoader. Any exception from building is rethrown as RuntimeException.
     */
    public final MediaSource createAdsMediaSource(MediaSource contentMediaSource, Uri adTagUri, Context context, String playerName
            , AdViewProvider adViewProvider, ViewGroup controlsContainer, int retryCount, int timeoutMs) {
        try {
            // The companion slot is fixed when the loader is first built. Later calls reuse the
            // loader, ignoring the new container.
            if (adsLoader == null) {
                ImaAdsLoader.Builder adsLoaderBuilder = new ImaAdsLoader.Builder(context).setAdEventListener(adEventListener);
                ImaSdkFactory imaFactory = ImaSdkFactory.getInstance();
                CompanionAdSlot companionAdSlot = imaFactory.createCompanionAdSlot();
                companionAdSlot.setContainer(controlsContainer);
                // retryCount and timeoutMs are passed as the companion slot's width and height.
                companionAdSlot.setSize(retryCount, timeoutMs);
                List<CompanionAdSlot> slots = new ArrayList<>();
                slots.add(companionAdSlot);
                ImaAdsLoader imaAdsLoader = adsLoaderBuilder.build();
                adsLoader = imaAdsLoader;
                // The companion slot list is applied to the display container of the loader that
                // was just built.
                imaAdsLoader.getAdDisplayContainer().setCompanionSlots(slots);

            }
            // Builds the media source for each ad. Only the DRM session manager set on it is kept,
            // starting as DrmSessionManager.DUMMY; the other setters return this and drop their
            // argument.
            MediaSourceFactory adMediaSourceFactory = new MediaSourceFactory() {
                private DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;

                @Override
                public MediaSourceFactory setDrmSessionManager(DrmSessionManager drmSessionMgr) {
                    this.drmSessionManager = drmSessionMgr;
                    return this;
                }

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
                public MediaSource createMediaSource(MediaItem mediaItem) {
                    // Every ad item is built from its URI alone; playerName is passed along as the
                    // user agent.
                    return buildAdMediaSource(mediaItem.playbackProperties.uri, context, playerName, drmSessionManager);
                }

                @Override
                public int[] getSupportedTypes() {
                    // Only C.TYPE_OTHER, meaning progressive media, is advertised, matching the
                    // check in buildAdMediaSource.
                    return new int[]{C.TYPE_OTHER};
                }
            };
            return new AdsMediaSource(contentMediaSource, new DataSpec(adTagUri), adTagUri, adMediaSourceFactory, adsLoader, adViewProvider);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // only progressive ad media is supported
    private MediaSource buildAdMediaSource(Uri uri, Context context, String userAgent, DrmSessionManager drmSessionManager) {
        // The type is inferred from the URI without an override extension. Example: ".../ad.mp4"
        // gives TYPE_OTHER and builds a progressive source, while ".../ad.m3u8" gives TYPE_HLS and
        // throws IllegalStateException.
        int contentType = Util.inferContentType(uri, null);
        // Here the userAgent argument is the player name handed down by createAdsMediaSource.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        if (contentType != C.TYPE_OTHER) {
            throw new IllegalStateException("Unsupported type: " + contentType);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(uri);
    }

    /**
     * Returns the language, label or id strings of the tracks on renderer index 1. It returns null
     * when there is no selector, no player or no matching value; no empty list is ever returned.
     */
    @Override
    public List<String> getTrackIds() {


        if (trackSelector == null) {
            return null;
        }

        // Track info is fetched once and kept; setBitrateRange and setSource refresh it and prepare clears
        // it. A call made before tracks are known caches nothing and tries again next time.
        if (mappedTrackInfo == null) {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        }

        if (player4 != null) {

            // Three passes, one per kind of value: the first pass that finds any value returns its
            // list.
            final int TYPE_LANGUAGE = 0;
            final int TYPE_LABEL = 1;
            final int TYPE_ID = 2;

            List<String> trackIds = new ArrayList<>();
            int type = TYPE_LANGUAGE;

            // try languages first, then labels, then ids
            do {
                if (mappedTrackInfo != null) {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(1);
                    if (trackGroups.length != 0) {
                        switch (type) {
                            case TYPE_LANGUAGE:
                                for (int j = 0; j < trackGroups.length; j++) {
                                    TrackGroup trackGroup = trackGroups.get(j);
                                    for (int k = 0; k < trackGroup.length; k++) {
                                        if (!TextUtils.isEmpty(trackGroup.getFormat(k).language)) {
                                            trackIds.add(trackGroup.getFormat(k).language);
                                        }
                                    }
                                }
                                break;
                            case TYPE_LABEL:
                                for (int j = 0; j < trackGroups.length; j++) {
                                    TrackGroup trackGroup = trackGroups.get(j);
                                    for (int k = 0; k < trackGroup.length; k++) {
                                        if (!TextUtils.isEmpty(trackGroup.getFormat(k).label)) {
                                            trackIds.add(trackGroup.getFormat(k).label);
                                        }
                                    }
                                }
                                break;
                            case TYPE_ID:
                                for (int j = 0; j < trackGroups.length; j++) {
                                    TrackGroup trackGroup = trackGroups.get(j);
                                    for (int k = 0; k < trackGroup.length; k++) {
                                        if (!TextUtils.isEmpty(trackGroup.getFormat(k).id)) {
                                            trackIds.add(trackGroup.getFormat(k).id);
                                        }
                                    }
                                }

                                break;
                        }
                    }

                }

                if (trackIds.size() > 0) {
                    return trackIds;
                }
            } while (++type <= TYPE_ID);
        }
        return null;
    }

    @Override
    public long getDuration() {
        if (player4 != null) {
            // Content duration, so ad time is left out; ExoPlayer returns C.TIME_UNSET when it is
            // not yet known.
            return player4.getContentDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getPlaybackState() {
        if (player4 != null) {
            return player4.getPlaybackState();
        } else {
            // -1 lies outside ExoPlayer's Player.STATE_* values (1 to 4), so callers can tell that
            // no player exists.
            return -1;
        }
    }

    /**
     * Only pauses; the player, DRM manager and ads loader stay allocated, and setAutoPlay is the
     * method that releases them.
     */
    @Override
    public void release() {
        if (player4 != null) {
            player4.setPlayWhenReady(false);
        }
    }

    @Override
    public void seekTo(long time) {
        // Negative times are ignored rather than passed to ExoPlayer.
        if (player4 != null && time >= 0) {
            player4.seekTo(time);
        }
    }

    @Override
    public float getVolume() {
        if (player4 != null) {
            return player4.getVolume();
        }
        // -1 signals that no player exists, since a real volume is never negative.
        return -1;
    }

    @Override
    public void setVideoScalingMode(int videoScaling) {
        if (player4 != null) {
            player4.setVideoScalingMode(videoScaling);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (player4 != null) {
            player4.setVolume(volume);
        }
    }


    @Override
    public Format getVideoFormat() {
        if (player4 != null) {
            return player4.getVideoFormat();
        }
        return null;
    }

    /**
     * trackSelector must exist, meaning prepare has run. Bitrates are converted as bits/s ÷
     * 1,000,000 × 1024: 2500000 bps becomes 2560, which a range of 2000 to 3000 keeps. Both bounds
     * are exclusive, and a format with bitrate Format.NO_VALUE (-1) becomes about -0.001 and is
     * dropped by any range starting at zero.
     */
    @Override
    public void setBitrateRange(float minBitrate, float maxBitrate, int rendererIndex) {
        List<Integer> selectedBitratesIndex = new ArrayList<>();
        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackSelector.SelectionOverride selectionOverride = null;
        if (mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            // The first track group inside that renderer is used.
            TrackGroup trackGroup = trackGroups.get(0);
            for (int j = 0; j < trackGroup.length; j++) {
                Format format = trackGroup.getFormat(j);
                if (format != null) {

                    float bitrate = format.bitrate;
                    bitrate = (bitrate / (1 * 1000 * 1000)) * 1024;
                    String.valueOf(bitrate);
                    if ((bitrate > minBitrate) && bitrate < maxBitrate) {
                        selectedBitratesIndex.add(j);
                    }
                }
            }
            // Copies the kept indexes into the int array SelectionOverride needs; their order
            // matches the format order in the group.
            int[] renderRange = new int[selectedBitratesIndex.size()];
            int k = 0;
            for (int index : selectedBitratesIndex) {
                renderRange[k++] = index;
            }
            // Group index 0 matches the group read from trackGroups.get(0) above.
            if (renderRange.length > 0)
                selectionOverride = new DefaultTrackSelector.SelectionOverride(0, renderRange);
        }
        // When no format falls in the range, selectionOverride stays null and nothing is changed.
        // The trackGroups field is shared with setSource, and whichever ran last leaves its groups
        // here.
        if (selectionOverride != null && mappedTrackInfo != null && trackGroups != null) {
            // Replaces any earlier override this renderer had for these groups with the indexes
            // found in range.
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroups, selectionOverride));
        }
    }

    /**
     * Selects a track on renderer index 1 whose language, then label, then id equals source,
     * ignoring case, so "EN" matches "en". A later pass only runs when no earlier pass matched.
     * With an empty source or no track info nothing is selected.
     */
    @Override
    public void setSource(String source, boolean useChunk) {
        if (useChunk) {
            if (trackSelector != null) {
                DefaultTrackSelector.ParametersBuilder selectorBuilder = trackSelector.buildUponParameters();
                // With useChunk set, existing overrides on renderer 1 are cleared before the
                // lookup; otherwise an earlier override stays in place unless a match replaces it.
                int rendererIndex = 1;
                selectorBuilder.clearSelectionOverrides(rendererIndex);
                trackSelector.setParameters(selectorBuilder);
            }
        }
        DefaultTrackSelector.SelectionOverride selectionOverride = null;
        int rendererIndex = 1;
        if (trackSelector != null) {
            // Track info is re-read on every call so the lookup reflects the current item's
            // tracks.
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        }
        if (!TextUtils.isEmpty(source) && mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup trackGroup = trackGroups.get(i);
                for (int j = 0; j < trackGroup.length; j++) {
                    Format format = trackGroup.getFormat(j);
                    if (format != null) {
                        String language = format.language;
                        if (language != null) {
                            if (language.equalsIgnoreCase(source)) {
                                // The loops do not stop at a match, so when several tracks match,
                                // the last one found in that pass wins.
                                selectionOverride = new DefaultTrackSelector.SelectionOverride(i, j);
                            }
                        }
                    }
                }
            }
        }
        if (selectionOverride == null) {
            //if not found check in labels
            if (!TextUtils.isEmpty(source) && mappedTrackInfo != null) {
                trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int i = 0; i < trackGroups.length; i++) {
                    TrackGroup trackGroup = trackGroups.get(i);
                    for (int j = 0; j < trackGroup.length; j++) {
                        Format format = trackGroup.getFormat(j);
                        if (format != null) {
                            String label = format.label;
                            if (label != null) {
                                if (label.equalsIgnoreCase(source)) {
                                    selectionOverride = new DefaultTrackSelector.SelectionOverride(i, j);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (selectionOverride == null) {
            //if not found check in id
            if (!TextUtils.isEmpty(source) && mappedTrackInfo != null) {
                trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int i = 0; i < trackGroups.length; i++) {
                    TrackGroup trackGroup = trackGroups.get(i);
                    for (int j = 0; j < trackGroup.length; j++) {
                        Format format = trackGroup.getFormat(j);
                        if (format != null) {
                            String id = format.id;
                            if (id != null) {
                                if (id.equalsIgnoreCase(source)) {
                                    selectionOverride = new DefaultTrackSelector.SelectionOverride(i, j);
                                }
                            }
                        }
                    }
                }
            }
        }

        // trackGroups here is whatever the last pass that ran assigned, which is the same
        // renderer-1 array the override indexes refer to.
        if (selectionOverride != null && mappedTrackInfo != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroups, selectionOverride));
        }
    }

    /**
     * Registered as player4's text output in prepare; cues reach the view only when prepare found
     * a SubtitleView, and are dropped otherwise.
     */
    public final class SubtitleOutput implements TextOutput {

        @Override
        public void onCues(List<Cue> cues) {
            if (subtitleView != null) {
                subtitleView.onCues(cues);
            }
        }
    }

    // playback controls

    @Override
    public long getBufferedPosition() {
        if (player4 != null) {
            // Content position is used, so while an ad plays this reports the content's buffered
            // position, not the ad's.
            return player4.getContentBufferedPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (player4 != null) {
            // Also content-based: during an ad this reports where the content will resume.
            return player4.getContentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        if (player4 != null) {
            return player4.getPlayWhenReady();
        } else {
            return false;
        }
    }

    @Override
    public void play() {
        if (player4 != null) player4.setPlayWhenReady(true);
    }

    @Override
    public boolean isPlayingAd() {
        // Requires both an ad in progress and playWhenReady, so a paused ad reports false;
        // onPlayerError relies on this for its branch.
        return (player4 != null) && player4.isPlayingAd() && player4.getPlayWhenReady();
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {

    }

    /**
     * Tears down playback when a player exists. The logger's player reference is cleared first,
     * then the DRM manager is released. The surface is cleared and the player released, after
     * which the logger is cleared. The shared loader is detached and released last.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (player4 != null) {
            if (adsHelper != null) {
                adsHelper.player = null;
            }
            if (drmSessionManager != null) {
                drmSessionManager.release();
                drmSessionManager = null;
            }
            player4.clearVideoSurface();
            player4.release();
            if (adsHelper != null)
                adsHelper.clear();

            // Because adsLoader is static, this releases the loader for every controller; the next
            // createAdsMediaSource call builds a fresh one.
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
                adsLoader = null;
            }
        }
    }

    /**
     * Handed to the IMA loader builder in createAdsMediaSource; each ad event is forwarded as
     * metadata when eventListener is set.
     */
    public AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
        @Override
        public void onAdEvent(AdEvent adEvent) {
            if (eventListener != null) eventListener.onMetadata(adEvent);
        }
    };

    @Override
    public int getBufferedPercent() {
        // 0 when no player exists, otherwise ExoPlayer's buffered percentage of the current item.
        return player4 != null ? player4.getBufferedPercentage() : 0;
    }

    @Override
    public void showTrackSelection(List<String> codecs, int rendererIndex, TrackSelectionCallback callback, boolean select, boolean disable) {
        // The shared selection logic in PlayerControl works on this controller's track selector,
        // which is null until prepare has built one.
        PlayerControl.selectTracks(trackSelector, codecs, rendererIndex, callback, select, disable);
    }
}
