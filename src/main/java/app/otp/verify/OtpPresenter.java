/*
 * Holds the OTP screen's view and the shared SSO API client. Both OTP requests use it to fill the
 * client identity headers and the client id parameter.
 */
package app.otp.verify;

import app.login.dialogs.BaseFragment;
import app.sso.auth.SsoApiClient;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoModelDao;
import app.util.HeaderUtils;
import app.core.AppInstance;

import java.util.HashMap;

public class OtpPresenter {
    public OtpView view;
    public SsoApiClient service;

    public OtpPresenter(OtpView view){
        this.view = view;
        this.service = SsoApiClient.getInstance();
    }

    /**
     * Returns true once it has ended the session through logoutAndFinish, so the caller must send
     * nothing; false means headers and params are filled. With no stored config row 1, it builds
     * the values from app config via HeaderUtils and stops at the first missing one. Otherwise it
     * copies the stored fingerprint, package name and client id.
     */
    public final boolean addClientHeaders(HashMap<String,String> headers, HashMap<String,String> params, String clientIdTag){
        if (HeaderUtils.getDao().getSsoModelById(1) == null){

            if (AppInstance.getSsoConfig().certificateFingerprint == null){
                ((BaseFragment)view).logoutAndFinish("Sha 1 not Provided");
                return  true;
            }
            if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") == null){
                ((BaseFragment)view).logoutAndFinish("Package Name not provided");
                return  true;
            }
            if (HeaderUtils.putPackageName(headers, "X-Package-Name") == null){
                ((BaseFragment)view).logoutAndFinish("Client id not provided");
                return  true;
            }
            HeaderUtils.putClientId(params, clientIdTag);
        } else {
            ClientConfig clientConfig = HeaderUtils.getDao().getSsoModelById(1);
            headers.put("X-Certificate-Fingerprint", clientConfig.sha1);
            headers.put("X-Package-Name", clientConfig.packageName);
            params.put(clientIdTag, clientConfig.clientId);
        }
        return  false;
    }

}
