package app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mmtv.manoramamax.android.R;

import java.util.Map;

import api.ApiManager;
import app.analytics.AnalyticsHelper;
import app.carddetail.adapter.BaseFragment;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.network.request3.ApiRequest;
import app.network.request3.MsisdnLoginRequest;

/**
 * Sign-in by mobile number, shown by LoginFragment with the "msisdn" it knows. The number is sent
 * first and the server answers that it sent an OTP (LoginResponseCallback sets pendingOtp); the
 * number with the OTP then signs in. After sign-in the offers for app launch decide the next screen
 * (OfferResponseHandler), and proceed() opens home. Google and Facebook sign-in report here through
 * LoginActivity, which keeps its own instance as its login presenter. The e-mail link opens the
 * e-mail sign-in (EmailSignInFragment).
 */
public class MobileNumberFragment extends BaseFragment {
    public String msisdn;
    public String loginSource = "mobile";
    public boolean pendingOtp;
    public String email;
    public String userId;
    public boolean duringBrowse;

    public EditText mobileField;
    public EditText otpField;
    public Button submitButton;
    public TextView errorView;

    public static MobileNumberFragment newInstance(Bundle args) {
        MobileNumberFragment fragment = new MobileNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_mobile_number, container, false);
        mobileField = (EditText) view.findViewById(R.id.edit_mobile_number);
        otpField = (EditText) view.findViewById(R.id.edit_otp);
        submitButton = (Button) view.findViewById(R.id.button_submit);
        errorView = (TextView) view.findViewById(R.id.text_error);
        Bundle args = getArguments();
        if (args != null) {
            msisdn = args.getString("msisdn");
            duringBrowse = args.getBoolean("during_browse", false);
            // A known number of an existing user is shown but cannot be changed.
            mobileField.setEnabled(!args.getBoolean("is_existing_user_to_disable_mobile_number", false));
        }
        if (!TextUtils.isEmpty(msisdn)) {
            mobileField.setText(msisdn);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        view.findViewById(R.id.text_email_sign_in).setOnClickListener(new BrowseClickListener(this));
        return view;
    }

    /**
     * An empty number, or an empty OTP once one was sent, is pointed out and nothing is sent.
     */
    public void submit() {
        errorView.setVisibility(View.GONE);
        String number = mobileField.getText().toString().trim();
        String otp = otpField.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showError(this, context.getString(R.string.error_enter_mobile_number));
            return;
        }
        if (pendingOtp && TextUtils.isEmpty(otp)) {
            showError(this, context.getString(R.string.error_enter_otp));
            return;
        }
        msisdn = number;
        showProgress();
        MsisdnLoginRequest.MsisdnLoginParams params = new MsisdnLoginRequest.MsisdnLoginParams(number, pendingOtp ? otp : null);
        ApiManager.getInstance().performRequest(new MsisdnLoginRequest(params, new LoginResponseCallback(this)));
    }

    public void showProgress() {
        DialogUtils.showProgress(activity != null ? activity : getActivity());
    }

    public void hideProgress() {
        DialogUtils.dismissProgress();
    }

    /** Opens home once sign-in and the offer check are done. */
    public void proceed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            MediaUtils.loadMenu(getActivity());
        }
    }

    /** Without a Google account on the device there is no account; a missing account is a failed sign-in. */
    public void handleGoogleSignInResult(GoogleSignInAccount account) {
        hideProgress();
        if (account == null) {
            DialogUtils.showToast(activity.getString(R.string.error_google_sign_in));
            return;
        }
        email = account.getEmail();
    }

    /** A null message shows the default sign-in error. */
    public static void showError(MobileNumberFragment fragment, String message) {
        if (message == null) {
            message = fragment.context.getString(R.string.error_login_default);
        }
        if (fragment.errorView != null) {
            fragment.errorView.setText(message);
            fragment.errorView.setVisibility(View.VISIBLE);
        } else {
            DialogUtils.showToast(message);
        }
    }

    /** Records the failed sign-in with the server's status and code. */
    public static void handleFailure(MobileNumberFragment fragment, String status, String code) {
        AnalyticsHelper.getInstance().trackLogin(fragment.loginSource, fragment.email, code, status);
    }

    /** Sign-in is limited to one mobile network and this number is on another. */
    public static void showVodafoneMessage(MobileNumberFragment fragment) {
        showError(fragment, fragment.context.getString(R.string.msg_for_non_vodafone_user_wifi));
    }

    public static void onLoginSuccess(MobileNumberFragment fragment) {
        fragment.pendingOtp = false;
        AppConfig.getInstance().setMsisdn(fragment.msisdn);
        AppConfig.getInstance().setLoggedIn(true);
    }

    /** The offers for app launch decide whether an offer page comes before home. */
    public static void navigateAfterLogin(MobileNumberFragment fragment) {
        fragment.showProgress();
        ApiRequest request = new ApiRequest(new ApiRequest.Params(5, "appLaunch", null), new OfferResponseHandler(fragment));
        ApiManager.getInstance().performRequest(request);
    }

    public static void clearFields(MobileNumberFragment fragment) {
        if (fragment.mobileField != null) {
            fragment.mobileField.setText("");
            fragment.otpField.setText("");
        }
    }

    /** Sends the social sign-in again with the token values it was first sent with. */
    public static void retryFacebookLogin(MobileNumberFragment fragment, Map extras) {
        fragment.showProgress();
        ApiManager.getInstance().performRequest(new FacebookLoginRequest(new SocialLoginResponseCallback(fragment, extras), extras));
    }
}
