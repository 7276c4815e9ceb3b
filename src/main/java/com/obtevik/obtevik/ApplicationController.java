package com.obtevik.obtevik;

import app.core.AppInstance;
import api.SdkState;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.msisdn.NetworkUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import app.login.DownloadList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The phone program's Application: the one running instance (getInstance), its contexts, screen
 * size and file paths, and the process-wide state the screens share through static fields.
 * AndroidTVApplication extends it, so the TV program's getInstance() sees this same object.
 */
public class ApplicationController extends Application {
    private static ApplicationController instance;

    public static Context context;
    public static Context appContext;
    public static Context applicationContext;

    public static final boolean SHOW_AD_LOGS = false;
    public static final boolean ENABLE_PLAYBACK_TRACKING = true;

    // Screen state and navigation
    public static String currentTabName;
    public static String currentSection;
    public static String selectedTab;
    public static String source;
    public static String sourceDetails;
    public static int selectedDatePosition;
    public static int listScrollPosition;
    public static int listScrollOffset;
    public static boolean isDateChanged;
    public static boolean isDialogShowing;
    /** The Google Analytics tracker the phone program sends its hits to. */
    public static com.google.android.gms.analytics.Tracker tracker = new com.google.android.gms.analytics.Tracker();

    // Language and display
    /** Whether a non-default language is chosen: carousels then show their alternative titles. */
    public static boolean nonDefaultLanguage;
    public static boolean showSeasonSerialNumber;

    // Player and previews
    public static boolean isMuted = true;
    public static boolean isMiniPlayerEnabled;
    public static boolean previewPlayerFailed;
    public static boolean previewsSuspended;
    public static HashMap<String, String> muteStates = new HashMap<>();

    // User, subscriptions and offers
    public static boolean pendingLogin;
    public static boolean isSignInOnPlay;
    public static boolean autoLoginEnabled;
    public static boolean hasSubscriptions;
    public static boolean isSubscribedPacksLoaded;
    public static String isSubscriptionExpired;
    public static String isPackExpired;
    public static List<String> subscribedPackageIds;
    public static String packReactivatedValue;
    public static String showExpiredPromo;
    public static boolean promoShown;
    public static HashMap<String, Object> elapsedTime;
    public static HashMap<String, Long> daysLeftToPlayConversionInfo;
    public static List<String> cachedList = new ArrayList<>();

    // Startup switches and analytics
    public static boolean firstLaunch = true;
    public static boolean helpScreenEnabled;
    public static boolean playerLogsEnabled;
    public static boolean isDebugEnabled;
    public static boolean isAnalyticsEnabled = true;
    public static boolean mixpanelEnabled;
    public static String advertisingId;

    // Downloads
    public static CardDownloadedDataList downloadData;

    public int screenWidth;
    public int screenHeight;
    public String downloadCardsPath;
    public String offlineMOUPath;
    public HashMap<String, CardDownloadData> mDownloadedList = new HashMap<>();

    private static FirebaseRemoteConfig remoteConfig;

    public static ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        applicationContext = context;
        // The phone API client reads its context from SdkState once it is marked initialized.
        SdkState.appContext = context;
        SdkState.initialized = true;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        downloadCardsPath = getFilesDir() + "/downloadlist.bin";
        offlineMOUPath = getFilesDir() + "/offlinemou.bin";
        // The analytics tracker: sends the events stored before, records crashes.
        AppInstance.getInstance().startTracker(context);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(appContext);
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return getBroadcastManager();
    }

    public static synchronized FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return remoteConfig;
    }

    /** The usage reports waiting to be sent (getDownloadList). */
    public static DownloadList downloadList;

    /** The usage reports waiting to be sent, read once from offlineMOUPath; an empty list when none are saved. */
    public static DownloadList getDownloadList() {
        if (downloadList == null && instance != null) {
            downloadList = (DownloadList) NetworkUtils.readObject(instance.offlineMOUPath);
        }
        if (downloadList == null) {
            downloadList = new DownloadList();
        }
        return downloadList;
    }

    /** The saved downloads, read once from downloadCardsPath; an empty list when none are saved. */
    public static CardDownloadedDataList getDownloadedDataList() {
        if (downloadData == null && instance != null) {
            downloadData = (CardDownloadedDataList) NetworkUtils.readObject(instance.downloadCardsPath);
            if (downloadData == null) {
                downloadData = new CardDownloadedDataList();
            }
        }
        return downloadData;
    }

    /** Keeps the ids of the user's subscribed packs; an absent list clears them. */
    public static void setSubscribedPacks(List<CardDataPackages> packs) {
        if (subscribedPackageIds == null) {
            subscribedPackageIds = new ArrayList<>();
        }
        subscribedPackageIds.clear();
        if (packs != null) {
            for (CardDataPackages pack : packs) {
                if (pack != null && pack.packageId != null) {
                    subscribedPackageIds.add(pack.packageId);
                }
            }
        }
    }
}
