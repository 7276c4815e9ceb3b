/*
 * Runs the SSO login screen. A social sign-in sends a provider token with a PKCE challenge to the
 * authorize endpoint, then trades the returned code and its verifier for tokens at the token
 * endpoint. Before each request, addAuthParams fills in the client id, redirect URI, scope and
 * certificate headers, taken from the stored ClientConfig row with id 1 if there is one and from
 * AppInstance.getSsoConfig() otherwise. Network work runs on the io scheduler and callbacks run on
 * the Android main thread, where the error handlers turn JSON error bodies into dialogs or
 * snackbars. completeLogin stores the tokens and passes them to the host app.
 */
package com.miteria.ssolib.UI.Activity.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import app.core.AppInstance;
import app.login.listeners.EmailLoginAction;
import app.login.listeners.EmailOtpLoginAction;
import app.login.listeners.EmailOtpRetryAction;
import app.login.listeners.EmailPasswordAction;
import app.login.listeners.LoginContract;
import app.login.listeners.LoginPresenterObserver;
import app.login.listeners.MobileLoginAction;
import app.login.listeners.MobileOtpLoginAction;
import app.mvp.Presenter;
import app.sso.auth.SsoApiClient;
import app.sso.auth.SsoLoginManager;
import app.sso.auth.db.ClientConfig;
import app.ui.dialog.AlertDialogActivity;
import app.util.HeaderUtils;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;
import sso.model.ErrorResponse;
import sso.model.SsoDialogConfig;
import sso.model.SsoErrorWrapper;
import sso.model.TokenResponse;
import app.model.authorize.AuthorizeModel;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.UrlConfig;
import sso.ui.crypto.TokenEncryptor;

/**
 * Presenter for the login screen. Its methods cast view to both AlertDialogActivity and
 * LoginActivity, so the LoginContract passed in must be a LoginActivity that is also an
 * AlertDialogActivity; any other view fails with ClassCastException.
 */
public class LoginPresenterImpl implements Presenter {

    /**
     * Set once by the constructor; methods cast it to LoginActivity or AlertDialogActivity as they
     * need, and the static handlers reach it through the presenter passed to them.
     */
    public LoginContract view;
    /**
     * Holds (verifier, challenge) from the latest generatePkceChallenge call and stays null until
     * the first social login; each authorize response handler uses the pair taken for its request.
     */
    public Pair<String,String> pkcePair = null;
    /**
     * Taken from SsoApiClient.getInstance() in the constructor; its apiService sends both the
     * authorize request and the token request.
     */
    public SsoApiClient api;


    /**
     * completeLogin calls this after the tokens are stored, but the body does nothing here.
     */
    @Override
    public void onSessionStarted() {

    }

    /**
     * Starts a social login in two network steps, with provider 1 meaning google and any other
     * value facebook. The authorize request goes to socialAuthorizeUrl, and its code is exchanged
     * at tokenUrl, whose result goes to a LoginPresenterObserver.
     */
    public void loginWithToken(final String token, final int provider) {
        AlertDialogActivity dialogView = (AlertDialogActivity) view;
        // The dialog is kept in the activity's progressDialog field so that hideProgress in
        // onError can dismiss that same instance.
        dialogView.progressDialog = new ProgressDialog(dialogView);
        dialogView.progressDialog.setMessage("Loading...");
        dialogView.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialogView.progressDialog.show();
        dialogView.progressDialog.setCancelable(true);
        final HashMap<String, String> headers = new HashMap<>();
        final HashMap<String, String> params = new HashMap<>();

        //check for client id and redirect url
        if(addAuthParams(headers,params,"clientId", "redirectUri")){
            return;
        }

        headers.put("Content-Type", "application/x-www-form-urlencoded");

        try {
            // Prefers the client hash stored in row 1 unless it is null or empty, then
            // AppInstance.getSsoConfig().clientSecret unless null or empty, otherwise null.
            final String clientToken = HeaderUtils.getDao()
                    .getClientHashById(1) != null && !HeaderUtils.getDao()
                    .getClientHashById(1).isEmpty() ?
                    HeaderUtils.getDao()
                            .getClientHashById(1):
                    AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty() ?
                            AppInstance.getSsoConfig().clientSecret : null;
            // If encryption throws either checked exception, the error is only printed,
            // X-Client-Token is left out, and the request is still sent.
            headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientToken, ApiKeyHolder.KEY,
                    888888L));

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("token", token);
        // Maps the int provider to the name the server expects: 1 gives "google", and any other
        // number, including 0, gives "facebook".
        params.put("tokenProvider", provider == 1 ? "google" : "facebook");

        try {
            // Each call makes a new verifier and challenge. Only the challenge goes out now. If
            // generation throws, pkcePair keeps its previous value and codeChallenge is not added
            // to params.
            pkcePair = generatePkceChallenge();
            params.put("codeChallenge", pkcePair.second.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Copying into a final local lets the anonymous observer below read the pair from this
        // call even after the field is reassigned.
        final Pair<String,String> requestVerifier = pkcePair;
        // "S256" tells the server that codeChallenge is the URL-safe base64 SHA-256 of the
        // verifier, which is how generatePkceChallenge builds it.
        params.put("codeChallengeMethod", "S256");

         // subscribeOn puts the HTTP call on the io pool, and observeOn moves onNext and onError
         // to the main thread so they can touch the activity's views.
         api.apiService.ssoAuthorize(UrlConfig.socialAuthorizeUrl,headers,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AuthorizeModel>() {
                    @Override
                    public void onNext(AuthorizeModel authorizeModel) {
                        // A null model or a null response inside it ends the flow here with no
                        // token request.
                        if (authorizeModel != null && authorizeModel.response != null) {
                            String code = authorizeModel.response.code;
                            // The verifier is the one whose challenge went out with this
                            // authorize call, even if a later loginWithToken replaced the field.
                            String codeVerifier = requestVerifier.first.toString();
                            // The token call sends the raw clientSecret from the config as
                            // X-Client-Hash, unlike the authorize call, which sends an encrypted
                            // value as X-Client-Token.
                            String clientToken = AppInstance.getSsoConfig().clientSecret;
                            HashMap<String, String> headers = new HashMap<>();
                            HashMap<String, String> params = new HashMap<>();

                            // Fills the parameters again for the token endpoint. If config is
                            // missing, the error is reported and the exchange is skipped.
                            if (!addAuthParams(headers, params, "client_id", "redirect_uri")) {
                                headers.put("Content-Type", "application/x-www-form-urlencoded");
                                // The authorization_code grant lets the server check that
                                // code_verifier hashes to the challenge it received with this
                                // code.
                                params.put("grant_type","authorization_code");
                                params.put("code", code);
                                params.put("code_verifier", codeVerifier);
                                headers.put("X-Client-Hash",clientToken);
                                api.apiService.ssoLogin(UrlConfig.tokenUrl, headers,params)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new LoginPresenterObserver(LoginPresenterImpl.this));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((AlertDialogActivity) view).hideProgress();
                        // Google (provider 1) sets certificateVerified true and redirectVerified
                        // false, and facebook sets the reverse. Both store the provider token as
                        // clientHash before the dialog appears. The boolean passed on is true only
                        // for google.
                        if (provider == 1) {
                            SsoLoginManager.getInstance().certificateVerified = true;
                            SsoLoginManager.getInstance().redirectVerified = false;
                            SsoLoginManager.getInstance().clientHash = token;
                                showAuthorizeError(LoginPresenterImpl.this, e, true);
                        } else {
                            SsoLoginManager.getInstance().certificateVerified = false;
                            SsoLoginManager.getInstance().redirectVerified = true;
                            SsoLoginManager.getInstance().clientHash = token;
                           showAuthorizeError(LoginPresenterImpl.this, e, false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }

    /**
     * Reads an SsoErrorWrapper, whose error code sits under error.message. "mobile_nil" opens an
     * add-mobile dialog with MobileOtpLoginAction, and "mobile_unverified" opens a verify dialog
     * with EmailPasswordAction. Both codes are compared ignoring case. Any other code shows its
     * description or a generic snackbar.
     */
    public static void showAuthorizeError(LoginPresenterImpl loginPresenterImpl, Throwable e, boolean isCertificateVerified) {

        SsoErrorWrapper errorResponse = null;

            try {
                // A non-HTTP throwable fails the cast and lands in the generic catch.
                // errorResponse stays null and a generic snackbar is shown.
                String errorBody = ((HttpException) e).response().errorBody().string();
                // Gson.fromJson returns null for an empty body, which also leads to the generic
                // snackbar below.
                errorResponse = new Gson().fromJson(errorBody, SsoErrorWrapper.class);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } catch (Exception ex) {
                // an unreadable error body leaves errorResponse null
            }
            // The wrapper, its error and that error's message must all be non-null before any code
            // is checked; a break anywhere in that chain shows the generic snackbar.
            if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getMessage() != null) {
                if (errorResponse.getError().getMessage().getError() != null && errorResponse.getError().getMessage().getError().equalsIgnoreCase("mobile_nil")) {
                    // The server description is used as the title when present; otherwise a fixed
                    // fallback is used.
                    String title = errorResponse.getError().getMessage().getErrorDescription() != null ? errorResponse.getError().getMessage().getErrorDescription() : "Email/Mobile not verified";

                    String userId = errorResponse.getError().getMessage().getUserId();
                    SsoDialogConfig config = new SsoDialogConfig.Builder()
                            .setTitle(title)
                            .setMessage("Add your mobile number and complete verification")
                            .setButtonText("Add now")
                            .setHint("Cancel")
                            .setCancelable(true)
                            .setListener(new MobileOtpLoginAction(loginPresenterImpl, userId, isCertificateVerified)).build();
                    ((AlertDialogActivity) loginPresenterImpl.view).showDialog(config);
                } else if (errorResponse.getError().getMessage().getError() != null && errorResponse.getError().getMessage().getError().equalsIgnoreCase("mobile_unverified")) {
                    String title = errorResponse.getError().getMessage().getErrorDescription() != null ? errorResponse.getError().getMessage().getErrorDescription() : "Email/Mobile not verified";

                    String userId = errorResponse.getError().getMessage().getUserId();
                    // The masked number from the server is passed to the dialog action unchanged,
                    // so it can be displayed without the full number on the client.
                    String maskedNumber = errorResponse.getError().getMessage().getMaskedMobileNumber();
                    SsoDialogConfig config = new SsoDialogConfig.Builder()
                            .setTitle(title)
                            .setMessage("Please verify your mobile number")
                            .setButtonText("Verify now")
                            .setHint("Cancel")
                            .setCancelable(true)
                            .setListener(new EmailPasswordAction(loginPresenterImpl,userId,maskedNumber,isCertificateVerified)).build();
                    ((AlertDialogActivity) loginPresenterImpl.view).showDialog(config);
                } else {
                    String description = errorResponse.getError().getMessage().getErrorDescription();
                    ((AlertDialogActivity) loginPresenterImpl.view).showSnackbar(description != null ? description : "Sorry Something Went Wrong.Please Try Again");
                }
            } else {
                ((AlertDialogActivity) loginPresenterImpl.view).showSnackbar("Sorry Something Went Wrong.Please Try Again");
            }

    }

    /**
     * Checks the input with InputUtils, as an email or a mobile number depending on isMobile. An
     * empty string fails without calling InputUtils, and a null number throws because isEmpty is
     * called on it. The error text depends on LoginActivity.busy: true shows the mobile message
     * and false the email message.
     */
    public boolean validateEmailOrMobile(String number, boolean isMobile, String errmessage) {
        boolean emailValidation = false;
        if (!isMobile) {
            emailValidation = !number.isEmpty() && InputUtils.getInstance().isValidEmail(number);

        } else {
            emailValidation = !number.isEmpty() && InputUtils.getInstance().isValidMobile(number);

        }

        ((LoginActivity)this.view).emailLayout.setErrorEnabled(!emailValidation);
        // setErrorEnabled runs on every call, so a valid input clears any earlier error; text is
        // set only when the check fails.
        if (!emailValidation){
            ((LoginActivity)this.view).emailLayout.setError(((LoginActivity)this.view).busy ? "Enter valid mobile number" : "Enter valid Email");
        }
        return emailValidation;

    }


    /**
     * Takes the shared SsoApiClient at construction, so every presenter uses the same api
     * instance.
     */
    public LoginPresenterImpl(LoginContract view) {
        this.view = view;
        api = SsoApiClient.getInstance();
    }
    /**
     * Returns (verifier, challenge) as a raw Pair. The verifier is a random UUID string of 36
     * characters. Its UTF-8 bytes are hashed with SHA-256 to 32 bytes, and URL_SAFE base64 of
     * those is 44 characters including one trailing "=".
     */
    public final Pair<String, String> generatePkceChallenge() throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String codeVerifier = UUID.randomUUID().toString();
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        digester.update(codeVerifier.getBytes("UTF-8"));
        String codeChallenge = Base64.encodeToString(digester.digest(), Base64.URL_SAFE);
        codeChallenge = codeChallenge.replace("/", "_");
        // Dropping the padding leaves 43 characters, the unpadded form PKCE uses.
        codeChallenge = codeChallenge.replace("=", "");
        codeChallenge = codeChallenge.replace("+", "-");
        // trim removes the line terminator that Android's Base64 adds when NO_WRAP is not set, so
        // the challenge has no newline.
        return new Pair(codeVerifier, codeChallenge.trim());
    }

    /**
     * Returns true to mean "abort", after reporting the first missing value to LoginActivity, and
     * false once headers and params are filled. The caller picks the parameter names for the
     * client id and redirect URI. When the stored row exists, its values are copied without null
     * checks.
     */
    public final boolean addAuthParams(HashMap<String, String> headers, HashMap<String, String> params, String clientId, String redirectUri) {

            // Row 1 takes precedence over AppInstance config; completeLogin writes that row after
            // the first successful login.
            if (HeaderUtils.getDao().getSsoModelById(1) != null) {
                ClientConfig ssoModel = HeaderUtils.getDao().getSsoModelById(1);
                headers.put("X-Certificate-Fingerprint", ssoModel.sha1);
                headers.put("X-Package-Name", ssoModel.packageName);
                params.put(clientId, ssoModel.clientId);
                params.put(redirectUri, ssoModel.redirectUri);
                params.put("scope", ssoModel.scope);
            } else {

                // Checks run in a fixed order: fingerprint, package name, client id, redirect URI,
                // scope. Headers set before a failing check stay in the caller's map, but every
                // caller stops on true.
                if (AppInstance.getSsoConfig().certificateFingerprint == null) {
                    ((LoginActivity) this.view).reportError("Sha 1 not Provided");
                    return true;
                }
                headers.put("X-Certificate-Fingerprint", AppInstance.getSsoConfig().certificateFingerprint);
                if (AppInstance.getSsoConfig().packageName == null) {
                    ((LoginActivity) this.view).reportError("Package Name not provided");
                    return true;
                }
                headers.put("X-Package-Name", AppInstance.getSsoConfig().packageName);
                if (AppInstance.getSsoConfig().clientId == null) {
                    ((LoginActivity) this.view).reportError("Client id not provided");
                    return true;

                } else if (AppInstance.getSsoConfig().redirectUri == null) {
                    ((LoginActivity) this.view).reportError("Redirect Url not provided");
                    return true;

                } else if (AppInstance.getSsoConfig().scope == null) {
                    ((LoginActivity) this.view).reportError("Scope not provided");
                    return true;

                }
                params.put(clientId, AppInstance.getSsoConfig().clientId);
                params.put(redirectUri, AppInstance.getSsoConfig().redirectUri);
                params.put("scope", AppInstance.getSsoConfig().scope);

            }

        return false;

    }

    /**
     * Rejects empty input with "Enter Password" and input of 5 or fewer characters. For example,
     * "abcde" (5) fails and "abcdef" (6) passes. A null password throws on isEmpty.
     */
    public boolean validatePassword(String password) {
        boolean valid = false;
        String err = "";
        if (!password.isEmpty()) {
            if (password.length() <= 5) {
                err = "password must be at least 6 characters length";
            } else {
                valid = true;
            }

        } else {
            err = "Enter Password";
        }
        ((LoginActivity)this.view).passwordLayout.setErrorEnabled(!valid);
        if (!valid){
            ((LoginActivity)this.view).passwordLayout.setError(err);
        }
        return valid;

    }

    /**
     * Reads a flat ErrorResponse and maps four codes, compared ignoring case, to dialogs.
     * email_unverified uses EmailLoginAction, mobile_unverified uses MobileLoginAction, mobile_nil
     * uses EmailOtpLoginAction and email_nil uses EmailOtpRetryAction. The last two also carry
     * continueApp and globalSignInSession.
     */
    public static void showLoginError(LoginPresenterImpl loginPresenterImpl, Throwable e, boolean continueApp, boolean globalSignInSession) {


        ErrorResponse errorResponse = null;
        try {
            // A throwable that is not an HttpException fails this cast, lands in the generic
            // catch, and leads to the generic snackbar.
            String errorBody = ((HttpException) e).response().errorBody().string();
            errorResponse = new Gson().fromJson(errorBody, ErrorResponse.class);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (Exception ex) {
            // an unreadable error body leaves errorResponse null
        }
        // With a parsed body, any other code shows the description, or else the message. If the
        // error field itself is null, no message is shown. In every path, the login button is
        // shown again and the progress bar hidden at the end.
        if (errorResponse != null) {
            if (errorResponse.getError() != null && errorResponse.getError().equalsIgnoreCase("email_unverified")) {
                // The title falls back from the description to the message, and then to a fixed
                // text.
                String title = errorResponse.getErrorDescription() != null ? errorResponse.getErrorDescription() : errorResponse.getMessage() != null ? errorResponse.getMessage() : "Email/Mobile id not verified";

                String userId = errorResponse.getUserId();
                String emailId = errorResponse.getMaskedEmail();
                SsoDialogConfig config = new SsoDialogConfig.Builder()
                        .setTitle(title)
                        .setMessage("Please verify your email id ")
                        .setHint("Cancel")
                        .setButtonText("Verify now")
                        .setCancelable(true)
                        .setListener(new EmailLoginAction(loginPresenterImpl, userId, emailId)).build();
                ((AlertDialogActivity) loginPresenterImpl.view).showDialog(config);
            } else if (errorResponse.getError() != null && errorResponse.getError().equalsIgnoreCase("mobile_unverified")) {
                String title = errorResponse.getErrorDescription() != null ? errorResponse.getErrorDescription() : errorResponse.getMessage() != null ? errorResponse.getMessage() : "Email/Mobile not verified";
                String userId = errorResponse.getUserId();
                String maskedNumber = errorResponse.getMaskedMobileNumber();
                SsoDialogConfig config = new SsoDialogConfig.Builder()
                        .setTitle(title)
                        .setMessage("Please verify your mobile number")
                        .setButtonText("Verify now")
                        .setHint("Cancel")
                        .setCancelable(true)
                        .setListener(new MobileLoginAction(loginPresenterImpl, userId, maskedNumber)).build();
                ((AlertDialogActivity) loginPresenterImpl.view).showDialog(config);
            } else if (errorResponse.getError() != null && errorResponse.getError().equalsIgnoreCase("mobile_nil")) {
                String title = errorResponse.getErrorDescription() != null ? errorResponse.getErrorDescription() : errorResponse.getMessage() != null ? errorResponse.getMessage() : "Email/Mobile not verified";

                String userId = errorResponse.getUserId();
                SsoDialogConfig config = new SsoDialogConfig.Builder()
                        .setTitle(title)
                        .setMessage("Add your mobile number and complete verification")
                        .setButtonText("Add now")
                        .setHint("Cancel")
                        .setCancelable(true)
                        .setListener(new EmailOtpLoginAction(loginPresenterImpl, userId, continueApp, globalSignInSession)).build();
                ((AlertDialogActivity) loginPresenterImpl.view).showDialog(config);
            } else if (errorResponse.getError() != null && errorResponse.getError().equalsIgnoreCase("email_nil")) {
                String title = errorResponse.getErrorDescription() != null ? errorResponse.getErrorDescription() : errorResponse.getMessage() != null ? errorResponse.getMessage() : "Email/Mobile not verified";

                String userId = errorResponse.getUserId();
                SsoDialogConfig config = new SsoDialogConfig.Builder()
                        .setTitle(title)
                        .setMessage("Add your email id and complete verification")
                        .setButtonText("Add now")
                        .setHint("Cancel")
                        .setCancelable(true)
                        .setListener(new EmailOtpRetryAction(loginPresenterImpl, userId, continueApp, globalSignInSession)).build();
                ((AlertDialogActivity) loginPresenterImpl.view).showDialog(config);
            } else if (errorResponse.getError() != null && errorResponse.getErrorDescription() != null) {
                ((AlertDialogActivity) loginPresenterImpl.view).showSnackbar(errorResponse.getErrorDescription());
            } else if (errorResponse.getError() != null && errorResponse.getMessage() != null) {
                ((AlertDialogActivity) loginPresenterImpl.view).showSnackbar(errorResponse.getMessage());
            }
        } else {
            ((AlertDialogActivity) loginPresenterImpl.view).showSnackbar("Sorry Something Went Wrong.Please Try Again.");
        }
        ((LoginActivity) loginPresenterImpl.view).loginButton.setVisibility(View.VISIBLE);
        ((LoginActivity) loginPresenterImpl.view).progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the login button state first, then acts only on a non-null response with a
     * non-empty access token; otherwise nothing else happens.
     */
    public static void completeLogin(LoginPresenterImpl loginPresenterImpl, TokenResponse tokenResponse) {
        // Locks on the presenter, so two completeLogin calls on one presenter cannot interleave
        // the check of the stored row and the write of it.
        synchronized (loginPresenterImpl) {
            ((LoginActivity) loginPresenterImpl.view).loginButton.setVisibility(View.VISIBLE);
            ((LoginActivity) loginPresenterImpl.view).progressBar.setVisibility(View.INVISIBLE);
            if (tokenResponse != null) {
                String accessToken = tokenResponse.accessToken;
                if (accessToken != null && !accessToken.equals("")) {
                    long timeInMillis = System.currentTimeMillis();
                    int expiresIn = tokenResponse.expiresIn;
                    // The 1000L makes the product a long. With int arithmetic, an expiresIn above
                    // 2,147,483 seconds would overflow. For example, now = 1,000,000 ms and
                    // expiresIn = 3600 give expiresAt = 4,600,000.
                    long expiresAt = timeInMillis + (expiresIn * 1000L);
                    // On the first login there is no row 1 yet, so a full ClientConfig is built
                    // from the tokens and AppInstance config. Later logins call cacheToken
                    // instead. Either way the expiry is stored as an absolute millisecond string.
                    if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                        ClientConfig clientConfig = new ClientConfig();
                        clientConfig.setId(1);
                        clientConfig.setAccessToken(tokenResponse.accessToken);
                        clientConfig.setRefreshToken(tokenResponse.refreshToken);
                        clientConfig.setTokenType(tokenResponse.tokenType);
                        clientConfig.setClientId(AppInstance.getSsoConfig().clientId);
                        clientConfig.setExpiresIn(String.valueOf(expiresAt));
                        clientConfig.setIdToken(tokenResponse.idToken);
                        clientConfig.setPackageName(AppInstance.getSsoConfig().packageName);
                        clientConfig.setRedirectUri(AppInstance.getSsoConfig().redirectUri);
                        clientConfig.setSha1(AppInstance.getSsoConfig().certificateFingerprint);
                        clientConfig.setScope(AppInstance.getSsoConfig().scope);
                        SsoLoginManager.getInstance().storeSsoModel(clientConfig);
                    } else {

                        SsoLoginManager.getInstance().cacheToken(tokenResponse);
                    }
                    // hand the tokens to the host app and close the login screen
                    Activity activity = (LoginActivity) loginPresenterImpl.view;
                    // The activity finishes only when a listener is registered to receive the
                    // tokens. Without one the login screen stays open, though onSessionStarted
                    // still runs.
                    if (AppInstance.getSsoConfig().listener != null) {
                        AppInstance.getSsoConfig().listener.onTokenReceived(tokenResponse.accessToken, String.valueOf(expiresAt), tokenResponse.idToken);
                        activity.finish();
                    }
                    loginPresenterImpl.onSessionStarted();

                }
            }


        }
    }


}
