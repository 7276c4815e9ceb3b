/*
 * Reasons a player can give AdHandle.adFailed for not playing an ad.
 */
package ads.pulse.session;

public enum ErrorType {
    REQUEST_FAILED,
    REQUEST_TIMED_OUT,
    NO_SUPPORTED_MEDIA_FILE,
    COULD_NOT_PLAY;

}
