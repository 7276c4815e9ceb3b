/*
 * Launch screen that records device playback capabilities, loads remote configuration and, when
 * needed, renews authorization before handing off to MainActivity. On each start it checks the
 * network, then requests a web-view config whose callback starts two chains side by side: a
 * properties fetch that stores many settings and ends in a force-upgrade check, and a
 * session-expiry check that may re-authenticate. Both chains end in openMainActivity, whose
 * one-shot flag lets only the first caller start MainActivity and finish this screen. State passes
 * through the SessionManager singleton, a few instance fields, a global bitrate map and a
 * version-data file that the properties callback writes and checkForceUpgrade reads back. Results
 * returned to this activity go through onActivityResult, which stores or clears login state and
 * then continues, asks for a client key, or shows an error whose OK closes the screen.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import app.msisdn.NetworkUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.auth.ClientKeyFetcher;
import com.brimevo.obtevik.model.AmazonEPGDomainChange;
import com.brimevo.obtevik.model.AmazonIAPList;
import com.brimevo.obtevik.model.ArtistConfig;
import com.brimevo.obtevik.model.DetailsGroupName;
import com.brimevo.obtevik.model.ForceUpgradePropertiesAndroidTV;
import com.brimevo.obtevik.model.SearchConfig;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.ForceUpgradeChecker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.network.requests.AuthRequest;
import com.obtevik.api.request.properties.TvPropertiesRequest;
import com.obtevik.api.network.requests.WebViewUrlRequest;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.SeekBar;
import com.obtevik.model.TVBitrateCapLive;
import com.obtevik.model.TVPropertiesResponseData;
import com.obtevik.model.TVPropertiesResultData;
import com.obtevik.model.TvBitrateCapVod;
import com.obtevik.model.UhdResolutions;
import com.obtevik.model.UserProfileData;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.model.VersionData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Instance fields hold values only for this activity object, so the retry count and the opened
 * flag start over whenever the system creates a new instance.
 */
public class SplashActivity extends Activity {

    private ClientKeyFetcher clientKeyHelper = new ClientKeyFetcher();
    public String tag = SplashActivity.class.getSimpleName();
    private String stbConsent;
    /**
     * Default upgrade text, replaced only when the properties response carries a non-null
     * forceUpgradeText.
     */
    private String forceUpgradeText = "Kindly update the app to enjoy the latest we offer ";
    /**
     * Stays 0 until a properties response supplies a non-empty value; text that does not parse as
     * an int also sets it to 0.
     */
    private int forceUpgradeVersion;
    /**
     * These three message fields keep their value across responses on this instance, so a later
     * response that lacks a message still passes the earlier text, or null, to SessionManager.
     */
    private String loginMessage;
    private String subscriptionMessage;
    private String welcomeMessage;
    /**
     * Assigned only when the response has a non-null image, but always passed to SessionManager,
     * so a missing field re-sends the value already held here.
     */
    private String signInSignUpBgImage;
    /**
     * Set to this activity in onCreate; onStart's network check and showErrorDialog's finishing
     * check both read it, so neither may run before onCreate.
     */
    private Context context;
    /**
     * Counts consecutive failed auth requests; fetchAuthWithRetry stops sending at 3 and resets to
     * 0 on any response.
     */
    private int retryCount = 0;
    /**
     * One-shot guard shared by every path that leaves the splash, because several asynchronous
     * callbacks can each reach openMainActivity.
     */
    private boolean mainActivityOpened;
    /**
     * Both set from a 200 web-view response; when the URL is non-empty and this flag is true, the
     * session-expiry check is skipped.
     */
    private boolean showPrivacyPopup;
    private String webTvUrl;
    /**
     * Raw client-key expiry from SessionManager; only the text before the first 'T' is parsed, as
     * a yyyy-MM-dd date.
     */
    private String savedDateTime;

    /**
     * Records device capabilities in SessionManager before any network call, so later steps can
     * read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView, otherwise the splash
        // layout is inflated with the manifest theme instead.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SessionManager.getInstance().setAppName("mmtvandroidtvproduction");
        context = this;
        AppUtils.isLaunched = false;
        // The 4K flag is probed and stored on every create; the two audio flags below are probed
        // only while their "configured" markers are unset, so a stored result is reused on later
        // launches.
        boolean is4kAtmosDevice = AppUtils.is4kSupported();
        SessionManager.getInstance().set4kSupported(is4kAtmosDevice);
        Log.e(tag,"onCreate: is 4k :"+is4kAtmosDevice);
        if (!SessionManager.getInstance().isDolbySupportConfigured()) {
            boolean isDolbySupport = AppUtils.isDolbySupported();
            Log.e(tag,"onCreate: device support dolby :"+isDolbySupport);
            SessionManager.getInstance().setDolbySupported(isDolbySupport);
        }
        if(!SessionManager.getInstance().isDolbyAtmosSupportConfigured())
        {
            boolean dobbyAtmosSupported = AppUtils.isDolbyAtmosSupported();
            SessionManager.getInstance().setDolbyAtmosSupported(dobbyAtmosSupported);
            }
    }

    /**
     * onStart runs each time the screen becomes visible, including return from another app, so the
     * whole web-view, properties and expiry flow can run more than once on one instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (NetworkUtils.isNetworkAvailable(context)) {
            fetchWebViewUrl();
        } else {
            // Offline start shows a dialog whose only button finishes the activity; no request is
            // sent in this case.
            showErrorDialog("No Internet Connection");
        }
    }


    /**
     * Requests the web-view config. Any non-null response triggers the properties fetch, and the
     * body decides whether session expiry is checked. A failure falls back to the properties fetch
     * and the expiry check.
     */
    private void fetchWebViewUrl() {
        // Only a toast: the request below is still sent, and if it fails, its failure callback
        // still runs the properties fetch and the expiry check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network_error, Toast.LENGTH_LONG).show();
        }

        WebViewUrlRequest request = new WebViewUrlRequest(new ApiCallback<BaseResponseData>() {
            @Override
            public void onResponse(ApiResponse<BaseResponseData> response) {

                // A null response ends this flow here: no properties fetch and no expiry check, so
                // nothing on this path leaves the splash.
                if (response == null) {
                    return;
                }
                // The properties fetch is started before the body is examined, so it runs
                // alongside whichever expiry check follows below.
                fetchTvProperties();
                if (response != null && response.body() != null && response.body().code == 200) {
                    SessionManager.getInstance().setGdprEnabled(response.body().isGDPREnabled);
                    webTvUrl = response.body().web_tv_url;
                    showPrivacyPopup = response.body().show_privacy_popup;

                    Log.e("Splash", "web_url :" + webTvUrl + "privacyConsent :" + showPrivacyPopup);
                    // Example: a 200 body with an empty URL, or with a URL and show_privacy_popup
                    // false, goes on to the expiry check; a URL with the flag true takes the else
                    // branch.
                    if (TextUtils.isEmpty(webTvUrl)|| !showPrivacyPopup){
                        
                        checkSessionExpiry();
                    }else {
                        // In this branch no expiry check runs, so leaving the splash depends on
                        // the properties fetch succeeding and reaching checkForceUpgrade.
                        SessionManager.getInstance().setPropertiesFetched(false);
    }
                } else{

                    // Reached for a null body or any code other than 200.
                    Log.e(tag,"checkDeviceRegDetails");
                    checkSessionExpiry();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                // The properties fetch and expiry check still run on failure, so an unreachable
                // web-view endpoint does not stop startup.
                Log.e("FetchWebViewURLFailed", "Failure");
                fetchTvProperties();
                checkSessionExpiry();
            }
        });
        RequestManager.getInstance().execute(request);

    }

    /**
     * Every path that skips re-authentication ends here and goes straight to MainActivity.
     */
    private void continueWithDevCalls() {
        Log.e(tag,"continueWithDevCalls");
        openMainActivity();
    }

    // Re-authenticates when the stored expiry date is less than a day away
    private void checkSessionExpiry() {
        // With no stored client key, no date parsing is done and startup continues at once.
        String authToken = SessionManager.getInstance().getClientKey();
        savedDateTime = SessionManager.getInstance().getClientKeyExpiry();
        if (authToken == null) {
            continueWithDevCalls();
        } else {
            savedDateTime = SessionManager.getInstance().getClientKeyExpiry();
            Calendar calendar = Calendar.getInstance();
            System.out.println("Current time => " + calendar.getTime());
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date savedDate = null;
            // split always returns at least one element, so when the stored text has no 'T',
            // separated[0] is the whole string and is parsed as a date.
            String[] separated = savedDateTime.split("T");
            if (separated.length > 0) {
                savedDate = parseDate(separated[0], formatter);
            }
            // Formatting today and parsing it back drops the time of day, so both dates are
            // midnight in the default time zone and their difference is whole days in
            // milliseconds.
            String dateTime = formatter.format(calendar.getTime());
            Date currentDate = parseDate(dateTime, formatter);
            long diff = 0;
            if (savedDate != null) {
                diff = savedDate.getTime() - currentDate.getTime();
            }
            // Worked cases: expiry tomorrow gives 24 hours and continues; expiry today or in the
            // past gives 0 or less and re-authenticates; an unparseable stored date leaves diff at
            // 0 and also re-authenticates.
            if (TimeUnit.MILLISECONDS.toHours(diff) < 24) {
                fetchAuthWithRetry();
            } else {
                continueWithDevCalls();
            }
        }

    }

    /**
     * Returns null when the text does not match the formatter's pattern, for example "abc";
     * otherwise the parsed Date, after printing its reformatted value.
     */
    public Date parseDate(String date, DateFormat formatter) {
        Date convertedDate = null;
        try {
            convertedDate = formatter.parse(date);
            String formatedDate = formatter.format(convertedDate);
            System.out.println(formatedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    // Tries the auth request at most three times in a row
    private void fetchAuthWithRetry() {
        // Once retryCount reaches 3, this method shows an error dialog whose OK finishes the
        // activity. The count is reset only on success, so later calls on the same instance show it.
        if (retryCount < 3) {
            // Any response, whatever its content, counts as success, resets the counter and moves
            // to MainActivity.
            AuthRequest request = new AuthRequest(new ApiCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    retryCount = 0;
                    openMainActivity();
                }

                @Override
                public void onFailure(Throwable t, int errorCode) {
                    // Retries at once with no delay. Example: failures raise the count to 1, 2 and
                    // 3, and the fourth call shows the error dialog, so at most three requests go
                    // out before a success resets the count.
                    retryCount++;
                    fetchAuthWithRetry();
                }
            });
            RequestManager.getInstance().execute(request);
        } else {
            showErrorDialog("Authorization failed, kindly try after sometime");
        }
    }

    /**
     * Used from onActivityResult when a token has been stored but SessionManager has no client key
     * yet.
     */
    public void fetchClientKey() {
        ClientKeyFetcher clientKeyFetcher = new ClientKeyFetcher();
        clientKeyFetcher.setCallback(new ClientKeyFetcher.ClientKeyCallback() {
            @Override
            public void onClientKeyFetched() {
                // A successful fetch marks the device registered and moves on; the fetched key
                // itself is handled inside ClientKeyFetcher.
                SessionManager.getInstance().setDeviceRegistered(true);
                if (SessionManager.getInstance().isPropertiesFetched()) {
                    SessionManager.getInstance().setPropertiesFetched(false);
                }
                openMainActivity();
            }

            @Override
            public void onClientKeyFailed(String errorMsg) {

                Log.e(tag, "ClientKeyNotFetched" + "\n" + errorMsg);
                // Shows the fetcher's own message when it has one, else a generic text; either
                // dialog finishes the activity on OK.
                if (!TextUtils.isEmpty(errorMsg))
                    showErrorDialog(errorMsg);
                else
                    showErrorDialog("Authorization failed, kindly try after sometime");
            }
        });

        clientKeyFetcher.fetch(this);
    }


    /**
     * Starts MainActivity once with no extra flags and finishes this activity.
     */
    private void openMainActivity() {
        // The flag is set before startActivity, so a second caller arriving later returns here and
        // does not start MainActivity again.
        if (mainActivityOpened) {
            return;
        }
        mainActivityOpened = true;
        Intent splashIntent = new Intent(this, MainActivity.class);
        startActivity(splashIntent);
        // Finishing removes the splash from the back stack, and later callbacks see isFinishing()
        // true, which blocks their dialogs.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Non-cancelable message dialog whose only button closes this activity; it is the terminal
     * error path for network, auth and login failures.
     */
    private void showErrorDialog(String errorString) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(errorString).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                finish();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Focus is moved to OK once the dialog is shown, so key navigation starts on the only
        // action.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button btn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btn.setFocusable(true);
                btn.setFocusableInTouchMode(true);
                btn.requestFocus();
            }
        });
        // Skips showing while the activity is finishing, and a BadTokenException from a window
        // that is already gone is only logged.
        if (!((Activity) context).isFinishing()) {
            try {
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e("BadTokenException", e.toString());
            }
        }


    }


    /**
     * Fetches app-wide properties and copies them into SessionManager, the global bitrate map and
     * the version-data file, then calls checkForceUpgrade; only a complete successful pass reaches
     * that call and can lead on to MainActivity.
     */
    private void fetchTvProperties() {
        Log.e(tag, "getSignUpLoginMessage");
        TvPropertiesRequest getPropertiesRequest = new TvPropertiesRequest(new ApiCallback<TVPropertiesResponseData>() {

            @Override
            public void onResponse(ApiResponse<TVPropertiesResponseData> response) {
                // A null response or body returns before checkForceUpgrade, so this path neither
                // navigates nor shows a dialog.
                if (response == null || response.body() == null) {
                    Log.e("Main", "getPropertiesRequest response is null");
                    return;
                }
                // Common params are stored only when the list has at least one entry; an empty
                // list leaves SessionManager as it was.
                if (response != null && response.body() != null && response.body().commonParams != null && response.body().commonParams.size() > 0) {
                    Log.d("tag", "response.body().commonParams" + response.body().commonParams.get(0));
                    SessionManager.getInstance().setCommonParams(response.body().commonParams);
                }

                // A body without properties still keeps the common params stored above and then
                // stops.
                if (response == null || response.body() == null || response.body().properties == null) {
                    return;
                }

                TVPropertiesResultData resultData = response.body().properties;
                Log.d(tag, "resultData1 .contact_us_page_url" + resultData.contact_us_page_url);
                Log.d(tag, "resultData1.tnc_url" + resultData.tnc_url);
                Log.d(tag, "resultData1 .privacy_policy_url" + resultData.privacy_policy_url);
                Log.d(tag, "resultData1 .aboutapp_url" + resultData.aboutapp_url);
                Log.d(tag, "resultData1 .faq_url" + resultData.faq_url_mmtv);
                Log.d(tag, "resultData1 .app_icon_url_mmtv" + resultData.app_icon_url_mmtv);
                // Missing URL fields skip their setter, so this response does not overwrite
                // whatever SessionManager already held for them.
                if (resultData.contact_us_page_url != null) {
                    SessionManager.getInstance().setContactUsUrl(resultData.contact_us_page_url);
                }
                if (resultData.tnc_url != null) {
                    SessionManager.getInstance().setTncUrl(resultData.tnc_url);
                }
                if (resultData.faq_url != null) {
                    SessionManager.getInstance().setFaqUrl(resultData.faq_url);
                }
                if (resultData.privacy_policy_url != null) {
                    SessionManager.getInstance().setPrivacyPolicyUrl(resultData.privacy_policy_url);
                }
                if (resultData.aboutapp_url != null) {
                    SessionManager.getInstance().setAboutAppUrl(resultData.aboutapp_url);
                }
                if (resultData.share_url != null) {
                    SessionManager.getInstance().setShareUrl(resultData.share_url);
                }
                if (resultData.app_icon_url_mmtv != null) {
                    SessionManager.getInstance().setAppIconUrl(resultData.app_icon_url_mmtv);
                }
                if (resultData.mmtv_signin_url != null) {
                    SessionManager.getInstance().setSignInUrl(resultData.mmtv_signin_url);
                }
                if (resultData.mmtv_subscription_url != null) {
                    SessionManager.getInstance().setSubscriptionUrl(resultData.mmtv_subscription_url);
                }
                if (resultData.mmtv_mi_subscription_url != null) {
                    SessionManager.getInstance().setMiSubscriptionUrl(resultData.mmtv_mi_subscription_url);
                }
                // Unlike the URLs, this flag and the promotion and expiry strings below are stored
                // without a null check, so an absent value is passed through as is.
                SessionManager.getInstance().setDeviceCodeEnabled(resultData.is_device_code_enabled);
                if (resultData.smartTvSubscriptionMessage != null) {
                    // The "&#10;" entity becomes three newlines in the subscription and login
                    // messages and two in the welcome message.
                    subscriptionMessage = resultData.smartTvSubscriptionMessage.replaceAll("&#10;", "\n\n\n");
                }

                if (resultData.smartTVLoginMessage != null) {
                    loginMessage = resultData.smartTVLoginMessage.replaceAll("&#10;", "\n\n\n");
                }

                if (resultData.smartTVWelcomeMessage != null) {
                    welcomeMessage = resultData.smartTVWelcomeMessage.replaceAll("&#10;", "\n\n");
                }
                if (resultData.signInSignUpBgImage != null) {
                    signInSignUpBgImage = resultData.signInSignUpBgImage;
                }
                String fireTvSignUpSuccessPromoMesg = resultData.ftvSignUpSuccessPromoMessage;
                SessionManager.getInstance().setSignUpSuccessPromoMessage(fireTvSignUpSuccessPromoMesg);
                String fireTvPromotionStartDay = resultData.ftvPromotionStartDays;
                SessionManager.getInstance().setPromotionStartDays(fireTvPromotionStartDay);
                String fireTvTrialOfferDaysStr = resultData.fireTvTrialOfferDays;
                SessionManager.getInstance().setTrialOfferDays(fireTvTrialOfferDaysStr);
                String fireTvPromotionEndDays = resultData.ftvPromotionEndDays;
                SessionManager.getInstance().setPromotionEndDays(fireTvPromotionEndDays);
                String fireTvPreExpMesg = resultData.fireTvPreExpMessage;
                SessionManager.getInstance().setPreExpiryMessage(fireTvPreExpMesg);
                String fireTvPostExpMesg = resultData.fireTvPostExpMessage;
                SessionManager.getInstance().setPostExpiryMessage(fireTvPostExpMesg);
                if (resultData.dolbyTvUrl != null) {
                    SessionManager.getInstance().setDolbyTvUrl(resultData.dolbyTvUrl);
                }
                if (resultData.dolbyLogoThumbnail != null) {
                    SessionManager.getInstance().setDolbyLogoThumbnail(resultData.dolbyLogoThumbnail);
                }
                if (resultData.dolbyLogoDetailScreen != null) {
                    SessionManager.getInstance().setDolbyLogoDetailScreen(resultData.dolbyLogoDetailScreen);
                }
                Log.e(tag, "********* signInSignUpBgImg:" + signInSignUpBgImage);
                // Stores the field, not resultData, so without a new image the value kept on this
                // instance from an earlier response is sent again.
                SessionManager.getInstance().setSignInSignUpBgImage(signInSignUpBgImage);
                String smart_tv_device_code_msg = resultData.smartTVDeviceCodeMsg;
                SessionManager.getInstance().setDeviceCodeMessage(smart_tv_device_code_msg);
                String smart_tv_smart_tv_qr_code_msg = resultData.smartTVQRCodeMsg;
                String smart_tv_smart_tv_qr_code_finish_msg = resultData.smartTVQRCodeAlertMsg;
                SessionManager.getInstance().setQrCodeMessage(smart_tv_smart_tv_qr_code_msg);
                SessionManager.getInstance().setQrCodeAlertMessage(smart_tv_smart_tv_qr_code_finish_msg);
                float contentCompletePercent = resultData.contentCompletePercentage;
                SessionManager.getInstance().setContentCompletePercentage(contentCompletePercent);

                // Set only for non-empty text: "TRUE" or "true" enables it, any other text such as
                // "yes" disables it, and empty leaves the stored value alone.
                if(!TextUtils.isEmpty(response.body().properties.enablePastEpg)) {
                    SessionManager.getInstance().setPastEpgEnabled("true".equalsIgnoreCase(response.body().properties.enablePastEpg));
                }

                // Example: "42" sets 42 and "4.2" fails to parse and sets 0; a null or empty value
                // keeps the previous number.
                if (resultData != null && resultData.fireTvForceUpgradeVersionV2 != null && resultData.fireTvForceUpgradeVersionV2.length() > 0) {
                    try {
                        forceUpgradeVersion = Integer.parseInt(resultData.fireTvForceUpgradeVersionV2);
                    } catch (Exception e) {
                        forceUpgradeVersion = 0;
                    }
                }
                if (resultData != null && resultData.forceUpgradeText != null) {
                    forceUpgradeText = resultData.forceUpgradeText;
                    Log.d(tag, "forceUgradeText" + forceUpgradeText);
                }
                // The message fields filled above are written here even when null, which can clear
                // the stored message.
                SessionManager.getInstance().setLoginMessage(loginMessage);
                SessionManager.getInstance().setWelcomeMessage(welcomeMessage);
                if (resultData.ooyalaMidRollAdTrigger != null) {
                    SessionManager.getInstance().setMidRollAdTrigger(resultData.ooyalaMidRollAdTrigger);
                }
                SessionManager.getInstance().setSubscriptionMessage(subscriptionMessage);
                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.sdLiveTracks != null) {
                    // Track counts arrive as decimal text and are stored as ints, for example "2"
                    // becomes 2.
                    SessionManager.getInstance().setSdLiveTracks(Integer.parseInt(response.body().properties.sdLiveTracks));
                }
                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.sdAzureTracks != null) {
                    SessionManager.getInstance().setSdAzureTracks(Integer.parseInt(response.body().properties.sdAzureTracks));
                }
                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.enabledCleverTap != null) {
                    SessionManager.getInstance().setCleverTapEnabled(response.body().properties.enabledCleverTap);
                }
                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.subtitleLogoBannerWhite != null) {
                    SessionManager.getInstance().setSubtitleLogoBannerWhite(response.body().properties.subtitleLogoBannerWhite);
                }
                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.subtitleLogoBannerBlack != null) {
                    SessionManager.getInstance().setSubtitleLogoBannerBlack(response.body().properties.subtitleLogoBannerBlack);
                }
                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.AuthCodeTerminateCount != null) {
                    SessionManager.getInstance().setAuthCodeTerminateCount(response.body().properties.AuthCodeTerminateCount);
                }
                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.stbConsent != null) {
                    stbConsent = response.body().properties.stbConsent;
                }

                // The flag is set here, before the nested JSON configs below are decoded with
                // Gson.
                SessionManager.getInstance().setPropertiesFetched(true);

                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.searchConfigV2AndroidTV != null) {
                    // Each JSON config is decoded for a few fields, and its raw string is also
                    // stored, but only when decoding gives a non-null object.
                    SearchConfig searchConfig = new Gson().fromJson(response.body().properties.searchConfigV2AndroidTV, SearchConfig.class);
                    if (searchConfig != null) {
                        SessionManager.getInstance().setBackKeyTimeSpan(String.valueOf(searchConfig.backKeyTimeSpan));
                        SessionManager.getInstance().setUniversalSearch(searchConfig.universalSearch);
                        SessionManager.getInstance().setSearchConfig(response.body().properties.searchConfigV2AndroidTV);

                    }
                }

                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.amazonIAPV2Config != null) {
                    // Title, subtitle and the two texts come from the in-app purchase config; the
                    // raw JSON is stored next to them.
                    AmazonIAPList amazonIAPList = new Gson().fromJson(response.body().properties.amazonIAPV2Config, AmazonIAPList.class);
                    if (amazonIAPList != null) {
                        SessionManager.getInstance().setIapTitle(amazonIAPList.title);
                        SessionManager.getInstance().setIapSubtitle(amazonIAPList.subtitle);
                        SessionManager.getInstance().setPaymentText(amazonIAPList.paymentText);
                        SessionManager.getInstance().setSubscriptionText(amazonIAPList.subscriptionText);
                        SessionManager.getInstance().setAmazonIapConfig(response.body().properties.amazonIAPV2Config);
                    }
                }

                // Checked with isEmpty, so an empty string is skipped as well as null.
                if (!TextUtils.isEmpty(response.body().properties.artistConfigAndroidTV)) {
                    ArtistConfig artistConfig = new Gson().fromJson(response.body().properties.artistConfigAndroidTV, ArtistConfig.class);
                    if (artistConfig != null) {
                        SessionManager.getInstance().setArtistLanguage(artistConfig.language);
                        SessionManager.getInstance().setArtistConfig(response.body().properties.artistConfigAndroidTV);
                    }
                }

                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.epgAmazonLiveDomainConfig != null) {
                    // The original and replacement URLs of the programme-guide domain config are
                    // stored as a pair.
                    AmazonEPGDomainChange epgDomainChangeProperty = new Gson().fromJson(response.body().properties.epgAmazonLiveDomainConfig, AmazonEPGDomainChange.class);
                    if (epgDomainChangeProperty != null) {
                        SessionManager.getInstance().setEpgOriginalUrl(epgDomainChangeProperty.getOriginalURL());
                        SessionManager.getInstance().setEpgReplaceUrl(epgDomainChangeProperty.getReplaceURL());
                    }
                }

                if (response != null && response.body() != null && response.body().properties != null && response.body().properties.seekConfigAndroidTv != null) {
                    // Only the skip duration is taken from the seek config; the decoded object is
                    // used without a null check.
                    SeekBar seekBarConfig = new Gson().fromJson(response.body().properties.seekConfigAndroidTv, SeekBar.class);
                    SessionManager.getInstance().setPlayerSkipDuration(seekBarConfig.playerSkipDuration);

                }
                if (resultData != null && resultData.detailsGroupName != null) {

                    // Only the four content-type group names are read from this config and stored.
                    DetailsGroupName detailsGroupName = new Gson().fromJson(response.body().properties.detailsGroupName, DetailsGroupName.class);
                    SessionManager.getInstance().setMovieGroupName(detailsGroupName.movie);
                    SessionManager.getInstance().setMusicVideoGroupName(detailsGroupName.musicVideo);
                    SessionManager.getInstance().setNewsGroupName(detailsGroupName.news);
                    SessionManager.getInstance().setProgramsGroupName(detailsGroupName.programs);


                }
                if (!TextUtils.isEmpty(response.body().properties.dfpAdTagAndroid)) {
                    SessionManager.getInstance().setDfpAdTag(response.body().properties.dfpAdTagAndroid);
                }
                // Stored without a check, so the response's value always replaces the current one
                // in SessionManager.
                SessionManager.getInstance().setDfpEnabled(response.body().properties.isDfpEnabledAndroidTV);
                if (!TextUtils.isEmpty(response.body().properties.dfpAdPartnerConfig)) {
                    SessionManager.getInstance().setDfpAdPartnerConfig(response.body().properties.dfpAdPartnerConfig);
                }
                if (response.body().properties.adsEnabled!=null) {
                    SessionManager.getInstance().setAdsEnabled(response.body().properties.adsEnabled);
                }

                if (resultData.playAzureAndroidTV!=null) {
                    SessionManager.getInstance().setPlayAzure(resultData.playAzureAndroidTV);
                }
                if (response.body().properties.tvBitrateCapVod!=null) {
                    // Keys follow stream_quality_tier_bound, giving 16 entries per config; for
                    // example the VOD HD "medium" upper bound is stored under "vod_hd_medium_max".
                    TvBitrateCapVod tvBitrateCapDataVOD = new Gson().fromJson(response.body().properties.tvBitrateCapVod, TvBitrateCapVod.class);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_auto_min", tvBitrateCapDataVOD.sd_bitrate.auto.min);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_auto_max", tvBitrateCapDataVOD.sd_bitrate.auto.max);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_low_min", tvBitrateCapDataVOD.sd_bitrate.low.min);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_low_max", tvBitrateCapDataVOD.sd_bitrate.low.max);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_medium_min", tvBitrateCapDataVOD.sd_bitrate.medium.min);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_medium_max", tvBitrateCapDataVOD.sd_bitrate.medium.max);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_hd_min", tvBitrateCapDataVOD.sd_bitrate.hd.min);
                    AndroidTVApplication.bitrateCaps.put("vod_sd_hd_max", tvBitrateCapDataVOD.sd_bitrate.hd.max);

                    AndroidTVApplication.bitrateCaps.put("vod_hd_auto_min", tvBitrateCapDataVOD.hd_bitrate.auto.min);
                    AndroidTVApplication.bitrateCaps.put("vod_hd_auto_max", tvBitrateCapDataVOD.hd_bitrate.auto.max);
                    AndroidTVApplication.bitrateCaps.put("vod_hd_low_min", tvBitrateCapDataVOD.hd_bitrate.low.min);
                    AndroidTVApplication.bitrateCaps.put("vod_hd_low_max", tvBitrateCapDataVOD.hd_bitrate.low.max);
                    AndroidTVApplication.bitrateCaps.put("vod_hd_medium_min", tvBitrateCapDataVOD.hd_bitrate.medium.min);
                    AndroidTVApplication.bitrateCaps.put("vod_hd_medium_max", tvBitrateCapDataVOD.hd_bitrate.medium.max);
                    AndroidTVApplication.bitrateCaps.put("vod_hd_hd_min", tvBitrateCapDataVOD.hd_bitrate.hd.min);
                    AndroidTVApplication.bitrateCaps.put("vod_hd_hd_max", tvBitrateCapDataVOD.hd_bitrate.hd.max);
                }
                if (response.body().properties.tvBitrateCapLive!=null) {
                    // Same 16 keys as the VOD block, with the "live_" prefix, in the same
                    // application-wide map.
                    TVBitrateCapLive tvBitrateCapDataLive = new Gson().fromJson(response.body().properties.tvBitrateCapLive, TVBitrateCapLive.class);
                    AndroidTVApplication.bitrateCaps.put("live_sd_auto_min", tvBitrateCapDataLive.sd_bitrate.auto.min);
                    AndroidTVApplication.bitrateCaps.put("live_sd_auto_max", tvBitrateCapDataLive.sd_bitrate.auto.max);
                    AndroidTVApplication.bitrateCaps.put("live_sd_low_min", tvBitrateCapDataLive.sd_bitrate.low.min);
                    AndroidTVApplication.bitrateCaps.put("live_sd_low_max", tvBitrateCapDataLive.sd_bitrate.low.max);
                    AndroidTVApplication.bitrateCaps.put("live_sd_medium_min", tvBitrateCapDataLive.sd_bitrate.medium.min);
                    AndroidTVApplication.bitrateCaps.put("live_sd_medium_max", tvBitrateCapDataLive.sd_bitrate.medium.max);
                    AndroidTVApplication.bitrateCaps.put("live_sd_hd_min", tvBitrateCapDataLive.sd_bitrate.hd.min);
                    AndroidTVApplication.bitrateCaps.put("live_sd_hd_max", tvBitrateCapDataLive.sd_bitrate.hd.max);

                    AndroidTVApplication.bitrateCaps.put("live_hd_auto_min", tvBitrateCapDataLive.hd_bitrate.auto.min);
                    AndroidTVApplication.bitrateCaps.put("live_hd_auto_max", tvBitrateCapDataLive.hd_bitrate.auto.max);
                    AndroidTVApplication.bitrateCaps.put("live_hd_low_min", tvBitrateCapDataLive.hd_bitrate.low.min);
                    AndroidTVApplication.bitrateCaps.put("live_hd_low_max", tvBitrateCapDataLive.hd_bitrate.low.max);
                    AndroidTVApplication.bitrateCaps.put("live_hd_medium_min", tvBitrateCapDataLive.hd_bitrate.medium.min);
                    AndroidTVApplication.bitrateCaps.put("live_hd_medium_max", tvBitrateCapDataLive.hd_bitrate.medium.max);
                    AndroidTVApplication.bitrateCaps.put("live_hd_hd_min", tvBitrateCapDataLive.hd_bitrate.hd.min);
                    AndroidTVApplication.bitrateCaps.put("live_hd_hd_max", tvBitrateCapDataLive.hd_bitrate.hd.max);
                }

                if (response.body().properties.contentRatingConfig !=null) {
                    // The duration is read as text and parsed, so {"duration":"5"} and
                    // {"duration":5} both store 5; text is stored only when the key exists.
                    JsonObject _contentRatingConfig = new Gson().fromJson(response.body().properties.contentRatingConfig, JsonObject.class);
                    if(_contentRatingConfig != null && _contentRatingConfig.has("duration")) {
                        SessionManager.getInstance().setContentRatingDuration(Integer.parseInt(_contentRatingConfig.get("duration").getAsString()));
                    }
                    if(_contentRatingConfig != null && _contentRatingConfig.has("text")) {
                        SessionManager.getInstance().setContentRatingText(_contentRatingConfig.get("text").getAsString());
                    }
                }
                // The version-data file is reset to null first, so a stale upgrade entry from an
                // earlier launch is not read back when this response has none.
                ApiConstants.versionDataPath = ApiConstants.getVersionDataPath(context);
                Log.d(tag, "versionDataPath" + ApiConstants.versionDataPath);
                NetworkUtils.writeObject(null, ApiConstants.versionDataPath);

                if (resultData != null && resultData.forceUpgradePropertiesAndroidTV != null && response.body().properties.forceUpgradePropertiesAndroidTV != null) {
                    ForceUpgradePropertiesAndroidTV forceUpgradeObj = new Gson().fromJson(response.body().properties.forceUpgradePropertiesAndroidTV, ForceUpgradePropertiesAndroidTV.class);
                    // Both sides of this comparison are the same literal, so this branch runs
                    // whenever the upgrade object decodes to non-null.
                    if (forceUpgradeObj != null && "mmtvandroidtvproduction".equalsIgnoreCase("mmtvandroidtvproduction")) {
                        if (forceUpgradeObj.AndroidTvForceUpgradeversion != null) {
                            VersionData versionData = new VersionData();
                            versionData.version = forceUpgradeObj.AndroidTvForceUpgradeversion.version;
                            versionData.link = forceUpgradeObj.AndroidTvForceUpgradeversion.link;
                            versionData.type = forceUpgradeObj.AndroidTvForceUpgradeversion.type;
                            versionData.message = forceUpgradeObj.AndroidTvForceUpgradeversion.message;
                            // checkForceUpgrade reads this file back, so it must be written before
                            // that call at the end of this method.
                            NetworkUtils.writeObject(versionData, ApiConstants.versionDataPath);
                        }
                    } else if (forceUpgradeObj != null && "mmtvandroidtvproduction".equalsIgnoreCase("mmtvfiretvproduction")) {
                        if (forceUpgradeObj.FireTvForceUpgradeversion != null) {
                            VersionData versionData = new VersionData();
                            versionData.version = forceUpgradeObj.FireTvForceUpgradeversion.version;
                            versionData.link = forceUpgradeObj.FireTvForceUpgradeversion.link;
                            versionData.type = forceUpgradeObj.FireTvForceUpgradeversion.type;
                            versionData.message = forceUpgradeObj.FireTvForceUpgradeversion.message;
                            NetworkUtils.writeObject(versionData, ApiConstants.versionDataPath);
                        }
                    }
                }

                // After the resolutions are stored, the 4K flag is probed again and stored,
                // replacing the value set in onCreate.
                if (resultData != null && resultData.uhdresolutions != null ) {
                    Log.d(tag,"is 4k atmos support uhdresolutions not null");
                    UhdResolutions uhdResolutions = new Gson().fromJson(response.body().properties.uhdresolutions, UhdResolutions.class);
                    if (uhdResolutions != null) {
                        SessionManager.getInstance().setUhdResolutions(uhdResolutions);
                        boolean is4kAtmosDevices = AppUtils.is4kSupported();
                        SessionManager.getInstance().set4kSupported(is4kAtmosDevices);
                    }
                }

                // Reset to false first, so a response without the flag turns the feature off
                // instead of keeping an earlier true.
                SessionManager.getInstance().setDescription4kImageEnabled(false);
                if (resultData.enableDescription4kImage) {

                    SessionManager.getInstance().setDescription4kImageEnabled(resultData.enableDescription4kImage);
                }
                // The last step of a full pass; this is how the properties path leaves the splash.
                checkForceUpgrade();

            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                Log.e(tag, "props req failed" + t.getMessage());
                Log.e(tag, "props req failed" + t.getStackTrace());
                // The identity profile is pushed only for a logged-in user whose profile is not
                // marked as set, and only when the stored enabled flag is "true"; the profile is
                // marked set in either case.
                if (SessionManager.getInstance().isCleverTapProfileSet() || !SessionManager.getInstance().isLoggedIn()) {
                    AnalyticsTracker.initialize();
                } else {
                    HashMap<String, Object> _additionalEventsProps = new HashMap <> ();
                    _additionalEventsProps.put("Identity", SessionManager.getInstance().getIdentity());
                    if (SessionManager.getInstance().getCleverTapEnabled().equalsIgnoreCase("true")) {
                        AnalyticsTracker.pushProfile(_additionalEventsProps);
                    }
                    AnalyticsTracker.initialize();
                    SessionManager.getInstance().setCleverTapProfileSet(true);
                }
            }
        });

        RequestManager.getInstance().execute(getPropertiesRequest);
    }

    /**
     * Decides between an upgrade prompt and MainActivity from the version data written by
     * fetchTvProperties; an empty file means no prompt.
     */
    public void checkForceUpgrade() {
        if (SessionManager.getInstance().isLoggedIn()) {
            // The profile request is asynchronous and does not hold up the upgrade check; its
            // callback only updates global state, so it may finish after this screen is gone.
            fetchUserProfile();
        }
        final VersionData latestVersionData = (VersionData) NetworkUtils.readObject(ApiConstants.versionDataPath);
        Log.d(tag, "latestVersionData" + latestVersionData);
        if (latestVersionData != null) {
            // The callback reports whether the NetworkUtils singleton has no card data to
            // subscribe; ForceUpgradeChecker decides with it and the version data.
            ForceUpgradeChecker forceUpgradeChecker = new ForceUpgradeChecker(this, latestVersionData, new ForceUpgradeChecker.ForceUpgradeCallback() {
                @Override
                public boolean isCardDataToSubscribeNull() {
                    if (NetworkUtils.getInstance().cardDataToSubscribe == null) {
                        return true;
                    }
                    return false;
                }
            });

            // check() returning true shows the prompt; false continues to MainActivity.
            if (forceUpgradeChecker.check()) {

                Log.e(tag, "latestVersionData.message:=" + latestVersionData.message + " latestVersionData.alertTitle:" + latestVersionData.alertTitle + "latestVersionData.link:= " + latestVersionData.link);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
                alertDialog.setMessage(latestVersionData.message).setTitle(latestVersionData.alertTitle)
                        .setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // For a "Mandatory" type (any letter case), Cancel closes the app screen;
                        // any other type lets the user continue.
                        if (latestVersionData.type.equalsIgnoreCase("Mandatory")) {
                            finish();
                        } else {
                            openMainActivity();
                        }
                    }
                })
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // The positive button closes the dialog but leaves this screen
                                // open; returning to the app reruns onStart and the whole flow,
                                // which prompts again.
                                if (latestVersionData.link != null) {
                                    try {
                                        // Errors in opening the link, such as no app handling the
                                        // URI, are caught and printed.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latestVersionData.link)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                AlertDialog alert = alertDialog.create();
                // Skips the prompt when the expiry path has already opened MainActivity and
                // finished this screen first.
                if (!isFinishing()) {
                    alert.show();
                }
            } else {
                openMainActivity();
            }
        } else{
            openMainActivity();
    }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Properties are marked as not fetched before any branch runs, whatever the result.
        SessionManager.getInstance().setPropertiesFetched(false);
        // A cancelled result, and a result with no extras, both go straight to MainActivity.
        if (resultCode == RESULT_CANCELED) {
            openMainActivity();
        } else if (data != null && data.getExtras() != null) {
            // Neither literal here equals the app-name literal, so results with extras are handled
            // by the else branch.
            if ("mmtvandroidtvproduction".equalsIgnoreCase("sonyPreproduction") || "mmtvandroidtvproduction".equalsIgnoreCase("sonyProduction")) {
                if (!TextUtils.isEmpty(data.getExtras().getString("DEVICE_TYPE"))) {
                    Log.e("DeeplinkActivity", data.getExtras().getString("DEVICE_TYPE"));
                    if (data.getExtras().getString("DEVICE_TYPE").equals("OPEN") && data.getExtras().getString("SOURCE").equalsIgnoreCase("ATV")) {
                        SessionManager.getInstance().setAuthToken(data.getExtras().getString("TOKEN"));
                        SessionManager.getInstance().setDsn(data.getExtras().getString("DSN"));
                        SessionManager.getInstance().setDeviceRegistered(true);
                        if (TextUtils.isEmpty(SessionManager.getInstance().getSubscriptionId()) && TextUtils.isEmpty(SessionManager.getInstance().getSubscriberId())) {
                            SessionManager.getInstance().setDeviceRegistered(false);
                            SessionManager.getInstance().setLoginRequired(true);
                            SessionManager.getInstance().setPartnerName("");
                            SessionManager.getInstance().setPartnerToken("");
                            showErrorDialog("Please login to Tata Sky Binge App to continue");
                        } else {
                            if (SessionManager.getInstance().getClientKey() == null) {
                                fetchClientKey();
                            } else {
                                openMainActivity();
                            }
                        }
                    }
                }
            } else {
                // Only "OPEN" and "CLOSED" are handled; any other device type leaves the splash on
                // screen with no dialog.
                if (data.getExtras().getString("DEVICE_TYPE").equals("OPEN")) {
                    openMainActivity();

                } else if (data.getExtras().getString("DEVICE_TYPE").equals("CLOSED")) {

                    // A non-empty token is stored and the device marked registered; that mark is
                    // undone at once if no subscriber id is stored.
                    if (!TextUtils.isEmpty(data.getExtras().getString("TOKEN"))) {
                        SessionManager.getInstance().setAuthToken(data.getExtras().getString("TOKEN"));
                        SessionManager.getInstance().setDeviceRegistered(true);
                        if (TextUtils.isEmpty(SessionManager.getInstance().getSubscriberId())) {
                            SessionManager.getInstance().setDeviceRegistered(false);
                            SessionManager.getInstance().setLoggedIn(Boolean.valueOf(false));
                            showErrorDialog("Please login to Tata Sky Binge App to continue");
                        } else {
                            // The client key is fetched only when missing; fetchClientKey then
                            // opens MainActivity on success or shows its error.
                            if (SessionManager.getInstance().getClientKey() == null) {
                                fetchClientKey();
                            } else {
                                openMainActivity();
                            }
                        }
                    } else {
                        // A "CLOSED" result with no token clears registration, login and partner
                        // fields before showing the login dialog.
                        SessionManager.getInstance().setDeviceRegistered(false);
                        SessionManager.getInstance().setLoggedIn(Boolean.valueOf(false));
                        SessionManager.getInstance().setLoginRequired(true);
                        SessionManager.getInstance().setPartnerName("");
                        SessionManager.getInstance().setPartnerToken("");
                        showErrorDialog("Please login to Tata Sky Binge App to continue");
                    }
                }
            }
        } else {
            openMainActivity();
        }
    }

    /**
     * It is used to fetch user profile info
     */
    private void fetchUserProfile() {

        ApiManager.getInstance().service.getUserProfile(SessionManager.getInstance().getClientKey()).enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Response<UserProfileResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                // Only a 200 body is processed; other codes and a null body are ignored without
                // any message.
                if (response != null && response.body() != null && response.body().code == 200) {
                    UserProfileData userProfile = response.body().result;
                    // updateOptOut's boolean result sets both application tracking flags, and the
                    // two are always set to opposite values.
                    if(SessionManager.getInstance().updateOptOut(Boolean.valueOf(userProfile.profile.optOut))){
                        AndroidTVApplication.getInstance().setOptedOut(true);
                        AndroidTVApplication.getInstance().setTrackingEnabled(false);
                    }else{
                        AndroidTVApplication.getInstance().setTrackingEnabled(true);
                        AndroidTVApplication.getInstance().setOptedOut(false);
                    }
                    // Roaming is saved as a raw preference under "did_user_roaming".
                    SessionManager.getInstance().savePreference("did_user_roaming", userProfile.profile.roaming);

                    Log.d(tag, "getUserProfile cleverTap Present :" + SessionManager.getInstance().isCleverTapProfileSet());
                    // The identity profile is pushed at most once per stored flag; after the first
                    // push the flag is set, so later launches only initialize analytics.
                    if (SessionManager.getInstance().isCleverTapProfileSet()) {
                        AnalyticsTracker.initialize();
                    } else {
                        HashMap<String, Object> _additionalEventsProps = new HashMap <> ();
                        _additionalEventsProps.put("Identity", SessionManager.getInstance().getIdentity());
                        if (SessionManager.getInstance().getCleverTapEnabled() != null && SessionManager.getInstance().getCleverTapEnabled().equalsIgnoreCase("true")) {
                            AnalyticsTracker.pushProfile(_additionalEventsProps);
                        }
                        AnalyticsTracker.initialize();
                        SessionManager.getInstance().setCleverTapProfileSet(true);
                    }
                    // A missing partner is stored as an empty string, not null.
                    if (userProfile != null && userProfile.profile != null && userProfile.profile.acquisitoinPartner != null) {
                        SessionManager.getInstance().setAcquisitionPartner(userProfile.profile.acquisitoinPartner);
                    } else {
                        SessionManager.getInstance().setAcquisitionPartner("");
                    }
                }
            }

            // Failures are ignored, so the previously stored profile values remain.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
