package app.msisdn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.obtevik.model.CardData;
import com.obtevik.model.DeviceRegData;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request3.KeyGenerationRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state (connected, and the kind of connection as "wifi", "2G", "3G", "4G" or "5G"),
 * this device's addresses and last location, and objects kept in files by path: the saved
 * records (properties, downloads, msisdn data) are written and read back whole.
 */
public class NetworkUtils {
    private static NetworkUtils instance;

    /** The card the user chose to subscribe to, kept while the purchase flow runs. */
    public CardData cardDataToSubscribe;

    public static synchronized NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    // ---- state ----

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /** "wifi", "2G", "3G", "4G", "5G", or "" when there is no connection or its kind is unknown. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "";
        }
    }

    public static String getConnectionType(Context context) {
        return getNetworkType(context);
    }

    /** This device's IPv4 address, or "" when it has none. */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The Wi-Fi MAC address, or "" when the system does not give it (it then answers 02:00:00:00:00:00). */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null || "02:00:00:00:00:00".equals(mac) ? "" : mac;
    }

    /** The last known location as "lat,lon", or "" when none is known or may be read. */
    @SuppressLint("MissingPermission")
    public static String getLatLon(Context context) {
        if (context == null) {
            return "";
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return "";
        }
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return "";
    }

    // ---- objects kept in files ----

    /** The object saved at path, or null when there is none or it can't be read. */
    public static Object readObject(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try (FileInputStream fileIn = new FileInputStream(path);
             ObjectInputStream in = new ObjectInputStream(fileIn)) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves obj at path, replacing what was there; a null obj removes the file. */
    public static void writeObject(Object obj, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (obj == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveData(Object data, String path) {
        writeObject(data, path);
    }

    public static void storeMsisdn(Object msisdnData, String path) {
        writeObject(msisdnData, path);
    }

    public static void saveDownloadList(Object downloadList, String path) {
        writeObject(downloadList, path);
    }

    public static void saveDownloadedList(Object downloadedList, String path) {
        writeObject(downloadedList, path);
    }

    /** PlayerFragment implements AnalyticsListener; no file calls it, so it has no members. */
    public interface AnalyticsListener {
    }

    /** Told how a session refresh ended. */
    public interface SessionCallback {
        void onSuccess();

        void onError(String errmsg);
    }

    /**
     * Renews the client key of an expired session (KeyGenerationRequest stores the new key); the
     * callback hears whether a new key came.
     */
    public static void refreshSession(Context context, final SessionCallback callback) {
        ApiManager.getInstance().performRequest(new KeyGenerationRequest(new ResponseCallback<DeviceRegData>() {
            @Override
            public void onResponse(ApiResponse<DeviceRegData> response) {
                if (response != null && response.body != null && response.body.clientKey != null) {
                    callback.onSuccess();
                } else {
                    callback.onError(response == null ? null : response.message);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                callback.onError(t == null ? null : t.getMessage());
            }
        }));
    }
}
