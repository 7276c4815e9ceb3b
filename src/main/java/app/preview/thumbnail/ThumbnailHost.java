/*
 * Empty marker interface for the host of a ThumbnailTrack.
 */
package app.preview.thumbnail;

public interface ThumbnailHost {
}
