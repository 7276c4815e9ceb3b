package sso.mobile.verification;

import android.view.View;

import app.login.dialogs.BaseFragment;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoModelDaoImpl;
import app.core.AppInstance;
import app.util.HeaderUtils;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.UrlConfig;
import sso.ui.crypto.TokenEncryptor;
import app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Sends the mobile update request when the button is tapped. Nothing is sent while offline or
 * while the number is marked invalid.
 */
public class UpdateMobileClickListener implements View.OnClickListener {
    public final MobileVerificationFragment fragment;

    public UpdateMobileClickListener(MobileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            InputUtils.clearFocus(fragment.sendSsoButton);

            // isMobileValid starts false and is set by MobileNumberWatcher, so an untouched field
            // never submits.
            if (fragment.isMobileValid) {
                MobilePresenter presenter = fragment.presenter;
                String userId = fragment.userId;
                String mobileNumber = HeaderUtils.textOf(fragment.mobileInput);
                String countryCode = fragment.countryCodePicker.getSelectedCountryCodeWithPlus();
                HashMap headers = HeaderUtils.buildHeaders((BaseFragment) presenter.view);
                HashMap<String, String> params = new HashMap<>();
                boolean missingConfig;
                // Without a stored client config the configured values are used instead
                if (((SsoModelDaoImpl) HeaderUtils.getSsoModelDao()).findClientConfig(1) == null) {
                    // The checks stop at the first missing value and set missingConfig, and that
                    // skips the whole request below.
                    if (AppInstance.getConfig().sha1 == null) {
                        ((BaseFragment) presenter.view).showError("Sha 1 not Provided");
                        missingConfig = true;
                    } else if (HeaderUtils.putFingerprintHeader(headers, "X-Certificate-Fingerprint") == null) {
                        ((BaseFragment) presenter.view).showError("Package Name not provided");
                        missingConfig = true;
                    } else if (HeaderUtils.putPackageNameHeader(headers, "X-Package-Name") == null) {
                        ((BaseFragment) presenter.view).showError("Client id not provided");
                        missingConfig = true;
                    } else {
                        HeaderUtils.putClientIdParam(params, "clientId");
                        missingConfig = false;
                    }
                } else {
                    // The stored client config with id 1 wins over configured values. Its fields
                    // go into the headers and params as stored.
                    ClientConfig clientConfig = ((SsoModelDaoImpl) HeaderUtils.getSsoModelDao()).findClientConfig(1);
                    headers.put("X-Certificate-Fingerprint", clientConfig.certificateFingerprint);
                    headers.put("X-Package-Name", clientConfig.packageName);
                    params.put("clientId", clientConfig.clientId);
                    missingConfig = false;
                }
                if (!missingConfig) {
                    try {
                        // A stored secret with id 1 takes precedence over the configured
                        // clientSecret, and an empty string counts as missing for both. If neither
                        // is set, secret stays null and is still passed to encrypt.
                        String secret = null;
                        SsoModelDaoImpl dao = (SsoModelDaoImpl) AppInstance.getDatabaseHolder().database.ssoModelDao();
                        if (dao.getClientSecret(1) != null
                                && !((SsoModelDaoImpl) AppInstance.getDatabaseHolder().database.ssoModelDao()).getClientSecret(1).isEmpty()) {
                            secret = ((SsoModelDaoImpl) AppInstance.getDatabaseHolder().database.ssoModelDao()).getClientSecret(1);
                        } else if (AppInstance.getConfig().clientSecret != null && !AppInstance.getConfig().clientSecret.isEmpty()) {
                            secret = AppInstance.getConfig().clientSecret;
                        }
                        // If encryption throws, the exception is only printed and the request
                        // still goes out without an X-Client-Token header.
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(secret, ApiKeyHolder.key, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.put("userId", userId);
                    params.put("mobileNumber", mobileNumber);
                    params.put("mobileCountryCode", countryCode);
                    // The observer gets the same number, country code and userId that were sent,
                    // so the login step receives exactly what was submitted.
                    presenter.api.service.updateMobile(StringUtils.concat(new StringBuilder(), UrlConfig.baseUrl, "/api/v1/user/mobile/update"), headers,
                            params).g(q.e.b0.a.b).c(q.e.t.a.a.a()).e(new MobileUpdateObserver(presenter, mobileNumber, userId, countryCode));
                }
            }
            // The keyboard is hidden on every online click, even when the number is invalid or
            // config is missing.
            fragment.hideKeyboard();
        }
    }
}
