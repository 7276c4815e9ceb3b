package com.ellavik.obtevik.eventlogger.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Device and app details that EventCore puts into the base part of every event.
 */
public class Utils {

  /**
   * "wifi", "2g", "3g", "4g" or "5g" for the active network, "offline" without one and "unknown" for
   * anything else.
   */
  public static String getNetworkClass(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    if (info == null || !info.isConnected())
      return "offline";
    if (info.getType() == ConnectivityManager.TYPE_WIFI)
      return "wifi";
    if (info.getType() != ConnectivityManager.TYPE_MOBILE)
      return "unknown";
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_LTE:
        return "4g";
      case TelephonyManager.NETWORK_TYPE_NR:
        return "5g";
      default:
        return "unknown";
    }
  }

  /** The platform's HTTP user agent. */
  public static String getUserAgent() {
    return System.getProperty("http.agent");
  }

  /** The application's label as the launcher shows it. */
  public static String getApplicationName(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    return String.valueOf(applicationInfo.loadLabel(context.getPackageManager()));
  }
}
