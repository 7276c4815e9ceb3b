package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the Facebook app id into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class FacebookIdRequest implements Action {
    public final String value;

    public FacebookIdRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateFacebookId(value, 1);
    }
}
