/*
 * Shows the screen where a user enters the email that must be verified. newInstance packs the user
 * id, the masked address and the social flag into the arguments, and onCreate reads them back.
 * onCreateView inflates the layout, binds the widgets, creates the presenter, fills in the prompt
 * and wires up the text watcher and both click listeners. The watcher, listeners and observer read
 * and write the public fields directly, and results go to the host activity through
 * VerificationCallback.
 */
package app.verify.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.login.dialogs.BaseFragment;
import app.verify.contract.VerificationCallback;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.model.ssoui.SsoUiModel;
import com.bumptech.glide.Glide;

public class EmailVerificationFragment extends BaseFragment implements EmailVerificationView {
    public EmailVerificationPresenter presenter;
    /**
     * Set in onAttach, and stays null when the host activity does not implement
     * VerificationCallback, because the failed cast is swallowed.
     */
    public VerificationCallback listener;
    public String userId,masked;
    public MaterialButton sendButton;
    public ImageView logoView;
    public TextInputEditText emailInput;
    public TextInputLayout emailLayout;
    public TextView backView;
    public TextView maskedText;
    public TextView verifyText;
    /**
     * Starts false and is written only by EmailTextWatcher, so Send submits nothing until the
     * field has held a valid address.
     */
    public boolean emailValid=false;
    /**
     * Passed back through onEmailVerified so the host can tell whether the flow began from a
     * social login.
     */
    public boolean fromSocial=false;

    /**
     * The bundle keys must match the ones onCreate reads back.
     */
    public static EmailVerificationFragment newInstance(String userId, String masked, boolean is_from_social) {
        Bundle args = new Bundle();
        args.putString("userId",userId);
        args.putString("masked",masked);
        args.putBoolean("is_from_social",is_from_social);
        EmailVerificationFragment fragment = new EmailVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            listener = (VerificationCallback) activity;
        }
        catch (ClassCastException ignore){

        }
    }

    @Override
    public void onStateRestored(SsoUiModel model){
        // The model names the logo by its drawable resource name; getIdentifier looks that name up
        // in the host's package and returns 0 when no such drawable exists.
        if(model.common.logo!=null&&!model.common.logo.isEmpty()) {
            int longLogo = getResources().getIdentifier(model.common.logo, "drawable", getActivity().getPackageName());
            Glide.with(this).load(longLogo).into(logoView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not created through newInstance; the
        // exception is swallowed and the fields keep their defaults.
        try {
            userId = getArguments().getString("userId");
            masked = getArguments().getString("masked");
            fromSocial = getArguments().getBoolean("is_from_social");
        } catch (Exception ignore) {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResources.sso_fragment_email_verification_login_new1, container, false);
        verifyText = v.findViewById(ResourceIds.textViewVerify);
        maskedText = v.findViewById(ResourceIds.textViewMasked);
        emailLayout = v.findViewById(ResourceIds.TilEmail);
        emailInput = v.findViewById(ResourceIds.Edemail);
        logoView = v.findViewById(ResourceIds.longLogo);
        backView = v.findViewById(ResourceIds.textViewBack);
        verifyText = v.findViewById(ResourceIds.textViewVerify);
        maskedText = v.findViewById(ResourceIds.textViewMasked);
        emailLayout = v.findViewById(ResourceIds.TilEmail);
        emailInput = v.findViewById(ResourceIds.Edemail);
        sendButton = v.findViewById(ResourceIds.buttonSend);

        if(getActivity()!=null)
            restoreState(getActivity().getApplicationContext());

        // Created before the text watcher is attached, because the watcher reads
        // fragment.presenter on every change.
        presenter = new EmailVerificationPresenter(this);
        // With a masked hint such as "j***@mail.com", the label reads "Please enter your email id
        // : j***@mail.com" with the hint in black. With no hint, the label is a plain prompt and
        // the title becomes "Email Required".
        if(masked !=null&&!masked.isEmpty()) {
            SpannableStringBuilder spn = new SpannableStringBuilder();
            SpannableString promptText = new SpannableString("Please enter your email id : ");
            spn.append(promptText);
            SpannableString maskedEmailText=new SpannableString(masked);
            maskedEmailText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, maskedEmailText.length(), 0);
            spn.append(maskedEmailText);
            maskedText.setText(spn, TextView.BufferType.SPANNABLE);
        }
        else{
            maskedText.setText("Please enter your email id");
            verifyText.setText("Email Required");
        }
        emailInput.addTextChangedListener(new EmailTextWatcher(this));

        sendButton.setOnClickListener(new VerifyClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
        return v;
    }
}
