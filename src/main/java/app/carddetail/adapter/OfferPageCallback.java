/*
 * Routes the offer lookup response for an OfferFragment by status and code, and reports the
 * outcome to analytics. A SUCCESS with code 216 replaces the fragment with an
 * OfferDescriptionFragment flagged non_vodafone_user. Other successes either show the offers, or
 * mark the offer as availed on codes 219 and 220 or an empty result list. A non-success body, a
 * null response and a transport failure each track a failure and show an error message on the
 * fragment.
 */
package app.carddetail.adapter;

import android.os.Bundle;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.OfferResponseData;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.AnalyticsTracker;
import app.msisdn.AppConfig;

import java.util.HashMap;

public class OfferPageCallback implements ResponseCallback<OfferResponseData> {

    public final OfferFragment fragment;

    public OfferPageCallback(OfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<OfferResponseData> response) {

        if (response != null && response.body != null) {
            HashMap valueMap = new HashMap();
            // A user id of 0 is treated as absent: id 5 gives "5", id 0 gives "NA".
            String telecomId = AppConfig.getInstance().getUserId() != 0 ? "" + AppConfig.getInstance().getUserId() : "NA";
            valueMap.put(AnalyticsTracker.userIdKey, telecomId);

            if ("SUCCESS".equalsIgnoreCase(response.body.status)) {
                // Code 216 is checked before showOffersDirectly, so it wins even when offers are
                // meant to be shown directly.
                if (response.body.status.equalsIgnoreCase("SUCCESS") && response.body.code == 216) {
                    // Replace the current screen with the offer status screen
                    if (fragment.isAdded()) {
                        // The swap happens only while the fragment is added; otherwise the
                        // response is dropped.
                        fragment.navigator.hideFragment(fragment);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("non_vodafone_user", true);
                        fragment.navigator.showFragment(OfferDescriptionFragment.newInstance(bundle));
                    }
                } else if (fragment.showOffersDirectly) {
                    // With showOffersDirectly set, codes 219 and 220 and empty results are not
                    // checked; the body goes straight to showOffers.
                    OfferFragment.showOffers(fragment, response.body);
                } else {
                    // Codes 219 and 220 or an empty result list: no offer to show
                    if (response.body.status.equalsIgnoreCase("SUCCESS")) {
                        // A null results list with any other code falls through to showOffers;
                        // only a non-null empty list counts as availed.
                        if (response.body.code == 219
                                || response.body.code == 220
                                || (response.body.results != null && response.body.results.size() <= 0)) {
                            // The availed flag is stored before the analytics event and the
                            // fragment callback run.
                            AppConfig.getInstance().setOfferAvailed(true);
                            AnalyticsTracker.sendOfferActivationSuccess(valueMap);
                            fragment.onOfferAvailed();
                        } else {
                            OfferFragment.showOffers(fragment, response.body);
                        }
                    }
                }
            } else {
                valueMap.put("reason for failure", response.body.message);
                valueMap.put(AnalyticsTracker.errorCodeKey, String.valueOf(response.body.code));
                AnalyticsTracker.trackFailure("code: " + response.body.code + " message: " + response.body.message + " status: " + response.body.status, String.valueOf(response.body.code));
                // The user sees the default error text, while the server's own message is passed
                // separately to the fragment.
                OfferFragment.showErrorMessage(fragment, AppConfig.getInstance().getDefaultErrorMessage());
                fragment.handleFailureMessage(response.body.message);
            }
        } else {
            AnalyticsTracker.trackFailure("server response or response body is null", "NA");
            OfferFragment.showErrorMessage(fragment, AppConfig.getInstance().getDefaultErrorMessage());
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {

        String failureLog = "Failed: " + t;
        // Error code -300 is reported as a network error with the localized text. Any other code
        // tracks the throwable's message, or "NA", and shows the default error.
        if (errorCode == -300) {
            AnalyticsTracker.trackFailure(fragment.context.getString(R.string.network_error), "NA");
            OfferFragment.showErrorMessage(fragment, fragment.context.getString(R.string.network_error));
        } else {
            AnalyticsTracker.trackFailure(t != null && t.getMessage() != null ? t.getMessage() : "NA", "NA");
            OfferFragment.showErrorMessage(fragment, AppConfig.getInstance().getDefaultErrorMessage());
        }
    }
}//End of class
