/*
 * Screen for setting a new password with a reset code. It holds the user id, the reset code and
 * whether the reset went by mobile, which are passed through newInstance's argument bundle and
 * read back in onCreate. onCreateView inflates the layout, creates the presenter, binds the fields
 * and attaches the watchers and click listeners, all of which read this fragment's public fields
 * directly. SubmitClickListener stores each request observer in changeObserver so that onDestroy
 * can dispose of it. onStateRestored shows a logo named by the UI model.
 */
package app.auth.password.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;
import app.login.dialogs.BaseFragment;
import app.model.ssoui.SsoUiModel;
import com.mmtv.manoramamax.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bumptech.glide.Glide;

public class PasswordFragment extends BaseFragment implements PasswordScreen {

    /**
     * Defaults to empty; onCreate replaces it with the argument value, which is null if the key is
     * missing.
     */
    public String userId = "";
    public String otp = "";
    public boolean isMobile;


    //    ViewById
    public TextInputLayout newPasswordLayout;
    public TextInputEditText newPasswordEdit;
    public TextInputLayout confirmPasswordLayout;
    public TextInputEditText confirmPasswordEdit;
    public MaterialButton submitButton;

    public PasswordPresenter presenter;
    public ImageView logoView;
    public TextView backButton;
    /**
     * Replaced by SubmitClickListener on each request, so only the latest observer is kept and
     * disposed of.
     */
    public PasswordChangeObserver changeObserver;

    //    New Instance
    public static PasswordFragment newInstance(String userId, String otp, boolean isMobile) {
        PasswordFragment fragment = new PasswordFragment();

        // Supply transfer input as an argument.
        Bundle args = StringUtils.newBundleTwo("userId", userId, "Otp", otp);
        // The keys "userId", "Otp" and "isMobile" must match the ones read in onCreate.
        args.putBoolean("isMobile", isMobile);
        fragment.setArguments(args);

        return fragment;
    }

    //    onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, getArguments() returns null, and the catch keeps the defaults of
        // empty strings and false.
        try {
            userId = getArguments().getString("userId");
            otp = getArguments().getString("Otp");
            isMobile = getArguments().getBoolean("isMobile");
        } catch (Exception ignored) {

        }
    }

    //    Create View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate our layout.
        View view = inflater.inflate(R.layout.sso_fragment_change_pass_new1, container, false);

        //    Presenter
        presenter = new PasswordPresenter(this);


        //     id's
        TextView resetPassView = view.findViewById(R.id.textViewResetPass);
        TextView resetPasswordText = view.findViewById(R.id.Resetpasswordtext1);
        newPasswordLayout = view.findViewById(R.id.TilnewPass);
        newPasswordEdit = view.findViewById(R.id.EdnewPass);
        confirmPasswordLayout = view.findViewById(R.id.tilConfirmPass);
        confirmPasswordEdit = view.findViewById(R.id.EdConfirMPass);
        this.logoView = view.findViewById(R.id.longLogo);
        backButton = view.findViewById(R.id.textViewBack);

        //    Find views by id
        resetPassView = view.findViewById(R.id.textViewResetPass);
        resetPasswordText = view.findViewById(R.id.Resetpasswordtext1);
        newPasswordLayout = view.findViewById(R.id.TilnewPass);
        newPasswordEdit = view.findViewById(R.id.EdnewPass);
        confirmPasswordLayout = view.findViewById(R.id.tilConfirmPass);
        confirmPasswordEdit = view.findViewById(R.id.EdConfirMPass);
        submitButton = view.findViewById(R.id.buttonSubmit);


        // restoreState runs only while the fragment is attached to an activity, and only after
        // logoView has been bound.
        if (getActivity() != null) {
            restoreState(getActivity().getApplicationContext());
        }

        //    Init TextWatcher & set it to editText
        newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
        // Watchers go on after the presenter exists, because the confirmation watcher reads
        // fragment.presenter on every edit.
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));

        /*button click*/
        submitButton.setOnClickListener(new SubmitClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        // Null until a submit has sent a request; disposing it stops the observer from touching
        // this fragment's views after destruction.
        if (changeObserver != null) {
            changeObserver.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onStateRestored(SsoUiModel stateModel) {
        String resource = stateModel.common.logo;
        if (resource != null && !resource.isEmpty()) {
            // The logo is a drawable resource name looked up in the app package; an unknown name
            // yields 0.
            int id = getResources().getIdentifier(stateModel.common.logo, "drawable", getActivity().getPackageName());
            Glide.with(this).load(id).into(logoView);

        }
    }
}
