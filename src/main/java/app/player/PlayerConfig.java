package app.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Immutable only by convention: every field is public and can be reassigned after build().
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

    /**
     * Copies builder fields one by one. The headers map and view references are shared with the
     * builder, not copied.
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
    }

    /**
     * A null or empty name falls back to "exo_player".
     */
    public String getPlayerName() {
        if (!TextUtils.isEmpty(playerName))
            return playerName;
        return "exo_player";
    }

    /**
     * Only the context is required. Every other field keeps its Java default (null, 0 or false),
     * so retryCount and timeoutMs start at 0 unless set.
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


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Performs no validation. A missing sourceUrl or listener reaches the player as null.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
