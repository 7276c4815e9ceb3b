/*
 * Handles the reply to a password change request by showing a toast for every outcome. On
 * confirmed success it returns result code 1002 with a SUCCESS extra to the screen that started
 * ActivityChangePassword and closes it. A 402 code also blanks the stored session token.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.obtevik.ui.activities.ActivityChangePassword;

public class ChangePasswordCallback implements ResponseCallback<BaseResponseData> {
    private final ActivityChangePassword activity;

    public ChangePasswordCallback(ActivityChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // The throwable's message is shown as is, so a throwable without a message passes null to
        // showToast.
        String message = t.getMessage();
        DialogUtils.showToast(message);
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> apiResponse) {
        if (apiResponse != null && apiResponse.body != null) {
            // A 402 reply shows the server message and clears the token but leaves the activity
            // open.
            if (apiResponse.body.code == 402) {
                DialogUtils.showToast(apiResponse.message);
                AppConfig.getInstance().setSessionToken("");
            } else if (apiResponse.body.code == 200) {
                String status = apiResponse.body.status;
                // The status check is case-sensitive; a 200 reply with any other status, or with
                // none, only shows the server message.
                if (status != null && status.equals("SUCCESS")) {
                    DialogUtils.showToast(apiResponse.message);
                    Intent intent = new Intent();
                    intent.putExtra("SUCCESS", "SUCCESS");
                    activity.setResult(1002, intent);
                    activity.finish();
                } else {
                    DialogUtils.showToast(apiResponse.message);
                }
            } else if (apiResponse.message != null &&
                    !TextUtils.isEmpty(apiResponse.message)) {
                DialogUtils.showToast(apiResponse.message);
            } else {
                DialogUtils.showToast(activity.getResources().getString(R.string.default_password_update_message));
            }
        } else {
            DialogUtils.showToast("server response or response body is null");
        }
    }
}
