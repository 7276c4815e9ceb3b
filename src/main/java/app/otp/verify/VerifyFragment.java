/*
 * Shows the verification step of the forgot-password flow: a message naming the email the code was
 * sent to, a code field, and verify, resend and back controls. It reads userId and email from its
 * arguments, creates a VerifyPresenter, and wires up the code watcher and click listeners, which
 * all reach back into its public fields. codeValid and userId are shared state: watchers and
 * observers write them and the verify listener reads them.
 */
package app.otp.verify;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.login.dialogs.BaseFragment;
import app.auth.password.listener.PasswordChangeListener;
import app.model.ssoui.SsoUiModel;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.resources.StringResources;

/**
 * This Class is used to deisplay the Forgot password flow steps
 */
public class VerifyFragment extends BaseFragment implements VerifyView {

    /**
     * Created in onCreateView; the listeners read it through this field when events fire.
     */
    public VerifyPresenter presenter;
    public TextView emailText;
    /**
     * Starts empty, is replaced from the arguments in onCreate, and is replaced again by
     * SendCodeObserver after a resend.
     */
    public String userId = "";
    public String email = "";

    public TextInputLayout emailLayout;
    /**
     * Despite its name, this field holds the auth code the user types.
     */
    public TextInputEditText emailInput;
    public MaterialButton verifyButton;
    public MaterialButton resendButton;
    /**
     * Stays null if the hosting activity does not implement PasswordChangeListener, because the
     * cast failure is ignored.
     */
    public PasswordChangeListener listener;
    public TextView backLabel;
    /**
     * Gates VerifyClickListener; only validateCode changes it.
     */
    public boolean codeValid = false;
    public ImageView logo;

    @Override
    public void onStateRestored(SsoUiModel uiModel) {
        if (uiModel.common.logo!=null && !uiModel.common.logo.isEmpty()){
            // getIdentifier returns 0 when no drawable has that name.
            int id = getResources().getIdentifier(uiModel.common.logo, "drawable",getActivity().getPackageName());
            Glide.with(this).load(id).into(logo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.verify_auth_code_1, container, false);

        TextView titleText = rootView.findViewById(ResourceIds.textViewVerify);
        emailText = rootView.findViewById(ResourceIds.textViewemail);
        TextView spamText = rootView.findViewById(ResourceIds.textViewspam);
        TextView activationText = rootView.findViewById(ResourceIds.textViewactivation);
        TextView activationLinkText = rootView.findViewById(ResourceIds.textViewActivationLink);
        // logo is looked up before restoreState, so it is already set if that call leads to
        // onStateRestored.
        logo = rootView.findViewById(ResourceIds.longLogo);
        backLabel = rootView.findViewById(ResourceIds.textViewBack);

        titleText = rootView.findViewById(ResourceIds.textViewVerify);
        emailText = rootView.findViewById(ResourceIds.textViewemail);
        spamText = rootView.findViewById(ResourceIds.textViewspam);
        activationText = rootView.findViewById(ResourceIds.textViewactivation);
        LinearLayout emailbox = rootView.findViewById(ResourceIds.linearLayout3);
        activationLinkText = rootView.findViewById(ResourceIds.textViewActivationLink);
        MaterialButton changeEmailButton = rootView.findViewById(ResourceIds.buttonChange);
        resendButton = rootView.findViewById(ResourceIds.buttonResend);

        emailLayout = rootView.findViewById(ResourceIds.TilEmail);
        emailInput = rootView.findViewById(ResourceIds.Edemail);
        verifyButton = rootView.findViewById(ResourceIds.buttonVerify);
        if (getActivity()!=null)
            restoreState(getActivity().getApplicationContext());

        String emailtext = getString(StringResources.we_have_sent_email);
        // The email is added after a space, and the whole string is parsed as HTML.
        emailText.setText(Html.fromHtml(new StringBuilder().append(emailtext).append(" ").append(email).toString()));

        presenter = new VerifyPresenter(this);
        emailInput.addTextChangedListener(new AuthCodeWatcher(this));
        verifyButton.setOnClickListener(new VerifyClickListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));
        backLabel.setOnClickListener(new BackClickListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PasswordChangeListener) activity;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments getArguments returns null and the exception is swallowed, so both
            // fields stay empty; a missing key makes getString return null.
            userId = getArguments().getString("userId");
            email = getArguments().getString("email");
        } catch (Exception ignored) {

        }
    }

    public void validateCode(boolean validCode) {
        emailLayout.setErrorEnabled(!validCode);
        // Both branches end with codeValid equal to validCode; the invalid branch also sets the
        // error text on the layout.
        boolean codeValid = validCode;
        if (!validCode) {
            emailLayout.setError("Enter the Auth code  received on Verification Email");
            codeValid = false;
        }
        this.codeValid = codeValid;
    }
}
