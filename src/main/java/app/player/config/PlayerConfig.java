/*
 * Holds the settings for a player. Callers set the public fields of the nested Builder and pass it
 * to the PlayerConfig constructor, which copies each value into a field of the same name. The
 * config then carries the event listener, request headers and chosen quality for any code that
 * reads it.
 */
package app.player.config;

import android.content.Context;

import java.util.HashMap;

public class PlayerConfig {
    public int bitrate;
    public String licenseKey;
    public String userToken;
    public boolean offlineEnabled;
    public Context context;
    public String baseUrl;
    public PlayerEventListener listener;
    public HashMap<String, String> headers;
    public String appName;
    public Quality quality;

    public enum Quality {
        DATA_SAVER, GOOD, BEST, HD;

        Quality() {
        }
    }

    public enum StreamType {
        CONTENT_TYPE_DASH, CONTENT_TYPE_HLS
    }

    /**
     * Copies references, not contents, so the context, listener and headers map are shared with
     * the builder: later puts into the builder's map show up here, but reassigning a builder field
     * afterwards does not. A null builder throws NullPointerException.
     */
    public PlayerConfig(Builder builder) {
        this.bitrate = builder.bitrate;
        this.licenseKey = builder.licenseKey;
        this.userToken = builder.userToken;
        this.offlineEnabled = builder.offlineEnabled;
        this.context = builder.context;
        this.baseUrl = builder.baseUrl;
        this.listener = builder.listener;
        this.headers = builder.headers;
        this.appName = builder.appName;
        this.quality = builder.quality;
    }

    /**
     * The fields are public and unchecked, so any left unset keep Java defaults (0, false, null),
     * except appName.
     */
    public static class Builder {
        public int bitrate;
        public String licenseKey;
        public String userToken;
        public boolean offlineEnabled;
        public Context context;
        public boolean debugEnabled;
        public boolean loggingEnabled;
        public String baseUrl;
        public PlayerEventListener listener;
        public HashMap<String, String> headers;
        public StreamType streamType;
        public String appName = "Acme Media Kit";
        public Quality quality;
    }
}
