/*
 * Handles the Send button. When the network is up and the email is valid, it builds the
 * certificate fingerprint and package name headers and the clientId parameter. These come from the
 * stored client config row with id 1, or from HeaderUtils helpers when that row is absent. It then
 * adds an encrypted client token and posts the user id and email to the email update endpoint. The
 * request runs on the io scheduler, and VerifyObserver receives the result on the main thread.
 */
package app.verify.ui;

import android.view.View;

import app.util.HeaderUtils;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoDataSource;
import app.sso.auth.db.SsoModelDao;
import app.login.dialogs.BaseFragment;
import app.core.AppInstance;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.UrlConfig;
import sso.ui.crypto.TokenEncryptor;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VerifyClickListener implements View.OnClickListener {

    public final EmailVerificationFragment fragment;
    public VerifyClickListener(EmailVerificationFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        if(!fragment.isNetworkAvailable())
            return;
        InputUtils.disableTemporarily(fragment.sendButton);
        // An invalid email skips the request entirely, but the keyboard is still hidden at the
        // end.
        if(fragment.emailValid) {
            EmailVerificationPresenter presenter = fragment.presenter;
            String userId = fragment.userId;
            String email = HeaderUtils.getText(fragment.emailInput);

            // The base headers come from the fragment; the identifying entries and the token are
            // added to this map below.
            HashMap<String,String> headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
            HashMap<String,String> params = new HashMap<>();

            boolean proceedFurther = false;

            // With no stored row, each value is added in turn, and any null result ends the
            // session through logoutAndFinish, leaving proceedFurther false so nothing is sent.
            if(HeaderUtils.getDao().getSsoModelById(1)==null){
                if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                    if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") != null) {
                        if (HeaderUtils.putPackageName(headers, "X-Package-Name") != null) {
                            HeaderUtils.putClientId(params, "clientId");
                            proceedFurther = true;
                        } else {
                            ((BaseFragment) presenter.view).logoutAndFinish("Client id not provided");
                        }
                    } else {
                        ((BaseFragment) presenter.view).logoutAndFinish("Package Name not provided");
                    }
                } else {
                    ((BaseFragment) presenter.view).logoutAndFinish("Sha 1 not Provided");
                }
            } else {
                // A stored row supplies all three values directly and the request always proceeds.
                ClientConfig clientConfig = HeaderUtils.getDao().getSsoModelById(1);
                headers.put("X-Certificate-Fingerprint",clientConfig.sha1);
                headers.put("X-Package-Name",clientConfig.packageName);
                params.put("clientId",clientConfig.clientId);
                proceedFurther = true;
            }
            //then proceed to generate the token
            if(proceedFurther) {
                try{
                    // pick the hash the client token is built from
                    String hash = null;
                    SsoDataSource dataSource = HeaderUtils.getDao();
                    // The order of precedence is a non-empty stored client hash, then a non-empty
                    // configured clientSecret, and otherwise null. For example, a stored "" with
                    // clientSecret "s" yields "s".
                    if(dataSource.getClientHashById(1)!=null){
                        dataSource = HeaderUtils.getDao();
                        if(!dataSource.getClientHashById(1).isEmpty()){
                            dataSource = HeaderUtils.getDao();
                            hash = dataSource.getClientHashById(1);
                        }
                        else if (AppInstance.getSsoConfig().clientSecret!=null) {
                            if (!AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                                hash = AppInstance.getSsoConfig().clientSecret;
                            }
                        }
                    }
                    else if (AppInstance.getSsoConfig().clientSecret!=null) {
                        if (!AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                            hash = AppInstance.getSsoConfig().clientSecret;
                        }
                    }
                    // Encryption failures are only printed, so in that case the request still goes
                    // out, without X-Client-Token.
                    String token = new TokenEncryptor().encrypt(hash, ApiKeyHolder.KEY, 888888L);
                    headers.put("X-Client-Token",token);
                }catch (GeneralSecurityException e){
                    e.printStackTrace();
                }catch (UnsupportedEncodingException e1){
                    e1.printStackTrace();
                }
                // userId and email are added after clientId, so all three travel together in the
                // same parameter map.
                params.put("userId",userId);
                params.put("email",email);
                // Subscribing on io keeps the network call off the UI thread, and observing on the
                // main thread lets VerifyObserver touch the views.
                presenter.model.apiService.updateEmail(UrlConfig.baseUrl + "/api/v1/user/email/update", headers, params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VerifyObserver(presenter, email, userId));
            }
        }
        // Reached whenever the network check passes, whether or not a request was sent.
        fragment.hideKeyboard();
    }
}
