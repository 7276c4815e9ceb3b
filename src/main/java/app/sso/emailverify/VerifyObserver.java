/*
 * Rx observer for the registration request. A response opens verification for the returned user id
 * on the RegistrationFragment. For an HTTP error, the error body is parsed for a message to show
 * in a snackbar. Both paths end by dismissing the progress dialog, so it closes whether the call
 * succeeds or fails.
 */
package app.sso.emailverify;

import com.google.gson.Gson;

import app.login.dialogs.BaseFragment;
import app.model.forgotpass.ForgotPassModel;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.observers.DisposableObserver;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public class VerifyObserver extends DisposableObserver {

    public final EmailVerifyRepository repository;

    public VerifyObserver(EmailVerifyRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onNext(Object o) {
        // a null result skips the verification step, but the progress dialog is still dismissed
        ForgotPassModel forgotPassModel = (ForgotPassModel) o;
        if (forgotPassModel != null) {
            String userId = forgotPassModel.response.userId;
            ((RegistrationFragment) repository.view).openVerification(userId);

        }

        ((BaseFragment) repository.view).dismissProgressDialog();

    }

    @Override
    public void onError(Throwable e) {

        try {
            // Only an HttpException carries an error body. Any other throwable fails this cast and
            // lands in the last catch, so only the dialog is dismissed.
            String json = ((HttpException) e).response().errorBody().string();
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(json);
            // Expects a body such as {"error":{"message":{"email":"taken"}}}. Only the first key
            // the iterator yields is read, so with several field errors just one is shown. An
            // empty message object makes next() throw, which the last catch swallows.
            if (jsonObject.has("error")) {
                JSONObject error = jsonObject.getJSONObject("error");
                if (error.has("message")) {
                    JSONObject message = error.getJSONObject("message");
                    Iterator<String> jsonKeys = message.keys();
                    String key = jsonKeys.next();
                    final String msg = message.optString(key);
                    ((BaseFragment) repository.view).showSnackbar(msg);
                }
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception n) {
        }
        ((BaseFragment) repository.view).dismissProgressDialog();
    }

    @Override
    public void onComplete() {

    }

}
