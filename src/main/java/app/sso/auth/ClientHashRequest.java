package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the client hash into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class ClientHashRequest implements Action {
    public final String value;

    public ClientHashRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateClientHash(value, 1);
    }
}
