/*
 * Records in AppConfig whether the push token reached the server and tells the scheduler its work
 * is done. finishWork runs first on both the failure and the response path, before the
 * sentTokenToServer flag is written. The flag is false on failure, a null result or body, or a
 * status other than SUCCESS ignoring case. It is true only for status exactly SUCCESS with code
 * 200.
 */
package app.image.loader;

import api.ApiResponse;
import api.ResponseCallback;

import app.msisdn.AppConfig;

import com.obtevik.model.BaseResponseData;
import com.obtevik.obtevik.gcm.RegistrationJobScheduler;

public class RegistrationJobCallback implements ResponseCallback<BaseResponseData> {

    private final RegistrationJobScheduler registrationJobScheduler;

    public RegistrationJobCallback(RegistrationJobScheduler registrationJobScheduler) {
        this.registrationJobScheduler = registrationJobScheduler;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        registrationJobScheduler.finishWork();
        AppConfig.getInstance().putBoolean("sentTokenToServer", false);
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> result) {
        // Called before any check, so the job is finished even on the early return or a null
        // result.
        registrationJobScheduler.finishWork();
        if (result != null && result.body != null) {
            if (!result.body.status.equalsIgnoreCase("SUCCESS")) {
                AppConfig.getInstance().putBoolean("sentTokenToServer", false);
                return;
            } else {
                // A status SUCCESS with any code other than 200 writes nothing and keeps the
                // previous flag value.
                if (result.body.code == 200 && result.body.status.equals("SUCCESS")) {
                    AppConfig.getInstance().putBoolean("sentTokenToServer", true);
                }
            }
        } else {
            AppConfig.getInstance().putBoolean("sentTokenToServer", false);
        }
    }
}
