/*
 * Observer that turns the result of a ForgotPassModel call into feedback on the form. onNext hands
 * the response's userId to one of the form's callbacks. onError pulls a message out of an HTTP
 * error body and shows it as a snackbar. Both paths end by dismissing the progress dialog, and the
 * form is always reached through the presenter's view field.
 */
package app.signup.view;

import com.google.gson.Gson;

import java.io.IOException;

import app.login.dialogs.BaseFragment;
import app.model.forgotpass.ForgotPassModel;
import app.sso.auth.SsoLoginManager;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.observers.DisposableObserver;

public class RegistrationSubscriber extends DisposableObserver<ForgotPassModel> {
    public final RegistrationPresenter presenter;

    public RegistrationSubscriber(RegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(ForgotPassModel email) {
        // A null model skips the callbacks, but the progress dialog below is still dismissed.
        if (email != null) {
            String otpMessage = email.response.userId;
            RegistrationFragment fragment = (RegistrationFragment) presenter.view;
            // onMessage is used only when the client id is unverified and the form's mobile field
            // is null or empty. Every other case sends the same userId to onFailure.
            if (!SsoLoginManager.getInstance().clientIdVerified) {
                String mobileNumber = fragment.mobile;
                if (mobileNumber == null || mobileNumber.isEmpty()) {
                    fragment.callbacks.onMessage(otpMessage);
                } else {
                    fragment.callbacks.onFailure(otpMessage);
                }
            } else {
                fragment.callbacks.onFailure(otpMessage);
            }
        }

        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        try {
            // A throwable that is not a c_2 fails this cast and the last catch shows its message.
            // The dialog is still dismissed.
            String errorBody = ((HttpException) e).response().errorBody().string();
            new Gson();
            JSONObject object = new JSONObject(errorBody);
            // Show the first entry of the server's "error.message" object
            if (object.has("error")) {
                JSONObject error = object.getJSONObject("error");
                if (error.has("message")) {
                    JSONObject message = error.getJSONObject("message");
                    // keys().next() picks whichever key the object iterates first, so
                    // {"error":{"message":{"email":"taken"}}} shows "taken". An empty message
                    // object throws here, and the generic catch then shows nothing because e is an
                    // HTTP error.
                    String errorMessage = message.optString(message.keys().next());
                    ((BaseFragment) presenter.view).showSnackbar(errorMessage);
                }
            }
        } catch (IOException ex) {
            // A body that cannot be read, or is not JSON, is only logged and no message is shown.
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            if (!(e instanceof HttpException)) {
                ((BaseFragment) presenter.view).showSnackbar(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }
}
