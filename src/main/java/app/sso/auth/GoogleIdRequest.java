package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the Google client id into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class GoogleIdRequest implements Action {
    public final String value;

    public GoogleIdRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateGoogleId(value, 1);
    }
}
