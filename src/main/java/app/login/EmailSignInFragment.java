package app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mmtv.manoramamax.android.R;

import api.ApiManager;
import app.carddetail.adapter.BaseFragment;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.network.request3.SignInRequest;

/**
 * Sign-in by e-mail and password, opened from the mobile-number sign-in (BrowseClickListener);
 * "during_browse" is passed on. The reply (EmailLoginResponseCallback) stores the account, then the
 * offers for app launch (OfferResponseCallback) decide the next screen. Google sign-in
 * (SignInClickListener) returns to the activity under request code 111; the mobile-number link
 * (MobileSignInClickListener) goes back to the mobile-number sign-in.
 */
public class EmailSignInFragment extends BaseFragment {
    public String email;
    public String mobile;
    public boolean duringBrowse;
    public boolean autoOtpDetected;
    public GoogleApiClient apiClient;

    public EditText emailField;
    public EditText passwordField;
    public TextView errorView;
    public Button submitButton;
    public Button skipButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        apiClient = new GoogleApiClient.Builder(getActivity()).addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_email_sign_in, container, false);
        emailField = (EditText) view.findViewById(R.id.edit_email);
        passwordField = (EditText) view.findViewById(R.id.edit_password);
        errorView = (TextView) view.findViewById(R.id.text_error);
        submitButton = (Button) view.findViewById(R.id.button_sign_in);
        skipButton = (Button) view.findViewById(R.id.button_skip);
        duringBrowse = getArguments() != null && getArguments().getBoolean("during_browse", false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.loadMenu(getActivity());
            }
        });
        // The padding around each button takes its taps too.
        view.findViewById(R.id.layout_sign_in).setOnClickListener(new ButtonClickForwarder(this));
        view.findViewById(R.id.layout_skip).setOnClickListener(new ClickForwarder(this));
        view.findViewById(R.id.sign_in_button1).setOnClickListener(new SignInClickListener(this));
        view.findViewById(R.id.text_mobile_sign_in).setOnClickListener(new MobileSignInClickListener(this));
        return view;
    }

    /** An empty e-mail or password is pointed out and nothing is sent. */
    public void submit() {
        errorView.setVisibility(View.GONE);
        String address = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(password)) {
            showError(this, context.getString(R.string.error_enter_email_password));
            return;
        }
        email = address;
        showProgress();
        SignInRequest.SignInParams params = new SignInRequest.SignInParams(address, password);
        ApiManager.getInstance().performRequest(new SignInRequest(params, new EmailLoginResponseCallback(this)));
    }

    public void showProgress() {
        DialogUtils.showProgress(getActivity());
    }

    public void hideProgress() {
        DialogUtils.dismissProgress();
    }

    /** Signed in; the offer check that follows keeps the progress shown until it answers. */
    public void proceed() {
        AppConfig.getInstance().setLoggedIn(true);
        showProgress();
    }

    /** Opens home once the offer check finds nothing more to show. */
    public void onSubscriptionSuccess() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            MediaUtils.loadMenu(getActivity());
        }
    }

    /** A null message shows the default sign-in error. */
    public void showError(String message) {
        if (message == null) {
            message = context.getString(R.string.error_login_default);
        }
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    public static void showError(EmailSignInFragment fragment, String message) {
        fragment.showError(message);
    }

    /** Sign-in is limited to one mobile network and this device is on another. */
    public static void handleVodafoneNetwork(EmailSignInFragment fragment) {
        showError(fragment, fragment.context.getString(R.string.msg_for_non_vodafone_user_wifi));
    }

    public static void onAlreadySubscribed(EmailSignInFragment fragment) {
        AppConfig.getInstance().setSubscribed(true);
        fragment.onSubscriptionSuccess();
    }
}
