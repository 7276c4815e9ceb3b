/*
 * Submit handler for an email-or-mobile and password login. It validates both inputs through the
 * presenter, hides the keyboard and checks connectivity. It then builds form headers and
 * parameters for a password grant and posts them to the token URL. Client values come from the
 * stored client record with id 1 when one exists, otherwise from the app's SSO config; a missing
 * config value ends the attempt with an error on the view. The request runs on the IO scheduler,
 * and its result reaches a LoginErrorObserver bound to the presenter on the main thread.
 */
package app.ui.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.HeaderUtils;
import app.login.listeners.LoginErrorObserver;
import app.sso.auth.SsoLoginManager;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoModelDao;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import app.core.AppInstance;

import java.util.HashMap;

import sso.ui.InputUtils;
import sso.ui.UrlConfig;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class LoginSubmitListener implements View.OnClickListener{

    public final LoginActivity activity;

    public LoginSubmitListener(LoginActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {

        // Nothing happens unless the identifier passes validation; busy and the selected country
        // code are passed to that check.
        if (activity.presenter.validateEmailOrMobile(HeaderUtils.getText(activity.emailEdit), activity.busy, activity.countryPicker.getSelectedCountryCodeWithPlus())) {
            // The password is trimmed only for validation; the value sent later is read separately
            // through HeaderUtils.getText.
            if (activity.presenter.validatePassword(activity.passwordEdit.getText().toString().trim())) {

                // Hiding needs a focused view's window token, so with no focus this step is
                // skipped.
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager)
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            0);
                }
                // Starts false so a SecurityException from the connectivity lookup counts as
                // offline.
                boolean connectionAvailable=false;
                try
                {
                    ConnectivityManager connec = (ConnectivityManager)activity. getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnected();
                    connectionAvailable=isConnected;
                }
                catch(SecurityException e)
                {
                    activity. showSnackbar("Internet not available,Check your internet connectivity and try again");
                }
                if(!connectionAvailable) {
                    activity. showSnackbar("Internet not available,Check your internet connectivity and try again");
                }
                if(connectionAvailable)
                {
                    String email_mob = HeaderUtils.getText(activity.emailEdit),password=HeaderUtils.getText(activity.passwordEdit);
                    String code = activity.countryPicker.getSelectedCountryCodeWithPlus();
                    LoginPresenterImpl presenter = activity.presenter;
                    boolean busy = activity.busy;
                    // All request setup runs under the presenter's lock, the same lock the
                    // forgot-password and SSO listeners take.
                    synchronized (presenter) {
                        String encodedPassword = InputUtils.getInstance().encodePassword(password);
                        HashMap<String, String> headers = new HashMap<>();
                        HashMap<String, String> params = new HashMap<>();
                        // Without a stored client, the configured client values are used
                        if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                            // Required config values are checked in turn; the first missing one
                            // reports an error and returns before any UI change or request.
                            if (AppInstance.getSsoConfig().certificateFingerprint == null) {
                                ((LoginActivity) presenter.view).reportError("Sha 1 not Provided");
                                return;
                            }
                            // A null return from putFingerprint or putPackageName ends the submit
                            // with an error on the view.
                            if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") == null) {
                                ((LoginActivity) presenter.view).reportError("Package Name not provided");
                                return;
                            }
                            if (HeaderUtils.putPackageName(headers, "X-Package-Name") == null) {
                                ((LoginActivity) presenter.view).reportError("Client id not provided");
                                return;
                            }
                            params.put("client_id", AppInstance.getSsoConfig().clientId);
                            if (AppInstance.getSsoConfig().scope == null) {
                                ((LoginActivity) presenter.view).reportError("Scope not provided");
                                return;
                            }
                            params.put("scope", AppInstance.getSsoConfig().scope);
                        } else {
                            // The stored record's sha1, packageName, clientId and scope fill the
                            // same header and parameter keys that the config branch sets.
                            ClientConfig client = HeaderUtils.getDao().getSsoModelById(1);
                            headers.put("X-Certificate-Fingerprint", client.sha1);
                            headers.put("X-Package-Name", client.packageName);
                            params.put("client_id", client.clientId);
                            params.put("scope", client.scope);
                        }
                        params.put("username", busy ? code + email_mob : email_mob.toLowerCase());
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        params.put("password", encodedPassword);
                        // grant_type "password" with username and password follows the OAuth2
                        // resource-owner password flow, sent as a form-encoded body.
                        params.put("grant_type", "password");
                        LoginActivity loginView = (LoginActivity) presenter.view;
                        // The login button is hidden and the progress bar shown just before the
                        // request starts.
                        loginView.loginButton.setVisibility(View.INVISIBLE);
                        loginView.progressBar.setVisibility(View.VISIBLE);
                        SsoLoginManager.getInstance().packageName = password;
                        // subscribeOn(io) runs the network call off the main thread;
                        // observeOn(mainThread) lets LoginErrorObserver touch views when the
                        // result arrives.
                        presenter.api.apiService.ssoLogin(UrlConfig.tokenUrl, headers, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginErrorObserver(presenter));
                    }
                }

            }
        }
    }
}
