/*
 * Receives the outcome of the facebook_id write from SsoLoginManager.dispatchHeader. Both callback
 * bodies are empty, so the result goes no further.
 */
package app.sso.auth;

import io.reactivex.observers.DisposableCompletableObserver;

public class FacebookIdObserver extends DisposableCompletableObserver {
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
