package app.analytics.event;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.obtevik.obtevik.ApplicationController;

/**
 * The device and app facts the events carry (the event files name it also AuthView, AppInfo and
 * DeviceIdProvider): the device id, the app id, the event timestamp and a hash.
 */
public class DeviceInfo {

    public static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** The device's Android id, or null before the app has a context. */
    public String getDeviceId() {
        Context context = ApplicationController.applicationContext;
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's package name. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /** Now, in UTC, as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. */
    public static String getTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static long getHash(String string) {
        return string.hashCode();
    }
}
