/*
 * Turns SSO data into background database writes. Each public method wraps a value in a request
 * Action, runs it with Completable.fromAction on the io scheduler and delivers the outcome to a
 * matching observer on the Android main thread. The calls return right after subscribing, so the
 * write has not happened yet when they return. getInstance hands out one lazily created manager.
 */
package app.sso.auth;

import app.sso.auth.db.ClientConfig;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import sso.model.TokenResponse;

public class SsoLoginManager {
    public String sessionToken;
    public String packageName;
    public String certificateFingerprint;
    public String redirectUri;
    public String clientId;
    public String clientHash;
    public boolean packageVerified = false;
    public boolean certificateVerified = false;
    public boolean redirectVerified = false;
    public boolean clientIdVerified = false;
    public boolean clientHashVerified = false;
    /**
     * Holder used by getInstance. It is public and non-final, so code outside this class can also
     * set or clear it.
     */
    public static SsoLoginManager instance;

    public SsoLoginManager() {

    }

    // Stores the model on the io scheduler and observes the result on the main thread
    public void storeSsoModel(ClientConfig ssoModel) {
        // The ClientConfigRequest action runs when the Completable is subscribed, not when it is
        // built. The subscription is not kept here, so this class cannot cancel the write.
        Completable.fromAction(new ClientConfigRequest(ssoModel)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthRequestObserver());
    }

    /**
     * Saves the token response together with an absolute expiry time in epoch milliseconds,
     * treating expiresIn as seconds.
     */
    public void cacheToken(TokenResponse tokenResponse) {
        // For example, expiresIn 3600 with a clock of 1,000,000 ms gives 1,000,000 + 3,600,000 =
        // 4,600,000. The long literal keeps the product in long arithmetic.
        long accessTokenExpiresIn = System.currentTimeMillis() + ((tokenResponse.expiresIn) * 1000L);
        TokenRequest tokenRequest = new TokenRequest(tokenResponse,accessTokenExpiresIn);
        // TokenRequest does the storing when this is subscribed, and TokenRequestObserver receives
        // the outcome on the main thread.
        Completable.fromAction(tokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenRequestObserver());
    }

    // Stores the value for the given key; unknown keys are ignored
    public void dispatchHeader(String key, String value) {
        // Keys are matched with exact, case-sensitive equals, and only the first matching branch
        // runs. A null key throws NullPointerException before any branch is tried.
        if (key.equals("X-Package-Name")) {
            // Each call builds its own request and observer, so two calls are separate
            // subscriptions that may run on different io threads in either order.
            PackageNameRequest packageNameRequest = new PackageNameRequest(value);
            Completable.fromAction(packageNameRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PackageNameObserver());
        } else if (key.equals("X-Certificate-Fingerprint")) {
            CertificateRequest certificateRequest = new CertificateRequest(value);
            Completable.fromAction(certificateRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CertificateObserver());
        } else if (key.equals("redirect_uri")) {
            RedirectUriRequest redirectUriRequest = new RedirectUriRequest(value);
            Completable.fromAction(redirectUriRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RedirectUriObserver());
        } else if (key.equals("client_id")) {
            ClientIdRequest clientIdRequest = new ClientIdRequest(value);
            Completable.fromAction(clientIdRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ClientIdObserver());
        } else if (key.equals("facebook_id")) {
            String facebookId = value;
            FacebookIdRequest  facebookIdRequest = new FacebookIdRequest (facebookId);
            Completable.fromAction(facebookIdRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FacebookIdObserver());
        } else if (key.equals("GoogleId")) {
            String googleId = value;
            GoogleIdRequest  googleIdRequest = new GoogleIdRequest (googleId);
            Completable.fromAction(googleIdRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GoogleIdObserver());
        } else if (key.equals("client_hash")) {
            ClientHashRequest clientHashRequest = new ClientHashRequest(value);
            Completable.fromAction(clientHashRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ClientHashObserver());
        }
        else if(key.equals("email mobile openid profile offline_access")){
            // Reached when the key equals the whole space-separated scope list. The value is what
            // ScopeRequest stores.
            String scope = value;
            ScopeRequest scopeRequest = new ScopeRequest(scope);
            Completable.fromAction(scopeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ScopeObserver());
        }
    }


    /**
     * Creates the manager on the first call, while instance is null, and then returns that same
     * object.
     */
    public static SsoLoginManager getInstance() {

        if (instance == null) {
            instance = new SsoLoginManager();
        }

        return instance;
    }


}
