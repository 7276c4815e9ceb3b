/*
 * Callbacks a host activity implements to receive messages, failures, and verify or resend
 * requests from the SSO screens.
 */
package app.sso.ui;

public interface SsoCallbacks {

    void onMessage(String message);

    void onFailure(String error);

    void onVerifyRequested(String userId, String email, boolean emailOnly);

    void onResendRequested(String userId, String email, boolean emailOnly);

}
