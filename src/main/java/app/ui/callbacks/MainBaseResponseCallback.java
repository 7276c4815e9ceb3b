/*
 * Response callback for MainActivity whose constructor keeps no reference to the activity. Both
 * the failure handler and the response handler return without acting on the result.
 */
package app.ui.callbacks;

import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.BaseResponseData;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainBaseResponseCallback implements ResponseCallback<BaseResponseData> {

    public MainBaseResponseCallback(MainActivity activity) {
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {

    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> apiResponse) {

    }
}
