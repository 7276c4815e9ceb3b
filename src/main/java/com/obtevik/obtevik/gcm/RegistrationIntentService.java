/*
 * Fetches the current Firebase Cloud Messaging registration token and reports it to the backend
 * through a GcmIdRequest, together with the subscriber number, app version and carrier codes.
 * onHandleIntent only starts the asynchronous token lookup. The listener does the work when the
 * token arrives: it records in AppConfig that the token was updated, then hands the request to
 * ApiManager with a RegistrationIntentCallback bound to this service.
 */
package com.obtevik.obtevik.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import api.ApiManager;
import app.network.request3.GcmIdRequest;
import app.image.loader.RegistrationIntentCallback;
import com.brimevo.obtevik.utils.AppUtils;
import app.msisdn.AppConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;


public class RegistrationIntentService extends IntentService {
    /**
     * Holds the token from the last successful lookup; it stays null until the listener receives
     * one.
     */
    public String registrationToken = null;

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The try covers only starting the lookup; an exception thrown later inside onComplete is
        // not caught here, because the listener runs after this method has returned.
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("RegIntentService", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            registrationToken = task.getResult();
                            // A successful task with a null result sends nothing and leaves the
                            // updated flag untouched.
                            if (registrationToken == null) {
                                return;
                            }
                            Boolean isTokenUpdated = true;
                        // Throws NullPointerException if getInstance returns null, before the
                        // static instance field is read.
                        Objects.requireNonNull(AppConfig.getInstance());
                        Objects.requireNonNull(isTokenUpdated);
                        AppConfig
                                .instance
                                .putBoolean("pref_gcm_token_updated", true);

                        String registrationId = registrationToken;
                        String msisdn = AppConfig.getInstance().getMsisdn();
                        String appVersion = AppUtils.getAppVersion(RegistrationIntentService.this);
                        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                        String networkOperator = telephonyManager.getNetworkOperator();
                        String mcc = "";
                        String mnc = "";
                        String mccmnc = "";
                        // The operator string is the MCC followed by the MNC, so the first three
                        // digits are the MCC and the rest are the MNC. Both are parsed as
                        // integers, which drops leading zeros: "310026" becomes "310,26", giving
                        // mcc "310" and mnc "26". With no operator, both stay empty.
                        if (!networkOperator.isEmpty()) {
                            mccmnc = Integer.parseInt(networkOperator.substring(0, 3))
                                    + "," + Integer.parseInt(networkOperator.substring(3));
                        }
                        if (!TextUtils.isEmpty(mccmnc)) {
                            String[] mccmncArray = mccmnc.split(",");
                            mcc = mccmncArray[0];
                            mnc = mccmncArray[1];
                        }

                        GcmIdRequest.GcmIdParams params = new GcmIdRequest.GcmIdParams(registrationId, appVersion, msisdn, mcc, mnc);
                        GcmIdRequest gcmIdRequest = new GcmIdRequest(params, new RegistrationIntentCallback(RegistrationIntentService.this));
                        ApiManager.getInstance().performRequest(gcmIdRequest);
                        }
                    });
        } catch (Exception e) {
            // If starting the lookup throws, the sentTokenToServer flag is set to true and no
            // request is made.
            AppConfig.getInstance().putBoolean("sentTokenToServer", true);
        }
    }
}
