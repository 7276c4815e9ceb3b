/*
 * Holds process-wide static SDK state: the app context, flags, remote config and a lazily created
 * MsisdnSession. getContext throws until initialized is true, and getSdkInstance builds the
 * session only after that, so initialization must set appContext and initialized first.
 */
package api;

import android.content.Context;

import app.core.msisdn.MsisdnSession;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obtevik.model.LocationInfo;

/**
 * Global SDK state that can be used by other classes.
 *
 */
public class SdkState {

    public static MsisdnSession sdkInstance;

    /**
     * Used to indicate whether obtevikAPISDK.sdkInitialize() was called
     */
    public static Boolean initialized = false;

    /**
     * Used by API and other utility classes to get contexts
     */
    public static Context appContext;

    public static boolean debugEnabled;

    public static boolean sdkReady = false;

    //OTA config params
    public static FirebaseRemoteConfig remoteConfig;


    public static Context getContext() {
        if (!initialized) {
            throw new RuntimeException("The SDK has not been initialized, make sure to call obtevikAPISDK.sdkInitialize() first.");
        }
        return appContext;
    }

    public static LocationInfo getLocationInfo() {
        LocationInfo locationInfo = null;
        // The result is null when no session can be obtained, including before initialization.
        if (getSdkInstance() != null) {
            locationInfo = getSdkInstance().locationInfo;
        }
        return locationInfo;
    }

    /**
     * Returns null before initialization. The first call after that reuses or creates
     * MsisdnSession.instance and runs init() on it. Later calls return the cached session without
     * calling init again.
     */
    public static MsisdnSession getSdkInstance(){
        if(SdkState.sdkInstance == null && initialized){
            Context context = SdkState.appContext;
            if (MsisdnSession.instance == null) {
                MsisdnSession.instance = new MsisdnSession(context);
            }
            SdkState.sdkInstance = MsisdnSession.instance;
            SdkState.sdkInstance.init();
        }
        return SdkState.sdkInstance;
    }
}
