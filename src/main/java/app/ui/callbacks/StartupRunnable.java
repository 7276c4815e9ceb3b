/*
 * Runs MainActivity's startup work in two stages. The first stage, on whatever thread runs this,
 * sets up the event logger and copies preference flags into static ApplicationController fields.
 * The second stage, posted to the UI thread, prepares tabs, loads the user profile when needed,
 * sets up ads, and may open a full-screen promo. Both stages return early if the activity is
 * finishing, since it may have closed while the work was queued.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import api.ApiManager;
import app.network.request3.UserProfileRequest;
import app.analytics.Analytics;
import app.content.cards.SelectionHolder;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.DialogUtils;

import com.ellavik.obtevik.eventlogger.ObtevikEvent;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PromoAdData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.FullscreenWebViewActivity;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.Objects;

public class StartupRunnable implements Runnable {
    public final MainActivity activity;

    public StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }

        // The event logger is on by default; only an explicit false preference skips identifying
        // the user and setting its host.
        if (AppConfig.getInstance().preferences.getBoolean("pref_event_logger_enabled", true)) {
            final ObtevikEvent event = ObtevikEvent.getInstance(activity.context);
            event.identify(String.valueOf(AppConfig.getInstance().getUserId()));
            event.setHostURL(AppConfig.getInstance().getHostUrl());
            AppConfig.getInstance().getHostUrl();
        }

        ApplicationController.playerLogsEnabled = AppConfig.getInstance().preferences.getBoolean("pref_player_logs", false);

        AppConfig.getInstance().getUserId();
        AppConfig.getInstance().refreshSettings();
        ApplicationController.helpScreenEnabled = AppConfig.getInstance().preferences.getBoolean("pref_enable_help_screen", false);
        // This marks the first-launch path as done for the rest of the process.
        ApplicationController.firstLaunch = false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The tab list is taken from the static SelectionHolder.menuList as it is at this
                // moment.
                activity.carouselList = SelectionHolder.menuList;
                activity.currentTab = null;
                // A launchMessage extra on the launch intent is stored as currentTab and also
                // shown as a toast; without it currentTab stays null.
                if (activity.getIntent().hasExtra("launchMessage")) {
                    activity.currentTab = activity.getIntent().getStringExtra("launchMessage");
                }
                if (!TextUtils.isEmpty(activity.currentTab)) {
                    DialogUtils.showToast(activity.currentTab);
                }
                activity.checkDownloadCompletion();

                MainActivity mainActivity = activity;
                if (!mainActivity.isFinishing()) {
                    try {
                        int userId = AppConfig.getInstance().getUserId();
                        AppConfig.getInstance().refreshSettings();
                        // For a non-zero user ID, the user is identified to analytics and the
                        // profile is fetched only when no auth token is stored. A user ID of 0
                        // always triggers a profile request.
                        if (userId != 0) {
                            Analytics.identifyUser();
                            mainActivity.context.getResources().getBoolean(R.bool.crashlytics_enable);
                            if (TextUtils.isEmpty(AppConfig.getInstance().getAuthToken())) {
                                UserProfileRequest request = new UserProfileRequest(new ProfileLoadCallback(mainActivity));
                                ApiManager.getInstance().performRequest(request);
                            }
                        } else {
                            UserProfileRequest request = new UserProfileRequest(new ProfileLoadCallback(mainActivity));
                            ApiManager.getInstance().performRequest(request);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.setupAds();
                try {
                    PromoAdData promoAdData = AppConfig2.loadPromoAd(activity.context);
                    if (promoAdData != null) {

                        // The stored promo ID records which promo the launch count belongs to.
                        String promoAdId = AppConfig.getInstance().preferences.getString("pref_promo_ad_id");
                        // For the first promo seen, its ID is stored and the launch count is left
                        // as it is.
                        if (promoAdId == null) {
                            String id = promoAdData.id;
                            Objects.requireNonNull(id);
                            AppConfig.getInstance().preferences.putString("pref_promo_ad_id", id);
                        }
                        // A different promo ID resets the count stored under
                        // pref_app_launch_count_up_untill_20 to 1 and stores the new ID.
                        if (promoAdId != null && !promoAdId.equalsIgnoreCase(promoAdData.id)) {
                            Objects.requireNonNull(1);
                            AppConfig.getInstance().preferences.putInt("pref_app_launch_count_up_untill_20", 1);
                            String id = promoAdData.id;
                            Objects.requireNonNull(id);
                            AppConfig.getInstance().preferences.putString("pref_promo_ad_id", id);
                        }
                        boolean showPromoAd = false;
                        if (!TextUtils.isEmpty(promoAdData.htmlURL) && !TextUtils.isEmpty(promoAdData.frequency)) {
                            // Example: with a frequency of "3,10" and a launch count of 10, the
                            // second entry matches and the promo opens; "-1" matches any non-zero
                            // count. An entry that is not an integer throws NumberFormatException,
                            // which is caught below, unless an earlier entry has already matched.
                            String[] frequencyStringArray = promoAdData.frequency.split(",");

                            for (String frequencyString : frequencyStringArray) {
                                int frequency = Integer.parseInt(frequencyString);
                                int count = AppConfig.getInstance().getAppLaunchCount();

                                // A launch count of 0 never matches, and while promoShown is true
                                // no further promo opens in this process.
                                if (!ApplicationController.promoShown && count != 0 && (frequency == count || frequency == -1)) {
                                    showPromoAd = true;
                                    break;
                                }
                            }
                        }
                        if (showPromoAd) {
                            ApplicationController.promoShown = true;
                            activity.startActivity(FullscreenWebViewActivity.newIntent(activity, promoAdData, false, false, promoAdData.htmlURL, null));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
