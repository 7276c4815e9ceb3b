/*
 * Receives the result of the reset-code verification request started by VerifyClickListener, and
 * every callback closes the progress dialog first. A non-null response goes to the activity's
 * PasswordChangeListener; a failure shows the server's otp message or a generic one.
 */
package app.otp.verify;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassModel;
import app.model.changepass.ChangePassResponse;
import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

public class PasswordChangeObserver extends DisposableObserver<ChangePassResponse> {

    public final VerifyPresenter presenter;

    public PasswordChangeObserver(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    @Override
    public void onNext(ChangePassResponse value) {
        ((BaseFragment) presenter.view).dismissProgressDialog();
        if (value != null) {
            VerifyFragment fragment = (VerifyFragment) presenter.view;
            // The listener gets the user id, a success flag and the trimmed code the user typed,
            // which is held in the field named emailInput.
            fragment.listener.onResult(fragment.userId, true, fragment.emailInput.getText().toString().trim());
        }
    }

    @Override
    public void onComplete() {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        ((BaseFragment) presenter.view).dismissProgressDialog();
        ChangePassModel model;
        try {
            // A non-HTTP error fails this cast and falls into the generic catch, so it ends with
            // the generic snackbar.
            String error = ((HttpException) e).response().errorBody().string();
            model = new Gson().fromJson(error, ChangePassModel.class);
        } catch (IOException ioException) {
            ioException.printStackTrace();
            model = null;
        } catch (Exception ignored) {
            model = null;
        }
        // Each level is checked because any part of the error JSON may be absent.
        if (model != null && model.error != null && model.error.message != null && model.error.message.otp != null) {
            ((BaseFragment) presenter.view).showSnackbar(model.error.message.otp);
        } else {
            ((BaseFragment) presenter.view).showSnackbar("Invalid Request");
        }
    }
}
