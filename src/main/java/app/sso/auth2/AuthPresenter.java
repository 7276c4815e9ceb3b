/*
 * Drives the login and mobile-update requests of a verification screen against an SSO server. Each
 * Retrofit/RxJava call runs on the io scheduler and delivers its result on the Android main
 * thread. Every request takes its client fields from the client record stored under id 1 when one
 * exists, and otherwise from the app's SSO configuration. handleLoginSuccess hands SsoLoginManager
 * a record with that id on a first successful token response. Social sign-in takes two calls: an
 * authorize request that carries a PKCE challenge, then an authorization-code exchange that sends
 * the matching verifier. Failures reach the view as snackbars, dialogs or a logout.
 */
package app.sso.auth2;

import sso.ui.crypto.TokenEncryptor;
import android.util.Base64;
import android.util.Pair;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import app.login.dialogs.BaseFragment;
import app.model.authorize.AuthorizeModel;
import app.model.changepass.ChangePassResponse;
import app.sso.auth.SsoApiClient;
import app.sso.auth.SsoLoginManager;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoModelDao;
import app.util.StringUtils;
import app.util.HeaderUtils;
import app.core.AppInstance;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import sso.model.ErrorResponse;
import sso.model.SsoDialogConfig;
import sso.model.TokenResponse;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;
import sso.ui.UrlConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthPresenter{
    /**
     * Every method casts this to BaseFragment, and some cast it to MobileVerifyFragment, so a view
     * of another type fails with ClassCastException.
     */
    public MobileVerifyView view;
    public SsoApiClient apiClient;
    /**
     * Holds the verifier (first) and the challenge (second) from the latest generatePkcePair call;
     * it is a raw Pair, so readers call toString() on its parts.
     */
    public Pair pkcePair;

    public AuthPresenter(MobileVerifyView view) {
        this.view = view;
        apiClient = SsoApiClient.getInstance();
    }

    /**
     * Sends a password grant to the token endpoint. Headers start from HeaderUtils.getHeaders for
     * the fragment, and addClientIdParam adds client_id and the fingerprint and package headers. A
     * true return from addClientIdParam means the view is already logging out, so nothing is sent.
     */
    public void loginWithPassword(String userNameInput, String passwordInput) {
        HashMap<String, String> headers = HeaderUtils.getHeaders((BaseFragment) view);


        HashMap<String, String> params = new HashMap<>();
        if (addClientIdParam(headers, params, "client_id"))
            return;

        params.put("username", userNameInput);
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        params.put("password", passwordInput);
        params.put("grant_type", "password");

        // Scope comes from the stored client record when there is one, and otherwise from the SSO
        // config; with neither, the view logs out and no request is made.
        if (HeaderUtils.getDao().getSsoModelById(1)==null){
            if (AppInstance.getSsoConfig().scope!=null)
                params.put("scope", AppInstance.getSsoConfig().scope);
            else {
                ((BaseFragment) view).logoutAndFinish("Scope not provided");
                return;
            }
        }else params.put("scope", HeaderUtils.getDao().getSsoModelById(1).scope);

        // On success the tokens go to handleLoginSuccess; errors go to handleLoginError, which
        // maps server error codes to dialogs or snackbars.
        apiClient.apiService.ssoLogin(UrlConfig.tokenUrl, headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<TokenResponse>() {
                    @Override
                    public void onNext(@NonNull TokenResponse tokenResponse) {

                        handleLoginSuccess(AuthPresenter.this, tokenResponse);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleLoginError(AuthPresenter.this, e);

                    }

                    @Override
                    public void onComplete() {
                        ((BaseFragment) view).dismissProgressDialog();
                    }
                });

    }

    /**
     * Starts a social sign-in from a provider access token; loginType 1 selects google and any
     * other value selects facebook. The authorize call uses camelCase field names (clientId,
     * redirectUri, codeChallenge), while the follow-up token exchange uses snake_case names.
     */
    public void authorizeSocial(String accessToken, int loginType) {

        HashMap<String, String> headers = HeaderUtils.getHeaders((BaseFragment) view);

        HashMap<String, String> params = new HashMap<>();
        if (addClientParams(headers, params, "clientId", "redirectUri"))
            return;

        headers.put("Content-Type", "application/x-www-form-urlencoded");

        try {
            // prefer the stored client secret, fall back to the configured one
            String clientSecret = null;
            if (HeaderUtils.getDao().getClientHashById(1) != null
                    && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                clientSecret = HeaderUtils.getDao().getClientHashById(1);
            } else if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                clientSecret = AppInstance.getSsoConfig().clientSecret;
            }
            // If encryption throws, the header is left out and the authorize request is still sent
            // without X-Client-Token.
            headers.put("X-Client-Token",
                    new TokenEncryptor().encrypt(clientSecret,
                            ApiKeyHolder.KEY, 888888L));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (HeaderUtils.getDao().getSsoModelById(1)==null){
            if (AppInstance.getSsoConfig().scope!=null)
                params.put("scope", AppInstance.getSsoConfig().scope);
            else {
                ((BaseFragment) view).logoutAndFinish("Scope not provided");
                return;
            }
        }else params.put("scope", HeaderUtils.getDao().getSsoModelById(1).scope);

        params.put("token", accessToken);
        params.put("tokenProvider", loginType == 1 ? "google" : "facebook");

        try {
            // The pair is kept on the presenter, and onNext reads the copy taken for this request,
            // so a second authorizeSocial call before the first response arrives does not change it.
            pkcePair = generatePkcePair();
            // If generation throws, pkcePair keeps its previous value and no codeChallenge field
            // is sent.
            params.put("codeChallenge", pkcePair.second.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final Pair requestPkcePair = pkcePair;
        // S256 tells the server that the challenge is the SHA-256 of the verifier, which matches
        // how generatePkcePair builds it.
        params.put("codeChallengeMethod", "S256");
        params.put("prompt", "consent");

        apiClient.apiService.ssoAuthorize(UrlConfig.socialAuthorizeUrl, headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AuthorizeModel>() {
                    @Override
                    public void onNext(@NonNull AuthorizeModel model) {
                        // A null model or a null response stops here, and no token exchange is
                        // made.
                        if (model != null && model.response != null) {
                            String code = model.response.code;

                            // The first element is the verifier, sent below as code_verifier; the
                            // server compares its SHA-256 with the challenge that went with the
                            // authorize call.
                            String codeChallenge = requestPkcePair.first.toString();
                            HashMap<String, String> headers = new HashMap<>();
                            HashMap<String, String> params = new HashMap<>();
                            // This exchange starts from empty headers instead of
                            // HeaderUtils.getHeaders and passes the snake_case tag names the token
                            // request uses.
                            if (addClientParams(headers, params, "client_id", "redirect_uri"))
                                return;
                            headers.put("Content-Type", "application/x-www-form-urlencoded");


                            params.put("grant_type", "authorization_code");
                            params.put("code", code);
                            params.put("code_verifier", codeChallenge);
                            headers.put("X-Client-Hash", "YOUR_CLIENT_HASH");

                            // AuthObserver closes the progress dialog, then routes the tokens to
                            // handleLoginSuccess and any error to handleError.
                            apiClient.apiService.ssoLogin(UrlConfig.tokenUrl, headers, params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new AuthObserver(AuthPresenter.this));
                        }
                    }

                    // Authorize failures are reported the same way as login failures.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleLoginError(AuthPresenter.this, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Sends a mobile number update for userId, with the clientId argument as the number and
     * countryCode as its prefix. The progress dialog is shown only when an OTP or a notice is
     * wanted, but each callback dismisses it.
     */
    public void updateMobile(String userId, final String clientId, final String countryCode, boolean shouldSentOtp, boolean shouldNotifiy) {

        if (shouldNotifiy || shouldSentOtp)
            ((BaseFragment) view).showProgressDialog();
        // Headers start empty here instead of coming from HeaderUtils.getHeaders; addClientIdParam
        // and the client secret block below fill them.
        HashMap<String, String> headers = new HashMap<>();


        HashMap<String, String> params = new HashMap<>();
        if (addClientIdParam(headers, params, "clientId"))
            return;

        try {
            // prefer the stored client secret, fall back to the configured one
            String clientSecret = null;
            if (HeaderUtils.getDao().getClientHashById(1) != null
                    && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                clientSecret = HeaderUtils.getDao().getClientHashById(1);
            } else if (AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()) {
                clientSecret = AppInstance.getSsoConfig().clientSecret;
            }
            headers.put("X-Client-Token",
                    new TokenEncryptor().encrypt(clientSecret,
                            ApiKeyHolder.KEY, 888888L));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("userId", userId);
        params.put("mobileNumber", clientId);
        params.put("mobileCountryCode", countryCode);
        apiClient.apiService.updateMobile(StringUtils.buildString(new StringBuilder(), UrlConfig.baseUrl, "/api/v1/user/mobile/update"), headers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ChangePassResponse>() {


                    @Override
                    public void onNext(@NonNull ChangePassResponse changePassResponse) {
                        ((BaseFragment) view).dismissProgressDialog();
                        // A null body leaves the screen as it was, apart from the dismissed
                        // dialog.
                        if (changePassResponse != null) {
                            MobileVerifyFragment fragment = (MobileVerifyFragment) view;
                            // The SsoLoginManager singleton stores the number in clientId and the
                            // country code in redirectUri before updateUi redraws the fragment.
                            SsoLoginManager.getInstance().clientId = clientId;
                            SsoLoginManager.getInstance().redirectUri = countryCode;
                            fragment.updateUi();
                            // The prefix and the number are joined with no separator: countryCode
                            // "+1" and number "5551234567" give "An OTP has been sent as an SMS to
                            // +15551234567".
                            if (shouldSentOtp)
                                ((BaseFragment) view).showToast(StringUtils
                                        .newBuilderFrom("An OTP has been sent as an SMS to ")
                                        .append(countryCode)
                                        .append(clientId)
                                        .toString());
                            String response = changePassResponse.response;
                            if (shouldNotifiy)
                                ((BaseFragment) view).showToast(response);

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // handleError may finish the activity for blocked or suspended accounts
                        // before this dismiss runs.
                        handleError(e);
                        ((BaseFragment) view).dismissProgressDialog();

                    }

                    @Override
                    public void onComplete() {
                        ((BaseFragment) view).dismissProgressDialog();
                    }

                });

    }

    /**
     * Turns a failed login or authorize call into UI. Only the body of an HttpException is parsed
     * into ErrorResponse. Any other throwable, or a body that fails to read or parse, leaves
     * errorResponse null and shows the generic snackbar. A parsed body whose error is null shows
     * nothing, and codes other than the two below show errorDescription, else message, as a
     * snackbar. The dialog is dismissed afterwards in each of these cases.
     */
    private static void handleLoginError(final AuthPresenter presenter, Throwable e) {

        ErrorResponse errorResponse = null;
        try {
            String errorBody = ((HttpException) e).response().errorBody().string();
            errorResponse = new Gson().fromJson(errorBody, ErrorResponse.class);

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ignored) {
        }
        if (errorResponse != null) {
            if (errorResponse.error != null) {

                // Codes are compared case-insensitively. The title falls back from
                // errorDescription to message to a fixed text, and the dialog callback receives
                // the userId and masked email from the body.
                if (errorResponse.error.equalsIgnoreCase("email_unverified")) {
                    String title = errorResponse.errorDescription != null ? errorResponse.errorDescription :
                            errorResponse.message != null ? errorResponse.message : "Email/Mobile not verified";
                    String userId = errorResponse.userId;
                    String email = errorResponse.maskedEmail;
                    SsoDialogConfig.Builder builder = new SsoDialogConfig.Builder();
                    builder.title = title;
                    builder.message = "Please verify your email id";
                    builder.buttonText = "Verify now";
                    builder.hint = "Cancel";
                    builder.cancelable = true;
                    builder.listener = new ChangeNumberConfirmCallback(presenter, userId, email);
                    SsoDialogConfig ssoDialogConfig = new SsoDialogConfig(builder);
                    ((BaseFragment) presenter.view).showDialog(ssoDialogConfig);
                } else if (errorResponse.error.equalsIgnoreCase("email_nil")) {
                    // email_nil builds the same kind of dialog but gives
                    // ChangeNumberCancelCallback only the userId.
                    String title = errorResponse.errorDescription != null ? errorResponse.errorDescription :
                            errorResponse.message != null ? errorResponse.message : "Email/Mobile not verified";
                    String userId = errorResponse.userId;
                    SsoDialogConfig.Builder builder = new SsoDialogConfig.Builder();
                    builder.title = title;
                    builder.message = "Add your email id and complete verification";
                    builder.buttonText = "Add now";
                    builder.hint = "Cancel";
                    builder.cancelable = true;
                    builder.listener = new ChangeNumberCancelCallback(presenter, userId);
                    SsoDialogConfig ssoDialogConfig = new SsoDialogConfig(builder);
                    ((BaseFragment) presenter.view).showDialog(ssoDialogConfig);
                } else if (errorResponse.errorDescription != null) {
                    ((BaseFragment) presenter.view).showSnackbar(errorResponse.errorDescription);
                } else if (errorResponse.message != null) {
                    ((BaseFragment) presenter.view).showSnackbar(errorResponse.message);
                }
            }
        } else {
            ((BaseFragment) presenter.view).showSnackbar("Sorry Something Went Wrong.Please Try Again.");
        }
        ((BaseFragment) presenter.view).dismissProgressDialog();


    }

    /**
     * Public and static so that AuthObserver and the inner observers share one path; locking on
     * the presenter serializes success callbacks for the same presenter.
     */
    public static void handleLoginSuccess(AuthPresenter presenter, TokenResponse tokenResponse) {
        synchronized (presenter) {
            ((BaseFragment) presenter.view).dismissProgressDialog();
            // A null response, or a null or empty access token, only closes the dialog: nothing is
            // stored and verification does not complete.
            if (tokenResponse != null && tokenResponse.accessToken != null && !tokenResponse.accessToken.equals("")) {
                // Turns a lifetime in seconds into an absolute time in epoch milliseconds:
                // expiresIn 3600 at a current time of 1,000,000 gives 4,600,000. The 1000L literal
                // keeps the product in long arithmetic.
                long expiry = System.currentTimeMillis() + (tokenResponse.expiresIn * 1000L);


                // With no record yet, a new one with id 1, the id every lookup here uses, is built
                // from the token and the SSO config and handed to storeSsoModel. When a record
                // exists, only the token is cached.
                if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                    ClientConfig clientConfig = new ClientConfig();
                    clientConfig.id = 1;
                    clientConfig.accessToken = tokenResponse.accessToken;
                    clientConfig.refreshToken = tokenResponse.refreshToken;
                    clientConfig.tokenType = tokenResponse.tokenType;
                    clientConfig.clientId = AppInstance.getSsoConfig().clientId;
                    clientConfig.expiresIn = String.valueOf(expiry);
                    clientConfig.idToken = tokenResponse.idToken;
                    clientConfig.packageName = AppInstance.getSsoConfig().packageName;
                    clientConfig.redirectUri = AppInstance.getSsoConfig().redirectUri;
                    clientConfig.sha1 = AppInstance.getSsoConfig().certificateFingerprint;
                    SsoLoginManager.getInstance().storeSsoModel(clientConfig);
                } else SsoLoginManager.getInstance().cacheToken(tokenResponse);
                ((MobileVerifyFragment) presenter.view).completeVerification(tokenResponse.accessToken, String.valueOf(expiry)
                        , tokenResponse.idToken);
            }
        }
    }


    /**
     * A non-HTTP throwable fails the cast and ends in the last catch with the generic snackbar. A
     * read failure only prints the stack trace. An empty message object makes keys().next() throw,
     * which also ends in the generic snackbar. A body with no error or no error.message shows
     * nothing.
     */
    public final void handleError(Throwable e) {

        try {
            String errorBody = ((HttpException) e).response().errorBody().string();
            Gson gson = new Gson();
            JSONObject object = new JSONObject(errorBody);
            if (object.has("error")) {
                JSONObject error = object.getJSONObject("error");
                if (error.has("message")) {
                    JSONObject message = error.getJSONObject("message");
                    // Expects error.message to be an object and shows the value of its first key.
                    // Bodies of any other shape end in the catches.
                    String messageText = message.optString(message.keys().next());
                    ((BaseFragment) view).showSnackbar(messageText);
                    // A value such as "Account blocked" shows the snackbar and then finishes the
                    // host activity; contains is case-sensitive, so "Blocked" does not match.
                    if (messageText.contains("blocked") ||
                            messageText.contains("suspended"))
                        ((MobileVerifyFragment) view).getActivity().finish();

                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
            ((BaseFragment) view).showSnackbar("Sorry Something Went Wrong.Please Try Again.");
        } catch (Exception ex) {
            ((BaseFragment) view).showSnackbar("Sorry Something Went Wrong.Please Try Again.");
        }

    }


    /**
     * Adds the fingerprint and package headers, plus the client id under clientIdTag, so each
     * caller picks the field name it needs (client_id or clientId). Returns true only after the
     * view has been told to log out, and the caller must then stop building the request; false
     * means the maps are filled. With no stored record, the values come from HeaderUtils and the
     * config, and a certificate fingerprint in the config and non-null results from both put
     * helpers are required.
     */
    public final boolean addClientIdParam(HashMap<String, String> headers,
                                        HashMap<String, String> fields, final String clientIdTag) {


        if (HeaderUtils.getDao().getSsoModelById(1) == null) {
            if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") != null) {
                    if (HeaderUtils.putPackageName(headers, "X-Package-Name") != null) {
                        HeaderUtils.putClientId(fields, clientIdTag);
                        return false;
                    } else {
                        ((BaseFragment) view).logoutAndFinish("Client id not provided");
                        return true;
                    }

                } else {
                    ((BaseFragment) view).logoutAndFinish("Package Name not provided");
                    return true;
                }
            } else {
                ((BaseFragment) view).logoutAndFinish("Sha 1 not Provided");
                return true;
            }
        }
        // With a stored record, its values are copied in without null checks.
        ClientConfig config = HeaderUtils.getDao().getSsoModelById(1);
        headers.put("X-Certificate-Fingerprint", config.sha1);
        headers.put("X-Package-Name", config.packageName);
        fields.put(clientIdTag, config.clientId);
        return false;
    }

    /**
     * Has the same checks and return contract as addClientIdParam, and also puts a redirect URI
     * under redirectUriTag. With no stored record, the client id comes straight from the config,
     * and a null redirectUri in the config also ends in a logout.
     */
    public final boolean addClientParams(HashMap<String, String> headers,
                                    HashMap<String, String> fields, final String clientIdTag, final String redirectUriTag) {


        if (HeaderUtils.getDao().getSsoModelById(1) == null) {
            if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                if (HeaderUtils.putFingerprint(headers, "X-Certificate-Fingerprint") != null) {
                    if (HeaderUtils.putPackageName(headers, "X-Package-Name") != null) {
                        fields.put(clientIdTag, AppInstance.getSsoConfig().clientId);
                        if (AppInstance.getSsoConfig().redirectUri != null) {
                            fields.put(redirectUriTag, AppInstance.getSsoConfig().redirectUri);
                            return false;
                        } else {
                            ((BaseFragment) view).logoutAndFinish("Redirect Url not provided");
                            return true;
                        }
                    } else {
                        ((BaseFragment) view).logoutAndFinish("Client id not provided");
                        return true;
                    }

                } else {
                    ((BaseFragment) view).logoutAndFinish("Package Name not provided");
                    return true;
                }
            } else {
                ((BaseFragment) view).logoutAndFinish("Sha 1 not Provided");
                return true;
            }
        }
        ClientConfig config = HeaderUtils.getDao().getSsoModelById(1);
        headers.put("X-Certificate-Fingerprint", config.sha1);
        headers.put("X-Package-Name", config.packageName);
        fields.put(clientIdTag, config.clientId);
        fields.put(redirectUriTag, config.redirectUri);
        return false;
    }


    // PKCE: random verifier and its SHA-256, URL-safe base64 challenge
    public final Pair<String, String> generatePkcePair() throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String verifier = UUID.randomUUID().toString();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(verifier.getBytes("UTF-8"));
        // SHA-256 yields 32 bytes, which base64 encodes to 44 characters ending in one '=';
        // removing it leaves 43. URL_SAFE already uses - and _, so the / and + replacements find
        // nothing, and trim() drops the line break that Android's Base64 appends when NO_WRAP is
        // not set.
        String challenge = Base64.encodeToString(digest.digest(), Base64.URL_SAFE).replace("/", "_").replace("=", "").replace("+", "-");
        return Pair.create(verifier, challenge.trim());
    }
}
