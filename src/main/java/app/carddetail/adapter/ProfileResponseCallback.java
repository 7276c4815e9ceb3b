package app.carddetail.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.obtevik.model.EmailData;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.SubscribedPacksRequest;
import app.analytics.Analytics;
import app.msisdn.AppConfig;

/**
 * Copies the fetched profile into app config and analytics. It then either opens the mandatory
 * profile form or requests subscribed packs.
 */
public class ProfileResponseCallback implements ResponseCallback<UserProfileResponseData> {
    public final CountryPickerFragment owner;

    public ProfileResponseCallback(CountryPickerFragment h) {
        this.owner = h;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
		if (response != null && response.body != null) {
			// Code 402 logs the user out, and any code other than 402 or 200 is ignored.
			if (((UserProfileResponseData) response.body).code == 402) {
				AppConfig.getInstance().setLoggedOut("");
			} else if (((UserProfileResponseData) response.body).code == 200) {
				// The display name is first and last joined by a space, or first alone when last
				// is empty. With no first name, the stored name is left unchanged.
				if (((UserProfileResponseData) response.body).result != null &&
					((UserProfileResponseData) response.body).result.profile != null) {
				if (!(((UserProfileResponseData) response.body).result.profile.first == null ||
					TextUtils.isEmpty(((UserProfileResponseData) response.body).result.profile.first))) {
					if (!(((UserProfileResponseData) response.body).result.profile.last == null ||
						TextUtils.isEmpty(((UserProfileResponseData) response.body).result.profile.last))) {
						AppConfig.getInstance().setDisplayName(
							((UserProfileResponseData) response.body).result.profile.first + " " +
								((UserProfileResponseData) response.body).result.profile.last);
					} else {
						AppConfig.getInstance()
							.setDisplayName(
								((UserProfileResponseData) response.body).result.profile.first);
					}
				}
				// Empty profile fields never overwrite values already stored.
				if (!(((UserProfileResponseData) response.body).result.profile.dob == null ||
					TextUtils.isEmpty(((UserProfileResponseData) response.body).result.profile.dob))) {
					AppConfig.getInstance()
						.setDob(((UserProfileResponseData) response.body).result.profile.dob);
				}
				if (!(((UserProfileResponseData) response.body).result.profile.gender == null ||
					TextUtils.isEmpty(((UserProfileResponseData) response.body).result.profile.gender))) {
					AppConfig.getInstance().setGender(((UserProfileResponseData) response.body).result.profile.gender);
				}
				// Only the first location is stored.
				if (!(((UserProfileResponseData) response.body).result.profile.locations == null || ((UserProfileResponseData) response.body).result.profile.locations.size() <= 0 || ((UserProfileResponseData) response.body).result.profile.locations.get(0) == null || TextUtils.isEmpty(((UserProfileResponseData) response.body).result.profile.locations.get(0)))) {
					AppConfig.getInstance().setLocation(((UserProfileResponseData) response.body).result.profile.locations.get(0));
				}
				if (!(((UserProfileResponseData) response.body).result.profile.state == null ||
					TextUtils.isEmpty(((UserProfileResponseData) response.body).result.profile.state))) {
					AppConfig.getInstance().setState(((UserProfileResponseData) response.body).result.profile.state);
				}
				if (!(((UserProfileResponseData) response.body).result.profile.city == null ||
					TextUtils.isEmpty(((UserProfileResponseData) response.body).result.profile.city))) {
					AppConfig.getInstance().setCity(((UserProfileResponseData) response.body).result.profile.city);
				}
				}
				// Mobile and email go to analytics only, not to app config.
				if (!(((UserProfileResponseData) response.body).result == null || ((UserProfileResponseData) response.body).result.profile == null || ((UserProfileResponseData) response.body).result.profile.mobile_no == null)) {
					Analytics.getInstance().setMobile(((UserProfileResponseData) response.body).result.profile.mobile_no);
				}
				// Only the first email address is used.
				if (!(((UserProfileResponseData) response.body).result == null || ((UserProfileResponseData) response.body).result.profile == null || ((UserProfileResponseData) response.body).result.profile.emails == null || ((UserProfileResponseData) response.body).result.profile.emails.size() <= 0 || ((UserProfileResponseData) response.body).result.profile.emails.isEmpty() || ((UserProfileResponseData) response.body).result.profile.emails.get(0).email == null)) {
					Analytics.getInstance().setEmail(((EmailData) ((UserProfileResponseData) response.body).result.profile.emails.get(0)).email);
				}
				if (((UserProfileResponseData) response.body).result != null &&
					((UserProfileResponseData) response.body).result.profile != null &&
					((UserProfileResponseData) response.body).result.profile.showForm) {
					AppConfig.getInstance().setMandatoryProfile(true);
					Intent intent = new Intent(this.owner.context, MandatoryProfileActivity.class);
					// Request code 2001 marks the result of the mandatory profile screen.
					// Subscribed packs are not requested on this path.
					owner.startActivityForResult(intent, 2001);
					return;
				}
				// Packs are fetched only when no mandatory form is pending.
				AppConfig.getInstance().setMandatoryProfile(false);
				String tag = CountryPickerFragment.TAG;
				SubscribedPacksRefreshCallback subscribedPacksCallback = new SubscribedPacksRefreshCallback(this.owner);
				ApiManager.getInstance().performRequest(new SubscribedPacksRequest(subscribedPacksCallback));
			}
		}
    }

    /**
     * A failure is ignored, so config stays as it was and packs are not fetched.
     */
    @Override
    public void onFailure(Throwable error, int errorCode) {
    }
}
