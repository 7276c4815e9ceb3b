/*
 * Stores the subscribed-packs reply in ApplicationController's static state. It then switches
 * ProfileActivity between its two layouts depending on whether any subscribed package ids are
 * recorded.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.ProfileActivity;

import api.ApiResponse;
import api.ResponseCallback;

public class ProfileSubscribedPacksCallback implements ResponseCallback<MySubscribedPacksResponseData> {

    private final ProfileActivity activity;

    public ProfileSubscribedPacksCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        ApplicationController.isSubscribedPacksLoaded = false;

    }

    @Override
    public void onResponse(ApiResponse<MySubscribedPacksResponseData> apiResponse) {

        // Any missing level marks the packs as not loaded and returns before the layouts are
        // touched.
        if (apiResponse == null || apiResponse.body == null || apiResponse.body.results == null) {
            ApplicationController.isSubscribedPacksLoaded = false;
            return;
        }

        ApplicationController.isSubscribedPacksLoaded = true;
        ApplicationController.setSubscribedPacks(apiResponse.body.results);
        ApplicationController.isSubscriptionExpired = apiResponse.body.isExpired;
        // Both layouts must exist, or neither is changed.
        if (activity.sub_lyt != null && activity.unsub_lyt != null) {
            // The choice reads subscribedPackageIds, not the results list itself. Null or empty
            // shows sub_lyt and hides unsub_lyt; at least one id shows unsub_lyt and hides
            // sub_lyt.
            if (ApplicationController.subscribedPackageIds == null || ApplicationController.subscribedPackageIds.isEmpty()) {
                activity.sub_lyt.setVisibility(View.VISIBLE);
                activity.unsub_lyt.setVisibility(View.GONE);
            } else {
                activity.sub_lyt.setVisibility(View.GONE);
                activity.unsub_lyt.setVisibility(View.VISIBLE);
            }
        }

    }
}
