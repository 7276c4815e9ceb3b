/*
 * Handles a ChangePassResponse reply and picks the next step for the email verification screen.
 * Each callback dismisses the progress dialog first or last. Errors go to the presenter's
 * handleError. A non-null reply either reports to the fragment's callbacks or starts a login
 * through the fragment's presenter. Which of these happens depends on the fragment's fromLogin
 * flag and on the client state held by SsoLoginManager.
 */
package app.auth.login;

import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassResponse;
import app.sso.auth.SsoLoginManager;

import io.reactivex.observers.DisposableObserver;

public class LoginObserver extends DisposableObserver {
    public final LoginPresenter presenter;
    public final String email;

    public LoginObserver(LoginPresenter presenter, String email) {
        this.presenter = presenter;
        this.email  = email;
    }


    @Override
    public void onNext(Object data) {
        ChangePassResponse response=(ChangePassResponse)data;
        ((BaseFragment)presenter.view).dismissProgressDialog();
        if(response!=null){

            EmailVerificationFragment emailVerificationFragment =(EmailVerificationFragment)presenter.view;
            // Outside the login flow, a verified client hash or a non-empty client id ends with
            // onMessage(userId); otherwise a login starts with the flag false.
            if (!emailVerificationFragment.fromLogin){
                if(SsoLoginManager.getInstance().clientHashVerified||((SsoLoginManager.getInstance().clientId!=null)&&!SsoLoginManager.getInstance().clientId.isEmpty())){
                    emailVerificationFragment.callbacks.onMessage(emailVerificationFragment.userId);

                }else{
                    emailVerificationFragment.presenter.login(SsoLoginManager.getInstance().certificateFingerprint,SsoLoginManager.getInstance().packageName,false);
                }
            }else{

                // From the login flow a login always follows, with the flag set to true.
                emailVerificationFragment.presenter.login(SsoLoginManager.getInstance().certificateFingerprint,SsoLoginManager.getInstance().packageName,true);
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.handleError(e);
        ((BaseFragment)presenter.view).dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        ((BaseFragment)presenter.view).dismissProgressDialog();
    }
}
