/*
 * Does the same Firebase token registration as RegistrationIntentService, but as a
 * JobIntentService whose work stays open until the server call ends. onHandleWork installs a fresh
 * CountDownLatch in workDone, starts fetchToken, and blocks its background thread on the latch
 * until finishWork releases it. The token listener calls finishWork itself whenever it returns
 * without sending the GcmIdRequest. Otherwise it leaves that to the RegistrationJobCallback given
 * to the request.
 */
package com.obtevik.obtevik.gcm;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import api.ApiManager;
import app.network.request3.GcmIdRequest;
import app.image.loader.RegistrationJobCallback;
import com.brimevo.obtevik.utils.AppUtils;
import app.msisdn.AppConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;


import java.util.Objects;
import java.util.concurrent.CountDownLatch;


public class RegistrationJobScheduler extends JobIntentService {

    public static final int jobId = 0;
    public String token = null;
    /**
     * Volatile because it is written on the job thread and read by finishWork from the listener or
     * request callback thread.
     */
    private volatile CountDownLatch workDone;

    @Override
    public void onHandleWork(Intent intent) {
        // The latch has a count of one, so the first finishWork releases it; later calls do
        // nothing, because countDown at zero has no effect.
        CountDownLatch latch = new CountDownLatch(1);
        workDone = latch;
        fetchToken();
        try {
            // Blocks the job thread, which keeps the job running, until finishWork counts down.
            // The token listener runs on a different thread in the meantime.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and lets onHandleWork return, which ends the job without
            // waiting for the server.
            Thread.currentThread().interrupt();
        }
    }

    /** Ends the work; the request's callback calls it when the server replies or fails. */
    public void finishWork() {
        CountDownLatch latch = workDone;
        if (latch != null) {
            latch.countDown();
        }
    }

    public void fetchToken() {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // Set only after performRequest returns, so any early return or
                            // exception before that point leaves it false and the finally block
                            // releases the latch.
                            boolean sent = false;
                            try {
                            if (!task.isSuccessful()) {
                                Log.w("RegIntentService", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            token = task.getResult();
                            if (token == null) {
                                return;
                            }
                            Boolean isTokenUpdated = true;
                            Objects.requireNonNull(AppConfig.getInstance());
                            Objects.requireNonNull(isTokenUpdated);
                            AppConfig
                                    .instance
                                    .putBoolean("pref_gcm_token_updated", true);

                            String registrationId = token;
                            String msisdn = AppConfig.getInstance().getMsisdn();
                            String appVersion = AppUtils.getAppVersion(RegistrationJobScheduler.this);
                            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
                            String networkOperator = telephonyManager.getNetworkOperator();
                            String mcc = "";
                            String mnc = "";
                            String mccmnc = "";
                            // Splits the operator string the same way: "310026" gives mcc "310"
                            // and mnc "26", and an empty operator leaves both empty.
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
                            GcmIdRequest gcmIdRequest = new GcmIdRequest(params, new RegistrationJobCallback(RegistrationJobScheduler.this));
                            ApiManager.getInstance().performRequest(gcmIdRequest);
                            sent = true;
                            } finally {
                                if (!sent) finishWork();
                            }
                                }
                    });
        } catch (Exception e) {
            // Starting the lookup threw, so no listener will call finishWork; calling it here
            // unblocks onHandleWork.
            AppConfig.getInstance().putBoolean("sentTokenToServer", true);
            finishWork();
        }
    }
}
