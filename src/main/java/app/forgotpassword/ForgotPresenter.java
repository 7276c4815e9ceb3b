/*
 * Holds the view and the shared SSO API client that ResetClickListener uses to send the reset
 * request.
 */
package app.forgotpassword;

import app.sso.auth.SsoApiClient;

public class ForgotPresenter {

    public ForgotMarker view;
    public SsoApiClient api;

    public ForgotPresenter(ForgotMarker view) {
        this.view = view;
        api = SsoApiClient.getInstance();
    }

}
