/*
 * Sends a user profile update to the backend through Retrofit and reports the outcome through a
 * ResponseCallback. ProfileUpdateParams holds the fields to send. execute reads the current auth
 * token, enqueues the call asynchronously, and turns the HTTP reply into an ApiResponse or a
 * failure into a numeric error code.
 */
package app.network.request3;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.UserProfileResponseData;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiRequest;
import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;

public class ProfileUpdateRequest extends ApiRequest {
    public static final String TAG = "z";

    public static class ProfileUpdateParams {

        /**
         * Full-profile form: displayName goes to firstName, fullName to lastName and
         * alternateMobileNumber to mobile. address and pincode stay null.
         */
        public ProfileUpdateParams(String email, String displayName,String fullName,String alternateMobileNumber, String dateOfBirth,String language, String gender, String city, String state, String country) {
            this.firstName = displayName;
            this.lastName = fullName;
            this.email = email;
            this.gender = gender;
            this.dateOfBirth = dateOfBirth;
            this.mobile = alternateMobileNumber;
            this.language = language;
            this.city = city;
            this.state = state;
            this.country = country;
        }

        /**
         * Address form: only date of birth, city, state, country, address and pincode are set.
         * Names, email, mobile, gender and language stay null.
         */
        public ProfileUpdateParams(String dob,String city,String state,String country,String address, String pincode){
            this.dateOfBirth = dob;
            this.city = city;
            this.state = state;
            this.country = country;
            this.address = address;
            this.pincode = pincode;
        }

        public String gender;
        public String country;
        public String state;
        public String city;
        public String language;
        public String mobile;
        public String dateOfBirth;
        public String firstName;
        public String lastName;
        public String email;
        public String address;
        public String pincode;

    }

    public ProfileUpdateParams params;

    public ProfileUpdateRequest(ProfileUpdateParams params, ResponseCallback<UserProfileResponseData> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public void execute(obtevikAPI obtevikAPIObj) {
        // The token is read from the AppConfig singleton at call time, so the update carries
        // whichever session is current.
        String token = AppConfig.getInstance().getToken();

        // The call goes through the shared obtevikAPI instance's service, and every params field
        // is passed in, null ones included.
        Call<UserProfileResponseData> call = obtevikAPI.getInstance().apiService.userProfileUpdateRequest(token, params.email, params.firstName, params.lastName, params.mobile,
                params.dateOfBirth, params.language, params.gender, params.country, params.state, params.city, params.pincode,params.address);

        // enqueue runs the request off the calling thread. On Android, Retrofit delivers these
        // callbacks on the main thread by default.
        call.enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Call<UserProfileResponseData> call, Response<UserProfileResponseData> response) {
                // The body can be null, for example on a non-2xx reply; data and message then stay
                // null. success mirrors isSuccessful, so a 4xx reply still reaches onResponse,
                // with success false.
                ApiResponse<UserProfileResponseData> apiResponse = new ApiResponse<>(response.body(), null);
                if (response.body() != null)
                    apiResponse.message = response.body().message;
                apiResponse.success = response.isSuccessful();
                if (callback != null)
                    callback.onResponse(apiResponse);
            }

            @Override
            public void onFailure(Call<UserProfileResponseData> call, Throwable t) {
                t.printStackTrace();
                // An unknown host or a refused connection maps to -300 and any other failure to
                // -200, so callers can tell network loss from server errors.
                if (t instanceof UnknownHostException || t instanceof ConnectException)
                {
                    // Internet Problem
                    if (callback != null)
                        callback.onFailure(t, -300);
                }
                else
                {
                    // App Server Problem
                    if (callback != null)
                        callback.onFailure(t, -200);
                }
            }
        });
    }
}
