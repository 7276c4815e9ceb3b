/*
 * Receives the outcome of the TokenRequest write that SsoLoginManager.cacheToken subscribes. Both
 * callback bodies are empty.
 */
package app.sso.auth;

import io.reactivex.observers.DisposableCompletableObserver;

public class TokenRequestObserver extends DisposableCompletableObserver {
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
