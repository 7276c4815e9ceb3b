package app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

import api.ApiManager;
import app.carddetail.adapter.BaseFragment;
import app.network.request2.LoginsRequest;
import app.network.request3.ProfileUpdateRequest;

/**
 * Adds an e-mail address to the signed-in user's profile. The logins the server supports are
 * fetched first (LoginPropertiesCallback); the form shows once they are in. A saved address
 * (ProfileUpdateCallback) is stored and the activity finishes with result 12.
 */
public class OfferFragment extends BaseFragment {
    public boolean emailLoginSupported;

    public View form;
    public TextView loginNote;
    public EditText emailField;
    public TextView errorView;
    public Button saveButton;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_email_profile, container, false);
        form = view.findViewById(R.id.layout_form);
        loginNote = (TextView) view.findViewById(R.id.text_email_login);
        emailField = (EditText) view.findViewById(R.id.edit_email);
        errorView = (TextView) view.findViewById(R.id.text_error);
        saveButton = (Button) view.findViewById(R.id.button_save);
        progressBar = (ProgressBar) view.findViewById(R.id.card_loading_progres_bar);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        form.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiManager.getInstance().performRequest(new LoginsRequest(new LoginsRequest.LoginsParams("android"), new LoginPropertiesCallback(this)));
    }

    /**
     * The supported logins are in (or could not be had): the form shows, with a note that the
     * address also signs in where the server supports e-mail sign-in.
     */
    public void finishLoading() {
        if (!isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        loginNote.setVisibility(emailLoginSupported ? View.VISIBLE : View.GONE);
        form.setVisibility(View.VISIBLE);
    }

    /** An empty address is pointed out and nothing is sent. */
    public void save() {
        errorView.setVisibility(View.GONE);
        String email = emailField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showError(this, context.getString(R.string.error_enter_email));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ProfileUpdateRequest.ProfileUpdateParams params = new ProfileUpdateRequest.ProfileUpdateParams(email, null, null, null, null, null, null, null, null, null);
        ApiManager.getInstance().performRequest(new ProfileUpdateRequest(params, new ProfileUpdateCallback(this)));
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /** A null message shows the default error. */
    public static void showError(OfferFragment fragment, String message) {
        if (message == null) {
            message = fragment.context.getString(R.string.error_profile_email);
        }
        fragment.errorView.setText(message);
        fragment.errorView.setVisibility(View.VISIBLE);
    }
}
