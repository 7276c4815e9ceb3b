package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the client id into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class ClientIdRequest implements Action {
    public final String value;

    public ClientIdRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateClientId(value, 1);
    }
}
