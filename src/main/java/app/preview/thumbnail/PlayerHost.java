/*
 * Empty marker type; PreviewSeekListener casts it to ExoPlayerView.
 */
package app.preview.thumbnail;

public interface PlayerHost {
}
