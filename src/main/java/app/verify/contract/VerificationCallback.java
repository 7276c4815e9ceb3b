/*
 * Callbacks the host activity implements to receive social login requests and email verification
 * results.
 */
package app.verify.contract;

public interface VerificationCallback {
    void onSocialLoginRequested(String clientId, String url, String userId, boolean provider, boolean performLogin);

    void onEmailVerified(String userId, String email, boolean verified, boolean isFromSocial);
}
