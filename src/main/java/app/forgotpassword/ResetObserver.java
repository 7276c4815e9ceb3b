/*
 * Receives the forgot-password reply on the main thread and hides the progress dialog in onNext,
 * onError and onComplete alike. A successful reply hands the body's userId to the activity's
 * PasswordChangeListener. It passes the number and country code for mobile input, or the trimmed
 * email otherwise. A failed reply that carries an error body shows its error message in a
 * snackbar.
 */
package app.forgotpassword;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.dialogs.BaseFragment;
import app.util.HeaderUtils;
import retrofit2.Response;
import app.model.forgotpass.ForgotPassModel;
import io.reactivex.observers.DisposableObserver;

public class ResetObserver extends DisposableObserver {
    public final ForgotPresenter presenter;
    public final boolean isMobile;

    public ResetObserver(ForgotPresenter presenter, boolean isMobile) {
        this.presenter = presenter;
        this.isMobile = isMobile;
    }

    @Override
    public void onNext(Object o) {
        Response<ForgotPassModel> response = (Response) o;
        ((BaseFragment) presenter.view).dismissProgressDialog();
        // Success needs both a 2xx status and a non-null body. Anything else that carries an error
        // body is read as an error body.
        if (response.isSuccessful() && response.body() != null) {
            String message = response.body().response.userId;
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) presenter.view;
            if (isMobile) {
                // The mobile path passes the number and the dialing code separately, unlike the
                // combined identifiedBy value sent in the request.
                fragment.listener.onResultDetailed(message, false, HeaderUtils.getText(fragment.emailInput), fragment.countryPicker.getSelectedCountryCodeWithPlus());
            } else {
                fragment.listener.onResult(message, false, fragment.emailInput.getText().toString().trim());
            }
        } else if (response.errorBody() != null) {
            try {
                // Expects an error body shaped like {"error":{"message":...}}. Read or parse
                // failures are only printed, so no message appears.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                String message = jObjError.getJSONObject("error").getString("message");
                ((BaseFragment) presenter.view).showSnackbar(message);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network or transport failures only close the dialog; nothing is shown to the user.
     */
    @Override
    public void onError(Throwable e) {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }
}
