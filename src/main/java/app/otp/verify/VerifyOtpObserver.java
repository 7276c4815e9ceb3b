/*
 * Handles the reply to a verify request. A non-null response hands the user id, success and the
 * trimmed code to the activity's PasswordChangeListener. A failure shows the server's OTP message,
 * or a generic one, in a snackbar.
 */
package app.otp.verify;

import com.google.gson.Gson;

import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassModel;
import app.model.changepass.ChangePassResponse;

import java.io.IOException;
import io.reactivex.observers.DisposableObserver;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public class VerifyOtpObserver extends DisposableObserver {
    public final OtpPresenter presenter;

    public VerifyOtpObserver(OtpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object object) {
        ChangePassResponse changePassResponse = (ChangePassResponse) object;
        ((BaseFragment)(presenter.view)).dismissProgressDialog();
        if (changePassResponse != null) {
            OtpFragment fragment = (OtpFragment)presenter.view;
            // The code is read again from the input at reply time and trimmed, and the last
            // argument is empty.
            fragment.listener.onResultDetailed(fragment.userId, true, fragment.otpInput.getText().toString().trim(), "");
        }

    }

    @Override
    public void onError(Throwable e) {
        ((BaseFragment)(presenter.view)).dismissProgressDialog();
        // A failure that is not an HttpException makes the cast throw; the generic catch turns
        // that into a null model and the generic message.
        ChangePassModel errorModel;
        try {
            // Reads the server's error body for an OTP-specific message; any read or parse failure
            // leaves errorModel null.
            String response = ((HttpException) e).response().errorBody().string();
            errorModel = new Gson().fromJson(response, ChangePassModel.class);
        } catch (IOException ioException) {
            ioException.printStackTrace();
            errorModel = null;
        } catch (Exception exception) {
            errorModel = null;
        }
        // Each level of error.message.otp is checked because the body may leave any of them out.
        if (errorModel != null && errorModel.error != null && errorModel.error.message != null && errorModel.error.message.otp != null) {
            ((BaseFragment)(presenter.view)).showSnackbar(errorModel.error.message.otp);
            return;
        }
        ((BaseFragment)(presenter.view)).showSnackbar("Invalid Request");
    }

    @Override
    public void onComplete() {
        ((BaseFragment)(presenter.view)).dismissProgressDialog();
    }

}
