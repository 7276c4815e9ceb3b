/*
 * Hosts the login flow. On creation it asks for coarse location on Android 6.0 and later, then
 * showInitialScreen picks the first fragment from preferences and launch-intent extras: the
 * language picker, an offer screen or the login screen. Fragments are added through showFragment,
 * which records the visible one in currentFragment; back presses, activity results and the
 * permission path all read that field. Google and Facebook sign-in results come back through
 * onActivityResult and are routed to loginPresenter or callbackManager. savedState keeps the
 * creation bundle so the permission, dialog and settings paths can reenter showInitialScreen with
 * it.
 */
package com.obtevik.obtevik.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import api.ApiManager;

import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.LoginFragment;
import app.carddetail.adapter.OfferDescriptionFragment;
import app.carddetail.adapter.OfferFragment;
import app.carddetail.adapter.PreferredLanguagesFragment;
import app.carddetail.adapter.VmaxInterstitialFragment;
import app.login.MobileNumberFragment;
import app.login.DateUtils;
import app.login.FacebookLoginRequest;
import app.login.SocialLoginResponseCallback;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.ui.callbacks.CardNavigator;
import app.ui.callbacks.DeepLinkListener;
import app.ui.callbacks.LoginRedirectRunnable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.R;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends CardNavigator {

    public static final String logTag = LoginActivity.class.getSimpleName();
    /**
     * Set by showFragment and showInitialScreen, and read by back handling, hideFragment and
     * onActivityResult, which forwards every result to it.
     */
    public BaseFragment currentFragment;
    /**
     * Created in onCreate and given this activity before each Google or Facebook result is handed
     * to it.
     */
    public MobileNumberFragment loginPresenter;
    public CallbackManager callbackManager;
    public Context activityContext;
    /**
     * The bundle from onCreate, kept so permission and settings callbacks can reenter
     * showInitialScreen with it.
     */
    public Bundle savedState;
    /**
     * Count and flag for the exit guard in handleBackPress; both are reset from a Timer thread,
     * not the main thread.
     */
    public int backPressCount = 1;
    public boolean backPressArmed = true;


    /**
     * Always finishes the given activity and starts the package's launch intent with a cleared
     * task; the return value only says whether a keyword and a value were read from the path.
     * Example: segments [watch, abc] give index 0, keyword watch and path abc, so _id=abc is
     * added. Segments [x, y] match no keyword, so index stays 0, only message_type is added, yet
     * true is returned. One segment or none makes get throw inside the try, leaving false and no
     * extras.
     */
    public static boolean handleDeepLink(LoginActivity activity, Uri uri) {
        Intent homeIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean isDeepLink = false;
        if (uri == null || uri.getScheme() == null) {
            activity.finish();
            activity.startActivity(homeIntent);
            return isDeepLink;
        }
        // The scheme must equal a LinkScheme constant exactly, lowercase included; otherwise
        // valueOf throws IllegalArgumentException, which nothing in this method catches.
        LinkScheme linkScheme = LinkScheme.valueOf(uri.getScheme());
        List<String> params = new ArrayList<>();
        if (uri.getPathSegments() != null) {
            params = uri.getPathSegments();
        }
        switch (linkScheme) {
            case http:
            case https:
                break;
            default:
                break;
        }
        if (params != null) {
            try {
                int index = 0;
                // Keywords are tried in this order, so when both page and watch are present page
                // wins; the segment right after the keyword is taken as its value.
                if (params.contains("page")) {
                    index = params.indexOf("page");
                } else if (params.contains("watch")) {
                    index = params.indexOf("watch");
                } else if (params.contains("detail")) {
                    index = params.indexOf("detail");
                } else if (params.contains("live")) {
                    index = params.indexOf("live");
                }
                String keyword = params.get(index);
                String path = params.get(index + 1);
                isDeepLink = true;
                switch (keyword) {
                    case "watch":
                    case "detail":
                    case "live":
                        homeIntent.putExtra("_id", path);
                        break;
                    case "page":
                        homeIntent.putExtra("page", path);
                        break;
                }
                homeIntent.putExtra("message_type", "IN-APP");
            } catch (Exception e) {
                String message = "";
                if (e.getMessage() != null) {
                    message = e.getMessage();
                }
            }
        }
        activity.finish();
        activity.startActivity(homeIntent);
        return isDeepLink;
    }

    /**
     * Builds the intent read by showInitialScreen and onBackPressed. All five extras are always
     * put, so onBackPressed, which checks only whether the browse extras exist, finishes on back
     * for any intent built here, even when both flags are false.
     */
    public static Intent createIntent(Context context, boolean duringBrowse, boolean showPackagesDuringBrowse,
                                      int subscriptionType, String source, String sourceDetails) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("during_browse", duringBrowse);
        intent.putExtra("showPackagesDuringBrowse", showPackagesDuringBrowse);
        intent.putExtra("subscriptionType", subscriptionType);
        intent.putExtra("source", source);
        intent.putExtra("source details", sourceDetails);
        return intent;
    }

    /**
     * backPressCount starts at 1, so the first call raises it to 2, shows the toast, disarms, and
     * schedules a re-arm after 5000 ms; a second call while disarmed ends the process. The re-arm
     * resets the count to 0, so after it two presses are needed before the toast shows again.
     * Returns false whenever only the toast path or nothing ran.
     */
    public final boolean handleBackPress() {
        if (this.backPressArmed) {
            int ttlBackPress = this.backPressCount + 1;
            this.backPressCount = ttlBackPress;
            if (ttlBackPress > 1) {
                DialogUtils.showToast("Press back again to close the application.");
                this.backPressArmed = false;
                // re-arm the exit prompt after a few seconds
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LoginActivity.this.backPressArmed = true;
                        LoginActivity.this.backPressCount = 0;
                    }
                }, 5000);
            }
        } else {
            Process.killProcess(Process.myPid());
            System.exit(0);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Adds the fragment on top of whatever is in the container instead of replacing it, records it
     * as currentFragment and gives it this activity as navigator and host. commitAllowingStateLoss
     * lets the commit go through after state is saved instead of throwing, though the change may
     * then be lost on restore. Each shown fragment also locks the screen to portrait.
     */
    @Override
    public void showFragment(BaseFragment baseFragment) {
        if (!isFinishing() && baseFragment != null) {
            try {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.container, baseFragment);
                this.currentFragment = baseFragment;
                baseFragment.navigator = this;
                baseFragment.hostActivity = this;
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Hides currentFragment, not the fragment passed in; the argument only has to be non-null.
     * Nothing is removed or popped from the back stack here.
     */
    @Override
    public void hideFragment(BaseFragment baseFragment) {
        if (!isFinishing() && baseFragment != null) {
            try {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                BaseFragment shownFragment = this.currentFragment;
                if (shownFragment != null) {
                    transaction.hide(shownFragment);
                }
                transaction.commitAllowingStateLoss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void onFragmentDismissed() {
    }

    public void onFragmentReset() {
    }

    /**
     * This screen has no action bar.
     */
    @Override
    public void showActionBar() {
    }

    @Override
    public void hideActionBar() {
    }

    /**
     * Order matters: a browse launch simply finishes; then an interstitial is hidden and popped
     * and the initial screen is rebuilt with a null bundle, which takes the no-saved-state branch;
     * only after that does the current fragment get a chance to consume the press, and the exit
     * guard runs if it does not.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getIntent() != null && (getIntent().hasExtra("showPackagesDuringBrowse") || getIntent().hasExtra("during_browse"))) {
                finish();
                return;
            }
            BaseFragment baseFragment = this.currentFragment;
            if (baseFragment != null && (baseFragment instanceof VmaxInterstitialFragment)) {
                hideFragment(baseFragment);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // Pending transactions, including the hide just committed, are run first so the
                // pop sees them.
                supportFragmentManager.executePendingTransactions();
                supportFragmentManager.popBackStackImmediate();
                showInitialScreen(null);
                return;
            }
            // A null current fragment goes straight to the exit guard.
            if (baseFragment == null || !baseFragment.handleBackPressed()) {
                if (handleBackPress()) {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    finish();
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 111 is read as a Google sign-in result and Facebook SDK codes go to
     * callbackManager; 401 is the return from the app settings screen opened by
     * showPermissionDialog. Every result, whatever its code, is also passed on to currentFragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        StringBuilder sb = new StringBuilder();
        sb.append("mActivity :this");
        sb.append(this);
        if (requestCode == 111) {
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(intent);
            MobileNumberFragment presenter = this.loginPresenter;
            if (presenter != null) {
                presenter.activity = this;
                try {
                    // getResult throws ApiException when the sign-in task failed, and the
                    // presenter then gets null instead of an account.
                    presenter.handleGoogleSignInResult(signInTask.getResult(ApiException.class));
                } catch (ApiException e) {
                    e.getStatusCode();
                    presenter.handleGoogleSignInResult(null);
                }
            }
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            CallbackManager manager = this.callbackManager;
            if (manager != null) {
                manager.onActivityResult(requestCode, resultCode, intent);
            }
        }
        // The permission is not checked again here, so the flow goes on with the saved bundle
        // whether or not it was granted in settings.
        if (requestCode == 401) {
            showInitialScreen(this.savedState);
        }
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * activityContext must be set before checkLocationPermission, because showInitialScreen can
     * run synchronously from it and reads that field. loginPresenter and callbackManager are
     * created afterwards, so they are not yet set while that first screen is chosen.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.mmtv.manoramamax.android.R.layout.activity_login);
        activityContext = this;
        checkLocationPermission(this, bundle);
        loginPresenter = new MobileNumberFragment();
        callbackManager = CallbackManager.Factory.create();

        // Facebook results reach this callback only after onActivityResult forwards them to
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.getAccessToken().getToken();
                String tag = LoginActivity.logTag;
                String tag2 = LoginActivity.logTag;
                Activity activity = (Activity) activityContext;
                loginPresenter.activity = (AppCompatActivity) activity;
                String authToken = loginResult.getAccessToken().getToken();
                String expiry = String.valueOf(loginResult.getAccessToken().getExpires());
                AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                if (currentAccessToken != null) {
                    boolean expired = currentAccessToken.isExpired();
                }
                if (currentAccessToken != null) {
                    String currentToken = currentAccessToken.getToken();
                    StringBuilder sb = new StringBuilder();
                    sb.append("getFacebookProfile");
                    sb.append(currentAccessToken.getPermissions());
                    String profileLog = sb.toString();
                }
                HashMap<String, String> hashMap = new HashMap<>();
                if (currentAccessToken != null) {
                    hashMap.put("authToken", authToken);
                }
                hashMap.put("tokenExpiry", expiry);
                loginPresenter.showProgress();
                FacebookLoginRequest facebookLoginRequest = new FacebookLoginRequest(new SocialLoginResponseCallback(loginPresenter, hashMap), hashMap);
                ApiManager.getInstance().performRequest(facebookLoginRequest);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException facebookException) {
                String tag = LoginActivity.logTag;
                String tag2 = LoginActivity.logTag;
                StringBuilder sb = new StringBuilder();
                sb.append("ERROR CODE");
                sb.append(facebookException);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestCode and grantResults are not consulted; the permission is read again. If it is
     * denied on Android 6.0 or later and the system will not show a rationale, as after the user
     * chose not to be asked again, the dialog points to settings; otherwise it offers to ask
     * again. If it is granted, the initial screen is shown with the saved bundle.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    showPermissionDialog(true);
                } else {
                    showPermissionDialog(false);
                }
            }
        } else {
            showInitialScreen(this.savedState);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bundle first so the later result and dialog paths can reuse it. On Android 6.0 or
     * later without the permission it requests it with code 201 and returns, and the screen is
     * then chosen from onRequestPermissionsResult; otherwise the screen is chosen right away.
     */
    public final void checkLocationPermission(Context context, Bundle bundle) {
        this.savedState = bundle;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 201);
                return;
            } else {
                showInitialScreen(bundle);
                return;
            }
        }
        showInitialScreen(bundle);
    }

    /**
     * Picks the first screen in this order: wait until DateUtils.isReady, then the language picker
     * if enabled and not yet shown, then Branch session setup, then an offer or login fragment
     * from the launch intent.
     */
    public final void showInitialScreen(Bundle bundle) {
        if (!DateUtils.isReady(this.activityContext)) {
            // Posts LoginRedirectRunnable to run one second later on the current thread's looper
            // and stops; nothing is shown on this call.
            new Handler().postDelayed(new LoginRedirectRunnable(this), 1000);
            return;
        }
        // The picker is shown only when enablePrefLangScreen is true and
        // is_preferred_language_fragment_shown is false. This method never writes that flag, and
        // both listener callbacks call back in with the same bundle, so getting past this step
        // needs the flag to be true by then.
        if (!AppConfig.getInstance().prefs.getBoolean("is_preferred_language_fragment_shown", false)
                && AppConfig.getInstance().prefs.getBoolean("enablePrefLangScreen", false)) {
            PreferredLanguagesFragment preferredLanguagesFragment = new PreferredLanguagesFragment();
            this.currentFragment = preferredLanguagesFragment;
            preferredLanguagesFragment.listener = new PreferredLanguagesFragment.LanguageSelectionListener() {
                @Override
                public void onLanguagesSelected() {
                    showInitialScreen(bundle);
                }

                @Override
                public void onSkipped() {
                    showInitialScreen(bundle);
                }
            };
            showFragment(preferredLanguagesFragment);
            return;
        }
        try {
            // Branch setup runs only when the preference is on, and any error in it is caught so a
            // screen is still chosen.
            if (AppConfig.getInstance().prefs.getBoolean("pref_enable_branch_io_analytics", false)) {
                Branch.getInstance();
                Branch branchInstance = Branch.getInstance();
                DeepLinkListener deepLinkListener = new DeepLinkListener(this);
                branchInstance.initSessionWithData(getIntent().getData(), this);
                branchInstance.initSession(deepLinkListener, this);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Bundle arguments = new Bundle();
        // The fragment arguments mirror the extras written by createIntent; missing extras become
        // false or null.
        arguments.putBoolean("during_browse", getIntent().getBooleanExtra("during_browse", false));
        arguments.putBoolean("showPackagesDuringBrowse", getIntent().getBooleanExtra("showPackagesDuringBrowse", false));
        arguments.putString("source", getIntent().getStringExtra("source"));
        arguments.putString("source details", getIntent().getStringExtra("source details"));
        // The four c_ extras are copied only when c_name is present.
        if (getIntent().getStringExtra("c_name") != null) {
            arguments.putString("c_name", getIntent().getStringExtra("c_name"));
            arguments.putString("c_name_count", getIntent().getStringExtra("c_name_count"));
            arguments.putString("c_layout", getIntent().getStringExtra("c_layout"));
            arguments.putString("c_title", getIntent().getStringExtra("c_title"));
        }
        if (getIntent().getBooleanExtra("showPackagesDuringBrowse", false)) {
            // subscriptionType 2 selects the offer description; any other value, including the
            // default 0 when the extra is missing, selects the offer list.
            if (getIntent().getIntExtra("subscriptionType", 0) != 2) {
                OfferFragment offerFragment = OfferFragment.newInstance(arguments);
                this.currentFragment = offerFragment;
                showFragment(offerFragment);
            } else {
                OfferDescriptionFragment offerDescFragment = OfferDescriptionFragment.newInstance(arguments);
                this.currentFragment = offerDescFragment;
                showFragment(offerDescFragment);
            }
        } else if (bundle == null) {
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setArguments(arguments);
            this.currentFragment = loginFragment;
            showFragment(loginFragment);
        }

    }

    /**
     * fromSettings picks the text and the button action. True opens this app's details screen in
     * system settings with request code 401, handled in onActivityResult; false asks for the
     * permission again through checkLocationPermission. The dialog cannot be dismissed by back or
     * an outside touch, so the single button is the only way out.
     */
    public final void showPermissionDialog(final boolean fromSettings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                com.mmtv.manoramamax.android.R.style.AppCompatAlertDialogStyle);
        if (!fromSettings) {
            builder.setMessage(getString(com.mmtv.manoramamax.android.R.string.permission_warning_text));
            builder.setTitle(getString(com.mmtv.manoramamax.android.R.string.permission_text));
        } else {
            builder.setMessage(getString(com.mmtv.manoramamax.android.R.string.permission_warning_settings));
            builder.setTitle(getString(com.mmtv.manoramamax.android.R.string.permission_text));
        }

        builder.setPositiveButton(getString(fromSettings ? com.mmtv.manoramamax.android.R.string.accept_from_settings
                : com.mmtv.manoramamax.android.R.string.accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (fromSettings) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 401);
                } else {
                    checkLocationPermission(LoginActivity.this, LoginActivity.this.savedState);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only these lowercase names pass LinkScheme.valueOf in handleDeepLink, and the switch there
     * takes the same path for every one of them.
     */
    public enum LinkScheme {
        http, https, vodafoneplay;
    }
}
