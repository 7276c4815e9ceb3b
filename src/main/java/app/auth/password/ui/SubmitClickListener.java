package app.auth.password.ui;

import android.view.View;

import app.util.StringUtils;
import app.core.AppInstance;
import app.util.HeaderUtils;
import app.login.dialogs.BaseFragment;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoDataSource;
import sso.ui.ApiKeyHolder;
import sso.ui.UrlConfig;
import sso.ui.InputUtils;
import sso.ui.util.TokenGenerator;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Validates the new password, then sends the change request with identification headers, a client
 * token and the reset fields.
 */
public class SubmitClickListener implements View.OnClickListener {

    public final PasswordFragment fragment;

    public SubmitClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.presenter.validateNewPassword(
                fragment.newPasswordEdit.getText().toString())) {

            // Disabled as soon as validation passes, before the network check.
            InputUtils.disableButton(fragment.submitButton);

            if (fragment.isNetworkAvailable()) {
                PasswordPresenter presenter = fragment.presenter;
                String otp = fragment.otp;
                String userId = fragment.userId;
                String password = HeaderUtils.getInputText(fragment.newPasswordEdit);
                boolean isMobile = fragment.isMobile;
                HashMap headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
                HashMap<String, String> body = new HashMap<>();

                // Set to true when neither a stored config nor the app settings can supply the
                // identification headers, which stops the request.
                boolean configMissing;
                // Without a stored client config the identification comes from the app settings
                if (((SsoDataSource) HeaderUtils.getDataSource()).getClientConfig(1) == null) {
                    if (AppInstance.getConfig().sha1 != null) {
                        if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") != null) {
                            if (HeaderUtils.putPackageName(headers, "X-Package-Name") != null) {
                                HeaderUtils.putClientId(body, "clientId");
                                configMissing = false;
                            } else {
                                ((BaseFragment) presenter.view).showMessage("Client id not provided");
                                configMissing = true;
                            }
                        } else {
                            ((BaseFragment) presenter.view).showMessage("Package Name not provided");
                            configMissing = true;
                        }
                    } else {
                        ((BaseFragment) presenter.view).showMessage("Sha 1 not Provided");
                        configMissing = true;
                    }
                } else {
                    // A stored config supplies the fingerprint, package name and client id instead
                    // of the app settings.
                    ClientConfig config = ((SsoDataSource) HeaderUtils.getDataSource()).getClientConfig(1);
                    headers.put("X-Certificate-Fingerprint", config.fingerprint);
                    headers.put("X-Package-Name", config.packageName);
                    body.put("clientId", config.clientId);
                    configMissing = false;
                }

                if (!configMissing) {
                    try {
                        String key = null;
                        SsoDataSource dataSource = (SsoDataSource) AppInstance.getInstance().database.ssoDao();
                        // The stored key is taken only when it is empty, else the configured one
                        if (dataSource.getKey(1) != null
                                && ((SsoDataSource) AppInstance.getInstance().database.ssoDao()).getKey(1).isEmpty()) {
                            key = ((SsoDataSource) AppInstance.getInstance().database.ssoDao()).getKey(1);
                        } else if (AppInstance.getConfig().clientKey != null && !AppInstance.getConfig().clientKey.isEmpty()) {
                            key = AppInstance.getConfig().clientKey;
                        }
                        // If token generation throws, the request is still sent without the
                        // X-Client-Token header.
                        headers.put("X-Client-Token", new TokenGenerator().generate(key, ApiKeyHolder.key, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    body.put("resetCode", otp);
                    body.put("password", password);
                    body.put("userId", userId);
                    // resetBy follows the isMobile flag the fragment was created with.
                    body.put("resetBy", isMobile ? "mobile" : "email");
                    // The reply goes to PasswordChangeObserver, which closes the progress dialog
                    // and reports the result.
                    presenter.apiClient.apiService.Changepass(
                                    StringUtils.buildString(new StringBuilder(), UrlConfig.baseUrl, "/api/v1/user/changepassword"),
                                    headers, body)
                            .g(q.e.b0.a.b).c(q.e.t.a.a.a()).e(new PasswordChangeObserver(presenter));
                }
            }

            // The keyboard is hidden after every valid submit, even when offline or the config is
            // missing.
            fragment.hideKeyboard();
        }
    }
}
