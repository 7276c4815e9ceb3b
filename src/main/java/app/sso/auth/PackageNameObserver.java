/*
 * Receives the outcome of the package-name write from dispatchHeader. onError calls toString on
 * the throwable and keeps nothing, and onComplete does nothing.
 */
package app.sso.auth;

import io.reactivex.observers.DisposableCompletableObserver;

public class PackageNameObserver extends DisposableCompletableObserver {
    @Override
    public void onError(Throwable e) {
        e.toString();
    }

    @Override
    public void onComplete() {

    }
}
