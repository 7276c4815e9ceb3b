/*
 * Holds the view and the shared API client, which the send listener and the update observer reach
 * through it.
 */
package sso.mobile.verification;

import app.sso.auth.SsoApiClient;

public class MobilePresenter {

    public VerificationView view;
    public SsoApiClient api;

    public MobilePresenter(VerificationView view) {
        this.view = view;
        this.api = SsoApiClient.getInstance();
    }


}
