package app.sso.emailverify;

import app.sso.auth.SsoApiClient;

import v.e0;
import v.l0;

/**
 * holds the view that results go to and the shared API client
 */
public class EmailVerifyRepository {

    public RegistrationView presenter;
    public SsoApiClient apiService;

    public EmailVerifyRepository(RegistrationView presenter) {
        this.presenter = presenter;
        apiService = SsoApiClient.getInstance();
    }

    /**
     * wraps a string as a text/plain request body
     */
    public final l0 createTextBody(String str) {
        return l0.create(e0.c("text/plain"), str);
    }
}
