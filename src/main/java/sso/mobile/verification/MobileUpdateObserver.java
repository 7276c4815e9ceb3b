/*
 * Receives the result of the mobile update request on the main thread. On success it hides the
 * progress dialog and passes the submitted user id, number and country code to the activity
 * callback to continue login. On an HTTP error it pulls the first server message out of the JSON
 * error body and shows it in a snackbar. Each path dismisses the progress dialog.
 */
package sso.mobile.verification;

import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassResponse;

import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.observers.DisposableObserver;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public class MobileUpdateObserver extends DisposableObserver {

    public final MobilePresenter presenter;
    public final String mobileNumber;
    public final String userId;
    public final String countryCode;

    public MobileUpdateObserver(MobilePresenter presenter, String mobileNumber, String userId, String countryCode) {
        this.presenter = presenter;
        this.mobileNumber = mobileNumber;
        this.userId = userId;
        this.countryCode = countryCode;

    }

    @Override
    public void onNext(Object o) {
        ChangePassResponse changePassResponse = (ChangePassResponse) o;
        ((BaseFragment) presenter.view).dismissProgressDialog();
        // Any non-null response counts as success; none of its fields are inspected.
        if (changePassResponse != null) {
            MobileVerificationFragment fragment = (MobileVerificationFragment) presenter.view;
            fragment.callback.onSocialLoginRequested(userId, mobileNumber, countryCode, true, fragment.isFromSocial);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (e instanceof HttpException) {
                // The error body is read as a string and parsed as JSON shaped like
                // {"error":{"message":{...}}}; other shapes show nothing.
                String responseString = ((HttpException) e).response().errorBody().string();
                new Gson();
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("error")) {
                    JSONObject errorJson = jsonObject.getJSONObject("error");
                    if (errorJson.has("message")) {
                        JSONObject messageJson = errorJson.getJSONObject("message");
                        // Only the value under the first key of the message object is shown, e.g.
                        // {"mobile":"already in use"} shows "already in use".
                        String msg = messageJson.optString(messageJson.keys().next());
                        ((BaseFragment) presenter.view).showSnackbar(msg);
                    }
                }
            }
        } catch (IOException ec) {
            // Unreadable or non-JSON error bodies are only logged, and the dialog is still
            // dismissed after the try block.
            ec.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        ((BaseFragment) presenter.view).dismissProgressDialog();

    }
}
