package api;

import android.content.Context;
import android.text.TextUtils;

import app.network.request2.PropertiesRequest;
import app.msisdn.AppConfig2;
import app.core.msisdn.PropertiesCallback;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obtevik.api.obtevikAPI;

/**
 * This class manages the API request using the obtevikAPI SDK.
 */
public class ApiManager {
    public static ApiManager instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * A null request is ignored. Every request runs against the shared obtevikAPI instance.
     */
    public void performRequest(final ApiRequest request) {
        if (request != null) {
            request.execute(obtevikAPI.getInstance());
        }
    }


    public void requestData(Context appContext, String locale, String country, String platform, String deviceId, String appVersion) {
        AppConfig2 config2 = new AppConfig2();
        config2.appContext = appContext;
        config2.locale = locale;
        config2.country = country;
        config2.platform = platform;
        config2.deviceId = deviceId;
        config2.appVersion = appVersion;
        FirebaseRemoteConfig remoteConfig = SdkState.remoteConfig;
        // The properties request is sent only while AppConfig2.stringCache is empty. Otherwise
        // this method does nothing beyond filling config2.
        boolean gotAll = AppConfig2.stringCache.isEmpty();
        if (gotAll) {
            String deviceType = "";
            String deviceoem = "";
            // platform holds "deviceType,deviceOem"
            if (!TextUtils.isEmpty(config2.platform)) {
                // A platform without a comma sends its whole value as deviceType and "" as
                // deviceoem. Parts after the second are ignored. An empty or null platform
                // sends both values as "".
                String[] split = config2.platform.split(",");
                deviceType = split[0];
                deviceoem = split.length > 1 ? split[1] : "";
            }
            PropertiesRequest.PropertiesParams propParams = new PropertiesRequest.PropertiesParams(config2.locale, config2.deviceId, config2.country, deviceType, deviceoem, config2.appVersion);
            final PropertiesRequest propReq = new PropertiesRequest(propParams, new PropertiesCallback(config2));
            final ApiManager api = ApiManager.getInstance();
            api.performRequest(propReq);
        }
    }

}
