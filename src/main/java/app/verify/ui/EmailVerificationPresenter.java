/*
 * Holds the view and the shared API client; the listeners and observer reach both through these
 * public fields.
 */
package app.verify.ui;

import app.sso.auth.SsoApiClient;

public class EmailVerificationPresenter {

    public EmailVerificationView view;
    public SsoApiClient model;

    public EmailVerificationPresenter(EmailVerificationView view) {
        this.view = view;
        this.model = SsoApiClient.getInstance();
    }

}
