/*
 * Handles the verification response: it dismisses the progress dialog, shows the server message as
 * a toast, and continues sign-in through the presenter. If the user did not come from login, it
 * picks a login key from the SsoLoginManager state. If the user came from login, it either
 * authorizes a social sign-in or logs in with the redirect URI plus the client ID.
 */
package app.sso.auth2;

import android.widget.Toast;

import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassResponse;
import app.sso.auth.SsoLoginManager;
import io.reactivex.observers.DisposableObserver;

public class VerifyResultObserver extends DisposableObserver<ChangePassResponse> {
    public final AuthPresenter presenter;
    /**
     * Holds the user ID that VerifyClickListener passes in.
     */
    public final String mobileNumber;

    public VerifyResultObserver(AuthPresenter presenter, String mobileNumber) {
        this.presenter = presenter;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onNext(ChangePassResponse response) {
        ((BaseFragment) presenter.view).dismissProgressDialog();

        // A null response only dismisses the dialog and leaves the screen unchanged.
        if (response != null) {
            String message = response.response;
            MobileVerifyFragment fragment = (MobileVerifyFragment) presenter.view;
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
            if (!fragment.fromLogin) {
                // Branches are tried in order: the fingerprint when the client ID is verified and
                // a fingerprint exists; otherwise redirect URI plus client ID whenever a client ID
                // exists; otherwise the fingerprint, even if it is null or empty.
                if (SsoLoginManager.getInstance().clientIdVerified && SsoLoginManager.getInstance().certificateFingerprint != null &&
                        !SsoLoginManager.getInstance().certificateFingerprint.isEmpty())
                    presenter.loginWithPassword(SsoLoginManager.getInstance().certificateFingerprint,
                            SsoLoginManager.getInstance().packageName);
                else  if (SsoLoginManager.getInstance().clientHashVerified && SsoLoginManager.getInstance().clientId != null &&
                        !SsoLoginManager.getInstance().clientId.isEmpty()) {
                    presenter.loginWithPassword(SsoLoginManager.getInstance().redirectUri + SsoLoginManager.getInstance().clientId,
                            SsoLoginManager.getInstance().packageName);
                }
                else if (SsoLoginManager.getInstance().clientId != null &&
                        !SsoLoginManager.getInstance().clientId.isEmpty()) {
                    presenter.loginWithPassword(SsoLoginManager.getInstance().redirectUri + SsoLoginManager.getInstance().clientId,
                            SsoLoginManager.getInstance().packageName);
                }

                else
                    presenter.loginWithPassword(SsoLoginManager.getInstance().certificateFingerprint,
                            SsoLoginManager.getInstance().packageName);
            } else {
                if (fragment.socialLogin) {
                    // Passes mode 1 with the client hash when the certificate is verified, and
                    // mode 2 otherwise.
                    if(SsoLoginManager.getInstance().certificateVerified)
                        presenter.authorizeSocial(SsoLoginManager.getInstance().clientHash,1);
                    else
                        presenter.authorizeSocial(SsoLoginManager.getInstance().clientHash,2);
                }  else
                    presenter.loginWithPassword(SsoLoginManager.getInstance().redirectUri + SsoLoginManager.getInstance().clientId,
                            SsoLoginManager.getInstance().packageName);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // The presenter handles the error before the dialog is dismissed.
        presenter.handleError(e);
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }

    /**
     * Completion also dismisses the dialog, so it closes even if onNext never ran.
     */
    @Override
    public void onComplete() {
        ((BaseFragment) presenter.view).dismissProgressDialog();
    }
}
