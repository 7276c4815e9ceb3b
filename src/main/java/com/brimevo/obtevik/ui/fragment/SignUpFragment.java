/*
 * Shows a device-code sign-in screen and polls until the code is approved. onCreateView shows the
 * code from the intent and stores the device code, poll interval and expiry. onActivityCreated
 * sends the first validation request. Each 216 answer or failure arms a one-shot Timer through
 * schedulePoll, which adds the wait to pollCount and polls again while pollCount is below
 * expiryTime. A 200 answer marks the session signed in and starts fetchUserProfile, which saves
 * profile fields and calls fetchSubProfiles, whose success stores the profile count and finishes
 * the activity; onStop and onDestroy cancel the pending timer and reset pollCount.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.device.ValidateDeviceCodeRequest;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.BaseResponseProfileData;
import com.obtevik.model.UserProfileData;
import com.obtevik.model.UserProfileResponseData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SignUpFragment extends Fragment {
    private static final String TAG = "SignUpFragment";
    Movie movie;
    private String deviceCode;
    /**
     * Seconds, from the expires_in extra; pollCount is compared against it, so both are counted in
     * seconds.
     */
    private long expiryTime;
    /**
     * Seconds between polls, from the interval extra; 0 or less means a 3 second wait.
     */
    private int pollInterval;
    /**
     * Holds only the Timer from the latest schedulePoll, which is the one onStop and onDestroy
     * cancel.
     */
    private Timer pollTimer;
    private Context context;
    /**
     * Running total of seconds waited across polls, not a count of requests.
     */
    private int pollCount = 0;
    private boolean pollingEnabled = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_signup, container, false);
        context = getActivity();
        TextView header = (TextView) v.findViewById(R.id.signup_text1);
        TextView description = (TextView) v.findViewById(R.id.signup_text2);
        TextView url = (TextView) v.findViewById(R.id.url);
        TextView tv_code = (TextView) v.findViewById(R.id.code);

        Intent intent = getActivity().getIntent();
        if (SessionManager.getInstance().getSignUpMessage() != null) {
            header.setText(SessionManager.getInstance().getSignUpTitle());
        }

        if (SessionManager.getInstance().getSignUpTitle() != null) {
            description.setText(SessionManager.getInstance().getSignUpMessage());
        }

        tv_code.setText(intent.getStringExtra("auth_code"));
        deviceCode = intent.getStringExtra("device_code");
        Log.e("SignuP", "In extras :: ******* device_code set =" + (deviceCode != null));
        // A missing interval or expires_in reads as 0; with expiryTime 0 the first 216 answer
        // already meets pollCount >= expiryTime and closes the screen, and the scheduled task
        // sends nothing.
        pollInterval = intent.getIntExtra("interval", 0);
        expiryTime = intent.getLongExtra("expires_in", 0);
        movie = (Movie) intent.getSerializableExtra("movie");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has read the device code, which the request body carries.
        pollValidation();

    }

    /**
     * Each call sends one validation request. Code 216 or a failed request schedules another, and
     * 200 signs in.
     */
    private void pollValidation() {
        Log.e(TAG, "while sending req ************* device_code set = " + (deviceCode != null));
        ValidateDeviceCodeRequest.Body request = new ValidateDeviceCodeRequest.Body(deviceCode);
        ValidateDeviceCodeRequest validationRequest = new ValidateDeviceCodeRequest(request, new ApiCallback<BaseResponseData>() {
            @Override
            public void onResponse(ApiResponse<BaseResponseData> response) {
                // A null response or body returns without scheduling, so polling stops here.
                if (response == null || response.body() == null) {
                    Log.d(TAG, "response is null");
                    return;
                }

                if (response.body() != null) {
                    Log.d(TAG, "**** code =" + response.body().code);
                    // Codes other than 216 and 200 neither schedule a poll nor sign in, which also
                    // ends polling.
                    if(response.body().code == 216){
                        Log.d(TAG,"**** handle in progress response");
                        schedulePoll();
                        // The next poll is already scheduled when this check runs. The screen
                        // closes once pollCount reaches expiryTime, e.g. interval 5 and
                        // expires_in 600 after 120 polls, or interval 5 and 598 after 120 too.
                        if(pollCount >=expiryTime){
                            // context is the hosting activity stored in onCreateView, so the cast
                            // sends back to it and closes the screen.
                            if(context.getApplicationContext()!=null)
                            ((Activity) context).onBackPressed();
                        }
                    }
                    if (response.body().code == 200) {
                        //save login status in session manager
                        AppUtils.isSignedIn = true;
                        SessionManager.getInstance().setLoggedIn(true);
                        // The logged-in flag is set before the profile request, so it stays set
                        // even if that request fails.
                        fetchUserProfile();
                    }
                }

            }
            @Override
            public void onFailure(Throwable error, int errorCode)  {
                Log.e(TAG, "Failed : errorCode is " + errorCode);
                // A failed request waits the same interval and counts toward expiryTime just like
                // a 216 answer.
                schedulePoll();
            }
        });
        RequestManager.getInstance().addRequest(validationRequest);
    }

    private void fetchUserProfile()
    {
        Call<UserProfileResponseData> callSubProfilesRequest = ApiManager.getInstance().apiService.getUserProfile(SessionManager.getInstance().getAuthToken());
        callSubProfilesRequest.enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Response<UserProfileResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response.body() != null && response.body().code == 200) {
                    UserProfileData result = response.body().result;
                    Log.e(TAG, "result =" + result);
                    if (result != null && result.profile != null && result.profile.gender != null) {
                        SessionManager.getInstance().setGender(result.profile.gender);
                    }
                    if (result != null && result.profile != null && result.profile.age != null) {
                        SessionManager.getInstance().setAge(result.profile.age);
                    }
                    // optOut is copied whenever a profile exists, with no null check on the value
                    // itself.
                    if (result != null && result.profile != null) {
                        SessionManager.getInstance().setOptOut(result.profile.optOut);
                    }
                    if (result != null && result.profile != null && result.profile.acquisitoinPartner != null) {
                        SessionManager.getInstance().setAcquisitionPartner(result.profile.acquisitoinPartner);
                    }
                    // The sub-profile answer comes in a later callback, and only that callback
                    // finishes the activity.
                    fetchSubProfiles();

                    if (result != null && result.profile != null) {
                        Log.e(TAG, "profile:" + response.body().result.profile.first);
                        SessionManager.getInstance().setFirstName(result.profile.first);
                        if (result.profile.languages != null) {
                            String userLanguages = AppUtils.joinLanguages(result.profile.languages);
                            Log.e(TAG, "userLanguages =" + userLanguages);
                            SessionManager.getInstance().setLanguages(userLanguages);
                        }
                    }
                }
                // A 401 answer undoes the signed-in state kept in SessionManager and shows the
                // server message if there is one; the screen stays open and polling has already
                // ended.
                if (response.body() != null && response.body().code == 401) {
                    Log.e(TAG, "response code :" + response.body().code);
                    SessionManager.getInstance().setLoggedIn(false);
                    SessionManager.getInstance().setRememberMe(false);
                    SessionManager.getInstance().setFirstLaunch(true);
                    SessionManager.getInstance().setSessionToken("");
                    SessionManager.getInstance().setUserToken("");
                    SessionManager.getInstance().setLanguages("");
                    if(context != null && response.body().message != null) {
                        Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();

                    }
                }
            }

            // A failed profile request leaves the activity open with the signed-in flag already
            // set.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
    private void fetchSubProfiles()
    {
        Call<BaseResponseProfileData> callSubProfilesRequest = ApiManager.getInstance().apiService.getUserSubProfile(SessionManager.getInstance().getAuthToken());
        callSubProfilesRequest.enqueue(new Callback<BaseResponseProfileData>() {
            @Override
            public void onResponse(Response<BaseResponseProfileData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response.body() != null && response.body().code == 200) {
                    // The number of profiles stored is the size of message.results.
                    List resultList = response.body().message.results;
                    Log.e(TAG, "resultList :" + resultList.size());
                    SessionManager.getInstance().setNumOfProfiles(resultList.size());
                    ( (Activity)context).finish();
                    Log.e(TAG, "numofProfiles:" + SessionManager.getInstance().getNumOfProfiles());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void schedulePoll() {

        // A new Timer is made for every poll; each runs its task once on its own background
        // thread, so pollValidation is called off the main thread.
        pollTimer = new
                Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, " send validationReq :: interval=" + pollInterval + "expiryTime =" + expiryTime);
                // pollCount grows by the seconds waited per poll (3 when pollInterval is 0 or
                // less), and polling stops once it reaches expiryTime.
                if (pollCount < expiryTime) {
                    // With pollInterval 0 and expiryTime 10, the tasks raise pollCount from 0 to
                    // 3, 6, 9 and 12 and send four requests; the next 216 answer sees 12 >= 10 and
                    // closes the screen.
                    pollCount = pollCount + (pollInterval > 0 ? pollInterval : 3);
                    Log.e(TAG,"*** counter ="+pollCount);
                    pollValidation();

                }
            }
        }, pollInterval > 0 ? pollInterval * 1000 : 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pollCount = 0;

        if (pollTimer != null) {
            // Cancelling keeps the pending task from sending another request after the screen is
            // gone; purge drops cancelled tasks from the timer's queue.
            pollTimer.cancel();
            pollTimer.purge();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG,"onStop called");
        // Any poll scheduled after this counts from zero again.
        pollCount = 0;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
        }

    }
}
