/*
 * Registers the device by sending the Android ID, the client secret resource, and the OS release,
 * manufacturer and model to ApiManager's registerDevice call, which runs asynchronously. On a
 * successful response carrying a client key, the key, its expiry and the device id are written to
 * SessionManager before the callback is told. Any other outcome reports a message to the callback
 * instead. The callback is read when the reply arrives, so it must be set by then or the outcome
 * is lost.
 */
package com.brimevo.obtevik.auth;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.model.DeviceRegData;
import com.obtevik.utils.SessionManager;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Registers this device with the TV API and stores the client key it is given, with its expiry
 * and the device id, in SessionManager. The outcome goes to the callback set beforehand.
 */
public class ClientKeyFetcher {

    public interface ClientKeyCallback {
        void onClientKeyFetched();

        void onClientKeyFailed(String errorMsg);
    }

    /**
     * Read only inside the Retrofit callbacks, so one set after fetch but before the reply still
     * receives it.
     */
    private ClientKeyCallback callback;

    public void setCallback(ClientKeyCallback callback) {
        this.callback = callback;
    }

    public void fetch(Context context) {
        String serialNo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiManager.getInstance().service.registerDevice(context.getString(R.string.clientSecret), serialNo,
                "Android", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL)
                .enqueue(new Callback<DeviceRegData>() {
                    @Override
                    public void onResponse(Response<DeviceRegData> response, Retrofit retrofit) {
                        DeviceRegData body = response.body();
                        // An HTTP success whose body has a null clientKey still counts as a
                        // failure, and nothing is stored in SessionManager.
                        if (response.isSuccess() && body != null && body.clientKey != null) {
                            SessionManager.getInstance().setClientKey(body.clientKey);
                            SessionManager.getInstance().setClientKeyExpiry(body.expiresAt);
                            SessionManager.getInstance().setDeviceId(body.deviceId);
                            if (callback != null) {
                                callback.onClientKeyFetched();
                            }
                        } else if (callback != null) {
                            // The server's message is preferred; it falls back to the HTTP status
                            // message only when there is no body.
                            callback.onClientKeyFailed(body != null ? body.message : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null) {
                            callback.onClientKeyFailed(t.getMessage());
                        }
                    }
                });
    }
}
