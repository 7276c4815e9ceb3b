/*
 * Shows the OTP entry screen for a reset by mobile. It reads the user id, number and country code
 * from its arguments, binds the views, and wires helpers that read its public fields.
 * OtpVerifyClickListener sends a code only while otpValid is true, and OtpResendClickListener asks
 * for a new one. Their observers report back by casting the presenter's view to this fragment. A
 * verified code reaches the activity through the listener captured in onAttach.
 */
package app.otp.verify;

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

import app.auth.password.listener.PasswordChangeListener;
import app.login.dialogs.BaseFragment;
import app.model.ssoui.SsoUiModel;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.resources.StringResources;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bumptech.glide.Glide;

public class OtpFragment extends BaseFragment implements OtpView{
    /**
     * Empty defaults stay when onCreate cannot read its arguments, and a successful resend
     * replaces userId with the id the server returns.
     */
    public String userId = "";
    public String mobileNumber = "";
    public String countryCode = "";
    public OtpPresenter presenter;
    public ImageView logoView;
    public TextView backText;
    public TextView mobileText;
    public TextInputLayout otpLayout;
    public TextInputEditText otpInput;
    public MaterialButton resendButton, verifyButton;
    /**
     * Checked by OtpVerifyClickListener before any request is built, and false until
     * setOtpValid(true) runs.
     */
    public boolean otpValid = false;
    public PasswordChangeListener listener;


    @Override
    public void onStateRestored(SsoUiModel ssoUiModel) {
        //Setting logo
        if (ssoUiModel.common.logo != null && !ssoUiModel.common.logo.isEmpty()) {
            // Looks the logo name up as a drawable in the app's own package; a null or empty name
            // leaves the layout's logo as it is.
            int resourceId = getResources().getIdentifier(ssoUiModel.common.logo, "drawable",
                    getActivity().getPackageName());
            Glide.with(this).load(resourceId).into(logoView);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutResources.verify_otp_1, container, false);
        logoView = view.findViewById(ResourceIds.longLogo);
        backText = view.findViewById(ResourceIds.textViewBack);
        TextView verifyText = view.findViewById(ResourceIds.textViewVerify);
        mobileText = view.findViewById(ResourceIds.textViewMobile);
        TextView otpText = view.findViewById(ResourceIds.textViewOtP);
        MaterialButton changeBtn = view.findViewById(ResourceIds.buttonChange);
        resendButton = view.findViewById(ResourceIds.buttonResend);
        otpLayout = view.findViewById(ResourceIds.TilOTP);
        otpInput = view.findViewById(ResourceIds.EdOTP);
        verifyButton = view.findViewById(ResourceIds.buttonVerify);

        // restoreState needs a context, so it is skipped while the fragment has no activity.
        if (getActivity() != null) {
            restoreState(getActivity().getApplicationContext());
        }
        presenter = new OtpPresenter(this);
        otpInput.addTextChangedListener(new ResetCodeWatcher(this));
        verifyButton.setOnClickListener(new OtpVerifyClickListener(this));
        backText.setOnClickListener(new OtpBackClickListener(this));
        resendButton.setOnClickListener(new OtpResendClickListener(this));
        // Builds the mobile line as label, space, then country code and number in black. For
        // example, "+1" and "5550100" give "<label> +15550100", with only "+15550100" coloured.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String mobileLabel = getString(StringResources.otp_mobile);
        SpannableString labelText = new SpannableString(mobileLabel);
        builder.append(labelText);
        builder.append(" ");
        SpannableString numberText = new SpannableString(countryCode+mobileNumber);
        numberText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, numberText.length(), 0);
        builder.append(numberText);
        mobileText.setText(builder, TextView.BufferType.SPANNABLE);
        return view;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        try {
            // If the activity does not implement PasswordChangeListener, the cast fails and
            // listener stays null.
            listener = (PasswordChangeListener) activity;
        } catch (ClassCastException ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // getArguments() is null when no bundle was set, and the resulting exception is swallowed
        // so the empty defaults remain. A missing key instead yields null.
        try {
            userId = getArguments().getString("userId");
            mobileNumber = getArguments().getString("mobile_number");
            countryCode = getArguments().getString("countryCode");
        } catch (Exception ignored){

        }
    }

    /**
     * Shows or clears the input's error and records the result in otpValid.
     */
    public void setOtpValid(boolean valid) {
        otpLayout.setErrorEnabled(!valid);
        if(!valid) {
            otpValid = false;
            otpLayout.setError("Enter the OTP received on SMS");
        }
        else otpValid = true;
    }

}
