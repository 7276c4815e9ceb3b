/*
 * Builds ExoPlayer pieces for protected DASH playback: a DRM session manager that fetches licenses
 * over HTTP, the HTTP data source factory that manager uses, and a DASH media source that draws
 * its DRM sessions from a given manager. The manager returned by createDrmSessionManager is what
 * createMediaSource expects as its second argument.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.Map;
import java.util.UUID;

import app.player.PlayerConfig;

public class MediaFactory {


    /**
     * A manager is built only for single-session use. When multiSession is true nothing is built
     * and null is returned, so callers must be ready to pass null on to createMediaSource.
     */
    public static DefaultDrmSessionManager createDrmSessionManager(final Context context, UUID uuid, boolean isOffline, String defaultLicenseUri, boolean multiSession, byte[] keySetId, DefaultBandwidthMeter bandwidthMeterObj, String drmLicenseUrl, Map<String, String> headers, String userAgent) {

        // License requests go to drmLicenseUrl through an HTTP factory carrying the app user agent
        // and the given bandwidth meter. isOffline fills the callback's forceDefaultLicenseUrl
        // flag.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(drmLicenseUrl, isOffline, createHttpDataSourceFactory(context, bandwidthMeterObj, userAgent));
        DefaultDrmSessionManager defaultDrmSessionManager = null;
        if (!multiSession) {
            DefaultDrmSessionManager.Builder defaultDrmSessionManagerBuilder = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER);

            if (headers != null) {
                // Non-null headers become key request parameters that are attached to each license
                // request.
                defaultDrmSessionManagerBuilder.setKeyRequestParameters(headers);
            }

            defaultDrmSessionManager = defaultDrmSessionManagerBuilder.build(drmCallback);
            // MODE_PLAYBACK with a null key set id makes the manager request fresh licenses
            // instead of restoring stored offline keys.
            defaultDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, null);
        }
        return defaultDrmSessionManager;
    }

    public static HttpDataSource.Factory createHttpDataSourceFactory (Context context, DefaultBandwidthMeter bandwidthMeterObj, String userAgent){
       // Util.getUserAgent joins the given name with app and library version details.
       String   customUserAgent = Util.getUserAgent(context, userAgent);
       return new DefaultHttpDataSourceFactory(customUserAgent, bandwidthMeterObj);
    }

    public static MediaSource createMediaSource(PlayerConfig config,DefaultDrmSessionManager defaultDrmSessionManager, String userAgent)   {
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(config.context, userAgent);
        // Manifests and segments are read through a DefaultDataSourceFactory built from the
        // config's context and the userAgent argument. Its DRM sessions come from the supplied
        // manager.
        DashMediaSource.Factory dashMediaSourceFactory = new DashMediaSource.Factory(defaultDataSourceFactory);
        MediaSource   mediaSource = dashMediaSourceFactory.setDrmSessionManager(defaultDrmSessionManager).createMediaSource(Uri.parse(config.userAgent));
        return mediaSource;
    }

}
