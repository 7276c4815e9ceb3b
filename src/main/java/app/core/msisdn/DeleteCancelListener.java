package app.core.msisdn;

import com.google.gson.Gson;
import com.obtevik.model.PropertiesData;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig2;

/**
 * Receives the app properties that ApiManager.requestData asks for and keeps the answer in
 * AppConfig2.stringCache, so they are asked for once per process. A failure or an error answer
 * leaves the cache empty, and the next requestData asks again.
 */
public class DeleteCancelListener implements ResponseCallback<PropertiesData> {
    public final AppConfig2 config;

    public DeleteCancelListener(AppConfig2 config) {
        this.config = config;
    }

    @Override
    public void onResponse(ApiResponse<PropertiesData> response) {
        if (response != null && response.success && response.body != null) {
            AppConfig2.stringCache.put("properties", new Gson().toJson(response.body));
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
