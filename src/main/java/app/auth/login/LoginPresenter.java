/*
 * Drives the token login and email-update requests for an email verification screen and turns
 * server replies into UI actions. Both login and updateEmail first call addClientHeaders, which
 * takes client identity from stored config row 1 or, without that row, from session config; they
 * send nothing if it reports an error. Requests run on the io scheduler, and results are handled
 * on the main thread, where the observers store tokens and show dialogs, toasts or snackbars. The
 * view is cast to both BaseFragment and EmailVerificationFragment, so it must be usable as both.
 * handleError is shared by updateEmail and LoginObserver.
 */
package app.auth.login;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.model.changepass.ChangePassResponse;
import app.sso.auth.SsoApiClient;
import app.sso.auth.SsoLoginManager;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoModelDao;
import sso.ui.ApiKeyHolder;
import sso.ui.UrlConfig;
import sso.ui.crypto.TokenEncryptor;
import sso.model.ErrorResponse;
import sso.model.SsoDialogConfig;
import sso.model.TokenResponse;
import app.util.HeaderUtils;
import app.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter {

    /**
     * Screen the presenter reports to; callbacks cast it to fragment classes, so any other
     * LoginView implementation would throw ClassCastException.
     */
    public LoginView view;
    /**
     * Singleton client set in the constructor; its apiService issues both requests.
     */
    public SsoApiClient authRepository;

    /**
     * Sends a password-grant token request as a form body. Nothing is sent when addClientHeaders
     * fails or no scope can be found, and in both cases the view has already been asked to log out
     * and finish.
     */
    public void login(String username,String password,boolean showProgress){
            // Base headers come from HeaderUtils for this fragment, and client headers are added
            // on top of them.
            HashMap<String, String > headers =HeaderUtils.getHeaders((BaseFragment)view);
            HashMap<String, String> body = new HashMap<>();
            // The token form names the client id field client_id, while updateEmail uses clientId.
            boolean error =addClientHeaders(headers,body,"client_id");
            if(!error){
                body.put("username", username);
                headers.put("Content-Type", "application/x-www-form-urlencoded");
            body.put("password", password);

            body.put("grant_type", "password");
            // With no stored config row 1, the scope comes from session info. If that is null too,
            // the user is logged out and nothing is sent.
            if(HeaderUtils.getDao().getSsoModelById(1)==null){
                if(AppInstance.getSsoConfig().scope!=null){
                    body.put("scope", AppInstance.getSsoConfig().scope);
                }else{
                    ((BaseFragment) view).logoutAndFinish("Scope not provided");
                    return;
                }
            }else{
                // A stored row 1 takes priority over the session scope.
                body.put("scope", ((SsoModelDao)(HeaderUtils.getDao())).getSsoModelById(1).scope);
            }

            // Network work runs on the io scheduler and callbacks run on the main thread, so the
            // callbacks may touch the view directly.
            authRepository.apiService.ssoLogin(UrlConfig.tokenUrl, headers,body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            TokenResponse tokenResponse=(TokenResponse)o;
                            // Locks on the presenter so that token storage and the view update
                            // from one reply do not interleave with other code synchronized on it.
                            synchronized (LoginPresenter.this) {
                                ((BaseFragment) view).dismissProgressDialog();
                                // A null or empty access token counts as no result: nothing is
                                // stored and completeVerification is not called.
                                if(tokenResponse!=null&&tokenResponse.accessToken!=null&&!tokenResponse.accessToken.equals("")){
                                    // Expiry is an absolute epoch time in milliseconds; for
                                    // example, expiresIn 3600 adds 3,600,000 ms to the current
                                    // time.
                                    long tokenExpIn = System.currentTimeMillis() + tokenResponse.expiresIn * 1000L;
                                    // With no stored row, row 1 is built from the reply plus the
                                    // session config (client id, package name, secret,
                                    // fingerprint).
                                    if(((SsoModelDao)(HeaderUtils.getDao())).getSsoModelById(1)==null){
                                        ClientConfig clientConfig=new ClientConfig();
                                        clientConfig.id=1;
                                        clientConfig.accessToken=tokenResponse.accessToken;
                                        clientConfig.refreshToken=tokenResponse.refreshToken;
                                        clientConfig.tokenType=tokenResponse.tokenType;
                                        clientConfig.clientId = AppInstance.getSsoConfig().clientId;
                                        clientConfig.expiresIn = String.valueOf(tokenExpIn);
                                        clientConfig.idToken = tokenResponse.idToken;

                                        clientConfig.packageName = AppInstance.getSsoConfig().packageName;
                                        clientConfig.clientHash = AppInstance.getSsoConfig().clientSecret;
                                        clientConfig.sha1 = AppInstance.getSsoConfig().certificateFingerprint;
                                        SsoLoginManager.getInstance().storeSsoModel(clientConfig);
                                    } else {
                                        // With a row already stored, only the new token goes
                                        // through the manager's cache.
                                        SsoLoginManager.getInstance().cacheToken(tokenResponse);
                                    }

                                    ((EmailVerificationFragment) view).completeVerification(tokenResponse.accessToken, String.valueOf(tokenExpIn), tokenResponse.idToken);

                                }

                            }
                        }

                        @Override
                        public void onError(Throwable errorObject) {

                            // If the error is not an HttpException, has no body, or holds bad
                            // JSON, errorResponse stays null and the generic snackbar is shown.
                            ErrorResponse errorResponse = null;
                            try {
                                // An IOException while reading the body is printed, and any other
                                // exception, including a failed cast, is dropped silently; both
                                // leave errorResponse null.
                                errorResponse = new Gson().fromJson(((HttpException) errorObject).response().errorBody().string(), ErrorResponse.class);

                            } catch (IOException e) {
                                e.printStackTrace();

                            } catch (Exception e) {

                            }
                            // A parsed body whose error field is null shows nothing; only the
                            // progress dialog is dismissed below.
                            if (errorResponse != null) {
                                if (errorResponse.error != null) {
                                    // The title falls back from errorDescription to message to a
                                    // fixed text. The dialog's listener receives the user id and
                                    // the masked mobile number.
                                    if (errorResponse.error.equalsIgnoreCase("mobile_unverified")) {
                                        String message = errorResponse.errorDescription;
                                        if (message == null) {
                                            message = errorResponse.message;
                                            if (message == null) {
                                                message = "Email/Mobiler not verified";
                                            }
                                        }
                                        SsoDialogConfig.Builder builder = new SsoDialogConfig.Builder();
                                        builder.title = message;
                                        builder.message = "Please verify your mobile number";
                                        builder.buttonText = "Verify now";
                                        builder.hint = "Cancel";
                                        builder.cancelable = true;
                                        builder.listener = new VerifyMobileAction(LoginPresenter.this, errorResponse.userId, errorResponse.maskedMobileNumber);
                                        ((BaseFragment) view).showDialog(new SsoDialogConfig(builder));
                                    } else if (errorResponse.error.equalsIgnoreCase("mobile_nil")) {
                                        String message = errorResponse.errorDescription;
                                        if (message == null) {
                                            message = errorResponse.message;
                                            if (message == null) {
                                                message = "Email/Mobile not verified";
                                            }
                                        }
                                        SsoDialogConfig.Builder builder = new SsoDialogConfig.Builder();
                                        builder.title = message;
                                        builder.message = "Add your mobile number and complete verification";
                                        builder.buttonText = "Add now";
                                        builder.hint = "Cancel";
                                        builder.cancelable = true;
                                        builder.listener = new AddMobileAction(LoginPresenter.this, errorResponse.userId);
                                        ((BaseFragment) view).showDialog(new SsoDialogConfig(builder));
                                    } else {
                                        // Any other error code shows errorDescription, or else
                                        // message; when both are null, nothing is shown.
                                        if (errorResponse.errorDescription != null) {

                                            ((BaseFragment) view).showSnackbar(errorResponse.errorDescription);


                                        } else if (errorResponse.message != null) {

                                            ((BaseFragment) view).showSnackbar(errorResponse.message);


                                        }
                                    }
                                }
                            } else {

                                ((BaseFragment) view).showSnackbar("Sorry Something Went Wrong.Please Try Again.");


                            }
                            ((BaseFragment) view).dismissProgressDialog();

                        }

                        // Also dismissed here, because a stream can complete without onNext having
                        // run.
                        @Override
                        public void onComplete() {
                            ((BaseFragment) view).dismissProgressDialog();

                        }
                    });
        }
    }
    /**
     * Posts a new email address for userId. showProgress controls both the progress dialog and
     * whether a toast appears on success; showMessage then chooses between the server text and a
     * fixed notice.
     */
    public void updateEmail(String userId,String email,boolean showProgress,boolean showMessage){
        if(showProgress)
        ((BaseFragment)view).showProgressDialog();
        HashMap<String, String > headers=new HashMap<>();
        HashMap<String, String> body=new HashMap<>();
        // Unlike login, the client id goes into the body under the key clientId.
        boolean error =addClientHeaders(headers,body,"clientId");
        if(!error) {
            try {
            String token=null;
                // The client token is row 1's stored hash when non-empty, otherwise the session
                // clientSecret; when both are absent, token stays null and is still passed to
                // encrypt.
                if(HeaderUtils.getDao().getClientHashById(1)!=null&&!HeaderUtils.getDao().getClientHashById(1).isEmpty()){
                    token=HeaderUtils.getDao().getClientHashById(1);
                }else if(AppInstance.getSsoConfig().clientSecret!=null&&!AppInstance.getSsoConfig().clientSecret.isEmpty()){
                    token= AppInstance.getSsoConfig().clientSecret;
                }
                // If encryption throws, the exception is only printed, and the request is then
                // sent without the X-Client-Token header.
                headers.put("X-Client-Token",new TokenEncryptor().encrypt(token, ApiKeyHolder.KEY, 888888L));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            body.put("userId", userId );
            body.put("email",email);
            // The URL is baseUrl with the update path appended.
            authRepository.apiService.updateEmail(StringUtils.appendUrl(new StringBuilder(), UrlConfig.baseUrl,"/api/v1/user/email/update"),headers, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver() {
                        @Override
                        public void onNext(Object data) {
                            ChangePassResponse response=(ChangePassResponse)data;
                            ((BaseFragment)view).dismissProgressDialog();
                            // A null response changes nothing on the fragment and shows no toast.
                            if(response!=null) {
                                SsoLoginManager.getInstance().certificateFingerprint = email;

                                ((BaseFragment)view).dismissProgressDialog();

                                String message=response.response;
                                EmailVerificationFragment  emailVerificationFragment=(EmailVerificationFragment) view;
                                emailVerificationFragment.email  = email;
                                emailVerificationFragment.updateSkipVisibility();
                                // Example: showProgress true with showMessage false shows the
                                // fixed notice with the address, while showMessage true shows
                                // response.response; with showProgress false nothing is shown.
                                if(showProgress) {
                                    if (!showMessage) {
                                        ((BaseFragment) view).showToast(StringUtils.newBuilder("We have sent a Verification Email to ").append(email).toString());
                                    } else {
                                        ((BaseFragment) view).showToast(message);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Server error text is shown through handleError, which may also
                            // finish the activity.
                            handleError(e);
                            ((BaseFragment)view).dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            ((BaseFragment)view).dismissProgressDialog();

                        }
                    });

        }
    }

    /**
     * Expects {"error":{"message":{key:text}}} and shows the first value. For example,
     * {"error":{"message":{"email":"taken"}}} shows "taken". A body that does not parse that way,
     * a non-HTTP error or an empty message object shows a general error.
     */
    public final void handleError(Throwable e) {
        // Only HttpException bodies can be read; any other Throwable fails the cast and reaches
        // the last catch, which shows the generic snackbar.
        try {
            // An IOException while reading the body is only printed, with no snackbar.
            String errorMsg =((HttpException) e).response().errorBody().string();
            new Gson();
            JSONObject errorJson = new JSONObject(errorMsg);
            // A JSON object without an error key, or an error without a message key, shows nothing
            // at all.
            if(errorJson.has("error")){
                JSONObject error = errorJson.getJSONObject("error");
                if(error.has("message")) {

                        JSONObject messages = error.getJSONObject("message");
                        // Only the value under the first key the iterator yields is shown, even
                        // when the object holds several.
                        String message = messages.optString(messages.keys().next());
                        ((BaseFragment) view).showSnackbar(message);
                        // Leave the screen when the account can no longer be used
                        if(message.contains("blocked") || message.contains("suspended")){
                            ((EmailVerificationFragment) view).getActivity().finish();
                        }
                }

            }
        }
        catch (IOException ex) {

            ex.printStackTrace();
        }
        catch (JSONException ex) {

            // Malformed JSON prints the trace and then shows the generic text.
            ex.printStackTrace();
            ((BaseFragment) view).showSnackbar("Sorry Something Went Wrong.Please Try Again.");
        }
        catch (Exception ex){
            ((BaseFragment) view).showSnackbar("Sorry Something Went Wrong.Please Try Again.");
        }
    }

    // Returns true when a required client value is missing and the request must not be sent
    public final boolean addClientHeaders(HashMap<String, String> headers, HashMap<String, String> body,String clientKey) {
        boolean error=false;
        // Without row 1, each step must succeed in turn: the session fingerprint must be non-null,
        // then HeaderUtils must add the fingerprint and package name headers, and only then is the
        // client id put into the body under clientKey. The first step that fails logs out and sets
        // error.
        if (((SsoModelDao)(HeaderUtils.getDao())).getSsoModelById(1)==null) {
            String certificate = AppInstance.getSsoConfig().certificateFingerprint;
            if(certificate!=null){
                if (HeaderUtils.putFingerprint(headers,  "X-Certificate-Fingerprint") != null) {
                    if (HeaderUtils.putPackageName(headers,  "X-Package-Name") != null) {
                        HeaderUtils.putClientId(body,clientKey);
                    } else {
                        error =true;

                        ((BaseFragment) view).logoutAndFinish("Client id not provided");

                    }
                } else {
                    error=true;

                    ((BaseFragment) view).logoutAndFinish("Package Name not provided");
                }
            }else{
                error=true;

                ((BaseFragment) view).logoutAndFinish("Sha 1 not Provided");


            }

        } else {
            // With row 1 stored, its sha1, packageName and clientId are copied as they are, and
            // error stays false.
            ClientConfig clientConfig=((SsoModelDao)(HeaderUtils.getDao())).getSsoModelById(1);
            headers.put("X-Certificate-Fingerprint",clientConfig.sha1);
            headers.put("X-Package-Name",clientConfig.packageName);
            body.put(clientKey,clientConfig.clientId);

        }
        return error;
    }

   /**
    * Binds the view and takes the shared SsoApiClient used by both requests.
    */
   public LoginPresenter(LoginView view) {
        this.view = view;
       this.authRepository= SsoApiClient.getInstance();

    }
}
