/*
 * Receives the result of a token request made for an AuthPresenter. Each result first closes the
 * view's progress dialog. Tokens then go to the presenter's static handleLoginSuccess, and
 * failures go to handleError rather than to the login-error dialogs.
 */
package app.sso.auth2;

import app.login.dialogs.BaseFragment;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import sso.model.TokenResponse;

public class AuthObserver extends DisposableObserver<TokenResponse> {
    public final AuthPresenter presenter;

    public AuthObserver(AuthPresenter authPresenter) {
        this.presenter = authPresenter;
    }

    @Override
    public void onNext(@NonNull TokenResponse tokenResponse) {
        ((BaseFragment) presenter.view).dismissProgressDialog();
        AuthPresenter.handleLoginSuccess(presenter, tokenResponse);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ((BaseFragment) presenter.view).dismissProgressDialog();
        presenter.handleError(e);
    }

    @Override
    public void onComplete() {

    }


}
