package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the redirect uri into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class RedirectUriRequest implements Action {
    public final String value;

    public RedirectUriRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateRedirectUri(value, 1);
    }
}
