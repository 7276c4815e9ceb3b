package com.obtevik.api.network.requests;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiRequest;
import com.obtevik.model.DeviceRegData;
import com.obtevik.utils.SessionManager;

import retrofit.Call;

/**
 * Renews the device's client key before it expires. A reply carrying a new key and its expiry
 * replaces the stored ones.
 */
public class AuthRequest extends ApiRequest<DeviceRegData> {

    public AuthRequest(ApiCallback<DeviceRegData> callback) {
        super(callback);
    }

    @Override
    protected Call<DeviceRegData> call(ApiManager.ApiService service) {
        return service.refreshClientKey(clientKey());
    }

    @Override
    protected void onSuccess(DeviceRegData body) {
        if (body != null && body.clientKey != null && body.expiresAt != null) {
            SessionManager.getInstance().setClientKey(body.clientKey);
            SessionManager.getInstance().setClientKeyExpiry(body.expiresAt);
        }
    }
}
