/*
 * Profile response callback for MainActivity that keeps no activity reference. Both the failure
 * handler and the response handler ignore what they receive, so nothing is stored or shown.
 */
package app.ui.callbacks;

import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainUserProfileCallback implements ResponseCallback<UserProfileResponseData> {

    public MainUserProfileCallback(MainActivity activity) {
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {

    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> apiResponse) {

    }
}
