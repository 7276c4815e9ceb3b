/*
 * Handles the email update result. A non-null response tells the host activity that the email is
 * verified and stores the email on the login manager. An HTTP error body has its first error
 * message shown in a snackbar. onNext, onError and onComplete each dismiss the progress dialog.
 */
package app.verify.ui;

import app.sso.auth.SsoLoginManager;
import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassResponse;

import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.observers.DisposableObserver;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public class VerifyObserver extends DisposableObserver {
    public final EmailVerificationPresenter presenter;
    public final String email,userId;
    public VerifyObserver(EmailVerificationPresenter presenter, String email,String userId) {
        this.presenter = presenter;
        this.email=email;
        this.userId=userId;
    }

    @Override
    public void onNext(Object o) {
        ChangePassResponse changePassResponse = (ChangePassResponse) o;
        ((BaseFragment) presenter.view).dismissProgressDialog();
        if (changePassResponse != null) {
            EmailVerificationFragment fragment = (EmailVerificationFragment) presenter.view;
            // The verified flag is always true here; fromSocial carries over the flag the fragment
            // was created with.
            fragment.listener.onEmailVerified(userId,email,true,fragment.fromSocial);
            SsoLoginManager.getInstance().certificateFingerprint = email;
        }
    }


    @Override
    public void onError(Throwable e) {
        try {
            // Errors that are not HTTP errors fail this cast and fall to the catch-all, which only
            // dismisses the dialog.
            String response = ((HttpException) e).response().errorBody().string();
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(response);
            // Expects a body such as {"error":{"message":{"email":"taken"}}}; the value under the
            // first key of message, here "taken", is what gets shown.
            if (jsonObject.has("error")) {
                jsonObject = jsonObject.getJSONObject("error");
                if (jsonObject.has("message")) {
                    jsonObject = jsonObject.getJSONObject("message");
                    String msg = jsonObject.optString(jsonObject.keys().next());
                    ((BaseFragment) presenter.view).showSnackbar(msg);

                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (Exception ignored) {
        }
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }
}
