package app.player.config;

/**
 * Download settings the offline downloader reads: the video bitrate range (bits per second) allowed
 * for each download quality, and whether more than one track of a renderer may be selected.
 */
public class ConfigCallback {
    public int highMinBitrate;
    public int highMaxBitrate;
    public int mediumMinBitrate;
    public int mediumMaxBitrate;
    public int lowMinBitrate;
    public int lowMaxBitrate;
    public int autoMinBitrate;
    public int autoMaxBitrate;
    public boolean allowMultipleTracks;
}
