/*
 * Receives the outcome of the certificate-fingerprint write started by
 * SsoLoginManager.dispatchHeader. Completion and error both end with no action.
 */
package app.sso.auth;

import io.reactivex.observers.DisposableCompletableObserver;

public class CertificateObserver extends DisposableCompletableObserver {

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
