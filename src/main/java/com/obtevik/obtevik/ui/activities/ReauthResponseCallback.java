/*
 * Handles the profile reply requested after a 403 login reply; when its code is 200 it enqueues on
 * MainActivity the download whose URL, title and file name LoginResponseCallback was built with,
 * and any other reply or a failure does nothing.
 */
package com.obtevik.obtevik.ui.activities;

import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.BaseResponseData;

public class ReauthResponseCallback implements ResponseCallback<BaseResponseData> {
    public final LoginResponseCallback loginCallback;

    public ReauthResponseCallback(LoginResponseCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> profileResponse) {
        // A null response or null body counts the same as a code other than 200.
        if (profileResponse != null && profileResponse.body != null && profileResponse.body.code == 200) {
            loginCallback.mainActivity.enqueueDownloadTask(loginCallback.downloadUrl,
                    loginCallback.downloadTitle, loginCallback.downloadFileName);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }

}
