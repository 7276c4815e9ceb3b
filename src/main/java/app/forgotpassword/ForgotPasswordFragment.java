/*
 * Screen for requesting a password reset by email or mobile number. onCreateView inflates the
 * layout, keeps its widgets in public fields, and wires an EmailWatcher plus reset, back and
 * cancel listeners that read and write those fields directly. onAttach captures the host activity
 * as the PasswordChangeListener that receives a successful result, and onStateRestored loads the
 * configured logo. The presenter holds this fragment as its view, and the click and result
 * handlers cast it back to reach its widgets.
 */
package app.forgotpassword;

import android.app.Activity;
import android.os.Bundle;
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

import app.login.dialogs.BaseFragment;
import app.auth.password.listener.PasswordChangeListener;
import app.resources.ResourceIds;
import app.resources.LayoutResources;
import app.model.ssoui.SsoUiModel;
import com.bumptech.glide.Glide;

/**
 * A fragment to request a password reset by email or mobile number
 */
public class ForgotPasswordFragment extends BaseFragment implements ForgotMarker {

    /**
     * Host activity used as the result callback. It stays unset when the activity does not
     * implement the interface, because onAttach ignores the cast failure.
     */
    public PasswordChangeListener listener;
    public LinearLayout pickerLayout;
    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;
    public ImageView logoView;
    public MaterialButton resetButton;
    public MaterialButton cancelButton;
    public TextView backView;
    public CountryCodePicker countryPicker;
    public ForgotPresenter presenter;
    /**
     * Written by EmailWatcher on each edit. It is false until the first change, so input that was
     * never edited is validated as an email.
     */
    public boolean isMobileInput = false;

    @Override
    public void onStateRestored(SsoUiModel uiModel) {
        String logo = uiModel.common.logo;
        if (logo != null && !logo.isEmpty()) {
            // The logo value is a drawable resource name that is looked up at runtime.
            // getIdentifier returns 0 when no drawable has that name.
            int resId = getResources().getIdentifier(uiModel.common.logo, "drawable", getActivity().getPackageName());
            Glide.with(this).load(resId).into(logoView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.sso_fragment_forgot_password_new1, container, false);
        logoView = view.findViewById(ResourceIds.longLogo);
        backView = view.findViewById(ResourceIds.textViewBack);
        TextView forgotTextView = view.findViewById(ResourceIds.textViewForgot);
        TextView forgotDetailTextView = view.findViewById(ResourceIds.textViewforgotDetail);
        cancelButton = view.findViewById(ResourceIds.buttoncancel);
        resetButton = view.findViewById(ResourceIds.buttonreset);
        emailLayout = view.findViewById(ResourceIds.TilEmail);
        emailInput = view.findViewById(ResourceIds.EdEmail);
        pickerLayout = view.findViewById(ResourceIds.pickerLayout);
        countryPicker = view.findViewById(ResourceIds.picker);
        if (getActivity() != null)
            restoreState(getActivity().getApplicationContext());
        // Created after the widgets are bound, because ResetClickListener reaches the widgets
        // through presenter.view.
        presenter = new ForgotPresenter(this);
        emailInput.addTextChangedListener(new EmailWatcher(this));
        resetButton.setOnClickListener(new ResetClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // ResetObserver calls this listener on a successful reply, so it must be set by the
            // time a reset succeeds.
            listener = (PasswordChangeListener) activity;
        } catch (ClassCastException ignored) {

        }
    }
}
