/*
 * Screen where a user enters a one-time code sent to their mobile number. onCreate reads the user
 * ID and the login and social flags from the arguments. onCreateView then inflates the layout,
 * builds the AuthPresenter, requests a code unless the user came from login, and attaches
 * listeners that read this fragment's public fields. updateUi sets button visibility and labels
 * from flags on the SsoLoginManager singleton. completeVerification passes the tokens to the
 * configured listener and closes the hosting activity with a result.
 */
package app.sso.auth2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miteria.ssolib.UI.Activity.HomeActivity;

import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.model.ssoui.SsoUiModel;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.sso.auth.SsoLoginManager;
import app.sso.ui.SsoCallbacks;
import app.util.StringUtils;

public class MobileVerifyFragment extends BaseFragment implements MobileVerifyView {

    public MaterialButton skipButton;
    public TextInputEditText otpInput;
    public TextInputLayout otpLayout;
    public MaterialButton resendButton;

    public ImageView logo;
    public MaterialButton changeButton;
    public MaterialButton verifyButton;

    /**
     * Starts empty and is replaced in onCreate, where a missing "userId" key gives null.
     */
    public String userId = "";
    /**
     * Set by setOtpValid as the user types; VerifyClickListener sends a request only while this is
     * true.
     */
    public boolean otpValid = false;
    /**
     * When true, no code is requested on creation, the back key is not intercepted, and the skip
     * button stays hidden.
     */
    public boolean fromLogin = false;
    public boolean socialLogin = false;

    public TextView termsText;
    public TextView mobileText;
    public AuthPresenter presenter;
    /**
     * Set in onAttach and left null if the activity does not implement SsoCallbacks.
     */
    public SsoCallbacks host;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutResources.sso_fragment_mobile_verification_new1, container, false);
        logo = rootView.findViewById(ResourceIds.longLogo);
        Guideline guideline = rootView.findViewById(ResourceIds.guideline4);
        LinearLayout linearLayout = rootView.findViewById(ResourceIds.linearLayout);


        skipButton = rootView.findViewById(ResourceIds.textViewSkip);
        TextView textViewVerify = rootView.findViewById(ResourceIds.textViewVerify);
        TextView textViewMobile = rootView.findViewById(ResourceIds.textViewMobile);
        TextView textViewOtP = rootView.findViewById(ResourceIds.textViewOtP);

        changeButton = rootView.findViewById(ResourceIds.buttonChange);
        resendButton = rootView.findViewById(ResourceIds.buttonResend);
        otpLayout = rootView.findViewById(ResourceIds.TilOTP);
        otpInput = rootView.findViewById(ResourceIds.EdOTP);
         verifyButton = rootView.findViewById(ResourceIds.buttonVerify);
        mobileText = rootView.findViewById(ResourceIds.textMobileNumber);
        termsText = rootView.findViewById(ResourceIds.textViewterms);

        // Stored UI state is restored only while the fragment is attached to an activity.
        if (getActivity() != null) restoreState(getActivity().getApplicationContext());

        // Must be created before the listeners, which reach the presenter through this field.
        presenter = new AuthPresenter(this);
        // Requests a code at once unless the user came from login; the resend button makes the
        // same call with true as its first flag.
        if (!fromLogin) presenter.updateMobile(userId, SsoLoginManager.getInstance().clientId,
                SsoLoginManager.getInstance().redirectUri, false, false);

        updateUi();
        // The root view must hold focus for the key listener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        if (!fromLogin) rootView.setOnKeyListener(new BackKeyListener());
        otpInput.addTextChangedListener(new OtpTextWatcher(this));

        changeButton.setOnClickListener(new ChangeNumberClickListener(this));
        verifyButton.setOnClickListener(new VerifyClickListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));

        return rootView;
    }

    /**
     * Notifies the configured token listener if there is one, then finishes the activity with
     * RESULT_OK and an "exit" extra; the cast throws unless the activity is a HomeActivity.
     */
    public void completeVerification(String userId, String token, String refreshToken) {
        if (AppInstance.getSsoConfig().listener != null)
            AppInstance.getSsoConfig().listener
                    .onTokenReceived(userId, token, refreshToken);
        HomeActivity homeActivity = (HomeActivity) getActivity();
        Intent intent = new Intent();
        intent.putExtra("exit", true);
        homeActivity.setResult(Activity.RESULT_OK, intent);
        homeActivity.finish();
    }

    // Consumes the back key so the verification screen cannot be left with it
    private class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returns true only for the down event of the back key; the up event and every other
            // key are left to other handlers.
            return event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK;
        }
    }

    public final void updateUi() {
        // Skip is hidden when the client hash is verified or the user came from login; otherwise
        // it shows only when a certificate fingerprint exists and the package is not verified.
        if (SsoLoginManager.getInstance().clientHashVerified || fromLogin) {
            skipButton.setVisibility(View.GONE);
        } else if (SsoLoginManager.getInstance().certificateFingerprint == null ||
                SsoLoginManager.getInstance().certificateFingerprint.isEmpty() ||
                SsoLoginManager.getInstance().packageVerified) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }

        // A verified package turns the button into account creation and shows the terms text.
        if (SsoLoginManager.getInstance().packageVerified) {
            verifyButton.setText(getString(StringResources.create_account_1));
            termsText.setVisibility(View.VISIBLE);
        } else {
            verifyButton.setText(getString(StringResources.verify));
            termsText.setVisibility(View.GONE);
        }

        String intro = getString(StringResources.by_clicking);
        String privacy = getString(StringResources.and_the);


        final TextView textView = termsText;

        // Each phrase is appended, then spanned back from the current end by its own length; for
        // example the 22-character " terms and conditions " covers length minus 22 up to length,
        // and " privacy policy " covers the last 16.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(Html.fromHtml(intro)).append(" terms and conditions ");
        textView.setHighlightColor(Color.TRANSPARENT);
        TermsSpan termsSpan = new TermsSpan(this);
        sb.setSpan(termsSpan,
                sb.length() - " terms and conditions ".length(),
                sb.length(), 0);
        sb.append(Html.fromHtml(privacy)).append(" privacy policy ");
        PrivacySpan privacySpan = new PrivacySpan(this);
        sb.setSpan(privacySpan,
                sb.length() - " privacy policy ".length(),
                sb.length(), 0);

        // Taps reach the clickable spans only when LinkMovementMethod is set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(sb, TextView.BufferType.SPANNABLE);

        String otpMobile = getString(StringResources.otp_mobile);

        // Writes the redirect URI followed by the client ID into the mobile number text.
        StringUtils.appendToTextView(new StringBuilder().append(SsoLoginManager.getInstance().redirectUri),
                SsoLoginManager.getInstance().clientId, mobileText);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity of another type leaves host null, and the change-number callbacks would then
        // throw when they use it.
        try {
            host = (SsoCallbacks) activity;
        } catch (ClassCastException ignored) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle throws inside the try, so the fields keep their defaults: an
        // empty userId and both flags false.
        try {
            userId = getArguments().getString("userId");
            fromLogin = getArguments().getBoolean("isFromLogin");
            socialLogin = getArguments().getBoolean("isSocial");
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the error under the code field when the code is invalid, clears it when valid, and
     * records the result for VerifyClickListener.
     */
    public void setOtpValid(boolean valid) {
        otpLayout.setErrorEnabled(!valid);
        if (!valid) {
            otpLayout.setError("Enter the OTP received on SMS");
        }
        otpValid = valid;
    }

    @Override
    public void onStateRestored(SsoUiModel model) {
        // The logo is looked up as a drawable resource by its model name; a null or empty name
        // keeps the layout's own logo.
        String logoName = model.common.logo;
            if (logoName != null && !logoName.isEmpty())
                Glide.with(this).
                    load(getResources().getIdentifier(model.common.logo,
                            "drawable", getActivity().getPackageName()))
                    .into(logo);
    }

}
