/*
 * Wraps an ExoPlayer SimpleExoPlayer behind PlayerControl. prepare builds it from a PlayerConfig
 * along one of two paths: a downloaded stream read through OfflineDownloader's cache with the key
 * set stored in its download request, or a streamed source whose DRM session manager comes from
 * MediaFactory, with optional buffer tuning. Either path can merge a side-loaded subtitle with the
 * content, and when playerConfig.muted is true it wraps everything in an AdsMediaSource driven by
 * a static IMA loader that all instances share. Player, video, ad and cue events are forwarded to
 * the config's listener and to a SubtitleView. Track queries and overrides go through the
 * DefaultTrackSelector and a cached MappedTrackInfo. The playback getters and setters check
 * player2 for null and fall back to -1, 0, null or false.
 */
package app.ads;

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
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Player implementation which wraps ExoPlayer
 *
 */
public class ExoPlayerWrapper extends PlayerDelegate implements PlayerControl, AdErrorEvent.AdErrorListener {

    /**
     * Taken from playerConfig.listener in prepare. Every forwarding callback checks it for null,
     * so events that arrive before prepare sets it are dropped.
     */
    public PlayerListener eventListener;
    /**
     * Built when the instance is created and added to player2 near the end of prepare. It forwards
     * decoder, input-format, dropped-frame, size and first-frame events to eventListener.
     */
    public AnalyticsListener videoListener = videoRendererEventListener();
    /**
     * Stays null until prepare builds a player, and each prepare that gets that far replaces it.
     * setAutoPlay releases this player but leaves the field assigned.
     */
    public SimpleExoPlayer player2;
    /**
     * On the offline path it is built only when the download request carries key set data, and
     * otherwise set to null. On the streaming path it comes from MediaFactory. setAutoPlay
     * releases it and clears the field.
     */
    public DefaultDrmSessionManager drmSessionManager;
    /**
     * Created once, on the first prepare that has a context. prepare points its player at player2,
     * and setAutoPlay detaches and clears it.
     */
    public EventLogger analyticsHelper;
    public DefaultBandwidthMeter bandwidthMeter;
    public ExoTrackSelection.Factory trackSelectionFactory;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.ParametersBuilder trackSelectorParameters;
    /**
     * Cached mapping of the player's current tracks. prepare resets it to null. getTrackIds
     * fetches it only when it is null, while setBitrateRange and setSource always refresh it from
     * the selector.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * The groups most recently read by setBitrateRange or setSource. Those methods pass it back to
     * the selector together with their override.
     */
    public TrackGroupArray trackGroups;
    /**
     * Set only when playerConfig.playerView is a SubtitleView. SubtitleForwarder pushes cues into
     * it.
     */
    public SubtitleView subtitleView;
    /**
     * Static, so one IMA loader is shared by every instance. buildMediaSource creates it on first
     * use, prepare rebinds it to each new player, and setAutoPlay releases and clears it.
     */
    public static AdsLoader adsLoader;
    /**
     * The single ads-loaded listener this instance has on the IMA loader. prepare removes the old
     * one before adding a new one, so repeated prepares do not stack listeners.
     */
    public com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener adsLoadedListener;
    /**
     * Set to the ad tag URI string, but only on the streaming path when ads are built.
     */
    public String currentUrl = "";
    public Player.EventListener playerEventListener = new PlayerEventListener();


    /**
     * Lists identifiers for the tracks on renderer index 1 in three passes, returning the first
     * pass that finds anything: format languages, then labels, then ids. Formats with languages
     * "en", "" and "fr" give ["en", "fr"]. If every language is empty and one label is "Main", the
     * result is ["Main"]. Duplicates are kept, so two "en" formats give "en" twice. It returns
     * null when there is no selector, no player, or nothing found.
     */
    @Override
    public List<String> getTrackIds() {
        if (trackSelector == null)
            return null;
        // The cached mapping is reused when set, and fetched only when null. It is fetched before
        // the player check, so it can be cached even when the method then returns null.
        if (mappedTrackInfo == null) {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        }
        if (player2 == null)
            return null;

        // Tracks are read from renderer index 1
        List<String> tracks = new ArrayList<>();
        if (mappedTrackInfo != null) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(1);
            for (int k = 0; groups.length > 0 && k < groups.length; k++) {
                TrackGroup group = groups.get(k);
                for (int r = 0; r < group.length; r++) {
                    if (!TextUtils.isEmpty(group.getFormat(r).language))
                        tracks.add(group.getFormat(r).language);
                }
            }
        }
        // The label pass runs only when no format on this renderer had a non-empty language.
        if (tracks.size() > 0)
            return tracks;
        else
            tracks = new ArrayList<>();

        if (mappedTrackInfo != null) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(1);
            for (int k = 0; groups.length > 0 && k < groups.length; k++) {
                TrackGroup group = groups.get(k);
                for (int r = 0; r < group.length; r++) {
                    if (!TextUtils.isEmpty(group.getFormat(r).label))
                        tracks.add(group.getFormat(r).label);
                }
            }
        }
        // The id pass runs only when neither languages nor labels turned up anything.
        if (tracks.size() > 0)
            return tracks;
        else
            tracks = new ArrayList<>();

        if (mappedTrackInfo != null) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(1);
            for (int k = 0; groups.length > 0 && k < groups.length; k++) {
                TrackGroup group = groups.get(k);
                for (int r = 0; r < group.length; r++) {
                    if (!TextUtils.isEmpty(group.getFormat(r).id))
                        tracks.add(group.getFormat(r).id);
                }
            }
        }
        // An empty result comes back as null, not as an empty list.
        return tracks.size() > 0 ? tracks : null;
    }


    @Override
    public int getPlaybackState() {
        // -1 marks "no player" and differs from every Player.STATE_* value, which are all
        // positive.
        return player2 != null ? player2.getPlaybackState() : -1;
    }

    @Override
    public void seekTo(long position) {
        // Negative positions are ignored without any signal.
        if (player2 != null && position >= 0)
            player2.seekTo(position);
    }

    /**
     * This only clears playWhenReady, so the player keeps its resources. The actual teardown of
     * the player, DRM manager and ads loader happens in setAutoPlay.
     */
    @Override
    public void release() {
        if (player2 != null) {
            player2.setPlayWhenReady(false);
        }
    }

    @Override
    public Format getVideoFormat() {
        if (player2 != null) {
            return player2.getVideoFormat();
        }
        return null;
    }

    /**
     * Restricts the renderer at index qualityTrackType to the tracks of its first group whose
     * scaled bitrate falls strictly between the bounds. trackSelector must already exist, and the
     * renderer must have at least one group. The override hands every kept index to the adaptive
     * selection together, and it replaces any earlier override on that renderer.
     */
    @Override
    public void setBitrateRange(float minBitrate, float maxBitrate, int qualityTrackType) {
        List<Integer> videoTracks = new ArrayList<>();
        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackSelector.SelectionOverride override = null;
        if (mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(qualityTrackType);
            // qualityTrackType picks the renderer; the first group inside it is used.
            TrackGroup group = trackGroups.get(0);

            for (int i = 0; i < group.length; i++) {
                Format track = group.getFormat(i);

                if (track != null) {
                    // Scales bits per second as bitrate / 1,000,000 * 1024. A 2,000,000 bps track
                    // becomes 2.0 * 1024 = 2048.0, which passes for min 1000 and max 3000. An
                    // unknown bitrate of -1 becomes about -0.001, so any non-negative minimum
                    // excludes it.
                    float trackBitrate = track.bitrate / 1000000f * 1024f;
                    String.valueOf(trackBitrate);
                    // Both bounds are exclusive, so a track exactly at minBitrate or maxBitrate is
                    // left out.
                    if (trackBitrate > minBitrate && trackBitrate < maxBitrate)
                        videoTracks.add(i);
                }
            }
            // Unboxes the kept indices into the int[] that SelectionOverride needs, keeping
            // ascending format order.
            int[] tracks = new int[videoTracks.size()];
            Iterator<Integer> iterator = videoTracks.iterator();
            for (int t = 0; t < tracks.length; t++) {
                tracks[t] = iterator.next();
            }

            // Group index 0 matches the group that was scanned above.
            if (tracks.length > 0)
                override = new DefaultTrackSelector.SelectionOverride(0, tracks);
        }

        // override is still null here when no track fell in the range, and nothing is changed.
        if (override != null && mappedTrackInfo != null && trackGroups != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(qualityTrackType, trackGroups, override));
        }
    }

    /**
     * Selects one track on renderer 1 whose language, then label, then id equals id, ignoring
     * case. Each later pass runs only if the earlier ones matched nothing. Inside a pass the last
     * match wins, because override is overwritten on every hit. For example, id "EN" matching the
     * language "en" of group 2, track 0 gives SelectionOverride(2, 0). An empty id sets no
     * override.
     */
    @Override
    public void setSource(String id, boolean clearAll) {
        if(clearAll) {
            if (trackSelector != null) {
                DefaultTrackSelector.ParametersBuilder trackSelectorParameter;
                trackSelectorParameter = trackSelector.buildUponParameters();
                // Clearing first means that with clearAll and no match, renderer 1 falls back to
                // the selector's own choice.
                trackSelectorParameter.clearSelectionOverrides(1);
                trackSelector.setParameters(trackSelectorParameter.build());
            }
        }
        DefaultTrackSelector.SelectionOverride override = null;
        if (trackSelector != null)
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if( !TextUtils.isEmpty(id) &&  mappedTrackInfo != null) {
            trackGroups = mappedTrackInfo.getTrackGroups(1);
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup group = trackGroups.get(i);
                for (int j = 0; j < group.length; j++) {
                    Format track = group.getFormat(j);
                    // The search does not stop on a match, so a later format with the same
                    // language replaces an earlier one.
                    if (track != null && track.language != null &&  track.language.equalsIgnoreCase(id))
                        override = new DefaultTrackSelector.SelectionOverride(i, j);
                }
            }
        }

        if(override == null) {
            if( !TextUtils.isEmpty(id) &&  mappedTrackInfo != null) {
                trackGroups = mappedTrackInfo.getTrackGroups(1);
                for (int i = 0; i < trackGroups.length; i++) {
                    TrackGroup group = trackGroups.get(i);
                    for (int j = 0; j < group.length; j++) {
                        Format track = group.getFormat(j);
                        if (track != null && track.label != null && track.label.equalsIgnoreCase(id))
                            override = new DefaultTrackSelector.SelectionOverride(i, j);
                    }
                }
            }
        }

        if(override == null) {
            if( !TextUtils.isEmpty(id) &&  mappedTrackInfo != null) {
                trackGroups = mappedTrackInfo.getTrackGroups(1);
                for (int i = 0; i < trackGroups.length; i++) {
                    TrackGroup group = trackGroups.get(i);
                    for (int j = 0; j < group.length; j++) {
                        Format track = group.getFormat(j);
                        if (track != null && track.id != null && track.id.equalsIgnoreCase(id))
                            override = new DefaultTrackSelector.SelectionOverride(i, j);
                    }
                }
            }
        }

        // trackGroups here is renderer 1's array, which the search loops just reassigned.
        if (override != null && mappedTrackInfo != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(1, trackGroups, override));
        }
    }

    @Override
    public long getBufferedPosition() {
        // The content-relative getters below ignore ad periods, so they report the content's
        // buffered position, position and duration even while an ad plays.
        return player2 != null ? player2.getContentBufferedPosition() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player2 != null ? player2.getContentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player2 != null ? player2.getContentDuration() : 0;
    }

    @Override
    public boolean getPlayWhenReady() {
        return player2 != null && player2.getPlayWhenReady();
    }

    @Override
    public void play() {
        if (player2 != null) {
            player2.setPlayWhenReady(true);
        }
    }

    @Override
    public void setVolume(final float volume) {
        if (player2 != null) {
            player2.setVolume(volume);
        }
    }


    /**
     * A paused ad reports false here, because playWhenReady must also be true.
     */
    @Override
    public boolean isPlayingAd() {
        return player2 != null && player2.isPlayingAd() && player2.getPlayWhenReady();
    }

    /**
     * The autoPlay argument is not read. This tears down the player: it detaches the logger,
     * releases and clears the DRM manager, then clears the surface and releases player2. After
     * that it clears the logger, then unbinds, releases and nulls the shared ads loader so the
     * next buildMediaSource builds a fresh one. Nothing happens when player2 is null.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if(player2 != null) {
            if (analyticsHelper != null)
                analyticsHelper.player = null;
            if (drmSessionManager != null) {
                drmSessionManager.release();
                drmSessionManager = null;
            }
            player2.clearVideoSurface();
            player2.release();
            if (analyticsHelper != null)
                analyticsHelper.clear();
            if (adsLoader != null) {
                adsLoader.setPlayer(null);
                adsLoader.release();
                adsLoader = null;
            }
        }
    }

    @Override
    public float getVolume() {
        // -1 marks "no player", since a real volume is never negative.
        return player2 != null ? player2.getVolume() : -1;
    }

    /**
     * Chooses the offline path when OfflineDownloader's session tracker reports sourceUrl as
     * downloaded, and the streaming path otherwise. The offline path needs a context. The
     * streaming path needs a context and a non-empty userAgent, and builds nothing if MediaFactory
     * returns no DRM manager. When a requirement fails, the method returns with the earlier
     * player2 and selector untouched. Both paths finish with playWhenReady set to true.
     */
    @Override
    public void prepare(PlayerConfig playerConfig, boolean isPlayingOffline) {
        // Reset so that getTrackIds reads the mapping for the new tracks rather than the previous
        // player's.
        mappedTrackInfo = null;
        if (analyticsHelper == null && playerConfig.context != null) {
            analyticsHelper = new EventLogger(playerConfig.context, null, 0);
        }

        // All three links are checked before the download is looked up, so a missing downloader or
        // tracker means streaming.
        if ((OfflineDownloader.getInstance() != null && OfflineDownloader.getInstance().sessionTracker != null) && OfflineDownloader.getInstance().sessionTracker.isDownloaded(playerConfig.sourceUrl)) {
            DownloadRequest request = OfflineDownloader.getInstance().sessionTracker.getDownloadRequest(playerConfig.sourceUrl);
            // This return happens after the request lookup and before any field changes.
            if (playerConfig.context == null)
                return;
            Cache cache = OfflineDownloader
                    .getInstance()
                    .getCache(playerConfig.context);
            DataSource.Factory dataSourceFactory = OfflineDownloader
                    .getInstance()
                    .createDataSourceFactory(playerConfig.context);
            CacheDataSourceFactory cdsf = new CacheDataSourceFactory(cache, dataSourceFactory);
            eventListener = playerConfig.listener;
            trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(playerConfig.context);

            // playerConfig.height is passed as the maximum video bitrate, not as a pixel height.
            if (playerConfig.height > 0)
                trackSelectorParameters.setMaxVideoBitrate(playerConfig.height);


            trackSelector = new DefaultTrackSelector(playerConfig.context, trackSelectionFactory);
            trackSelector.setParameters(trackSelectorParameters.build());
            PlaybackAnalyticsListener analyticsListener = new PlaybackAnalyticsListener(trackSelector);
            analyticsListener.logger = analyticsHelper;

            bandwidthMeter = new DefaultBandwidthMeter.Builder(playerConfig.context).build();

            if(playerConfig.playerView instanceof  SubtitleView) {
                subtitleView = (SubtitleView) playerConfig.playerView;
            }

            // The subtitle Format takes its sample MIME type from playerConfig.subtitleUrl and its
            // language from playerConfig.language. The default selection flag lets the selector
            // pick the subtitle without an explicit override.
            Format textFormat = new Format.Builder().setSampleMimeType(playerConfig.subtitleUrl).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).setLanguage(playerConfig.language).build();
            // Build the subtitle MediaSource.
            HttpDataSource.Factory subtitleDataSourceFactory = null;

            SingleSampleMediaSource subtitleSource = null;
            // A subtitle source is built only when playerConfig.title is non-empty, and that
            // string is parsed as the subtitle URI. The subtitle's duration is left unset.
            if(playerConfig.title != null && !playerConfig.title.isEmpty()) {
                Uri subtitleUri = Uri.parse(playerConfig.title);
                subtitleDataSourceFactory = MediaFactory.createHttpDataSourceFactory(
                        playerConfig.context,
                        bandwidthMeter,
                        playerConfig.getPlayerName());
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(playerConfig.context, bandwidthMeter, subtitleDataSourceFactory);
                subtitleSource =
                        new SingleSampleMediaSource.Factory(defaultDataSourceFactory).createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);
            }

            UUID drmSchemeUuid = C.WIDEVINE_UUID;

            // The download request's data is used as the offline key set id.
            byte[] keySetId =  request.data;

            HttpMediaDrmCallback drmCallback = null;

            HttpDataSource.Factory licenseDataSourceFactory = MediaFactory.createHttpDataSourceFactory(
                    playerConfig.context,
                    bandwidthMeter,
                    playerConfig.getPlayerName());
            // The license callback is always built, but only the DRM manager below uses it.
            drmCallback = new HttpMediaDrmCallback(playerConfig.drmLicenseUrl, licenseDataSourceFactory);

            if(keySetId != null) {
                drmSessionManager = new DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(drmSchemeUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                        .build(drmCallback);
                // MODE_PLAYBACK with a key set id makes the manager restore the stored offline
                // keys for playback.
                drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, keySetId);
            } else {
                // Without stored key data the DASH source gets a null manager.
                drmSessionManager = null;
            }

            // The stream keys limit playback to the representations the download request holds,
            // all read through the cache-backed factory.
            MediaSource mediaSource = new DashMediaSource.Factory(cdsf)
                    .setDrmSessionManager(drmSessionManager)
                    .setStreamKeys(request.streamKeys)
                    .createMediaSource(request.uri);

            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(playerConfig.context);

            player2 = new SimpleExoPlayer.Builder(playerConfig.context, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .build();
            player2.addListener(playerEventListener);
            player2.addTextOutput(new SubtitleForwarder());
            if (analyticsHelper != null)
                analyticsHelper.player = player2;
            player2.setVideoSurfaceHolder(playerConfig.surfaceHolder);
            // Ads are built only when muted is true. The unmuted branch prepares the content,
            // merged with the subtitle when there is one.
            if (!playerConfig.muted) {
                if(subtitleSource != null) {
                    MediaSource mediaSources[] = new MediaSource[2];
                    mediaSources[0] = mediaSource;
                    mediaSources[1] = subtitleSource;
                    MediaSource bothSources = new MergingMediaSource(mediaSources);
                    // Passing false and false keeps position and state. The single-argument
                    // prepare in the else branch resets both.
                    player2.prepare(bothSources, false, false);
                }else {
                    player2.prepare(mediaSource);
                }
            } else {
                // AdTagProvider serves as the AdViewProvider for the ads source.
                AdTagProvider adTagProvider = new AdTagProvider(playerConfig);
                if(subtitleSource != null) {
                    MediaSource mediaSources[] = new MediaSource[2];
                    mediaSources[0] = mediaSource;
                    mediaSources[1] = subtitleSource;
                    MediaSource bothSources = new MergingMediaSource(mediaSources);
                    // mediaUri becomes the ad tag and controlsContainer the companion container.
                    // retryCount and timeoutMs fill the companion slot's width and height
                    // parameters.
                    MediaSource adsMediaSource = buildMediaSource(bothSources, playerConfig.mediaUri, playerConfig.context, playerConfig.getPlayerName(), adTagProvider, playerConfig.controlsContainer, playerConfig.retryCount, playerConfig.timeoutMs);
                    player2.prepare(adsMediaSource);
                }else {
                    MediaSource adsMediaSource = buildMediaSource(mediaSource, playerConfig.mediaUri, playerConfig.context, playerConfig.getPlayerName(), adTagProvider, playerConfig.controlsContainer, playerConfig.retryCount, playerConfig.timeoutMs);
                    player2.prepare(adsMediaSource);
                }
            }

            // DRM session events reach the player's analytics collector through the media source.

            player2.addAnalyticsListener(analyticsListener);


            // The loader is static, so it can exist here even if this call built no ads source. It
            // is pointed at the new player, and its ads-loaded listener is swapped.
            if (adsLoader != null) {
                adsLoader.setPlayer(player2);
                if (adsLoadedListener != null)
                    ((ImaAdsLoader) adsLoader).getAdsLoader().removeAdsLoadedListener(adsLoadedListener);
                // The offline path registers AdsLoadedCallback, while the streaming path registers
                // AdsLoadedSeekCallback.
                adsLoadedListener = new AdsLoadedCallback(playerConfig);
                ((ImaAdsLoader) adsLoader).getAdsLoader().addAdsLoadedListener(adsLoadedListener);
            }

            player2.setPlayWhenReady(true);
            player2.addAnalyticsListener(videoListener);

        } else {
            if ( playerConfig.context != null && playerConfig.userAgent != null && !playerConfig.userAgent.isEmpty()) {
                eventListener = playerConfig.listener;
                trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(playerConfig.context);

                // Without a positive height, the bitrate cap is Integer.MAX_VALUE, which puts no
                // limit on selection.
                int maxVideoBitrate = Integer.MAX_VALUE;
                if (playerConfig.height > 0)
                    maxVideoBitrate = playerConfig.height;

                bandwidthMeter = new DefaultBandwidthMeter.Builder(playerConfig.context).build();
                // playerConfig.width is used as the minimum video bitrate.
                trackSelectorParameters.setMinVideoBitrate(playerConfig.width).setMaxVideoBitrate(maxVideoBitrate);
                trackSelector = new DefaultTrackSelector(playerConfig.context, trackSelectionFactory);
                trackSelector.setParameters(trackSelectorParameters.build());
                if(playerConfig.playerView instanceof  SubtitleView)
                    subtitleView = (SubtitleView) playerConfig.playerView;

                // The two calls differ only in the fifth argument, which follows
                // playerConfig.loop.
                if(playerConfig.loop)
                    drmSessionManager = MediaFactory.createDrmSessionManager(playerConfig.context, C.WIDEVINE_UUID, false, null, true, null, bandwidthMeter, playerConfig.drmLicenseUrl, playerConfig.headers, playerConfig.getPlayerName());
                else
                    drmSessionManager = MediaFactory.createDrmSessionManager(playerConfig.context, C.WIDEVINE_UUID, false, null, false, null, bandwidthMeter, playerConfig.drmLicenseUrl, playerConfig.headers, playerConfig.getPlayerName());
                // When MediaFactory returns null, nothing below runs, so no player is built or
                // prepared.
                if(drmSessionManager != null) {
                    PlaybackAnalyticsListener analyticsListener = new PlaybackAnalyticsListener(trackSelector);
                    analyticsListener.logger = analyticsHelper;
                    // Extension renderers are switched off, so only the built-in decoders are
                    // used.
                    DefaultRenderersFactory renderersFactory =
                            new DefaultRenderersFactory(playerConfig.context)
                                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
                    Format textFormat = new Format.Builder().setSampleMimeType(playerConfig.subtitleUrl).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).setLanguage(playerConfig.language).build();
                    // Build the subtitle MediaSource.
                    HttpDataSource.Factory subtitleDataSourceFactory = null;

                    SingleSampleMediaSource subtitleSource = null;
                    if(playerConfig.title != null && !playerConfig.title.isEmpty()) {
                        Uri subtitleUri = Uri.parse(playerConfig.title);
                        subtitleDataSourceFactory = MediaFactory.createHttpDataSourceFactory(
                                playerConfig.context,
                                bandwidthMeter,
                                playerConfig.getPlayerName());
                        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(playerConfig.context, bandwidthMeter, subtitleDataSourceFactory);
                        subtitleSource =
                                new SingleSampleMediaSource.Factory(defaultDataSourceFactory).createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);
                    }

                    // Only hardwareAccelerated players get the load control set below. Others use
                    // the builder's default.
                    if (!playerConfig.hardwareAccelerated) {
                        player2 = new SimpleExoPlayer.Builder(playerConfig.context, renderersFactory)
                                .setTrackSelector(trackSelector)
                                .build();
                    } else {
                        SimpleExoPlayer.Builder simpleExoPlayerBuilder = new SimpleExoPlayer.Builder(playerConfig.context, renderersFactory)
                                .setTrackSelector(trackSelector);
                        com.google.android.exoplayer2.LoadControl loadControl = null;
                        if (playerConfig.bufferConfig == null) {
                            loadControl = new DefaultLoadControl();
                        } else {
                            // Buffer settings are given in seconds and converted to milliseconds:
                            // a minimum of 20 becomes 20000 ms. Zero or negative values fall back
                            // to 15000 ms for the minimum and 50000 ms for the maximum.
                            int MIN_BUFFER_DURATION = playerConfig.bufferConfig.getMinBufferVOD() > 0 ? playerConfig.bufferConfig.getMinBufferVOD() * 1000 : 15000;
                            int MAX_BUFFER_DURATION = playerConfig.bufferConfig.getMaxBufferVOD() > 0 ? playerConfig.bufferConfig.getMaxBufferVOD() * 1000 : 50000;
                            // Segments of 64 KiB, which the allocator hands out and reuses.
                            int DEFAULT_BUFFER_SEGMENT_SIZE = 64 * 1024;
                            DefaultAllocator allocator = new DefaultAllocator(true, DEFAULT_BUFFER_SEGMENT_SIZE);

                            // Playback starts once 2500 ms is buffered, or 5000 ms after a
                            // rebuffer. A target of -1 leaves the byte budget to the renderers,
                            // and giving time priority keeps loading up to the minimum duration
                            // even past that budget.
                            loadControl = new DefaultLoadControl.Builder()
                                    .setAllocator(allocator)
                                    .setBufferDurationsMs(
                                    MIN_BUFFER_DURATION,
                                    MAX_BUFFER_DURATION,
                                    2500,
                                    5000)
                                    .setTargetBufferBytes(-1)
                                    .setPrioritizeTimeOverSizeThresholds(true)
                                    .build();
                        }
                        simpleExoPlayerBuilder.setLoadControl(loadControl);
                        player2 = simpleExoPlayerBuilder.build();

                    }

                    player2.addListener(playerEventListener);
                    player2.addTextOutput(new SubtitleForwarder());
                    player2.setVideoSurfaceHolder(playerConfig.surfaceHolder);
                    if (analyticsHelper != null)
                        analyticsHelper.player = player2;

                    if (!playerConfig.muted) {
                        if(subtitleSource != null) {
                            MediaSource mediaSources[] = new MediaSource[2];
                            // MediaFactory builds the content source from the config with the DRM
                            // manager just created.
                            mediaSources[0] = MediaFactory.createMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName());
                            mediaSources[1] = subtitleSource;
                            MediaSource bothSources = new MergingMediaSource(mediaSources);
                            player2.prepare(bothSources, false, false);
                        }else {
                            player2.prepare(MediaFactory.createMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName()), false, false);
                        }
                    } else {
                        if(subtitleSource != null) {
                            AdTagProvider adTagProvider = new AdTagProvider(playerConfig);
                            MediaSource mediaSources[] = new MediaSource[2];
                            mediaSources[0] = MediaFactory.createMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName());
                            mediaSources[1] = subtitleSource;
                            MediaSource bothSources = new MergingMediaSource(mediaSources);
                            MediaSource emptyMediaSource = buildMediaSource(bothSources, playerConfig.mediaUri, playerConfig.context, playerConfig.getPlayerName(), adTagProvider, playerConfig.controlsContainer, playerConfig.retryCount, playerConfig.timeoutMs);
                            player2.prepare(emptyMediaSource);
                        }else {
                            AdTagProvider adTagProvider = new AdTagProvider(playerConfig);
                            MediaSource emptyMediaSource = buildMediaSource(MediaFactory.createMediaSource(playerConfig, drmSessionManager, playerConfig.getPlayerName()), playerConfig.mediaUri, playerConfig.context, playerConfig.getPlayerName(), adTagProvider, playerConfig.controlsContainer, playerConfig.retryCount, playerConfig.timeoutMs);
                            player2.prepare(emptyMediaSource);
                        }
                        // Recorded only on this muted branch, after the ads source is prepared.
                        currentUrl = playerConfig.mediaUri.toString();
                    }
                    // DRM session events reach the player's analytics collector through the media source.

                    player2.addAnalyticsListener(analyticsListener);


                    // The player2 check always passes here. The loader exists only if some ads
                    // source was built, now or earlier.
                    if (player2 != null && adsLoader != null) {
                        adsLoader.setPlayer(player2);
                        if (adsLoadedListener != null)
                            ((ImaAdsLoader) adsLoader).getAdsLoader().removeAdsLoadedListener(adsLoadedListener);
                        adsLoadedListener = new AdsLoadedSeekCallback(playerConfig);
                        ((ImaAdsLoader) adsLoader).getAdsLoader().addAdsLoadedListener(adsLoadedListener);
                    }
                    if (playerConfig.autoPlay) {
                        // Seeks to the player's current window, at its current position when
                        // seekable and at an unset position otherwise.
                        int resumeWindow = player2.getCurrentWindowIndex();
                        long resumePosition =  player2.isCurrentWindowSeekable() ? Math.max(0, player2.getCurrentPosition())
                                : C.TIME_UNSET;
                        player2.seekTo(resumeWindow, resumePosition);
                    }
                    player2.setPlayWhenReady(true);
                    player2.addAnalyticsListener(videoListener);
                    // play() sets playWhenReady to true again, which repeats the line above.
                    play();
                }
            }
        }
    }

    /**
     * Wraps content in an AdsMediaSource driven by the static IMA loader. The uri is the ad tag.
     * Later calls reuse the first loader and its companion slot until setAutoPlay clears it. Any
     * failure comes back as a RuntimeException.
     */
    public final MediaSource buildMediaSource(
            MediaSource mediaSource,
            Uri uri,
            Context context,
            String playerName,
            AdViewProvider adViewProvider,
            ViewGroup vastEndCards,
            int minAdVastSlot,
            int maxAdVastSlot) {

        try {
            // The loader is created only once. On later calls the container and size arguments are
            // ignored until setAutoPlay clears the loader.
            if (adsLoader == null) {
                ImaAdsLoader.Builder builder = new ImaAdsLoader.Builder(context).setAdEventListener(adEventListener);
                CompanionAdSlot companionSlot = ImaSdkFactory.getInstance().createCompanionAdSlot();
                companionSlot.setContainer(vastEndCards);
                companionSlot.setSize(minAdVastSlot, maxAdVastSlot);
                List<CompanionAdSlot> adSlots = new ArrayList<CompanionAdSlot>();
                adSlots.add(companionSlot);
                ImaAdsLoader imaAdsLoader = builder.build();
                adsLoader = imaAdsLoader;
                // Companion slots are attached to the built loader's display container, not
                // through the builder.
                imaAdsLoader.getAdDisplayContainer().setCompanionSlots(adSlots);
            }
            // Builds the media sources for the ad creatives. Only DASH and plain progressive URIs
            // are accepted.
            MediaSourceFactory mediaSourceFactory =
                    new MediaSourceFactory() {
                        // DUMMY remains until AdsMediaSource supplies a manager through
                        // setDrmSessionManager. The other DRM and error-policy setters below
                        // ignore their arguments.
                        public DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;

                        @Override
                        public MediaSource createMediaSource(MediaItem mediaItem) {
                            Uri uri = mediaItem.playbackProperties.uri;
                            // The type is inferred from the URI path. A path ending in .mpd gives
                            // DASH, and a plain file such as .mp4 gives OTHER.
                            @C.ContentType int type = Util.inferContentType(uri, null);
                            MediaSource mediaSource = null;
                            // playerName is passed as the user agent for ad media requests.
                            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, playerName);
                            switch (type) {
                                case C.TYPE_DASH:
                                    mediaSource =
                                            new DashMediaSource.Factory(defaultDataSourceFactory)
                                                    .setDrmSessionManager(drmSessionManager)
                                                    .createMediaSource(uri);
                                    break;
                                case C.TYPE_OTHER:
                                    mediaSource =
                                            new ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                                                    .setDrmSessionManager(drmSessionManager)
                                                    .createMediaSource(uri);
                                    break;
                                default:
                                    // Any other inferred type, such as HLS, fails here while the
                                    // ad media loads.
                                    throw new IllegalStateException("Unsupported type: " + type);
                            }
                            return mediaSource;
                        }

                        @Override
                        public int[] getSupportedTypes() {
                            // Must list exactly the types the switch above accepts.
                            return new int[] {C.TYPE_DASH, C.TYPE_OTHER};
                        }

                        @Override
                        public MediaSourceFactory setDrmSessionManager(DrmSessionManager drmSessionManager) {
                            this.drmSessionManager = drmSessionManager;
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
                    };

            // The ad tag URI serves both as the request DataSpec and as the ads id.
            return new AdsMediaSource(mediaSource, new DataSpec(uri), uri, mediaSourceFactory, adsLoader, adViewProvider);
        } catch (Exception exception) {
            // Checked and unchecked failures alike come back wrapped in a RuntimeException.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Every callback forwards to eventListener only when it is set. The enable and disable
     * callbacks do nothing.
     */
    private AnalyticsListener videoRendererEventListener() {
        return new AnalyticsListener() {
            @Override
            public void onVideoEnabled(EventTime eventTime, DecoderCounters counters) {

            }

            @Override
            public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                if (eventListener != null) {
                    eventListener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
                }
            }

            @Override
            public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
                if (eventListener != null) {
                    eventListener.onVideoInputFormatChanged(format);
                }
            }

            @Override
            public void onDroppedVideoFrames(EventTime eventTime, int count, long elapsedMs) {
                if (eventListener != null)
                    eventListener.onDroppedFrames(count, elapsedMs);
            }

            @Override
            public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                if (eventListener != null)
                    eventListener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }

            @Override
            public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
                if (eventListener != null)
                    eventListener.onRenderedFirstFrame(output instanceof Surface ? (Surface) output : null);
            }

            @Override
            public void onVideoDisabled(EventTime eventTime, DecoderCounters counters) {

            }
        };
    }

    /**
     * Listens for Player Event
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // No-op
        }

        @Override
        public void onSeekProcessed() {
            // No-op
        }

        public void onTracksChanged(TrackGroupArray trackGroup,
                                    TrackSelectionArray trackSelections) {
            if (eventListener != null)
                eventListener.onTracksChanged(trackGroup, trackSelections);

        }

        public void onLoadingChanged(boolean isLoading) {
            if (eventListener != null)
                eventListener.onLoadingChanged(isLoading);
        }

        /**
         * Handles player error
         *
         * @param e exception
         */
        public void onPlayerError(ExoPlaybackException e) {
            if (eventListener != null) {
                // The error is forwarded whether an ad or the content was playing.
                eventListener.onPlayerError(e);
                if (isPlayingAd()) {

                } else {

                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        /**
         * @param playWhenReady player state
         * @param playbackState playback state
         */
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (eventListener != null)
                eventListener.onPlayerStateChanged(playWhenReady, playbackState);

        }

        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        public void onRepeatModeChanged(int repeatMode) {
            if (eventListener != null)
                eventListener.onRepeatModeChanged(repeatMode);
        }

        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            if (eventListener != null)
                eventListener.onShuffleModeEnabledChanged(shuffleModeEnabled);

        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (eventListener != null)
                eventListener.onPositionDiscontinuity(reason);
        }


        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (eventListener != null)
                eventListener.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(@Player.PlaybackSuppressionReason int playbackSuppressionReason) {
            if (eventListener != null)
                eventListener.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }


    }

    /**
     * Added as the text output of every player built in prepare. Cues are dropped when no
     * SubtitleView was configured.
     */
    public final class SubtitleForwarder implements TextOutput {

        @Override
        public void onCues(List<Cue> cues) {
            if (subtitleView != null) {
                subtitleView.onCues(cues);
            }
        }
    }

    @Override
    public void setVideoScalingMode(int scaleMode) {
        if (player2 != null)
            player2.setVideoScalingMode(scaleMode);
    }


    /**
     * Handed to the IMA loader only when buildMediaSource creates it, so a shared loader reports
     * to the instance that built it. Every ad event is forwarded as metadata.
     */
    public AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
        @Override
        public void onAdEvent(AdEvent adEvent) {
            if (eventListener != null)
                eventListener.onMetadata(adEvent);
        }
    };


    /**
     * Ad errors delivered here are dropped.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
    }

    @Override
    public int getBufferedPercent() {
        // Returns the 0 to 100 percentage the player reports, or 0 when there is no player.
        return player2 != null ? player2.getBufferedPercentage() : 0;
    }

    @Override
    public void showTrackSelection(List<String> codecs, int rendererIndex, TrackSelectionCallback callback, boolean select, boolean disable) {
        // Passes the current trackSelector through as is, which is null before the first prepare.
        PlayerControl.selectTracks(trackSelector, codecs, rendererIndex, callback, select, disable);
    }
}
