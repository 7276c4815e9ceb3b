package app.analytics.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.obtevik.obtevik.ApplicationController;

import app.msisdn.NetworkUtils;

/**
 * The device and app facts the events carry (the event files name it also AuthView, AppInfo and
 * DeviceIdProvider): the device id, the app id, the event timestamp and a hash.
 */
public class DeviceInfo {

    public static DeviceInfo instance;

    /** What InfoTask found out: the advertising id and whether ad tracking is allowed, the location. */
    public static HashMap<String, Object> collectedInfo = new HashMap<>();
    /** Cleared after each batch sent with resetCache. */
    public static Object cache;

    /** The signed-in user's id, kept in the preferences as "userid". */
    public String userId;
    public SharedPreferences.Editor editor;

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

    /** The device's Android id, or null without a context. */
    public static String getDeviceId(Context context) {
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public SharedPreferences getPreferences() {
        return ApplicationController.applicationContext.getSharedPreferences("lens_tracker", Context.MODE_PRIVATE);
    }

    /** One editor, so that the edits made through it are committed together. */
    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPreferences().edit();
        }
        return editor;
    }

    /** Puts value under key; a null value is left out. */
    public static void addToMap(String key, Object value, Map<String, Object> map) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static JSONObject toJson(Map<?, ?> map) {
        return new JSONObject(map);
    }

    /** The object stored as these bytes, or null when there are none or they can't be read. */
    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Collects, off the main thread, the advertising id and the last known location into
     * collectedInfo; what can't be had is left out.
     */
    public static class InfoTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... contexts) {
            Context context = contexts[0];
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                synchronized (DeviceInfo.class) {
                    collectedInfo.put("advrtId", info.getId());
                    collectedInfo.put("hasAdtrack", !info.isLimitAdTrackingEnabled());
                }
            } catch (Exception e) {
                LensLog.warn("InfoTask", "No advertising id: %s", e.toString());
            }
            String latLon = NetworkUtils.getLatLon(context);
            if (latLon.contains(",")) {
                synchronized (DeviceInfo.class) {
                    collectedInfo.put("latitude", latLon.substring(0, latLon.indexOf(',')));
                    collectedInfo.put("longitude", latLon.substring(latLon.indexOf(',') + 1));
                }
            }
            return null;
        }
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
