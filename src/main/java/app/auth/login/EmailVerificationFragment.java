/*
 * Screen where a user enters the activation code sent by email, with controls to resend it, change
 * the address, skip, and open the terms and privacy links. onCreate reads the address, user id and
 * login flag from the arguments. onCreateView binds the layout, builds a LoginPresenter on this
 * fragment, and wires one listener object per control; each listener keeps a reference back to
 * this fragment's public fields. The code watcher keeps emailValid current, and the verify
 * listener checks it before sending. completeVerification passes the result to the configured
 * listener, if one is set, and finishes the host activity with RESULT_OK and an exit flag.
 */
package app.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.Objects;
import com.bumptech.glide.Glide;

public class EmailVerificationFragment extends BaseFragment implements LoginView {


    public MaterialButton skipButton;
    public TextView termsText;
    /**
     * Created in onCreateView; the listeners and the watcher read it through this field when they
     * fire, so they depend on the view having been built.
     */
    public LoginPresenter presenter;
    /**
     * Address the code was sent to; it starts empty, is replaced from the "data" argument in
     * onCreate, and is shown in emailText by updateSkipVisibility.
     */
    public String email = "";
    public String userId = "";
    /**
     * True when the screen is opened from the login flow; it suppresses the initial send, the
     * back-key listener and the skip button.
     */
    public boolean fromLogin = false;
    /**
     * Host activity cast in onAttach; it stays null when the activity does not implement
     * SsoCallbacks.
     */
    public SsoCallbacks callbacks;
    /**
     * Set only by showEmailError; it is false until the first edit, so verify sends nothing until
     * a code is typed.
     */
    public boolean emailValid = false;
    public ImageView logoView;
    /**
     * Bound to the address label; onCreateView also declares a local of the same name bound to a
     * different view, which is why that method assigns this field through this.
     */
    public TextView emailText;
    public MaterialButton changeEmailButton;
    public MaterialButton resendButton;
    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;
    public MaterialButton verifyButton;


    /**
     * Looks up the logo named in the restored UI model as a drawable in the host package and loads
     * it into logoView with Glide; nothing is loaded when the name is null or empty.
     */
    @Override
    public void onStateRestored(SsoUiModel ui) {
        String logoName = ui.common.logo;
        if ((logoName != null) && !logoName.isEmpty()) {
            int logoId = getResources().getIdentifier(ui.common.logo, "drawable",
                    getActivity().getPackageName());
            Glide.with(this).load(logoId).into(logoView);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResources.sso_fragment_email_verification_new1,
                container, false);

        logoView = root.findViewById(ResourceIds.longLogo);
        skipButton = root.findViewById(ResourceIds.textViewSkip);

        TextView verifyText = root.findViewById(ResourceIds.textViewVerify);
        TextView emailText = root.findViewById(ResourceIds.textViewemail);
        TextView spamText = root.findViewById(ResourceIds.textViewspam);
        TextView activationText = root.findViewById(ResourceIds.textViewactivation);
        TextView activationLinkText = root.findViewById(ResourceIds.textViewActivationLink);
        changeEmailButton = root.findViewById(ResourceIds.buttonChange);
        resendButton = root.findViewById(ResourceIds.buttonResend);
        emailLayout = root.findViewById(ResourceIds.TilEmail);
        emailInput = root.findViewById(ResourceIds.Edemail);
        this.emailText = root.findViewById(ResourceIds.textViewemailID);
        verifyButton = root.findViewById(ResourceIds.buttonVerify);
        termsText = root.findViewById(ResourceIds.textViewterms);
        if (getActivity() != null) {
            restoreState(getActivity().getApplicationContext());
        }

        // The presenter must exist before the listeners below are attached, because they read
        // fragment.presenter when they fire.
        presenter = new LoginPresenter(this);
        // Outside the login flow the code is sent as soon as the screen opens. The flags false,
        // false differ from the resend listener's (true, false) and the change-email dialog's
        // (true, true).
        if (!fromLogin) {
            presenter.updateEmail(userId, email, false, false);
        }

        // This call also fills the address label, so it has to run after emailText is bound and
        // onCreate has read the arguments.
        updateSkipVisibility();

        // The root has to be focusable and focused to receive the key events that the back-key
        // listener handles.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        if (!fromLogin) {
            root.setOnKeyListener(new BackKeyListener());
        }

        emailInput.addTextChangedListener(new EmailTextWatcher(this));

        verifyButton.setOnClickListener(new VerifyClickListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));
        changeEmailButton.setOnClickListener(new ShowChangeEmailListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));

        // Builds the consent line from a localized prefix, a clickable terms phrase, a localized
        // joiner and a clickable privacy phrase. Each span covers exactly the phrase just
        // appended, measured back from the current end.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(Html.fromHtml(getString(StringResources.by_clicking)));
        stringBuilder.append(" terms and conditions ");
        // A transparent highlight hides the selection colour that LinkMovementMethod otherwise
        // shows when a span is tapped.
        termsText.setHighlightColor(Color.TRANSPARENT);
        stringBuilder.setSpan(new TermsSpan(this), stringBuilder.length() - " terms and conditions ".length(),
                stringBuilder.length(), 0);
        stringBuilder.append(Html.fromHtml(getString(StringResources.and_the)));
        stringBuilder.append(" privacy policy ");
        stringBuilder.setSpan(new PrivacySpan(this), stringBuilder.length() - " privacy policy ".length(),
                stringBuilder.length(), 0);
        // Without LinkMovementMethod the click spans would not receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        return root;
    }


    /**
     * Calls the configured SSO listener, when one is set, with the user id, email and result. It
     * then closes the host with RESULT_OK and an "exit" extra of true. The host has to be a
     * HomeActivity, or the cast throws, and a detached fragment fails requireNonNull.
     */
    public void completeVerification(String userId, String email, String result) {
        if (AppInstance.getSsoConfig().listener != null) {
            AppInstance.getSsoConfig().listener.onTokenReceived(userId, email, result);
        }
        Activity activity = (HomeActivity) this.getActivity();
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        intent.putExtra("exit", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Skip is hidden once the client id is verified. Otherwise it is shown when the client hash is
     * verified or, outside the login flow, when a non-empty client id exists, and the login flow
     * hides it in every case. Example: clientIdVerified false, hash false, clientId "abc" and
     * fromLogin false give VISIBLE.
     */
    public final void updateSkipVisibility() {
        if (SsoLoginManager.getInstance().clientIdVerified) {
            skipButton.setVisibility(View.GONE);
        } else if (SsoLoginManager.getInstance().clientHashVerified ||
                !(fromLogin || SsoLoginManager.getInstance().clientId == null ||
                        SsoLoginManager.getInstance().clientId.isEmpty())) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }

        if (fromLogin) {
            skipButton.setVisibility(View.GONE);
        }
        getString(StringResources.we_have_sent_email);
        this.emailText.setText(email);
    }

    /**
     * Keeps the host as SsoCallbacks when it implements that interface; a failed cast is ignored.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            this.callbacks = (SsoCallbacks) context;
        } catch (ClassCastException e) {
        }
    }

    /**
     * With no arguments set, getArguments() returns null and the call throws. The exception is
     * swallowed, so email and userId keep their empty defaults and fromLogin stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.email = getArguments().getString("data");
            this.userId = getArguments().getString("userId");
            this.fromLogin = getArguments().getBoolean("isFromLogin");
            getArguments().getBoolean("isSocial");
        } catch (Exception e) {

        }
    }

    /**
     * valid is true for a valid code: the error is turned off and verify is allowed; false shows
     * the prompt and blocks verify
     */
    public void showEmailError(boolean valid) {
        // The error state is enabled exactly when the code is invalid, before the message is set.
        emailLayout.setErrorEnabled(!valid);
        if (!valid) {
            emailLayout.setError("Enter the activation code received on email");
            emailValid = false;
        } else {
            emailValid = true;
        }
    }
}
