package app.resources;

import android.content.Context;
import android.content.Intent;

import app.network.RequestHeaders;
import app.network.client.ClientRegistry;
import b.a.a.a.a;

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

        // The field is always stored, but the header is set only when the registry's slot 1 is
        // non-null; a call made before then adds no header.
        if(((ClientRegistry) a.a()).get(1) != null)
            RequestHeaders.getInstance().setHeader("X-Package-Name", packageName);

        return this;
    }

    public final SsoConfig setCertificateFingerprint(String certificateFingerprint) {
        this.certificateFingerprint = certificateFingerprint;

        // Same rule as setPackageName: the value is kept, and the header is written only if slot 1
        // exists.
        if(((ClientRegistry) a.a()).get(1) != null)
            RequestHeaders.getInstance().setHeader("X-Certificate-Fingerprint", certificateFingerprint);

        return this;
    }
}
