/*
 * Handles the reset button. It validates the identifier as an email or a mobile number according
 * to the fragment's isMobileInput flag and shows an error on the input layout when the value is
 * invalid. Otherwise it builds request headers and a body and sends the forgot-password call.
 * Client settings come from the stored configuration record with id 1 when present, else from the
 * app settings, and a missing setting ends the session through logoutAndFinish instead of sending.
 * The request runs on an IO thread, and ResetObserver handles the reply on the main thread.
 */
package app.forgotpassword;

import android.view.View;

import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoDataSource;
import app.login.dialogs.BaseFragment;
import app.util.HeaderUtils;
import app.core.AppInstance;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.crypto.TokenEncryptor;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ResetClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment fragment;

    public ResetClickListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        // When the network is unavailable the tap does nothing, and no message is shown here.
        if (fragment.isNetworkAvailable()) {
            ForgotPresenter presenter = fragment.presenter;
            String input = fragment.emailInput.getText().toString().trim();
            boolean isMobileInput = fragment.isMobileInput;
            fragment.countryPicker.getSelectedCountryCodeWithPlus();
            // Empty input is invalid in both modes before the format check runs.
            boolean isValid = isMobileInput
                    ? !input.isEmpty() && InputUtils.getInstance().isValidMobile(input)
                    : !input.isEmpty() && InputUtils.getInstance().isValidEmail(input);
            ForgotPasswordFragment view = (ForgotPasswordFragment) presenter.view;
            // Passing false on valid input clears any error left from an earlier tap.
            view.emailLayout.setErrorEnabled(!isValid);
            if (!isValid) {
                view.emailLayout.setError(!view.isMobileInput ? "Enter valid Email" : "Enter valid mobile number");
            }
            if (isValid) {
                // Disables the button against repeated taps while the request is built and sent.
                InputUtils.disableTemporarily(fragment.resetButton);
                String identifier = HeaderUtils.getText(fragment.emailInput);
                String countryCode = fragment.countryPicker.getSelectedCountryCodeWithPlus();
                ForgotPresenter resetPresenter = fragment.presenter;
                boolean isMobile = fragment.isMobileInput;
                HashMap headers = HeaderUtils.getHeaders((BaseFragment) resetPresenter.view);
                HashMap<String, String> body = new HashMap<>();
                boolean hasError = false;
                // Without a stored record, each value is checked in order (fingerprint setting,
                // fingerprint header, package header), and the first missing one ends the session.
                // The clientId is added only when all three succeed.
                if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                    // No stored client configuration: take the values from the app settings
                    if (AppInstance.getSsoConfig().certificateFingerprint == null) {
                        ((BaseFragment) resetPresenter.view).logoutAndFinish("Sha 1 not Provided");
                        // hasError stops the request below, but the keyboard is still hidden
                        // afterwards.
                        hasError = true;
                    } else if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") == null) {
                        ((BaseFragment) resetPresenter.view).logoutAndFinish("Package Name not provided");
                        hasError = true;
                    } else if (HeaderUtils.putPackageName(headers, "X-Package-Name") == null) {
                        ((BaseFragment) resetPresenter.view).logoutAndFinish("Client id not provided");
                        hasError = true;
                    } else {
                        HeaderUtils.putClientId(body, "clientId");
                    }
                } else {
                    // Stored values are copied into the request without null checks.
                    ClientConfig config = HeaderUtils.getDao().getSsoModelById(1);
                    headers.put("X-Certificate-Fingerprint", config.sha1);
                    headers.put("X-Package-Name", config.packageName);
                    body.put("clientId", config.clientId);
                }
                if (!hasError) {
                    // The token comes first from a non-empty stored client hash, then from a
                    // non-empty clientSecret in the app settings. If neither exists it stays null
                    // when passed to encrypt.
                    String token = null;
                    try {
                        // Prefer the stored token, otherwise the one from the app settings
                        if (HeaderUtils.getDao().getClientHashById(1) != null
                                && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                            token = HeaderUtils.getDao().getClientHashById(1);
                        } else if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                            token = AppInstance.getSsoConfig().clientSecret;
                        }
                        // If encryption throws, the error is only printed and the request is sent
                        // without the X-Client-Token header.
                        headers.put("X-Client-Token", new TokenEncryptor().encrypt(token, ApiKeyHolder.KEY, 888888L));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // For a mobile number the dialing code is prefixed, so "+44" and "7700900123"
                    // give "+447700900123". An email is sent as read from the field.
                    body.put("identifiedBy", isMobile ? countryCode + identifier : identifier);
                    // subscribeOn runs the call off the main thread, and observeOn delivers
                    // results to ResetObserver on the main thread so it can touch views.
                    resetPresenter.api.forgotPassword(headers, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResetObserver(resetPresenter, isMobile));
                }
                fragment.hideKeyboard();
            }
        }
    }
}
