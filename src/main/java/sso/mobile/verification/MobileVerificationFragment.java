/*
 * Asks the user to enter or confirm a mobile number, wiring its input, send and back controls to
 * helper classes that share state through this fragment's public fields. onCreate reads the
 * arguments set by newInstance, onAttach keeps the host activity as the callback, and onCreateView
 * builds the views, creates the presenter and attaches the listeners. The watcher sets the
 * validity flag, and the send listener reads it together with the number and country code. The
 * update observer reports success through the callback.
 */
package sso.mobile.verification;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import sso.ui.CountryCodeAdapter;

import app.login.dialogs.BaseFragment;
import app.model.ssoui.SsoUiModel;
import app.util.StringUtils;
import app.verify.contract.VerificationCallback;
import com.mmtv.manoramamax.android.R;
import com.bumptech.glide.Glide;

public class MobileVerificationFragment extends BaseFragment implements VerificationView {
    public MobilePresenter presenter;
    public String userId, maskedNumber;
    /**
     * Set in onAttach only when the host activity implements VerificationCallback; otherwise it
     * stays null.
     */
    public VerificationCallback callback;
    public boolean isFromSocial;

    public TextInputLayout mobileInputLayout;
    public TextInputEditText mobileInput;
    public MaterialButton sendSsoButton;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView logoViewSso;
    public TextView backView;
    public CountryCodePicker countryCodePicker;


    /**
     * Written by the text watcher and read by the send listener; because it starts false, nothing
     * is sent until valid input has been typed.
     */
    public boolean isMobileValid=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_mobile_verification_login_new1, container, false);


        titleView = view.findViewById(R.id.textViewVerify);
        subtitleView = view.findViewById(R.id.textViewMasked);
        mobileInputLayout = view.findViewById(R.id.Tilmobile);
        mobileInput = view.findViewById(R.id.EdMobile);
        countryCodePicker = view.findViewById(R.id.picker);
        CountryCodeAdapter.attach(countryCodePicker);
        logoViewSso = view.findViewById(R.id.longLogo);
        backView = view.findViewById(R.id.textViewBack);
        titleView = view.findViewById(R.id.textViewVerify);
        subtitleView = view.findViewById(R.id.textViewMasked);
        LinearLayout layout = view.findViewById(R.id.pickerLayout);
        mobileInputLayout = view.findViewById(R.id.Tilmobile);
        mobileInput = view.findViewById(R.id.EdMobile);
        sendSsoButton = view.findViewById(R.id.buttonSend);


        if (this.getActivity() != null)
            restoreState(this.getActivity().getApplicationContext());
        // Created before any text can be typed, because the watcher and the send listener read the
        // presenter through this fragment.
        presenter = new MobilePresenter(this);

        mobileInput.addTextChangedListener(new MobileNumberWatcher(this));
        sendSsoButton.setOnClickListener(new UpdateMobileClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));


        // A null or empty masked number means none is on file, so the screen asks for a new
        // number; otherwise it asks the user to verify against the masked number.
        if (maskedNumber == null || maskedNumber.isEmpty()) {

            titleView.setText("Mobile number Required");
            subtitleView.setText("Please enter your mobile number");
        } else {
            titleView.setText(getString(R.string.verify_mobile));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString promptText =
                    new SpannableString("Please enter your mobile number : ");
            ssb.append(promptText);
            SpannableString maskedNumberText = new SpannableString(maskedNumber);
            // Only the masked part is coloured black, e.g. in "Please enter your mobile number :
            // ******1234" just "******1234" is recoloured.
            maskedNumberText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, maskedNumberText.length(), 0);
            ssb.append(maskedNumberText);
            subtitleView.setText(ssb, TextView.BufferType.SPANNABLE);

        }

        return view;
    }

    @Override
    public void onStateRestored(SsoUiModel ssoUiModel) {
        String logosso = ssoUiModel.common.logo;
        int res;
        if (logosso != null && !logosso.isEmpty()) {
            // The logo name is looked up as a drawable in the app's package; a name with no
            // matching drawable resolves to 0.
            res = getResources().getIdentifier(ssoUiModel.common.logo, "drawable", getActivity().getPackageName());
            Glide.with(this).load(res).into(logoViewSso);
        }

    }

    public static MobileVerificationFragment newInstance(String userId, String maskedNumber,boolean isFromSocial) {
        MobileVerificationFragment fragment = new MobileVerificationFragment();
        // These keys must match the ones onCreate reads back: userId, masked and is_from_social.
        Bundle args = StringUtils.newBundleTwo("userId", userId, "masked", maskedNumber);
        args.putBoolean("is_from_social",isFromSocial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement the callback is accepted silently, leaving callback
            // null.
            callback = (VerificationCallback) activity;
        } catch (ClassCastException ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure here, such as missing arguments, is swallowed, leaving userId and
            // maskedNumber null and isFromSocial false.
            userId = getArguments().getString("userId");
            maskedNumber = getArguments().getString("masked");
            isFromSocial = getArguments().getBoolean("is_from_social");

        } catch (Exception e) {

        }
    }

}
