/*
 * Handles the user-profile response for a CardDetailFragment. Body code 402 logs the user out.
 * Code 200 copies each non-empty profile field into AppConfig, and the mobile number and first
 * email into Analytics. If the profile asks for a form, it marks the profile mandatory, opens
 * MandatoryProfileActivity and stops. Otherwise it clears that flag and requests subscribed packs,
 * whose answer SubscribedPacksRefreshCallback handles. Other codes, a null body and failures
 * change nothing.
 */
package app.carddetail.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.SubscribedPacksRequest;
import app.analytics.Analytics;
import app.msisdn.AppConfig;

public class ProfileResponseCallback implements ResponseCallback<UserProfileResponseData> {
    public final CardDetailFragment owner;

    public ProfileResponseCallback(CardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {
		if (response != null && response.body != null) {
			// The code is read from the response body, not from the transport status.
			if (response.body.code == 402) {
				AppConfig.getInstance().setLoggedOut("");
			} else if (response.body.code == 200) {
				if (response.body.result != null &&
					response.body.result.profile != null) {
				// The display name is first plus last when both are non-empty, so first X and last
				// Y give "X Y". With only first it is first alone. When first is empty nothing is
				// set, even if last is present.
				if (!(response.body.result.profile.first == null ||
					TextUtils.isEmpty(response.body.result.profile.first))) {
					if (!(response.body.result.profile.last == null ||
						TextUtils.isEmpty(response.body.result.profile.last))) {
						AppConfig.getInstance().setDisplayName(
							response.body.result.profile.first + " " +
								response.body.result.profile.last);
					} else {
						AppConfig.getInstance()
							.setDisplayName(
								response.body.result.profile.first);
					}
				}
				if (!(response.body.result.profile.dob == null ||
					TextUtils.isEmpty(response.body.result.profile.dob))) {
					AppConfig.getInstance()
						.setDob(response.body.result.profile.dob);
				}
				if (!(response.body.result.profile.gender == null ||
					TextUtils.isEmpty(response.body.result.profile.gender))) {
					AppConfig.getInstance().setGender(response.body.result.profile.gender);
				}
				// Only the first non-empty location is stored.
				if (!(response.body.result.profile.locations == null || response.body.result.profile.locations.size() <= 0 || response.body.result.profile.locations.get(0) == null || TextUtils.isEmpty(response.body.result.profile.locations.get(0)))) {
					AppConfig.getInstance().setLocation(response.body.result.profile.locations.get(0));
				}
				if (!(response.body.result.profile.state == null ||
					TextUtils.isEmpty(response.body.result.profile.state))) {
					AppConfig.getInstance().setState(response.body.result.profile.state);
				}
				if (!(response.body.result.profile.city == null ||
					TextUtils.isEmpty(response.body.result.profile.city))) {
					AppConfig.getInstance().setCity(response.body.result.profile.city);
				}
				}
				// These guards repeat the null checks because they sit outside the block above,
				// which runs only when result and profile are non-null.
				if (!(response.body.result == null || response.body.result.profile == null || response.body.result.profile.mobile_no == null)) {
					Analytics.getInstance().setMobile(response.body.result.profile.mobile_no);
				}
				// Only the first email is used.
				if (!(response.body.result == null || response.body.result.profile == null || response.body.result.profile.emails == null || response.body.result.profile.emails.size() <= 0 || response.body.result.profile.emails.isEmpty() || response.body.result.profile.emails.get(0).email == null)) {
					Analytics.getInstance().setEmail(response.body.result.profile.emails.get(0).email);
				}
				// The form takes priority: the return skips both clearing the mandatory flag and
				// the packs request.
				if (response.body.result != null &&
					response.body.result.profile != null &&
					response.body.result.profile.showForm) {
					AppConfig.getInstance().setMandatoryProfile(true);
					Intent intent = new Intent(this.owner.context, MandatoryProfileActivity.class);
					// The fragment's onActivityResult receives request code 2001 when the form
					// closes.
					owner.startActivityForResult(intent, 2001);
					return;
				}
				// Packs are refreshed only for code 200 without a form, and only after the flag is
				// cleared.
				AppConfig.getInstance().setMandatoryProfile(false);
				String tag = CardDetailFragment.TAG;
				SubscribedPacksRefreshCallback subscribedPacksCallback = new SubscribedPacksRefreshCallback(this.owner);
				ApiManager.getInstance().performRequest(new SubscribedPacksRequest(subscribedPacksCallback));
			}
		}
    }

    /**
     * A failure changes no stored field and sends no packs request.
     */
    @Override
    public void onFailure(Throwable error, int errorCode) {
    }
}
