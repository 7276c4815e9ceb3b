/*
 * Handles the reply to the forgot-password request sent by ResendClickListener. On success it
 * stores the returned user id on VerifyFragment, where VerifyClickListener later reads it for the
 * verify request, and shows a toast. On failure it shows the server's error message. Every
 * callback closes the progress dialog.
 */
package app.otp.verify;

import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import app.login.dialogs.BaseFragment;
import app.model.forgotpass.ForgotPassModel;
import io.reactivex.observers.DisposableObserver;

public class SendCodeObserver extends DisposableObserver<Response<ForgotPassModel>> {
    public final VerifyPresenter presenter;

    public SendCodeObserver(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    @Override
    public void onNext(Response<ForgotPassModel> forgotPassModelResponse) {
        ((BaseFragment) presenter.view).dismissProgressDialog();
        // A successful status with an empty body also takes this path; when an error body is
        // present, the message is read from error.message in it.
        if( !forgotPassModelResponse.isSuccessful() || forgotPassModelResponse.body() == null ) {
            // With no error body there is nothing to show, so the failure passes silently.
            if (forgotPassModelResponse.errorBody() == null) {
                return;
            }
            try {
                // The body is expected to look like {"error":{"message":"..."}}; a missing key
                // throws JSONException, which is only printed, so no snackbar appears.
                String message = new JSONObject(forgotPassModelResponse.errorBody().string())
                        .getJSONObject("error")
                        .getString("message");
                ((BaseFragment) presenter.view).showSnackbar(message);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The returned userId replaces the one that came in the fragment's arguments.
            ForgotPassModel pass = forgotPassModelResponse.body();
            ((VerifyFragment) presenter.view).userId = pass.response.userId;
            Toast.makeText(((BaseFragment) presenter.view).getActivity(),"We have sent an Verification Email to your email id, use the authentication code in the verification mail",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }
}
