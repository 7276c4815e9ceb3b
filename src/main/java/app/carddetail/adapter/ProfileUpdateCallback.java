/*
 * Handles the profile-update reply for LocationFormFragment and keeps the pin code and location
 * names that were submitted. On a 200 code with status SUCCESS, it saves the pin code if non-null
 * and each name that is non-empty to AppConfig, then toasts the server message. If the fragment
 * has a web URL and is attached, it then starts SubscriptionWebActivity for a result. A null
 * response or null body does nothing.
 */
package app.carddetail.adapter;

import android.text.TextUtils;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

public class ProfileUpdateCallback implements ResponseCallback<UserProfileResponseData> {

    /**
     * These fields are fixed when LocationSubmitListener builds the request, so the saved values
     * match what was sent.
     */
    public final LocationFormFragment fragment;
    public final String pinCode;
    public final String stateName;
    public final String cityName;
    public final String countryName;

    public ProfileUpdateCallback(LocationFormFragment locationForm, String pinCode,
                                 String countryName, String stateName, String cityName) {
        this.fragment = locationForm;
        this.pinCode = pinCode;
        this.countryName = countryName;
        this.stateName = stateName;
        this.cityName = cityName;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
        if (response != null && response.body != null) {
            // Code 402 clears the auth token and leaves the progress dialog showing; every other
            // code dismisses it. Codes other than 200 show the server message, or the default
            // profile-update string when there is none.
            if (response.body.code == 402) {
                AppConfig.getInstance().setAuthToken("");
            } else if (response.body.code == 200) {
                fragment.progressDialog.dismiss();
                final String status = response.body.status;
                if (status != null && status.equals("SUCCESS")) {

                    // The pin code is saved whenever it is non-null, even when it is empty, while
                    // each name needs a non-empty value. For example, a pin of "" overwrites the
                    // stored pin, but a country of "" leaves the stored country as it is.
                    if (this.pinCode != null) {
                        AppConfig.getInstance().setPinCode(this.pinCode);
                    }
                    if (!TextUtils.isEmpty(countryName)) {
                        AppConfig.getInstance().setCountry(this.countryName);
                    }
                    if (!TextUtils.isEmpty(stateName)) {
                        AppConfig.getInstance().setState(this.stateName);
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        AppConfig.getInstance().setCity(this.cityName);
                    }

                    // The success toast uses the response message directly; unlike the non-200
                    // branch, there is no fallback string.
                    DialogUtils.showToast(response.message);

                    // awaitingResult is set just before the launch. The web activity receives the
                    // URL and the value 12, and its result comes back with request code 100. The
                    // launch is skipped when the URL is empty or the fragment is detached.
                    if (!TextUtils.isEmpty(fragment.webUrl) && fragment.isAdded() && fragment.getActivity() != null) {
                        fragment.awaitingResult = true;
                        fragment.startActivityForResult(
                                SubscriptionWebActivity.createIntent(
                                        fragment.getActivity(),
                                        fragment.webUrl, 12
                                ),
                                100
                        );
                    }
                } else {
                    // A 200 code with any other status still dismisses the dialog and toasts the
                    // message, but saves nothing.
                    DialogUtils.showToast(response.message);
                }
            } else {
                fragment.progressDialog.dismiss();
                if (response.message != null && !TextUtils.isEmpty(response.message)) {
                    DialogUtils.showToast(response.message);
                } else {
                    DialogUtils.showToast(fragment.getResources().getString(R.string.default_profile_update_message));
                }
            }
        }
    }

    /**
     * Failures dismiss the progress dialog and show the default profile-update string.
     */
    @Override
    public void onFailure(Throwable error, int errorCode) {
        fragment.progressDialog.dismiss();
        DialogUtils.showToast(fragment.context.getString(R.string.default_profile_update_message));
    }
}
