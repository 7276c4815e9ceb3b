/*
 * RxJava observer for a token request. Each emitted value is cast to TokenResponse and passed to
 * LoginPresenterImpl.completeLogin, and an error goes to showLoginError with both flags false.
 * Unlike LoginPresenterObserver, it hides no progress indicator, and completion does nothing.
 */
package app.login.listeners;

import com.miteria.ssolib.UI.Activity.Login.LoginPresenterImpl;

import sso.model.TokenResponse;
import io.reactivex.observers.DisposableObserver;

public class LoginErrorObserver extends DisposableObserver {

    public final LoginPresenterImpl presenter;

    public LoginErrorObserver(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object value) {
        TokenResponse tokenResponse = (TokenResponse) value;
        LoginPresenterImpl.completeLogin(presenter, tokenResponse);
    }

    @Override
    public void onError(Throwable e) {
        LoginPresenterImpl.showLoginError(presenter, e, false, false);
    }

    @Override
    public void onComplete() {
    }
}
