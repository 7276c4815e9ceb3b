/*
 * Handles a tap on submit. It revalidates both fields, then, if the network is available,
 * assembles headers and a form body and subscribes PasswordChangeObserver to the change-password
 * call, which runs on an IO thread and reports back on the main thread. Client identification
 * comes from the stored client config with id 1 or, when that row is absent, from the app's SSO
 * settings. A missing setting calls logoutAndFinish instead of sending. The keyboard is hidden
 * after every tap that passed validation.
 */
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
import sso.ui.crypto.TokenEncryptor;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Validates the new password and its confirmation, then sends the change request with
 * identification headers, a client token and the reset fields.
 */
public class SubmitClickListener implements View.OnClickListener {

    public final PasswordFragment fragment;

    public SubmitClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The confirmation is checked as its watcher checks it, which shows or clears its error.
        new ConfirmPasswordWatcher(fragment).onTextChanged(fragment.confirmPasswordEdit.getText(), 0, 0, 0);
        // The confirmation check must run first, because this condition reads the error flag it
        // sets; a stale flag would otherwise decide the result.
        if (fragment.presenter.validateNewPassword(
                fragment.newPasswordEdit.getText().toString())
                && !fragment.confirmPasswordLayout.isErrorEnabled()) {

            // This is called before the network check, so it happens whether or not the request is
            // sent.
            InputUtils.disableTemporarily(fragment.submitButton);

            if (fragment.isNetworkAvailable()) {
                PasswordPresenter presenter = fragment.presenter;
                String otp = fragment.otp;
                String userId = fragment.userId;
                String password = HeaderUtils.getText(fragment.newPasswordEdit);
                boolean isMobile = fragment.isMobile;
                HashMap headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
                HashMap<String, String> body = new HashMap<>();

                // True when a required identification value is missing; the request is then
                // skipped after logoutAndFinish.
                boolean configMissing;
                // Without a stored client config the identification comes from the app settings
                if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                    // The configured fingerprint, the fingerprint header and then the package-name
                    // header must each succeed in turn; the first failure picks the message passed
                    // to logoutAndFinish.
                    if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                        if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") != null) {
                            if (HeaderUtils.putPackageName(headers, "X-Package-Name") != null) {
                                HeaderUtils.putClientId(body, "clientId");
                                configMissing = false;
                            } else {
                                ((BaseFragment) presenter.view).logoutAndFinish("Client id not provided");
                                configMissing = true;
                            }
                        } else {
                            ((BaseFragment) presenter.view).logoutAndFinish("Package Name not provided");
                            configMissing = true;
                        }
                    } else {
                        ((BaseFragment) presenter.view).logoutAndFinish("Sha 1 not Provided");
                        configMissing = true;
                    }
                } else {
                    // The stored row is read again, and its sha1, package name and client id are
                    // used as they are.
                    ClientConfig config = HeaderUtils.getDao().getSsoModelById(1);
                    headers.put("X-Certificate-Fingerprint", config.sha1);
                    headers.put("X-Package-Name", config.packageName);
                    body.put("clientId", config.clientId);
                    configMissing = false;
                }

                if (!configMissing) {
                    try {
                        // key stays null when neither the stored client hash nor the configured
                        // secret is set, and is passed to the encryptor as null.
                        String key = null;
                        SsoDataSource dataSource = HeaderUtils.getDao();
                        // The stored key is taken when it is set, else the configured one
                        if (dataSource.getClientHashById(1) != null
                                && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                            key = HeaderUtils.getDao().getClientHashById(1);
                        } else if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                            key = AppInstance.getSsoConfig().clientSecret;
                        }
                        // If encryption throws either caught exception, the token header is left
                        // out, and the body is still filled in and the request still sent.
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(key, ApiKeyHolder.KEY, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The reset code and user id come from the fragment's arguments, and resetBy
                    // is "mobile" or "email" according to isMobile.
                    body.put("resetCode", otp);
                    body.put("password", password);
                    body.put("userId", userId);
                    body.put("resetBy", isMobile ? "mobile" : "email");
                    // The reply goes to PasswordChangeObserver, which closes the progress dialog
                    // and reports the result; the fragment keeps it to dispose of when destroyed.
                    fragment.changeObserver = new PasswordChangeObserver(presenter);
                    // The URL is the configured base URL with the change-password path appended;
                    // subscribing is what starts the request.
                    presenter.apiClient.apiService.Changepass(
                                    StringUtils.buildString(new StringBuilder(), UrlConfig.baseUrl, "/api/v1/user/changepassword"),
                                    headers, body)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fragment.changeObserver);
                }
            }

            // This runs for every validated tap, including offline ones and those stopped by
            // missing configuration.
            fragment.hideKeyboard();
        }
    }
}
