/*
 * Holds the view and the shared API client, and adds the client identity checks that the resend
 * and verify listeners need before any request. A stored client config with id 1 is copied
 * straight into the request. Otherwise the values come from the app's SSO config through
 * HeaderUtils, and the first missing one logs the user out.
 */
package app.otp.verify;

import java.util.HashMap;

import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.sso.auth.SsoApiClient;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoDataSource;
import app.util.HeaderUtils;

public class VerifyPresenter {
    public VerifyView view;

    public VerifyPresenter(VerifyView view) {
        this.view = view;
    }

    /**
     * Field initialisers run before the constructor body, so repository is set as soon as the
     * presenter exists.
     */
    public SsoApiClient repository = SsoApiClient.getInstance();

    /**
     * Adds the client fingerprint, package name and client id to the request.
     * Returns true when the client details are missing and the request must not be sent.
     */
    public final boolean addClientHeaders(HashMap<String, String> headers, HashMap<String, String> query,
                             String key) {
        boolean all_arg_null = false;
        if (HeaderUtils.getDao().getSsoModelById(1) == null) {
            // The checks run in order and stop at the first failure; putPackageName is reached
            // only after putFingerprint returned a non-null result.
            if (AppInstance.getSsoConfig().certificateFingerprint == null) {
                ((BaseFragment) view).logoutAndFinish("Sha 1 not Provided");
                all_arg_null = true;
            } else if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") == null) {
                ((BaseFragment) view).logoutAndFinish("Package Name not provided");
                all_arg_null = true;
            } else if (HeaderUtils.putPackageName(headers, "X-Package-Name") == null) {
                ((BaseFragment) view).logoutAndFinish("Client id not provided");
                all_arg_null = true;
            }else {
                HeaderUtils.putClientId(query, key);
            }
        } else {
            ClientConfig clientDetails = HeaderUtils.getDao().getSsoModelById(1);
            headers.put("X-Certificate-Fingerprint", clientDetails.sha1);
            headers.put("X-Package-Name", clientDetails.packageName);
            query.put(key, clientDetails.clientId);
        }
        return all_arg_null;
    }
}
