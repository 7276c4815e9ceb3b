package com.obtevik.api;

import android.content.Context;

/**
 * Settings of the TV API client. BASE_URL is read each time {@link ApiManager#getInstance()} runs,
 * so pointing it elsewhere (tests point it at the stub server) takes effect on the next request.
 */
public class ApiConstants {

    /** Base URL of the TV API, ending in '/'. */
    public static String BASE_URL = "https://api.tvapp.example/";

    /** Part of the message of a failure to reach the server. */
    public static final String CONNECTION_ERROR_MSG = "Connection refused";

    /** The DRM licence URL is LICENSE_HOST + LICENSE_ENDPOINT + LICENSE_ROUTE + query. */
    public static String LICENSE_HOST = "https://api.tvapp.example";
    public static final String LICENSE_ENDPOINT = "/licenseproxy/v1";
    public static final String LICENSE_ROUTE = "/modularLicense";

    /** File of the cached menu carousels; set on first use. */
    public static String MENU_FILE_PATH;

    /** File of the stored force-upgrade VersionData; set by the splash from {@link #getVersionDataPath}. */
    public static String versionDataPath;

    public static String getVersionDataPath(Context context) {
        return context.getFilesDir() + "/versionData.bin";
    }
}
