/*
 * Handles the send button. When the network is up and the typed number is valid, it builds headers
 * and parameters from the stored client config, falling back to the app's SSO config. It then adds
 * an encrypted client token and posts the mobile update on an IO thread, with MobileUpdateObserver
 * getting the result on the main thread. Missing configuration calls logoutAndFinish instead of
 * sending.
 */
package sso.mobile.verification;

import android.view.View;

import app.login.dialogs.BaseFragment;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoDataSource;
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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpdateMobileClickListener implements View.OnClickListener {
    public final MobileVerificationFragment fragment;

    public UpdateMobileClickListener(MobileVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            // The button is disabled before validity is checked, so it is briefly disabled even
            // when the input is invalid.
            InputUtils.disableTemporarily(fragment.sendSsoButton);

            // Invalid input sends nothing, but the keyboard is still hidden below.
            if (fragment.isMobileValid) {
                MobilePresenter presenter = fragment.presenter;
                String userId = fragment.userId;
                String mobileNumber = HeaderUtils.getText(fragment.mobileInput);
                String countryCode = fragment.countryCodePicker.getSelectedCountryCodeWithPlus();
                HashMap headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
                HashMap<String, String> params = new HashMap<>();
                boolean missingConfig;
                // Without a stored client config the configured values are used instead
                if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                    // The checks run in order, and the first missing value logs out and marks the
                    // request as not to be sent.
                    if (AppInstance.getSsoConfig().certificateFingerprint == null) {
                        ((BaseFragment) presenter.view).logoutAndFinish("Sha 1 not Provided");
                        missingConfig = true;
                    } else if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") == null) {
                        ((BaseFragment) presenter.view).logoutAndFinish("Package Name not provided");
                        missingConfig = true;
                    } else if (HeaderUtils.putPackageName(headers, "X-Package-Name") == null) {
                        ((BaseFragment) presenter.view).logoutAndFinish("Client id not provided");
                        missingConfig = true;
                    } else {
                        // All checks passed, so the client id is taken from the configured values.
                        HeaderUtils.putClientId(params, "clientId");
                        missingConfig = false;
                    }
                } else {
                    // Row 1 holds the stored client config, whose fingerprint, package name and
                    // client id go straight into the request.
                    ClientConfig clientConfig = HeaderUtils.getDao().getSsoModelById(1);
                    headers.put("X-Certificate-Fingerprint", clientConfig.sha1);
                    headers.put("X-Package-Name", clientConfig.packageName);
                    params.put("clientId", clientConfig.clientId);
                    missingConfig = false;
                }
                if (!missingConfig) {
                    try {
                        String secret = null;
                        SsoDataSource dao = HeaderUtils.getDao();
                        // The stored client hash is preferred when non-empty, then the configured
                        // client secret; if neither is set the secret stays null.
                        if (dao.getClientHashById(1) != null
                                && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                            secret = HeaderUtils.getDao().getClientHashById(1);
                        } else if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                            secret = AppInstance.getSsoConfig().clientSecret;
                        }
                        // If encryption throws, the error is only logged and the request still
                        // goes out without the X-Client-Token header.
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(secret, ApiKeyHolder.KEY, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    params.put("userId", userId);
                    params.put("mobileNumber", mobileNumber);
                    params.put("mobileCountryCode", countryCode);
                    // The URL is the configured base URL with the update path appended, and
                    // subscribing is what starts the request.
                    presenter.api.apiService.updateMobile(StringUtils.concat(new StringBuilder(), UrlConfig.baseUrl, "/api/v1/user/mobile/update"), headers,
                            params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MobileUpdateObserver(presenter, mobileNumber, userId, countryCode));
                }
            }
            // Runs whenever the network is available, whether or not a request was sent.
            fragment.hideKeyboard();
        }
    }
}
