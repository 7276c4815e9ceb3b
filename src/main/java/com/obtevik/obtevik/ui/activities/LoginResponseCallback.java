/*
 * Handles a login reply for a MainActivity and carries three download values that matter only on
 * the 403 path. On success it writes login state into the AppConfig singleton, replays
 * MainActivity's launch intent if one is pending, and chains a UserProfileRequest whose reply goes
 * to ProfileUpdateCallback. On 403 it hands itself to ReauthResponseCallback, which reads the
 * download fields back from it. A null reply, a null body or a transport failure produces no
 * feedback.
 */
package com.obtevik.obtevik.ui.activities;

import android.text.TextUtils;
import android.widget.Toast;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;

import app.analytics.AnalyticsHelper;
import app.analytics.AnalyticsTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.network.request3.ProfileRequest;
import app.network.request3.UserProfileRequest;
import app.ui.callbacks.ProfileUpdateCallback;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.obtevik.ApplicationController;

/**
 * Handles a login reply. On 200 or 201 it stores the login state, refreshes the session and
 * analytics, then requests user details. Other codes show the server message or a toast,
 * and 403 fetches the profile again.
 */
public class LoginResponseCallback implements ResponseCallback<BaseResponseData> {
    /**
     * Supplies the context for toasts, the pending-launch state, and the target of the chained
     * profile and download calls.
     */
    public final MainActivity mainActivity;
    /**
     * Not used by onResponse itself; passed through to ReauthResponseCallback and enqueued only
     * after a 403 that is followed by a successful profile fetch.
     */
    public final String downloadUrl;
    public final String downloadTitle;
    public final String downloadFileName;

    public LoginResponseCallback(MainActivity mainActivity, String downloadUrl, String downloadTitle, String downloadFileName) {
        this.mainActivity = mainActivity;
        this.downloadUrl = downloadUrl;
        this.downloadTitle = downloadTitle;
        this.downloadFileName = downloadFileName;
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> loginResponse) {
        if (loginResponse != null && loginResponse.body != null) {
            if (loginResponse.body instanceof BaseResponseData) {
                if (loginResponse.body.code == 200 || loginResponse.body.code == 201) {
                    // Before any login state is written, the API base URL is set to
                    // ApiUrls.baseHost and the cached category filters are dropped.
                    obtevikAPI.setBaseUrl(ApiUrls.baseHost);
                    AppConfig2.categoryFilters = null;

                    // An empty or null email leaves any stored email unchanged.
                    if (!TextUtils.isEmpty(loginResponse.body.email)) {
                        AppConfig.getInstance().setUserEmail(loginResponse.body.email);
                    }
                    AppConfig.getInstance().setLoginStatus("success");
                    AppConfig.getInstance().setLoggedIn(true);
                    // hasPendingLaunch marks a pending launch intent. Clearing it makes this replay
                    // happen once, even if another success reply arrives.
                    if (mainActivity.hasPendingLaunch) {
                        ApplicationController.pendingLogin = false;
                        mainActivity.hasPendingLaunch = false;
                        mainActivity.handleIntent(mainActivity.launchIntent);
                    }

                    Toast.makeText(mainActivity.context, "Login Successful", Toast.LENGTH_LONG).show();

                    try {
                        String userId = loginResponse.body.userid;
                        // A null or non-numeric userid leaves only the user id unset; the session
                        // refresh and analytics still run.
                        try {
                            AppConfig.getInstance().setUserId(Integer.parseInt(loginResponse.body.userid));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        DateUtils.refreshUserSession(mainActivity.context);
                        AnalyticsTracker.updateUserProfile();
                        if (!TextUtils.isEmpty(loginResponse.body.email)) {
                            AnalyticsTracker.setEmail(loginResponse.body.email);
                        }
                        // The first tracking argument is the fixed string NA; the rest come
                        // straight from the reply and may be null.
                        AnalyticsHelper.getInstance().trackLogin("NA",
                                loginResponse.body.email, loginResponse.body.message,
                                loginResponse.body.status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when the analytics block above threw, since that block catches
                    // every Exception.
                    UserProfileRequest userDetailsRequest = new UserProfileRequest(new ProfileUpdateCallback(mainActivity));
                    ApiManager.getInstance().performRequest(userDetailsRequest);
                } else if (loginResponse.body.code == 401) {
                    if (loginResponse.body.message != null) {
                        Toast.makeText(mainActivity.context, loginResponse.body.message, Toast.LENGTH_LONG).show();
                    }
                } else if (loginResponse.body.code == 423) {
                    if (loginResponse.body.message != null) {
                        Toast.makeText(mainActivity.context, loginResponse.body.message, Toast.LENGTH_LONG).show();
                    }
                } else if (loginResponse.body.code == 500) {
                    Toast.makeText(mainActivity.context, loginResponse.body.message, Toast.LENGTH_LONG).show();
                } else if (loginResponse.body.code == 400) {
                    Toast.makeText(mainActivity.context, loginResponse.body.message, Toast.LENGTH_SHORT).show();
                } else if (loginResponse.body.code == 403) {
                    // 403 shows no error; it fetches the profile with this callback attached, so
                    // the download can go ahead if that fetch returns 200.
                    ProfileRequest profileReq = new ProfileRequest(new ReauthResponseCallback(this));
                    ApiManager api = ApiManager.getInstance();
                    api.performRequest(profileReq);

                } else {

                    Toast.makeText(mainActivity.context, "Unable to Login", Toast.LENGTH_LONG).show();
                }
            } else {
                // Reached only for a non-null body that is not a BaseResponseData.
                Toast.makeText(mainActivity.context, "Unable to login", Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
