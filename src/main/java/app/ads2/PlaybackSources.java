/*
 * Static helpers that assemble ExoPlayer playback pieces: a DRM session manager whose license
 * requests go over HTTP, a plain HTTP data source factory, and an HLS media source.
 * createHlsMediaSource accepts a DRM manager such as the one built by createDrmSessionManager and
 * attaches it to the source. The DRM and HTTP factory paths derive their user agent from the
 * context and the given name, while the HLS path uses a fixed name.
 */
package app.ads2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import app.player.PlayerConfig;

import java.util.Map;
import java.util.UUID;

public class PlaybackSources {

    public static DefaultDrmSessionManager createDrmSessionManager(Context context, UUID uuid,
                                                                   boolean multiSession, String wvLicenseUrl, boolean allowMediaDrmPersistence, byte[] keySetId,
                                                                   DefaultBandwidthMeter bandwidthMeter, String licenseUrl,
                                                                   Map keyRequestProperties, String userInfo)
            throws UnsupportedDrmException {

        // Util.getUserAgent combines userInfo with the app's version and the ExoPlayer library
        // version into one header value.
        String userAgent = Util.getUserAgent(context, userInfo);

        // License key requests are posted to licenseUrl through an HTTP factory that reports
        // transfers to bandwidthMeter.
        HttpMediaDrmCallback licenseDataSourceFactory = new HttpMediaDrmCallback(licenseUrl, multiSession, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));

        DefaultDrmSessionManager manager = null;

        // Only the non-persistent case builds a manager; with allowMediaDrmPersistence true the
        // method returns null, so callers must handle a null manager.
        if (!allowMediaDrmPersistence) {

            DefaultDrmSessionManager.Builder keyRequestsBuilder = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER);
            // Extra key request parameters are added only when given; a null map leaves the
            // builder's defaults.
            if (keyRequestProperties != null) keyRequestsBuilder.setKeyRequestParameters(keyRequestProperties);

            manager = keyRequestsBuilder.build(licenseDataSourceFactory);
            // MODE_PLAYBACK with a null key set id means keys are fetched from the license server
            // at playback rather than restored from an offline key set.
            manager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, null);

            return manager;
        }

        return null;
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public static HttpDataSource.Factory createHttpDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, String userInfo)
    {
        // Same user-agent derivation as the DRM path, so both send the same header for the same
        // inputs.
        String userAgent = Util.getUserAgent(context, userInfo);
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /** Creates an HLS media source for the player's stream. */
    public static MediaSource createHlsMediaSource(final PlayerConfig playerConfig, DefaultDrmSessionManager sessionManager)
    {
        // Uses a fixed user-agent name and the config's context; DefaultDataSourceFactory serves
        // both network and local URIs.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(playerConfig.context, "player_sdk");
        return new HlsMediaSource.Factory(dataSourceFactory).setDrmSessionManager(sessionManager).createMediaSource(Uri.parse(playerConfig.userAgent));
    }

}
