package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Writes the certificate fingerprint into the stored client row 1 (a SsoLoginManager.dispatchHeader background write).
 */
public class CertificateRequest implements Action {
    public final String value;

    public CertificateRequest(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateSha1(value, 1);
    }
}
