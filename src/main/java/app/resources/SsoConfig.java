package app.resources;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.sso.auth.SsoLoginManager;
import app.util.HeaderUtils;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

import sso.model.SsoLoginListener;

/**
 * Holds login client settings as public fields. The two setters return this so calls can be
 * chained.
 */
public class SsoConfig {
    public String clientId = null;
    public String packageName = null;
    public String certificateFingerprint = null;
    public String clientSecret = null;
    public String redirectUri = null;
    public String scope = null;
    public String facebookAppId = null;
    public String googleWebClientId = null;

    public SsoLoginListener listener;

    public void startLoginActivity(Context context) {
        // the library's database and preferences come up with its first screen
        new SsoManager((Application) context.getApplicationContext());
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setAction(LoginActivity.class.getName());
        // NEW_TASK is needed to start an activity from a non-activity context;
        // EXCLUDE_FROM_RECENTS keeps the login screen out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public final SsoConfig setPackageName(String packageName) {
        this.packageName = packageName;

        // The field is always stored, but the stored client (row 1) is updated only when it
        // exists; a call made before then leaves the database alone.
        if(HeaderUtils.getDao().getSsoModelById(1) != null)
            SsoLoginManager.getInstance().dispatchHeader("X-Package-Name", packageName);

        return this;
    }

    public final SsoConfig setCertificateFingerprint(String certificateFingerprint) {
        this.certificateFingerprint = certificateFingerprint;

        // Same rule as setPackageName: the value is kept, and the stored client is updated only if
        // row 1 exists.
        if(HeaderUtils.getDao().getSsoModelById(1) != null)
            SsoLoginManager.getInstance().dispatchHeader("X-Certificate-Fingerprint", certificateFingerprint);

        return this;
    }
}
