/*
 * Holds the registration view and the shared SSO API client for the email-verify flow;
 * createTextBody wraps a string as a text/plain request body.
 */
package app.sso.emailverify;

import app.sso.auth.SsoApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EmailVerifyRepository {

    public RegistrationView view;
    public SsoApiClient apiService;

    public EmailVerifyRepository(RegistrationView view) {
        this.view = view;
        apiService = SsoApiClient.getInstance();
    }

    public final RequestBody createTextBody(String str) {
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }
}
