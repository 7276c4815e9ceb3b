/*
 * RxJava observer for a token request that first hides the progress shown by the presenter's view.
 * It then completes login with the emitted TokenResponse, or reports the error through
 * showLoginError with both flags false. presenter.view must be an AlertDialogActivity because both
 * paths cast to it. The spinner is cleared whether the request ends with a value or an error.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import app.ui.dialog.AlertDialogActivity;
import sso.model.TokenResponse;
import io.reactivex.observers.DisposableObserver;

public class LoginPresenterObserver extends DisposableObserver {

    public final LoginPresenterImpl presenter;

    public LoginPresenterObserver(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object value) {
        TokenResponse tokenResponse = (TokenResponse) value;
        ((AlertDialogActivity) presenter.view).hideProgress();
        LoginPresenterImpl.completeLogin(presenter, tokenResponse);
    }

    @Override
    public void onError(Throwable e) {
        ((AlertDialogActivity) presenter.view).hideProgress();
        LoginPresenterImpl.showLoginError(presenter, e, false, false);
    }

    @Override
    public void onComplete() {
    }
}
