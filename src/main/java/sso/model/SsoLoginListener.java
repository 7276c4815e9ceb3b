package sso.model;

/**
 * The host's listener for the end of an SSO sign-in, kept in SsoConfig.listener.
 */
public interface SsoLoginListener {
    /** A sign-in finished: the access token (or client hash), its expiry (or provider) and the id token (or Facebook id). */
    void onTokenReceived(String customerId, String deviceId, String loginType);

    /** The sign-in could not go on (a missing client setting, a crash on the sign-in screen). */
    void onError(String msg);
}
