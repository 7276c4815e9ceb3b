/*
 * Collects the settings for one player session through a Builder whose setters store each value,
 * often into a field with a different name. build() then copies every builder field into a
 * PlayerConfig of public fields. A PlayerConfig field therefore means whatever its setter put
 * there: setUrl fills userAgent, setContentId fills sourceUrl, setMinBitrate and setMaxBitrate
 * fill width and height, and setAdsEnabled fills muted. Builder fields are public, so values with
 * no setter, such as retryCount, timeoutMs, loop, autoPlay and bufferConfig, are set by assigning
 * them directly.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obtevik.player.CuePointListener;

import java.util.Map;

/**
 * Its fields are public and mutable and are read directly. getPlayerName is the only accessor.
 */
public class PlayerConfig {
    public String sourceUrl;
    public String userAgent;
    public String drmLicenseUrl;
    public boolean hardwareAccelerated;
    public SurfaceHolder surfaceHolder;
    public Context context;
    public int width;
    public int height;
    public PlayerListener listener;
    public boolean autoPlay;
    public View playerView;
    public Map<String, String> headers;
    public String title;
    public String language;
    public String subtitleUrl;
    public boolean loop;
    public Uri mediaUri;
    public FrameLayout adContainer;
    public boolean muted;
    public ViewGroup controlsContainer;
    public int retryCount;
    public int timeoutMs;
    public BufferConfig bufferConfig;
    public String playerName;
    public CuePointListener cuePointListener;

    /**
     * Copies references, not contents. The headers map, views, listeners and bufferConfig are the
     * same objects the builder holds, so later changes to that map show up in both. Reassigning a
     * builder field after build() does not change a config that was already built.
     */
    private PlayerConfig(Builder builder) {
        sourceUrl = builder.sourceUrl;
        userAgent = builder.userAgent;
        drmLicenseUrl = builder.drmLicenseUrl;
        surfaceHolder = builder.surfaceHolder;
        context = builder.context;
        playerView = builder.playerView;
        width = builder.width;
        height = builder.height;
        listener = builder.listener;
        autoPlay = builder.autoPlay;
        headers = builder.headers;
        title = builder.title;
        language = builder.language;
        subtitleUrl = builder.subtitleUrl;
        loop = builder.loop;
        mediaUri = builder.mediaUri;
        adContainer = builder.adContainer;
        muted = builder.muted;
        playerName = builder.playerName;
        controlsContainer = builder.controlsContainer;
        retryCount = builder.retryCount;
        timeoutMs = builder.timeoutMs;
        bufferConfig = builder.bufferConfig;
        this.hardwareAccelerated = builder.hardwareAccelerated;
        cuePointListener = builder.cuePointListener;
    }

    /**
     * Returns "exo_player" when playerName, which setDrmToken fills, is null or empty.
     * TextUtils.isEmpty covers both cases.
     */
    public String getPlayerName() {
        if (!TextUtils.isEmpty(playerName))
            return playerName;
        return "exo_player";
    }

    /**
     * Each setter returns this, so calls can be chained up to build().
     */
    public static class Builder {
        public Context context;
        public String sourceUrl;
        public String userAgent;
        public String drmLicenseUrl;
        public SurfaceHolder surfaceHolder;
        public int width;
        public int height;
        public PlayerListener listener;
        public boolean autoPlay;
        public View playerView;
        public Map<String, String> headers;
        public String title;
        public String language;
        public String subtitleUrl;
        public boolean loop;
        public Uri mediaUri;
        public FrameLayout adContainer;
        public boolean muted;
        public String playerName;
        public ViewGroup controlsContainer;
        public int retryCount;
        public int timeoutMs;
        public BufferConfig bufferConfig;
        public boolean hardwareAccelerated;
        public CuePointListener cuePointListener;


        /**
         * Only the context is taken up front. Every other field keeps its Java default (null, 0 or
         * false) until it is set.
         */
        public Builder(Context context) {
            this.context = context;
        }

        // The setters the players' callers use, each writing the field the players read for it.

        /** The content id, under which an offline download of the content is looked up. */
        public Builder setContentId(String contentId) { sourceUrl = contentId; return this; }

        /** The stream the players open. */
        public Builder setUrl(String url) { userAgent = url; return this; }

        /**
         * Stored in drmLicenseUrl.
         */
        public Builder setLicenseUrl(String licenseUrl) { drmLicenseUrl = licenseUrl; return this; }

        /** Sent as the application part of the user agent of the stream and licence requests. */
        public Builder setDrmToken(String drmToken) { playerName = drmToken; return this; }

        /**
         * The map is stored by reference, not copied.
         */
        public Builder setHeaders(Map<String, String> headers) { this.headers = headers; return this; }

        /** Video bitrate floor in bits per second. */
        public Builder setMinBitrate(int minBitrate) { width = minBitrate; return this; }

        /** Video bitrate cap in bits per second; 0 or less leaves the bitrate uncapped. */
        public Builder setMaxBitrate(int maxBitrate) { height = maxBitrate; return this; }

        /**
         * Stored as is in surfaceHolder.
         */
        public Builder setSurfaceHolder(SurfaceHolder surfaceHolder) { this.surfaceHolder = surfaceHolder; return this; }

        /**
         * Stored in listener.
         */
        public Builder setPlayerListener(PlayerListener listener) { this.listener = listener; return this; }

        /** Wraps the content in the ads of the ad tag set by setAdTagUri. */
        public Builder setAdsEnabled(boolean adsEnabled) { muted = adsEnabled; return this; }

        /**
         * Stored in mediaUri.
         */
        public Builder setAdTagUri(Uri adTagUri) { mediaUri = adTagUri; return this; }

        /**
         * Stored as is in cuePointListener.
         */
        public Builder setCuePointListener(CuePointListener cuePointListener) { this.cuePointListener = cuePointListener; return this; }

        /** The container of the companion ad slot. */
        public Builder setCompanionSlot(ViewGroup companionSlot) { controlsContainer = companionSlot; return this; }

        /**
         * Stored as is in adContainer, the only setter that takes a FrameLayout.
         */
        public Builder setAdContainer(FrameLayout adContainer) { this.adContainer = adContainer; return this; }

        /** MIME type of the sidecar subtitles. */
        public Builder setMimeType(String mimeType) { subtitleUrl = mimeType; return this; }

        /**
         * Stored in title. The subtitle MIME type goes separately to subtitleUrl through
         * setMimeType.
         */
        public Builder setSubtitleUri(String subtitleUri) { title = subtitleUri; return this; }

        /**
         * Stored in language.
         */
        public Builder setSubtitleLanguage(String subtitleLanguage) { language = subtitleLanguage; return this; }

        /**
         * Stored in playerView.
         */
        public Builder setSubtitleView(View subtitleView) { playerView = subtitleView; return this; }

        /** Plays with the load control of bufferConfig. */
        public Builder setDebug(boolean debug) { hardwareAccelerated = debug; return this; }

        /**
         * Takes a snapshot of the builder's current fields and validates nothing. Values that were
         * never set reach the config as null, 0 or false, and the builder can be changed and built
         * again.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
