/*
 * Receives the result of the password-change request on the main thread and reports it through the
 * presenter's view, which it casts to BaseFragment or PasswordFragment. Every terminal path first
 * dismisses the progress dialog. A success shows the server's response text as a long toast and
 * finishes the host activity. An error parses the HTTP error body as JSON and shows its nested
 * error text in a snackbar, falling back to a generic message.
 */
package app.auth.password.ui;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassModel;
import app.model.changepass.ChangePassResponse;

import com.google.gson.Gson;
import com.miteria.ssolib.Model.ModelChangePass.Message;

import java.io.IOException;
import io.reactivex.observers.DisposableObserver;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public class PasswordChangeObserver extends DisposableObserver {

    public final PasswordPresenter presenter;

    public PasswordChangeObserver(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    @Override
    public void onError(Throwable response) {
        ((BaseFragment) presenter.view).dismissProgressDialog();

        ChangePassModel errorModel;
        // Any failure here leaves errorModel null and so leads to the fallback message, whether
        // the throwable is not an HttpException, the body is absent, or the JSON cannot be read.
        try {
            String errorBody = ((HttpException) response).response().errorBody().string();
            errorModel = new Gson().fromJson(errorBody, ChangePassModel.class);
        } catch (IOException e) {
            e.printStackTrace();
            errorModel = null;
        } catch (Exception e) {
            errorModel = null;
        }
        // Each level of error, message and text may be absent; only a non-null text is shown,
        // otherwise control falls through to the generic snackbar.
        if (errorModel != null) {
            com.miteria.ssolib.Model.ModelChangePass.Error error = errorModel.error;
            if (error != null) {
                Message message = error.message;
                if (message != null) {
                    String text = message.error;
                    if (text != null) {
                        ((BaseFragment) presenter.view).showSnackbar(text);
                        return;
                    }
                }
            }
        }
        ((BaseFragment) presenter.view).showSnackbar("Invalid Request");
    }

    @Override
    public void onNext(Object object) {

        ChangePassResponse response = (ChangePassResponse) object;
        ((BaseFragment) presenter.view).dismissProgressDialog();

        // The toast uses the activity as its context before that activity is finished.
        if (response != null) {
            String msg = response.response;
            Fragment screen = (PasswordFragment) presenter.view;
            Toast.makeText(screen.getActivity(), msg, Toast.LENGTH_LONG).show();
            screen.getActivity().finish();

        }
    }
}
