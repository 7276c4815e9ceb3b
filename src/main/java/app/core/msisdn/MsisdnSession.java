package app.core.msisdn;

import android.content.Context;
import android.text.TextUtils;

import com.obtevik.model.LocationInfo;

import app.msisdn.NetworkUtils;

/**
 * The SDK session SdkState hands out: the app context and the device's last known location.
 */
public class MsisdnSession {
    public static MsisdnSession instance;

    public final Context context;
    public LocationInfo locationInfo;

    public MsisdnSession(Context context) {
        this.context = context;
    }

    /** Takes the last known location, when the device has one, as latitude and longitude. */
    public void init() {
        String latLon = NetworkUtils.getLatLon(context);
        if (!TextUtils.isEmpty(latLon)) {
            String[] values = latLon.split(",");
            locationInfo = new LocationInfo();
            locationInfo.latitude = values[0];
            locationInfo.longitude = values[1];
        }
    }
}
