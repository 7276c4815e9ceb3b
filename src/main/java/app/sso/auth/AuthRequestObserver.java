/*
 * Receives the outcome of the ClientConfigRequest write that SsoLoginManager.storeSsoModel
 * subscribes. Neither callback takes any action.
 */
package app.sso.auth;

import io.reactivex.observers.DisposableCompletableObserver;

public class AuthRequestObserver extends DisposableCompletableObserver {

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
