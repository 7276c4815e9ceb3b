/*
 * Drives the startup login screen, which must be hosted by LoginActivity. When the activity is
 * created, it first forwards notification extras to MainActivity for users who are logged in,
 * guests, or in sign-in-on-play mode. It then starts a remote config fetch and either registers
 * the device when no access token exists, or registers for push and routes to
 * MobileNumberFragment, a privacy consent request, or a delayed StartupRunnable. onCreateView runs
 * first and sets the views, the sign-in flow flag and the browse arguments that this routing
 * reads. onActivityResult turns payment results (request 100) and profile update results (request
 * 2001) into analytics and navigation. Static helpers let callbacks show the error dialog, request
 * config and continue once an msisdn is known.
 */
package app.carddetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.DeviceRegData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.animationviewpager.SliderLayout;
import com.obtevik.obtevik.gcm.RegistrationJobScheduler;
import com.obtevik.obtevik.ui.activities.LoginActivity;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import api.ApiUrls;
import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.login.MobileNumberFragment;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.network.request3.ConfigRequest;
import app.network.request3.DeviceRegRequest;
import app.network.request3.PrivacyRequest;
import app.ui.carousel.BannerItem;

public class LoginFragment extends BaseFragment {
    public static final String TAG = LoginFragment.class.getSimpleName();

    public View rootView;
    public DeviceRegData deviceRegData;
    public SliderLayout sliderLayout;
    public ImageView blurBackground, splashIcon;
    public ProgressBar progressBar;
    public Context context;
    public AlertDialog errorDialog;
    /**
     * Listeners attached to the remote config fetch started in onActivityCreated.
     */
    public OnCompleteListener onCompleteListener = ActivateOnCompleteListener.INSTANCE;
    public OnFailureListener onFailureListener = StackTraceFailureListener.instance;


    /**
     * Set from the "during_browse" argument in onCreateView. When true, the sign-in-on-play path
     * goes to the mobile number screen instead of privacy consent, and the value is passed on to
     * MobileNumberFragment.
     */
    public boolean duringBrowse;
    public boolean showPackagesDuringBrowse;
    public WebView webView, errorWebView;
    /**
     * Copied from the arguments into every MobileNumberFragment opened here; each is null when its
     * key is absent.
     */
    public String source, sourceDetails;
    public List<BannerItem> items = new ArrayList<>();
    /**
     * Builds the dialog and stores it in errorDialog every time, but shows it only when the device
     * is online. OK goes to ExitDialogClickListener, and setCancelable(false) keeps back presses
     * and outside taps from dismissing it.
     */
    public static void showErrorDialog(LoginFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle(fragment.getResources().getString(R.string.app_name));
        builder.setMessage(fragment.getResources().getString(R.string.error_popup));
        builder.setPositiveButton("OK", new ExitDialogClickListener(fragment));
        fragment.errorDialog = builder.create();
        if (DateUtils.isOnline(fragment.context)) {
            fragment.errorDialog.show();
            fragment.errorDialog.setCancelable(false);
        }
    }

    /**
     * Sends a config request whose reply is handled by a ConfigCallback holding this fragment.
     */
    public static void requestConfig(LoginFragment fragment) {
        ConfigRequest configRequest = new ConfigRequest(new ConfigCallback(fragment));
        ApiManager.getInstance().performRequest(configRequest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        boolean appLaunchViaOtherApps = false;
        // Notification forwarding is checked only for users who have already passed login, guests,
        // or sign-in-on-play mode. In every other case startup goes straight to registration
        // below.
        if (AppConfig.getInstance().isLoggedIn() || AppConfig.getInstance().isGuestUser() || ApplicationController.isSignInOnPlay) {
            //Lets check if app was opened via some external sources
            Activity activity = getActivity();
            if (activity.getIntent() != null) {
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    boolean hasNotificationData = false;
                    // iterate over a copy, keys may be removed from the bundle below
                    for (String key : new ArrayList<>(extras.keySet())) {
                        // Every non-null extra is examined. Booleans, integers and trimmed strings
                        // are copied to the intent, and values of other types are not.
                        if (extras.containsKey(key) && extras.get(key) != null) {
                            // Any of title, message, message_type or action marks the launch as
                            // coming from a notification. Title is matched ignoring case, the
                            // others exactly.
                            if (key.equalsIgnoreCase("title") || "message".equals(key) || "message_type".equals(key)
                                    || "action".equals(key)) {
                                hasNotificationData = true;
                            }
                            if (extras.get(key) instanceof Boolean) {
                                intent.putExtra(key, extras.getBoolean(key));
                            } else if (extras.get(key) instanceof Integer) {
                                intent.putExtra(key, extras.getInt(key));
                            } else if (extras.get(key) instanceof String && extras.getString(key) != null) {
                                intent.putExtra(key, extras.getString(key).trim());
                            }
                            // The "action" value is rewritten on every pass as a trimmed
                            // toString(), so it is forwarded even when it is not a Boolean,
                            // Integer or String.
                            if (extras.get("action") != null) {
                                intent.putExtra("action", extras.get("action").toString().trim());
                            }
                            // Keys with the "wzrk_" prefix are removed from both the source bundle
                            // and the new intent after copying, so they never reach MainActivity.
                            if (key.startsWith("wzrk_")) {
                                extras.remove(key);
                                intent.removeExtra(key);
                            }
                        }
                    }
                    // MainActivity is started only when notification keys were seen. Otherwise the
                    // copied intent is dropped and startup continues in this fragment.
                    if (hasNotificationData) {
                        activity.startActivity(intent);
                        appLaunchViaOtherApps = true;
                    }
                }
            }
        }
        // Finishing here skips the config fetch, registration and all routing below.
        if (appLaunchViaOtherApps) {
            getActivity().finish();
            return;
        }
        ApplicationController.getRemoteConfig().fetch(0L).addOnCompleteListener(onCompleteListener).addOnFailureListener(onFailureListener);

        String clientKey = AppConfig.getInstance().getAccessToken();
        String clientKeyExpiry = AppConfig.preferences.getString("pref_client_key_expiry");
        // A null access token means the device is not registered yet. DeviceRegCallback takes
        // over, and push registration and routing are not run on this path.
        if (clientKey == null) {
            String clientSecret = context.getResources().getString(R.string.clientSecret);
            DeviceRegRequest.Params params = null;
            // With the is_hardcoded_msisdn resource flag on, the msisdn from resources is sent
            // with the registration; otherwise only the client secret is sent.
            boolean hardcodedMsisdn = context.getResources().getBoolean(R.bool.is_hardcoded_msisdn);
            if (hardcodedMsisdn) {
                String msisdn = context.getString(R.string.current_msisdn);
                params = new DeviceRegRequest.Params(clientSecret, context.getString(R.string.current_msisdn));
            } else {
             params = new DeviceRegRequest.Params(clientSecret);

            }
            DeviceRegRequest deviceRegRequest = new DeviceRegRequest(getActivity(), params , new DeviceRegCallback(this));
            ApiManager.getInstance().performRequest(deviceRegRequest);
        } else {
            registerForPush();
            // Set only while null, so the path is built once per process, for example
            // "<filesDir>/msisdn.bin".
            if (ApiUrls.msisdnFilePath == null) {
                StringBuilder builder = new StringBuilder();
                ApiUrls.msisdnFilePath = builder.append(context.getFilesDir()).append("/msisdn.bin").toString();
            }
            AnalyticsTracker.sendScreenView("splash");
            Analytics.getInstance().trackScreen(((Activity)context),"splash");
            // Sign-in on play: while browsing, go to the sign-in screen (MobileNumberFragment) unless startup is skipped.
            // Otherwise ask for privacy consent first.
            if (ApplicationController.isSignInOnPlay) {
                if (duringBrowse) {
                    boolean shouldSkipStartup = DateUtils.shouldSkipStartup();
                    if (!shouldSkipStartup) {
                        String msisdn = AppConfig.getInstance().getMsisdn();
                        // Without a navigator nothing is shown, and this fragment stays visible.
                        if (navigator != null) {
                            navigator.hideFragment(LoginFragment.this);
                            Bundle args = new Bundle();
                            args.putString("msisdn", msisdn);
                            args.putBoolean("is_existing_user_to_disable_mobile_number", false);
                            args.putBoolean("during_browse", duringBrowse);
                            args.putString("source", source);
                            args.putString("source details", sourceDetails);
                            args.putBoolean("during_browse", duringBrowse);
                            navigator.showFragment(MobileNumberFragment.newInstance(args));
                        }
                    } else {
                        // Inside this branch duringBrowse is true, so the isExistingUser term is
                        // always false and the second argument is simply whether the stored email
                        // is empty.
                        showLoginFragment(AppConfig.getInstance().getMsisdn(), !(!TextUtils.isEmpty(AppConfig.getInstance().getEmail()) || AppConfig.getInstance().isExistingUser() && !duringBrowse), duringBrowse);
                    }
                } else {
                    // Outside browse, sign-in-on-play first asks for privacy consent, and
                    // PrivacyConsentCallback continues from there.
                    requestPrivacyConsent();
                }
            } else {
                // With sign-in at app open, skipping startup waits one second and hands off to
                // StartupRunnable. Otherwise the mobile number screen opens with extendedSignin
                // set to false.
                if (DateUtils.shouldSkipStartup()) {
                    new Handler().postDelayed(new StartupRunnable(this), 1000);
                } else {
                    showLoginFragment(AppConfig.getInstance().getMsisdn(), false, duringBrowse);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Package details come as optional extras. Any missing value keeps its default: name "NA",
        // price -1, not SMS.
        if (requestCode == 100) {
            String mPackageName = "NA";
            double mPackagePrice = -1;
            boolean mIsSMS = false;
            StringBuilder analyticsName = new StringBuilder();
            if (data != null) {
                Bundle packageInfo = data.getExtras();
                if (packageInfo.containsKey("packageName")) {
                    mPackageName = data.getStringExtra("packageName");
                }
                if (packageInfo.containsKey("contentprice")) {
                    mPackagePrice = data.getDoubleExtra("contentprice", -1);
                }
                if (packageInfo.containsKey("isSMS")) {
                    mIsSMS = data.getBooleanExtra("isSMS", false);
                }
                // The analytics label is "name - price", with NA for a negative price. For
                // example, a name of Gold and a price of 99 give "Gold - 99.0", and no name or
                // price gives "NA - NA".
                analyticsName.append(mPackageName).append(" - ").append(mPackagePrice < 0 ? "NA" : (""+mPackagePrice));
                // The cg page and payment events are sent only when the cgPageLoaded extra is
                // true. The payment mode falls back to NA, while the duration may stay null.
                if (packageInfo.containsKey("cgPageLoaded") && data.getBooleanExtra("cgPageLoaded", false)) {
                    AnalyticsTracker.trackSubscription(analyticsName.toString(), "cg page");
                    String duration = null, paymentMode = null;
                    if (packageInfo.containsKey("duration")) {
                        duration = data.getStringExtra("duration");
                    }
                    if (packageInfo.containsKey("paymentMode")) {
                        paymentMode = data.getStringExtra("paymentMode");
                    }
                    EventTracker.trackPayment(analyticsName.toString(),
                            (paymentMode == null ? "NA" : paymentMode),
                            ""+mPackagePrice,
                            duration,
                            mIsSMS);
                }
            }else {
                // Without data the raw default price is appended, giving "NA - -1.0".
                analyticsName.append(mPackageName).append(" - ").append(mPackagePrice);
            }

            // Result codes 2 and 5 count as success and 6 as cancel; every other code is logged as
            // failed.
            switch (resultCode) {
                case 2:
                case 5:
                    AnalyticsTracker.trackSubscription(analyticsName.toString(), "payment success");
                    break;
                case 6:
                    AnalyticsTracker.trackSubscription(analyticsName.toString(), "payment cancel");
                    break;
                default:
                    AnalyticsTracker.trackSubscription(analyticsName.toString(), "payment failed");
                    break;
            }

            String navigateTo = null;
            // Navigation needs the result intent. With no data only the analytics above are sent.
            if (data != null) {
                navigateTo = data.getStringExtra("page");
                // On success the "page" extra picks the destination. The two native page names
                // open fragments in place and return. Any other value, or none, goes to
                // MainActivity, after onboarding is marked done for users who are not logged in.
                if (resultCode == 5 || resultCode == 2) {
                    if (!TextUtils.isEmpty(navigateTo) && "nativeOfferPage".equalsIgnoreCase(navigateTo)) {
                        if (navigator != null) {
                            navigator.showFragment(OfferDescriptionFragment.newInstance(null));
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(navigateTo) && "nativeSubPage".equalsIgnoreCase(navigateTo)) {
                        if (navigator != null) {
                            navigator.showFragment(OfferFragment.newInstance(null));
                        }
                        return;
                    }
                    if (!AppConfig.getInstance().isLoggedIn()) {
                        AppConfig.getInstance().setOnboardingDone(true);
                    }
                    getActivity().startActivity(MainActivity.createPageIntent(getActivity(), navigateTo));
                } else if (context.getString(R.string.skip_text).equalsIgnoreCase(navigateTo)) {
                    // Reached when a non-success result's page equals the skip text, compared
                    // ignoring case. A null page never matches, so it falls through to the checks
                    // below.
                    requestPrivacyConsent();
                } else if (resultCode == 1) {
                    String error = context.getString(R.string.canot_connect_server);
                    if (!MediaUtils.isNetworkConnected(context)) {
                        error = context.getString(R.string.network_error);
                    }
                    showAuthError(error);
                } else {
                    // Any other non-success result closes the host activity.
                    getActivity().finish();
                }
            }


        }
        // Request 2001 acts only when the result carries extras. A null intent or null extras
        // leave the screen as it is.
        if (requestCode == 2001 && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // A result without the profile_update_success key finishes the activity, just like an
            // explicit false.
            if (bundle.containsKey("profile_update_success")) {
                // The flag is read under "profile_update_success" itself. A missing extra counts as
                // success.
                if (data.getBooleanExtra("profile_update_success", true)) {
                    launchHome();
                } else {
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept from attach until detach; launchHome loads the menu only while this is set and not
        // finishing.
        hostActivity = (AppCompatActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        context = getActivity();
        // The local variable and the field both receive the same inflated view.
        this.rootView = rootView = inflater.inflate(R.layout.fragment_login,
                container, false);
        sliderLayout = (SliderLayout) rootView.findViewById(R.id.slider);
        blurBackground = (ImageView) rootView.findViewById(R.id.image_blur_bg);
        progressBar = (ProgressBar) rootView.findViewById(R.id.card_loading_progres_bar);
         splashIcon = (ImageView)rootView.findViewById(R.id.splash_center_icon);
         webView = (WebView)rootView.findViewById(R.id.webView);
         errorWebView = (WebView)rootView.findViewById(R.id.errorWebView);
        ((LoginActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppConfig.getInstance();
        // The stored sign-in flow sets the global isSignInOnPlay flag here, before
        // onActivityCreated reads it. A null or unrecognised value leaves the flag as it was.
        String signInFlow = AppConfig.preferences.getString("pref_sign_in_flow");
        if (signInFlow != null) {
            if (signInFlow.equalsIgnoreCase("onPlay")) {
                ApplicationController.isSignInOnPlay = true;
            } else if (signInFlow.equalsIgnoreCase("onAppOpen")) {
                ApplicationController.isSignInOnPlay = false;
            }
        }
        Bundle b = getArguments();
        // Arguments are read only when present and non-empty. Each field is reset first, so a key
        // missing from new arguments does not keep an older value.
        if (b != null && !b.isEmpty()) {
            duringBrowse = false;
            if (b.containsKey("during_browse")) {
                duringBrowse = getArguments().getBoolean("during_browse");
            }
            showPackagesDuringBrowse = false;
            if (b.containsKey("showPackagesDuringBrowse")) {
                showPackagesDuringBrowse = getArguments().getBoolean("showPackagesDuringBrowse");
            }
            source = null;
            if (b.containsKey("source")) {
                source = getArguments().getString("source");
            }
            sourceDetails = null;
            if (b.containsKey("source details")) {
                sourceDetails = getArguments().getString("source details");
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    /**
     * Returns early when offline. If Play Services is unavailable, a resolvable problem shows its
     * error dialog with request code 9000, and any other problem finishes the activity. In both
     * cases the method still goes on to the data request at the end.
     */
    void registerForPush(){
        if (MediaUtils.isNetworkConnected(context) == false) {
            return;
        }
        if (context != null) {
            boolean sentToken = AppConfig.getInstance().getBoolean("sentTokenToServer", false);
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int statusCode = apiAvailability.isGooglePlayServicesAvailable(context);
            boolean isPlayServicesAvailable = statusCode == ConnectionResult.SUCCESS;
            if (!isPlayServicesAvailable) {
                if (apiAvailability.isUserResolvableError(statusCode)) {
                    apiAvailability.getErrorDialog((Activity)context, statusCode, 9000).show();
                } else {
                    ((Activity)context).finish();
                }
            }
            // A registration job with id 1 is queued when the token was never sent or the
            // pref_gcm_token_updated flag is false. Once both are true, no job is queued.
            if (isPlayServicesAvailable && (!sentToken || !AppConfig.preferences.getBoolean("pref_gcm_token_updated", false))) {
                if (context != null) {
                    JobIntentService.enqueueWork(context, RegistrationJobScheduler.class, 1, new Intent());
                }
            }
        }
        // This data request goes out with the current access token and device identifiers,
        // whatever the Play Services check found.
        String clientSecret = context.getResources().getString(R.string.clientSecret);
        String clientKey = AppConfig.getInstance().getAccessToken();
        String ipAddress = NetworkUtils.getIpAddress(context);
        String macAddress = NetworkUtils.getMacAddress(context);
        String deviceId = DateUtils.getDeviceId(context);
        ApiManager.getInstance().requestData(context, clientKey, ipAddress,macAddress, deviceId ,"all");
    }

    /**
     * Needs onCreateView to have run, because progressBar is used directly. PrivacyConsentCallback
     * receives the reply for "privacyConsent".
     */
    void requestPrivacyConsent() {
        progressBar.setVisibility(View.VISIBLE);
        PrivacyRequest.Params params = new PrivacyRequest.Params("privacyConsent");
        PrivacyRequest privacyRequest = new PrivacyRequest(params, new PrivacyConsentCallback(this));
        ApiManager.getInstance().performRequest(privacyRequest);
    }

    /**
     * Push registration always runs first. When deviceRegData has a login config, that config's
     * msisdn is stored if non-null and is passed to the mobile number screen; when the config
     * exists but has no msisdn, the screen receives null. Without a config, the stored msisdn is
     * used.
     */
    public static void proceedWithMsisdn(LoginFragment fragment) {
        String msisdn = AppConfig.getInstance().getMsisdn();
        fragment.registerForPush();
        DeviceRegData deviceRegData = fragment.deviceRegData;
        if (deviceRegData != null && deviceRegData.appLoginConfig != null) {
            if (deviceRegData.appLoginConfig.msisdn != null) {
                AppConfig.getInstance().setMsisdn(fragment.deviceRegData.appLoginConfig.msisdn);
            }
            fragment.showLoginFragment(fragment.deviceRegData.appLoginConfig.msisdn, false, fragment.duringBrowse);
        } else {
            fragment.showLoginFragment(msisdn, false, fragment.duringBrowse);
        }
    }

    /**
     * Does nothing once the host activity is gone or finishing. A "c_name" argument causes c_name,
     * c_name_count and c_layout to be copied into MediaUtils.launchExtras before the menu loads;
     * the last two may be null.
     */
    void launchHome() {
        if (hostActivity != null && !hostActivity.isFinishing() ) {
            if (this.getArguments() != null && getArguments().containsKey("c_name")) {
                Bundle bundle = new Bundle();
                bundle.putString("c_name", getArguments().getString("c_name"));
                bundle.putString("c_name_count", getArguments().getString("c_name_count"));
                bundle.putString("c_layout", getArguments().getString("c_layout"));
                MediaUtils.launchExtras = bundle;
            }
            MediaUtils.loadMenu(hostActivity);
        }
    }

    /**
     * A null message falls back to dev_auth_failed_message. The dialog's only button finishes the
     * host activity.
     */
    void showAuthError(String errorMessage) {
        if (errorMessage == null) {
            errorMessage = context.getResources().getString(R.string.dev_auth_failed_message);
        }
        DialogUtils.showAlertWithCallback(context, errorMessage, "", context.getResources().getString(R.string.feedbackokbutton), new DialogUtils.StringCallback() {
            @Override
            public void onResult(String param) {
                getActivity().finish();
            }
        });
    }

    /**
     * Without a navigator nothing happens. Otherwise this fragment is hidden and a new
     * MobileNumberFragment opens, with extendedSignin stored under
     * is_existing_user_to_disable_mobile_number and the current source and source details copied
     * from this fragment's fields.
     */
    void showLoginFragment(String msisdn, boolean extendedSignin, boolean duringBrowse) {
        if (this.navigator == null) {
            return;
        }
        this.navigator.hideFragment(LoginFragment.this);
        Bundle args = new Bundle();
        args.putString("msisdn", msisdn);
        args.putBoolean("is_existing_user_to_disable_mobile_number", extendedSignin);
        args.putBoolean("during_browse", duringBrowse);
        args.putString("source", source);
        args.putString("source details", sourceDetails);
        args.putBoolean("during_browse", duringBrowse);
        MobileNumberFragment mobileNumberFragment = new MobileNumberFragment();
        mobileNumberFragment.setArguments(args);
        navigator.showFragment(mobileNumberFragment);
    }




    @Override
    public boolean handleBackPressed() {
        return false;
    }
}
