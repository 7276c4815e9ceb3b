package app.core.msisdn;

import com.google.gson.Gson;
import com.obtevik.model.PropertiesData;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;

/**
 * Receives the app properties that ApiManager.requestData asks for and keeps the answer in
 * AppConfig2.stringCache, so they are asked for once per process; the player's bitrate bands go to
 * AppConfig2.bitrateValues, the contact-us page to AppConfig. A failure or an error answer
 * leaves the cache empty, and the next requestData asks again.
 */
public class PropertiesCallback implements ResponseCallback<PropertiesData> {
    public final AppConfig2 config;

    public PropertiesCallback(AppConfig2 config) {
        this.config = config;
    }

    @Override
    public void onResponse(ApiResponse<PropertiesData> response) {
        if (response != null && response.success && response.body != null) {
            AppConfig2.stringCache.put("properties", new Gson().toJson(response.body));
            // The player's quality bands; the TV-show bands first, since storing them stores them
            // as on-demand bands too.
            if (response.body.properties != null) {
                config.storeBitrates(response.body.properties.bitrateCapTvShow, false, true);
                config.storeBitrates(response.body.properties.bitrateCapVod, false, false);
                config.storeBitrates(response.body.properties.bitrateCapLive, true, false);
                AppConfig.getInstance().setContactUsUrl(response.body.properties.contact_us_page_url);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
    }
}
