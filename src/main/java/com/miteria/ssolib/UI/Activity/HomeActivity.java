/*
 * Hosts a sign-up, login, password-reset and verification flow inside one card view, showing one
 * fragment at a time in a single container. onCreate reads the launch extras to pick the first
 * screen. After that, the callback methods implemented here move between screens, each usually
 * setting the card margins and then passing arguments to the next fragment in a Bundle. Every
 * switch goes through replaceFragment, which names back-stack entries by fragment class, so
 * reaching a screen already on the stack pops back to it instead of adding a copy. onEmailVerified
 * writes into the SsoLoginManager singleton a value that onMessage and onFailure later read back
 * as "data".
 */
package com.miteria.ssolib.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sso.auth.SsoLoginManager;
import app.sso.ui.SsoCallbacks;
import app.auth.login.EmailVerificationFragment;
import app.sso.auth2.MobileVerifyFragment;
import app.auth.password.listener.PasswordChangeListener;
import app.forgotpassword.ForgotPasswordFragment;
import app.otp.verify.VerifyFragment;
import app.otp.verify.OtpFragment;
import app.auth.password.ui.PasswordFragment;
import app.signup.view.RegistrationFragment;
import app.verify.contract.VerificationCallback;
import sso.mobile.verification.MobileVerificationFragment;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.model.ssoui.SsoUiModel;
import app.ui.dialog.AlertDialogActivity;
import com.brimevo.obtevik.utils.ScreenUtils;


public class HomeActivity extends AlertDialogActivity implements PasswordChangeListener, SsoCallbacks, VerificationCallback {

    /**
     * Stays null when there is no intent or the intent carries no extras; each read below checks
     * for null first.
     */
    public Bundle extras = null;
    public String from;
    /**
     * Set only from the presence of the "isregister" key, whatever its value. onBackPressed reads
     * it to decide whether to return a result.
     */
    public boolean isRegister=false;

    /**
     * Assigned in onCreate; setCardMargins dereferences it, so margins can only be set after that
     * point.
     */
    public CardView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.sso_activity_home);

        FrameLayout container = findViewById(ResourceIds.container);

        cardView = findViewById(ResourceIds.card);

        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }

        if(extras != null && extras.containsKey("isregister"))
        {
            isRegister=true;
        }

        loadSsoConfig(getApplicationContext());


        // Without a "from" extra the registration screen (page 0) opens. A "from" value matching
        // none of the three branches shows no fragment.
        if (extras != null && extras.containsKey("from")) {

            from = extras.getString("from");
            if (from.equalsIgnoreCase("forgotPass")) {
                showScreen(2, null);
            }
            else if (from.equalsIgnoreCase("verify")) {

                boolean isMobile = extras.getBoolean("is_mobile");
                boolean isEmail = extras.getBoolean("is_email");
                String data = extras.getString("data");
                String userId = extras.getString("userId");
                boolean isSocial = extras.getBoolean("is_social");
                extras.getBoolean("is_google");

                // When both is_email and is_mobile are true, two transactions run: the mobile
                // screen replaces the email one and is stacked above it. When is_social is true
                // the email flag is ignored.
                if (!isSocial) {
                    if (isEmail) {
                        Fragment emailVerificationFragment = app.verify.ui.EmailVerificationFragment.newInstance(userId, data, isSocial);
                        replaceFragment(emailVerificationFragment);
                    }
                    if (isMobile) {
                        Fragment mobileVerificationFragment = MobileVerificationFragment.newInstance(userId, data, isSocial);
                        replaceFragment(mobileVerificationFragment);
                    }
                } else {
                    Fragment mobileVerificationFragment = MobileVerificationFragment.newInstance(userId, data, isSocial);
                    replaceFragment(mobileVerificationFragment);
                }
            } else if (from.equalsIgnoreCase("ssologin")) {
                showScreen(0, null);
            }
        } else {
            showScreen(0, null);
        }
    }

    /**
     * Opens the mobile verify screen (page 4). The "data" argument is whatever
     * certificateFingerprint currently holds, for example the value last stored by
     * onEmailVerified.
     */
    @Override
    public void onMessage(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("data", SsoLoginManager.getInstance().certificateFingerprint);

        bundle.putBoolean("isFromLogin",false);

        bundle.putBoolean("isSocial", false);
        showScreen(4, bundle);
    }

    /**
     * Opens page 3 with the same arguments that onMessage builds, including isFromLogin false.
     */
    @Override
    public void onFailure(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("data", SsoLoginManager.getInstance().certificateFingerprint);

        bundle.putBoolean("isFromLogin",false);

        bundle.putBoolean("isSocial", false);
        showScreen(3, bundle);
    }

    // Shows the screen for the given page index; unknown pages are ignored.
    public void showScreen(int page, Bundle bundle) {
        Fragment fragment = null;
        switch (page) {
            // Page 1 leaves the card margins unchanged, so it keeps whatever the previous screen
            // set. Pages 3 and 4 attach the given bundle as fragment arguments, which may be null.
            case 0: {
                fragment = new RegistrationFragment();
                setCardMargins(8, 10, 8, 10);
                replaceFragment(fragment);
                break;
            }
            case 1: {
                fragment = new app.sso.emailverify.RegistrationFragment();
                replaceFragment(fragment);
                break;
            }
            case 2: {
                fragment = new ForgotPasswordFragment();
                setCardMargins(8, 60, 8, 60);
                replaceFragment(fragment);
                break;
            }
            case 3: {
                fragment = new EmailVerificationFragment();
                fragment.setArguments(bundle);
                setCardMargins(8, 20, 8, 20);
                replaceFragment(fragment);
                break;
            }
            case 4: {
                fragment = new MobileVerifyFragment();
                fragment.setArguments(bundle);
                setCardMargins(8, 20, 8, 20);
                replaceFragment(fragment);
                break;
            }
        }

    }

    // Replaces the container content unless a fragment of the same class is already on the back stack.
    public final void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        // With flag 0, popBackStackImmediate removes entries above the newest one named
        // backStateName and leaves that entry on top; it returns false if nothing was popped. The
        // tag lookup then stops a second copy when that class is already the top entry. In both
        // cases the passed fragment and its arguments are dropped, while any margin change made by
        // the caller still applies.
        if (!manager.popBackStackImmediate(backStateName, 0) && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            int container = ResourceIds.container;
            if (container != 0) {
                ft.replace(container, fragment, backStateName);
                // The back-stack entry name matches the tag, and later calls to this method look
                // up both by class name.
                ft.addToBackStack(backStateName);
                ft.commit();
            } else {
                throw new IllegalArgumentException("Must use non-zero containerViewId");
            }
        }
    }

    @Override
    public void onVerifyRequested(String userId, String mobileNo, boolean mobileOnly) {
        setCardMargins(8, 150, 8, 150);
        Fragment fragment = MobileVerificationFragment.newInstance(userId, mobileNo, false);
        replaceFragment(fragment);
    }

    @Override
    public void onResendRequested(String userId, String userEmail, boolean resendOnly) {
        setCardMargins(8, 150, 8, 150);
        Fragment fragment = app.verify.ui.EmailVerificationFragment.newInstance(userId, userEmail, resendOnly);
        replaceFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // A size of 0 falls through to the default handling.
        int size = getSupportFragmentManager().getBackStackEntryCount();

        // With exactly one entry left, the activity finishes instead of popping, so the container
        // never shows an empty state. From registration mode it first sets RESULT_OK with "exit1"
        // true for the caller.
        if (size == 1) {

            if (isRegister)
            {
                Intent intent=new Intent();
                intent.putExtra("exit1",true);
                setResult(RESULT_OK,intent);
                finish();
            }
            else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Arguments are in dp. Each is converted by ScreenUtils.dpToPx and truncated to an int by the
     * cast. For example, a result of 120.7 px becomes 120.
     */
    public void setCardMargins(int left, int top, int right, int bottom) {
        ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams())
                .setMargins((int) ScreenUtils.dpToPx(left, HomeActivity.this),
                        (int) ScreenUtils.dpToPx(top, HomeActivity.this),
                        (int) ScreenUtils.dpToPx(right, HomeActivity.this),
                        (int) ScreenUtils.dpToPx(bottom, HomeActivity.this)
                );
        // Changing the existing layout params in place does not trigger a new layout pass by
        // itself, so the card would keep its old margins without this call.
        cardView.requestLayout();
    }

    @Override
    public void onSsoConfigLoaded(SsoUiModel ssoUiModel) {
    }

    @Override
    public void onEmailVerified(String userId, String emailId, boolean signByPhone, boolean isSignBymail) {

        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("data", emailId);
        // The email is stored so that a later onMessage or onFailure sends it as "data".
        SsoLoginManager.getInstance().certificateFingerprint = emailId;

        bundle.putBoolean("isFromLogin",true);

        bundle.putBoolean("isSocial", isSignBymail);
        showScreen(3, bundle);
    }

    @Override
    public void onSocialLoginRequested(String userId, String idToken, String provider, boolean viaMail, boolean isSignBymail) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("data", idToken);
        SsoLoginManager.getInstance().clientId = idToken;
        SsoLoginManager.getInstance().redirectUri = provider;

        bundle.putBoolean("isFromLogin",true);

        bundle.putBoolean("isSocial", isSignBymail);
        showScreen(4, bundle);
    }

    @Override
    public void onResult(String userId, boolean isMobile, String defaultData) {
        // When isMobile is false, defaultData is passed under "email" to VerifyFragment. Otherwise
        // it goes to PasswordFragment with false as the third argument.
        if (!isMobile) {
            VerifyFragment emailVerificationFragment = new VerifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("email", defaultData);
            emailVerificationFragment.setArguments(bundle);
            setCardMargins(8, 100, 8, 100);
            replaceFragment(emailVerificationFragment);
        } else {
            PasswordFragment passwordUpdateFragment = PasswordFragment.newInstance(userId, defaultData, false);
            setCardMargins(8, 60, 8, 60);
            replaceFragment(passwordUpdateFragment);
        }

    }

    @Override
    public void onResultDetailed(String resetUserId, boolean mobileOption, String defaultData, String countryCode) {
        // When mobileOption is false, defaultData is sent as "mobile_number" together with
        // countryCode to OtpFragment. Otherwise it goes to PasswordFragment with true, the
        // opposite flag to onResult's password branch.
        if (!mobileOption) {
            OtpFragment otpFragment = new OtpFragment();
            Bundle args = new Bundle();
            args.putString("userId", resetUserId);
            args.putString("countryCode", countryCode);
            args.putString("mobile_number", defaultData);

            System.out.println("new userId " + resetUserId);
            otpFragment.setArguments(args);
            setCardMargins(8, 100, 8, 100);
            replaceFragment(otpFragment);
        } else {

            PasswordFragment passwordUpdateFragment = PasswordFragment.newInstance(resetUserId, defaultData, true);
            setCardMargins(8, 60, 8, 60);
            replaceFragment(passwordUpdateFragment);

        }
    }

}
