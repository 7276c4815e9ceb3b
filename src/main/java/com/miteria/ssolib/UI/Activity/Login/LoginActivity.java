/*
 * Runs the sign-in screen of the SSO library and prepares everything it needs before the user
 * acts. onCreate reads a client manifest asset and copies its client hash, client id and Google
 * and Facebook app ids into the shared SSO config, computes the signing-certificate SHA-1 and
 * package name when they are absent, and enables Google and Facebook sign-in only when an app id
 * resolves. It then asks the backend for client requirements and wires the input and button
 * listeners. Social sign-in results arrive through onActivityResult or the Facebook callback and
 * end in presenter.loginWithToken. Follow-up screens are HomeActivity, always started with request
 * code 500, whose result can finish this activity.
 */
package com.miteria.ssolib.UI.Activity.Login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.sso.auth.SsoLoginManager;

import app.login.listeners.FinishOnClickListener;
import app.login.listeners.LoginContract;
import app.login.listeners.PasswordTextWatcher;
import app.login.listeners.PhoneFocusListener;
import app.login.listeners.PhoneTextWatcher;
import app.login.listeners.SessionResponseObserver;

import app.model.client.ClientConfig;
import app.model.ssoui.SsoUiModel;

import app.resources.ResourceIds;
import app.resources.LayoutResources;

import sso.ui.CrashReportHandler;
import app.msisdn.AesCipher;
import sso.ui.UrlConfig;

import app.ui.dialog.AlertDialogActivity;

import app.ui.login.LoginFacebookListener;
import app.ui.login.LoginForgotPassListener;
import app.ui.login.LoginGoogleListener;
import app.ui.login.LoginSsoListener;
import app.ui.login.LoginSubmitListener;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miteria.ssolib.UI.Activity.HomeActivity;
import com.hbb20.CountryCodePicker;

import sso.ui.CountryCodeAdapter;

import app.core.AppInstance;

import app.util.HeaderUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;

/**
 * Views and flags are public fields filled in onCreate, and each listener object wired at the end
 * of onCreate receives this activity; presenter calls come back through the LoginContract methods
 * and the public open and report methods.
 */
public class LoginActivity extends AlertDialogActivity implements LoginContract{
    public ImageView logoImage;
    public SsoUiModel uiState;
    public ClientConfig clientConfig;
    public MaterialButton signUpButton;
    public LinearLayout signInBackground;
    public LinearLayout signUpBackground;
    public LinearLayout countryPickerLayout;
    public CountryCodePicker countryPicker;
    public TextInputLayout emailLayout;
    public TextInputEditText emailEdit;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordEdit;
    public MaterialButton loginButton;
    public MaterialButton forgotButton;
    public MaterialButton googleButton;
    public MaterialButton facebookButton;
    public ProgressBar progressBar;
    public Group signInGroup;
    public Group facebookGroup;
    public Group googleGroup;

    /**
     * Stays null unless a Google client id resolves in onCreate.
     */
    public GoogleSignInClient googleClient;
    public LoginPresenterImpl presenter;
    /**
     * Stays null unless a Facebook app id resolves, which is why onActivityResult checks it before
     * forwarding results.
     */
    public CallbackManager callbackManager;
    public boolean busy = false;
    /**
     * Must differ from 500, because the branch for code 500 returns early and would swallow a
     * Google result that used the same code.
     */
    public int googleSignInRequestCode = 1000;
    /**
     * Both flags are set in onCreate; when neither is true the whole social sign-in group is
     * hidden.
     */
    public boolean facebookEnabled = false;
    public boolean googleEnabled = false;
    /**
     * Installed as the process-wide uncaught exception handler in onCreate and swapped back for
     * its previous handler in onDestroy.
     */
    private CrashReportHandler crashHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500 && resultCode == RESULT_OK) {
            // With a registered listener the activity finishes on "exit" whether or not stored
            // record 1 exists; when the record exists, its client hash, redirect uri and Facebook
            // id are also handed to the listener first. Without a listener nothing happens here.
            if (data.hasExtra("exit")) {

                if (HeaderUtils.getDao().getSsoModelById(1) != null) {
                    app.sso.auth.db.ClientConfig ssoModel = HeaderUtils.getDao().getSsoModelById(1);
                    String clientHash = ssoModel.clientHash;
                    String redirectUri = ssoModel.redirectUri;
                    String facebookId = ssoModel.facebookId;

                    if (AppInstance.getSsoConfig().listener != null) {
                        AppInstance.getSsoConfig().listener.onTokenReceived(clientHash, redirectUri, facebookId);
                        LoginActivity.this.finish();
                    }

                }
                if (AppInstance.getSsoConfig().listener != null) {
                    LoginActivity.this.finish();
                }


            }
            // Checked independently of "exit", so an intent carrying both extras runs both
            // branches.
            if (data.hasExtra("exit1")) {
                onBackPressed();
            }
            // Keeps HomeActivity results away from the Facebook callback manager.
            return;
        }
        if (requestCode == googleSignInRequestCode) {
            // getResult throws ApiException on failure; the status code is logged and null is
            // passed on so the user still sees the failure toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if(account != null){
                    String name = account.getDisplayName();
                    String fname = account.getGivenName();
                    String lName = account.getFamilyName();
                    String email = account.getEmail();
                    String googleId = account.getId();
                    Uri uri = account.getPhotoUrl();

                }
                handleGoogleAccount(account);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.w("SSO", "signInResult:failed code=" + e.getStatusCode());
                handleGoogleAccount(null);
            }
        } else {

            // Facebook login results reach facebookCallback only through this forwarding; any
            // exception it raises is swallowed so a bad result cannot crash the screen.
            try {
                if(callbackManager != null){
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }catch (Exception e){
                // supress exception
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crashHandler = new CrashReportHandler(this);
        // Replaces the default handler for every thread in the process, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        setContentView(LayoutResources.sso_login_main2);

        new WeakReference<>(this);
        logoImage = findViewById(ResourceIds.longLogo);
        Guideline guideline4 = findViewById(ResourceIds.guideline4);
        LinearLayout linearLayout = findViewById(ResourceIds.linearLayout);
        LinearLayout layoutSignin = findViewById(ResourceIds.layoutSignin);
        TextView textView4 = findViewById(ResourceIds.textView4);
        LinearLayout layoutSignUp = findViewById(ResourceIds.LayoutSignUp);
        TextView textViewWelcome = findViewById(ResourceIds.textViewWelcome);
        TextView textViewAppName = findViewById(ResourceIds.textViewAppName);
        Guideline guideline6 = findViewById(ResourceIds.guideline6);
        TextView textViewLogInto = findViewById(ResourceIds.textViewLogInto);
        countryPickerLayout = findViewById(ResourceIds.pickerLayout);
        countryPicker = findViewById(ResourceIds.picker);
        CountryCodeAdapter.attach(countryPicker);
        emailLayout = findViewById(ResourceIds.TilEmail);
        emailEdit = findViewById(ResourceIds.EdEmail);
        passwordLayout = findViewById(ResourceIds.TilPassword);
        passwordEdit = findViewById(ResourceIds.EdPassword);
        loginButton = findViewById(ResourceIds.buttonLogin);
        forgotButton = findViewById(ResourceIds.textViewForgot);
        LinearLayout linearLayout3 = findViewById(ResourceIds.linearLayout3);
        TextView textViewLoginWith = findViewById(ResourceIds.textViewLoginWith);
        googleButton = findViewById(ResourceIds.buttonGoogle);
        facebookButton = findViewById(ResourceIds.buttonFacebook);
        progressBar = findViewById(ResourceIds.progress);

        signInGroup = findViewById(ResourceIds.group);
        facebookGroup = findViewById(ResourceIds.groupF);
        googleGroup = findViewById(ResourceIds.GroupG);
        signInBackground = findViewById(ResourceIds.LayoutSignInBackground);
        signUpButton = findViewById(ResourceIds.buttonSignUp);

        signUpBackground = findViewById(ResourceIds.layoutSignUpbackground);

        // get ss config to set up
        loadSsoConfig(getApplicationContext());

        //start process to get client manifest
        Context context = getApplicationContext();
        // Stays null when the asset cannot be opened, and keeps the partial text when a non-IO
        // exception stops the loop; either way an empty or null result skips all manifest
        // handling.
        String manifest = null;
        BufferedReader reader = null;
        final StringBuffer buffer = new StringBuffer();
        try {
           // Lines are appended without separators, which is harmless for JSON but joins any
           // multi-line string values.
           reader = new BufferedReader(new InputStreamReader(context.getAssets().open("mm-sso-client-manifest.json"), "UTF-8"));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                buffer.append(nextLine);
            }
            manifest = buffer.toString();
        } catch (IOException e) {
            manifest = null;
        } catch (Exception ex){
            // keep whatever was read so far
            manifest = buffer.toString();
        }
        finally {
            // Closed in finally so the asset stream is released on both success and failure; a
            // close failure is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // supress
                }
            }
        }

        // handle manifest

        if (manifest != null && !manifest.isEmpty()) {

            // Only parsed when text was read; otherwise clientConfig stays null, and the Google
            // and Facebook id lookups below guard against that.
            clientConfig = AppInstance.fromJson(manifest, ClientConfig.class);

            if (clientConfig.clientHash != null && !clientConfig.clientHash.isEmpty()) {

                // The chained assignment stores the value in the shared config and returns it; the
                // header is dispatched only when stored record 1 exists, and empty values are
                // neither stored nor dispatched.
                String client_hash = AppInstance.getSsoConfig().clientSecret = clientConfig.clientHash;
                if (HeaderUtils.getDao().getSsoModelById(1) != null) {
                    SsoLoginManager.getInstance().dispatchHeader("client_hash", client_hash);
                }
            }

            if (clientConfig.clientId != null && !clientConfig.clientId.isEmpty()) {

                String clientId = AppInstance.getSsoConfig().clientId = clientConfig.clientId;

                // The singleton is created on demand before the static client id is assigned.
                if (UrlConfig.instance == null) {
                    UrlConfig.instance = new UrlConfig();
                }
                UrlConfig.clientId = clientId;
                if (HeaderUtils.getDao().getSsoModelById(1) != null) {
                    SsoLoginManager.getInstance().dispatchHeader("client_id", clientId);
                }
            }
            if ((clientConfig.google != null)) {
                if (clientConfig.google.appId != null && !clientConfig.google.appId.isEmpty()) {
                    String googleId = AppInstance.getSsoConfig().googleWebClientId = clientConfig.google.appId;
                    if (HeaderUtils.getDao().getSsoModelById(1) != null) {
                        SsoLoginManager.getInstance().dispatchHeader("GoogleId", googleId);
                    }
                }
            }
            if ((clientConfig.facebook != null)) {
                if (clientConfig.facebook.appId != null && !clientConfig.facebook.appId.isEmpty()) {
                    String facebookId = AppInstance.getSsoConfig().facebookAppId = clientConfig.facebook.appId;
                    if (HeaderUtils.getDao().getSsoModelById(1) != null) {
                        SsoLoginManager.getInstance().dispatchHeader("facebook_id", facebookId);
                    }
                }
            }
        }

        String certificate_fingerPrint = null;
        // Computed only when no fingerprint was set earlier, so a value from loadSsoConfig or a
        // previous run wins.
        if (AppInstance.getSsoConfig().certificateFingerprint == null) {
            PackageInfo packageInfo;
            Application app = getApplication();
            try {
                packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null) {
                // Only the first signer is used; its DER encoding is hashed with SHA-1, giving a
                // 20-byte digest that bytesToHex turns into the stored string.
                byte[] cert = packageInfo.signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(cert);
                CertificateFactory cf = null;
                try {
                    cf = CertificateFactory.getInstance("X509");
                } catch (CertificateException e) {
                    e.printStackTrace();
                    cf = null;
                }
                X509Certificate c = null;
                try {
                    c = (X509Certificate) cf.generateCertificate(input);
                } catch (CertificateException e) {
                    e.printStackTrace();
                    c = null;
                }
                String hexString = null;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    byte[] publicKey = md.digest(c.getEncoded());
                    hexString = AesCipher.bytesToHex(publicKey);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hexString = null;
                } catch (CertificateEncodingException e) {
                    e.printStackTrace();
                    hexString = null;
                }
                certificate_fingerPrint = hexString;
            }
            // Only a non-empty value is stored; a missing fingerprint later triggers reportError
            // when no stored record exists.
            if ((certificate_fingerPrint != null) && !certificate_fingerPrint.isEmpty()) {
                AppInstance.getSsoConfig().setCertificateFingerprint(certificate_fingerPrint);
            }
        }

        // Filled from this app only when nothing set it earlier.
        if (AppInstance.getSsoConfig().packageName == null) {
            String pkgName = getPackageName();
            if ((pkgName != null) && !pkgName.isEmpty()) {
                AppInstance.getSsoConfig().setPackageName(pkgName);
            }
        }


//Setup Google Login
        try {
            String googleSignInClientId;
            // Priority is manifest id, then the shared config id, then the id stored for record 1;
            // since the manifest branch above also copies its id into the shared config, the first
            // two agree whenever the manifest supplied one.
            if (clientConfig != null && clientConfig.google != null
                    && (clientConfig.google.appId != null) && !clientConfig.google.appId.isEmpty()) {
                googleSignInClientId = clientConfig.google.appId; // from the client manifest
            } else if ((AppInstance.getSsoConfig().googleWebClientId != null) && !AppInstance.getSsoConfig().googleWebClientId.isEmpty()) {
                googleSignInClientId = AppInstance.getSsoConfig().googleWebClientId; // from the SSO config
            } else if (HeaderUtils.getDao().getGoogleIdById(1) != null) {
                googleSignInClientId = HeaderUtils.getDao().getGoogleIdById(1);
            } else {
                googleSignInClientId = null;
            }

            // Request email, profile, an ID token and a server auth code for the client id
            if(googleSignInClientId != null && !googleSignInClientId.isEmpty()){

                // The same id is used for the ID token and the server auth code; false means a
                // refresh token is not forced.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail().requestProfile()
                        .requestIdToken(googleSignInClientId)
                        .requestServerAuthCode(googleSignInClientId, false)
                        .build();

                googleClient = GoogleSignIn.getClient(this, gso);
                googleEnabled = true;
            }else{
                // A missing id or any setup exception disables Google sign-in the same way: flag
                // false, button dimmed and its group hidden.
                googleEnabled = false;
                googleButton.setAlpha(0.5f); // dim the button
                googleGroup.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            googleEnabled = false;
            googleButton.setAlpha(0.5f); // dim the button
            googleGroup.setVisibility(View.GONE);
        }

//Setup FB Callback
        try {

            // Same three-step priority as the Google id, using the Facebook fields.
            String facebookAppId;
            if (clientConfig != null && clientConfig.facebook != null
                    && (clientConfig.facebook.appId != null) && !clientConfig.facebook.appId.isEmpty()) {
                facebookAppId = clientConfig.facebook.appId; // from the client manifest
            } else if ((AppInstance.getSsoConfig().facebookAppId != null) && !AppInstance.getSsoConfig().facebookAppId.isEmpty()) {
                facebookAppId = AppInstance.getSsoConfig().facebookAppId; // from the SSO config
            } else if (HeaderUtils.getDao().getFacebookIdById(1) != null) {
                facebookAppId = HeaderUtils.getDao().getFacebookIdById(1);
            } else {
                facebookAppId = null;
            }

            if (facebookAppId != null && !facebookAppId.isEmpty()) {
                // The id is set before sdkInitialize so the SDK starts with the resolved id rather
                // than one from the manifest metadata.
                FacebookSdk.setApplicationId(facebookAppId);
                FacebookSdk.sdkInitialize(getApplicationContext());
                callbackManager = CallbackManager.Factory.create();

                String fbPkgName = "com.facebook.katana";
                // The Facebook app counts as installed when it has a launch intent; only then is
                // any previous session logged out before registering.
                boolean is_fb_app_installed = (getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage(fbPkgName) != null);

                // log out any previous session when the Facebook app is installed
                if (is_fb_app_installed) {
                    LoginManager.getInstance().logOut();
                }
                // Links LoginManager results to facebookCallback through callbackManager, which
                // gets its data from onActivityResult; the callback field is already set because
                // field initializers run before onCreate.
                LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
                facebookEnabled = true;
            }else{
                facebookEnabled = false;
                facebookButton.setAlpha(0.5f); // dim the button
                facebookGroup.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            facebookEnabled = false;
            facebookButton.setAlpha(0.5f); // dim the button
            facebookGroup.setVisibility(View.GONE);
        }
        // With neither provider available the shared social sign-in group is hidden as well.
        if(!facebookEnabled && !googleEnabled){
            signInGroup.setVisibility(View.GONE);
        }

        presenter = new LoginPresenterImpl(this);

        HashMap<String, String> header = new HashMap<>();
        HashMap<String, String> queryParams = new HashMap<>();

        // Without stored record 1, headers come from the shared config and each missing value goes
        // to reportError, which finishes only when a listener exists; the request is still sent.
        // With the record, its sha1, package name and client id are used.
        if (HeaderUtils.getDao().getSsoModelById(1) == null) {
            if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                header.put("X-Certificate-Fingerprint", AppInstance.getSsoConfig().certificateFingerprint);
            } else {
                ((LoginActivity) presenter.view).reportError("Sha 1 not Provided");
            }
            if ((AppInstance.getSsoConfig().packageName != null)) {
                header.put("X-Package-Name", AppInstance.getSsoConfig().packageName);
            } else {
                ((LoginActivity) presenter.view).reportError("Package Name not provided");
            }
            if (AppInstance.getSsoConfig().clientId != null) {
                HeaderUtils.putClientId(queryParams, "clientId");
            } else {
                ((LoginActivity) presenter.view).reportError("Client id not provided");
            }
        } else {
            app.sso.auth.db.ClientConfig ssoModel = HeaderUtils.getDao().getSsoModelById(1);
            header.put("X-Certificate-Fingerprint", ssoModel.sha1);
            header.put("X-Package-Name", ssoModel.packageName);

            queryParams.put("clientId", ssoModel.clientId);
        }
        // Sent on every onCreate; the call runs on the IO scheduler, and SessionResponseObserver
        // receives the response on the main thread.
        presenter.api.apiService.SSoClientRequireMents(UrlConfig.baseUrl + "/api/v1/client/requirements", header, queryParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SessionResponseObserver());


        emailEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        emailEdit.addTextChangedListener(new PhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        loginButton.setOnClickListener(new LoginSubmitListener(this));

        signUpButton.setOnClickListener(new LoginSsoListener(this) );

        forgotButton.setOnClickListener(new LoginForgotPassListener(this));

        googleButton.setOnClickListener(new LoginGoogleListener(this));

        facebookButton.setOnClickListener(new LoginFacebookListener(this));

        Intent intent = getIntent();
        // An "isregister" launch jumps straight to HomeActivity with the same flag and no
        // transition, leaving this screen underneath to receive its result with code 500.
        if (intent.hasExtra("isregister")) {
            Intent registerIntent = new Intent(this, HomeActivity.class);
            registerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            registerIntent.putExtra("isregister", true);
            startActivityForResult(registerIntent, 500);
            overridePendingTransition(0, 0);
        }
    }



    @Override
    public void onSsoConfigLoaded(SsoUiModel model) {
        uiState = model;
        int errorStyle = getResources().getIdentifier("error_appearance", "style", getPackageName());
        emailLayout.setErrorTextAppearance(errorStyle);
        passwordLayout.setErrorTextAppearance(errorStyle);

        if (!uiState.common.title.isEmpty()) {
        }

        if (uiState.common.subtitle != null && !uiState.common.subtitle.isEmpty()) {
        }
        if (uiState.common.hint != null && !uiState.common.hint.isEmpty()) {
        }

        if (uiState.common.logo != null && !uiState.common.logo.isEmpty()) {

            // The logo is a drawable name, for example "logo_main", resolved to its id in this
            // package and loaded with Glide; an unknown name resolves to 0.
            int id = getResources().getIdentifier(uiState.common.logo, "drawable", getPackageName());

            Glide.with(this).load(id).into(logoImage);

        }

        // The click listener is attached whether or not a logo was configured.
        logoImage.setOnClickListener(new FinishOnClickListener(this));
    }

    /**
     * Only acts when a listener is registered: it reports the message and closes the screen,
     * otherwise the error is silently dropped and the screen stays open.
     */
    public void reportError(String error) {
        if (AppInstance.getSsoConfig().listener != null) {
            AppInstance.getSsoConfig().listener.onError(error);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // restore the sign-in background
        if (signInBackground != null && signUpBackground != null) {
            signUpBackground.setVisibility(View.INVISIBLE);
            signInBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The previous handler is restored only if ours is still the default, so a handler
        // installed later by other code is not overwritten.
        if (crashHandler != null && Thread.getDefaultUncaughtExceptionHandler() == crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler.previous);
        }
        crashHandler = null;
        super.onDestroy();
    }

    /**
     * A present account sends its ID token to the presenter with 1 as the second argument; null,
     * from a failed or cancelled sign-in, only shows a toast.
     */
    public final void handleGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            String token = account.getIdToken();

            presenter.loginWithToken(token, 1);
        } else {
            Toast.makeText(this, "Unable to Login", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Success sends the access token string to the presenter with 2; cancel does nothing; an
     * authorization error with a current token logs out so the next attempt starts without the old
     * session.
     */
    public FacebookCallback<LoginResult> facebookCallback =
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    String token = loginResult.getAccessToken().getToken();
                    LoginActivity.this.presenter.loginWithToken(token, 2);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException exception) {

                    if (exception instanceof FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    }
                }
            };



    /**
     * Progress is hidden first; "ssologin" passes only continue_id, "verify" and "forgotPass" also
     * pass from, and any other value does nothing more. Every HomeActivity launch uses code 500 so
     * its result returns to onActivityResult.
     */
    public void openHome(String data, String from) {

        hideProgress();

        if (from.equals("ssologin")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("continue_id", data);
            startActivityForResult(intent, 500);

        } else if (from.equals("verify")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("continue_id", data);
            startActivityForResult(intent, 500);
        } else if (from.equals("forgotPass")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("continue_id", data);
            startActivityForResult(intent, 500);
        }

    }



    /**
     * Extra keys differ from parameter names: from goes into "data", data into "userId",
     * anyFrontFieldEditable into "is_social", is_contactMethodSelectVisible into "is_google", and
     * "from" is always "verify".
     */
    public void openVerify(boolean flag_email, boolean flag_mobile,
                           String data, String from, boolean anyFrontFieldEditable, boolean is_contactMethodSelectVisible) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("from", "verify");
        intent.putExtra("is_email", flag_email);
        intent.putExtra("is_social", anyFrontFieldEditable);
        intent.putExtra("is_google", is_contactMethodSelectVisible);
        intent.putExtra("data", from);
        intent.putExtra("userId", data);
        intent.putExtra("is_mobile", flag_mobile);
        startActivityForResult(intent, 500);
    }

}
