/*
 * Handles the reply to a resend request. It dismisses the progress dialog first, then on success
 * stores the returned user id on the fragment and shows a toast.
 */
package app.otp.verify;

import android.widget.Toast;

import app.login.dialogs.BaseFragment;
import app.model.forgotpass.ForgotPassModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import io.reactivex.observers.DisposableObserver;

public class ResendOtpObserver extends DisposableObserver {
    public final OtpPresenter presenter;

    public ResendOtpObserver(OtpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object object) {
        // The forgotPassword call emits a retrofit Response, so non-2xx replies arrive here in
        // onNext rather than in onError.
        Response<ForgotPassModel> forgotPassword = (Response<ForgotPassModel>) object;
        ((BaseFragment)(presenter.view)).dismissProgressDialog();
        // Unsuccessful replies show the server's "error.message" text; empty successful replies
        // and read or parse failures show nothing.
        if (forgotPassword.isSuccessful() && forgotPassword.body() != null) {
            ForgotPassModel model = forgotPassword.body();
            // Replacing the fragment's userId means the next verify request uses the id from this
            // reply.
            String userId = model.response.userId;
            ((OtpFragment)presenter.view).userId = userId;
            Toast.makeText(((BaseFragment)(presenter.view)).getActivity(),
                    "An OTP has been sent as an SMS to your mobile number", Toast.LENGTH_LONG).show();
        } else if (forgotPassword.errorBody() != null) {
            try {
                String errorMessage = forgotPassword.errorBody().string();
                JSONObject error = (new JSONObject(errorMessage)).getJSONObject("error");
                ((BaseFragment)(presenter.view)).showSnackbar(error.getString("message"));
            } catch (IOException exception) {
                exception.printStackTrace();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Network or conversion failures only dismiss the dialog, and no message is shown.
     */
    @Override
    public void onError(Throwable e) {
        ((BaseFragment)(presenter.view)).dismissProgressDialog();
    }

    /**
     * Completion follows onNext, so this dismissal repeats the one already done there.
     */
    @Override
    public void onComplete() {
        ((BaseFragment)(presenter.view)).dismissProgressDialog();
    }
}
