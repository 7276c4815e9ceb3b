package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the scope into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class ScopeRequest implements Action {
    public final String value;

    public ScopeRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateScope(value, 1);
    }
}
