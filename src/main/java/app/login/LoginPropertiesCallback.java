/*
 * Reads the server's list of supported login types for an OfferFragment and records whether email
 * login is offered. Both failure and response dismiss the progress dialog and then call
 * finishLoading, so the fragment leaves its loading state on every path.
 */
package app.login;

import com.obtevik.model.AvailableLoginsPropertiesData;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.DialogUtils;

public class LoginPropertiesCallback implements ResponseCallback<AvailableLoginsPropertiesData> {
    public final OfferFragment fragment;

    public LoginPropertiesCallback(OfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        DialogUtils.dismissProgress();
        this.fragment.finishLoading();
    }

    @Override
    public void onResponse(ApiResponse<AvailableLoginsPropertiesData> apiResponse) {
        DialogUtils.dismissProgress();
        if (apiResponse != null && apiResponse.body != null) {
            // emailLoginSupported is overwritten only when a non-empty loginSupported list
            // arrives; a missing or empty list keeps the fragment's current value.
            if (!(apiResponse.body.properties == null || apiResponse.body.properties.loginSupported == null || apiResponse.body.properties.loginSupported.isEmpty())) {
                this.fragment.emailLoginSupported = apiResponse.body.properties.loginSupported.contains("email");
                apiResponse.body.properties.loginSupported.contains("mobile");
            }
            this.fragment.finishLoading();
            return;
        }
        this.fragment.finishLoading();
    }
}
