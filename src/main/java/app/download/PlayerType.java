/*
 * Lists four player kinds as constants, one per stream format.
 */
package app.download;

public enum PlayerType {
    DASH_PLAYER,
    HLS_PLAYER,
    PROGRESSIVE_PLAYER,
    SMOOTHING_STREAMING_PLAYER
}
