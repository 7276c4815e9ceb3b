package app.core.client.media.views;

/** PlayerFragment declares a field of this type (or imports it) and never uses it. */
public class TrackInfo {
}
