/*
 * Handles the reply to adding an email to the user's profile from OfferFragment. Failures and
 * non-SUCCESS replies go to the fragment's showError. A SUCCESS reply with code 200 or 201
 * reinitialises the API client, stores the service name and email in AppConfig, logs an analytics
 * event and finishes the host activity with result 12.
 */
package app.login;

import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.UserProfileResponseData;

import java.util.HashMap;

import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import app.analytics.AnalyticsTracker;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.DialogUtils;

public class ProfileUpdateCallback implements ResponseCallback<UserProfileResponseData> {
    public final OfferFragment fragment;

    public ProfileUpdateCallback(OfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        this.fragment.hideProgress();
        String resoponse = "updateProfileWithEmailID: onFailed: " + t;
        // Error code -300 shows the network error string; any other code calls showError with
        // null.
        if (errorCode == -300) {
            OfferFragment offerFragment = this.fragment;
            OfferFragment.showError(offerFragment, offerFragment.context.getString(R.string.network_error));
            return;
        }
        OfferFragment.showError(this.fragment, null);
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> apiResponse) {
        // A reply after the fragment is detached is ignored, so the getActivity calls below run
        // only while the fragment is attached.
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.hideProgress();
        if (apiResponse == null || apiResponse.body == null) {
            OfferFragment.showError(this.fragment, null);
            return;
        }
        String status = apiResponse.body.status;
        int code = apiResponse.body.code;
        String msg = apiResponse.body.message;
        // A null or non-SUCCESS status shows the server message and stops, so status is non-null
        // past this point.
        if (!"SUCCESS".equalsIgnoreCase(apiResponse.body.status)) {
            OfferFragment.showError(this.fragment, apiResponse.body.message);
            return;
        }
        if (apiResponse.body.status.equalsIgnoreCase("SUCCESS") && (apiResponse.body.code == 200 || apiResponse.body.code == 201)) {
            obtevikAPI.init(ApiUrls.baseHost);
            AppConfig2.categoryFilters = null;
            if (!TextUtils.isEmpty(apiResponse.body.serviceName)) {
                AppConfig.getInstance().setServiceName(apiResponse.body.serviceName);
            }
            if (!TextUtils.isEmpty(apiResponse.body.email)) {
                AnalyticsTracker.setEmail(apiResponse.body.email);
                AppConfig.getInstance().setEmailAddress(apiResponse.body.email);
                HashMap<String, String> map = new HashMap<>();
                // A missing stored email is sent as NA, and a user id of 0 is also reported as NA.
                // For example, id 0 gives NA and id 42 gives 42.
                map.put("email id", AppConfig.getInstance().getEmail() == null ? "NA" : AppConfig.getInstance().getEmail());
                StringBuilder sb = new StringBuilder();
                sb.append(AppConfig.getInstance().getUserId() != 0 ? Integer.valueOf(AppConfig.getInstance().getUserId()) : "NA");
                sb.append("");
                map.put(AnalyticsTracker.userIdKey, sb.toString());
                AnalyticsTracker.logMixpanelEvent(2, AnalyticsTracker.profileEmailSuccessEvent, map);
            }
            // Result code 12 goes back to the activity that started this one. The method still
            // continues to the toast below after finish is requested.
            this.fragment.getActivity().setResult(12);
            this.fragment.getActivity().finish();
        }
        // Any SUCCESS reply that carries a message shows it as a toast, including a 200 or 201
        // reply that has just finished the activity.
        if (!TextUtils.isEmpty(apiResponse.body.message)) {
            DialogUtils.showToast(apiResponse.body.message);
        }
    }
}
