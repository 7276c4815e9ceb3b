/*
 * Handles the logout request's reply. Every failure and every reply, successful or not, ends with
 * onLogoutFinished(true) on the activity. A successful reply clears the stored profile fields and
 * session and signs out of Facebook and Google where signed in. It also empties the cached list,
 * revokes the SSO token from the stored client record and logs analytics. Finally it resets
 * subscription and menu state, re-initialises the API client at the base host, and rebuilds the
 * activity's drawer, pages and menu.
 */
package app.ui.callbacks;

import android.widget.Toast;

import app.analytics.AnalyticsHelper;
import app.analytics.EventTracker;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import app.core.AppInstance;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.sso.RevokeTokenObserver;
import app.sso.auth.SsoApiClient;
import app.sso.auth.db.ClientConfig;
import app.util.HeaderUtils;
import sso.ui.UrlConfig;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.MenuDataModel;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LogoutCallback implements ResponseCallback {
    public final MainActivity activity;

    public LogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // Any failure, whatever its error code, shows the same fixed text before finishing.
        Toast.makeText(activity.context, "No network", Toast.LENGTH_SHORT).show();
        activity.onLogoutFinished(true);
    }

    @Override
    public void onResponse(ApiResponse resp) {
        if (resp != null) {
            resp.toString();
            // The server's message is shown for every non-null reply, including unsuccessful ones.
            Toast.makeText(activity.context, resp.message, Toast.LENGTH_SHORT).show();
        }
        // Only a reply marked successful clears local state; otherwise local login data stays as
        // it was, but onLogoutFinished still runs below.
        if (resp != null && resp.success) {
            EventTracker.reportEvent(3,
                    "logout", new HashMap<>());
            // Profile fields are set to empty strings and the user type to 1 rather than removed.
            AppConfig.getInstance().setUserName("");
            AppConfig.getInstance().setUserEmail("");
            AppConfig.getInstance().setUserMobile("");
            AppConfig.getInstance().setLoggedIn(false);
            Objects.requireNonNull(AppConfig.getInstance());
            AppConfig.prefs.putString("userGenderRange", "");
            AppConfig.getInstance().setUserGender("");
            Objects.requireNonNull(AppConfig.getInstance());
            AppConfig.prefs.putString("userAgeRange", "");
            AppConfig.getInstance().setUserType(1);
            AppConfig.getInstance().setUserDob("");
            AppConfig.getInstance().setUserCity("");
            AppConfig.getInstance().setUserProfileImage("");
            DateUtils.clearUserSession(activity.context);
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            // Sign-out needs a client, built here with server_client_id for both the ID token and
            // the auth code. MainTaskCompleteListener gets the completion.
            if (GoogleSignIn.getLastSignedInAccount(activity.context) != null) {
                String token = activity.context.getResources().getString(R.string.server_client_id);
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(token)
                        .requestServerAuthCode(token)
                        .requestEmail()
                        .build();

                GoogleSignIn.getClient(activity.context, gso).signOut()
                        .addOnCompleteListener(activity,
                                new MainTaskCompleteListener(activity));
            }
            // After these two checks cachedList is always an empty, non-null list, whether it was
            // null or filled before.
            if (ApplicationController.cachedList != null) {
                ApplicationController.cachedList.clear();
            }
            if (ApplicationController.cachedList == null) {
                ApplicationController.cachedList = new ArrayList<String>();
            }
            Objects.requireNonNull(AppInstance.getInstance());
            // The client record with id 1 supplies the certificate fingerprint and package name
            // headers, plus the client id, redirect URI and access token for revocation; the
            // record is fetched once to test and again to use.
            if (HeaderUtils.getDao().getSsoModelById(1) != null) {
                ClientConfig cc = HeaderUtils.getDao().getSsoModelById(1);
                HashMap<String, String> logoutQueryParams = new HashMap<String, String>();
                HashMap<String, String> logoutRequestHeaders = new HashMap<String, String>();
                logoutRequestHeaders.put("X-Certificate-Fingerprint", cc.sha1);
                logoutRequestHeaders.put("X-Package-Name", cc.packageName);
                logoutQueryParams.put("client_id", cc.clientId);
                logoutQueryParams.put("redirect_uri", cc.redirectUri);
                logoutQueryParams.put("token", cc.accessToken);
                // Revocation runs on an IO thread and its result reaches RevokeTokenObserver on
                // the main thread; the rest of this method does not wait for it.
                SsoApiClient.getInstance().apiService.
                        revokeToken(UrlConfig.revokeTokenUrl, logoutQueryParams, logoutRequestHeaders)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RevokeTokenObserver());
            }
            activity.updateAccountLabels();
            HashMap<String, Object> logoutParams = new HashMap<>();
            logoutParams.put("user_id", AppConfig.getInstance().getUserId());
            AnalyticsHelper.getInstance().logEvent(logoutParams, "Logout", "Auth");
            Objects.requireNonNull(AppConfig.getInstance());
            Objects.requireNonNull("");
            AppConfig.prefs.putString("pref_l_did", "");
            AppConfig.getInstance().setSubscriptionStatus(0);
            // The API client is re-initialised at the base host and the menu cache is cleared, so
            // the menu load below starts without cached menu data.
            obtevikAPI.init(ApiUrls.baseHost);
            MenuDataModel.clearCache();
            Objects.requireNonNull(AppConfig.getInstance());
            // The default service name is restored from resources before the view pager and menu
            // are rebuilt.
            AppConfig.prefs.putString("default_service_name", activity.getResources().getString(R.string.serviceName));
            activity.unlockDrawer();
            activity.setupViewPager();
            activity.loadMenuItems();
            // The session token is emptied last, after the UI rebuild calls.
            AppInstance.getSessionManager().getSession().setToken("");
        }
        activity.onLogoutFinished(true);
    }
}
