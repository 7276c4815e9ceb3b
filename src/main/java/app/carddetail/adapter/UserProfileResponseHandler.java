/*
 * Reacts to a profile API response. Only code 200 with a non-null profile is applied: date of
 * birth, city, location and state are copied onto the fragment, and location, state and city are
 * saved in the shared AppConfig singleton. Code 402 resets the stored auth token instead. After
 * applying a profile, it chains a ProfileRequest whose CountriesCallback is handed the same
 * fragment.
 */
package app.carddetail.adapter;

import android.text.TextUtils;

import com.obtevik.model.UserProfileResponseData;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.network.request3.ProfileRequest;

/**
 * Applies a fetched user profile to a LocationFormFragment and then issues a ProfileRequest
 * answered by a CountriesCallback on the same fragment.
 */
public class UserProfileResponseHandler implements ResponseCallback<UserProfileResponseData> {

    /**
     * The fragment that receives the profile values; it is fixed at construction and is also
     * passed to the follow-up CountriesCallback.
     */
    public final LocationFormFragment screen;

    public UserProfileResponseHandler(LocationFormFragment h) {
        screen = h;
    }

    @Override
    public void onResponse(ApiResponse<UserProfileResponseData> response) {

        // A missing response or body ends handling with no state changed and no follow-up request
        // sent.
        if (response == null || response.body == null) {
            return;
        }
        // Code 402 resets the stored auth token and returns at once, so nothing from the body is
        // applied.
        if (response.body.code == 402) {
            AppConfig.getInstance().setAuthToken("");
            return;
        }

        // Any code other than 200 or 402 falls through and is ignored.
        if (response.body.code == 200) {
            UserProfileResponseData datas = response.body;
            if (datas.result != null && datas.result.profile != null) {

                LocationFormFragment h = screen;
                if (datas.result.profile.first != null && !TextUtils.isEmpty(
                        datas.result.profile.first)) {
                    String first_name = datas.result.profile.first;
                }

                if (datas.result.profile.last != null && !TextUtils.isEmpty(
                        datas.result.profile.last)) {
                    String last_name = datas.result.profile.last;
                }

                if (datas.result.profile.gender != null && !TextUtils.isEmpty(
                        datas.result.profile.gender)) {
                    if (datas.result.profile.gender.equalsIgnoreCase("M")) {
                    } else if (datas.result.profile.gender.equalsIgnoreCase("F")) {
                    }
                }

                if (datas.result.profile.mobile_no != null && !TextUtils.isEmpty(
                        datas.result.profile.mobile_no)) {
                    String mobile_no = datas.result.profile.mobile_no;
                }

                if (datas.result.profile.age != null && !TextUtils.isEmpty(
                        datas.result.profile.age)) {
                    String age = datas.result.profile.age;
                }

                // dob is overwritten only when the incoming value is non-empty, so an earlier
                // value on the fragment survives an empty field.
                if (datas.result.profile.dob != null && !TextUtils.isEmpty(
                        datas.result.profile.dob)) {
                    h.dob = datas.result.profile.dob;
                }

                if (datas.result.profile.emails != null && datas.result.profile.emails.size() > 0
                        && !TextUtils.isEmpty(datas.result.profile.emails.get(0).email)) {
                    String mail_id = datas.result.profile.emails.get(0).email;
                }

                // Only a non-empty first location is saved to AppConfig. For example, locations
                // ["", "X"] saves nothing, because later entries are never read.
                if (datas.result.profile.locations != null
                        && datas.result.profile.locations.size() > 0
                        && datas.result.profile.locations.get(0) != null
                        && !TextUtils.isEmpty(datas.result.profile.locations.get(0))) {
                    AppConfig.getInstance().setLocation(datas.result.profile.locations.get(0));
                }

                if (datas.result.profile.state != null && !TextUtils.isEmpty(
                        datas.result.profile.state)) {
                    AppConfig.getInstance().setState(datas.result.profile.state);
                }

                if (datas.result.profile.city != null && !TextUtils.isEmpty(
                        datas.result.profile.city)) {
                    AppConfig.getInstance().setCity(datas.result.profile.city);
                }

                // City is checked a second time so that the visible field and selectedCity both
                // get the same value that was just saved to AppConfig.
                if (datas.result.profile.city != null && !TextUtils.isEmpty(
                        datas.result.profile.city)) {
                    h.cityView.setText(datas.result.profile.city);
                    h.selectedCity = datas.result.profile.city;
                }

                // Unlike the AppConfig check above, this copies the first entry even when it is
                // empty or null, so a list whose first entry is blank still overwrites location.
                if (datas.result.profile.locations != null
                        && datas.result.profile.locations.size() != 0) {
                    h.location = datas.result.profile.locations.get(0);

                }
                // selectedState is assigned without a check, so a profile with no state clears any
                // earlier selection to null.
                h.selectedState = datas.result.profile.state;

                // The follow-up request is sent only on the 200-with-profile path, and only after
                // every fragment field above has been set.
                ProfileRequest cir = new ProfileRequest(
                        new CountriesCallback(h
                        ));
                ApiManager.getInstance().performRequest(cir);

            }
        }
    }

    /**
     * Network failures are ignored: no fields change and no follow-up request is made.
     */
    @Override
    public void onFailure(Throwable error, int errorCode) {

    }
}
