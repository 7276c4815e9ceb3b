package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the package name into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class PackageNameRequest implements Action {
    public final String value;

    public PackageNameRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updatePackageName(value, 1);
    }
}
