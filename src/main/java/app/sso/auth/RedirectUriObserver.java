/*
 * Receives the outcome of the redirect_uri write from SsoLoginManager.dispatchHeader. Both
 * callback bodies are empty, so the result goes no further.
 */
package app.sso.auth;

import io.reactivex.observers.DisposableCompletableObserver;

public class RedirectUriObserver extends DisposableCompletableObserver {

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
