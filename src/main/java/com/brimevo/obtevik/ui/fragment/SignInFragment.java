/*
 * Runs the TV sign-in screen, which offers two ways in: an email or mobile number with a password,
 * or device-code activation, where an auth code is shown as text and as a QR code while the server
 * is polled until another device confirms it. onCreateView starts the supported-login and
 * device-code requests. The device-code reply leads through showQrCode, pollDeviceCodeStatus and
 * schedulePoll into a timer-driven loop, which pollCounter and pollingStopped bound and which
 * onStop, onStart and onDestroy stop or restart. Both ways in lead to fetchSubscribedPacks,
 * fetchUserProfile, fetchAccountInfo and fetchSubProfiles, which fill the shared SessionManager
 * and may finish the hosting activity and start MainActivity.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.ui.activity.SignInActivity;
import com.brimevo.obtevik.ui.activity.SignUpScreen;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.ErrorDialog;
import com.brimevo.obtevik.utils.SingleClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiManager.ApiService;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.device.DeviceCodeRequest;
import com.obtevik.api.request.device.ValidateDeviceCodeRequest;
import com.obtevik.api.request.user.LoginRequest;
import com.obtevik.model.AccountInfo;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.BaseResponseProfileData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.model.SignInTVResponseData;
import com.obtevik.model.Subscription;
import com.obtevik.model.SupportedLogins;
import com.obtevik.model.UserInfo;
import com.obtevik.model.UserProfileData;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.utils.SessionManager;
import com.squareup.picasso.Picasso;
import com.media.access.sdk.channels.Channel;
import com.media.access.sdk.channels.HistoryManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Holds state that network callbacks, Timer tasks and lifecycle methods all read and write. The
 * polling fields tie those three together, and the flags set by the account replies decide whether
 * this screen closes itself and launches the home screen.
 */
public class SignInFragment extends Fragment {

    private static final String TAG = "SignInFragment";

    EditText userNameText, passwordText;
    Button loginButton, signUpButton;
    TextView apiMsg, apiMsg1;
    private Context context;
    TextView activateInstructions, websiteInstructions;
    private TextView textMsg1;
    private TextView textMsg2;
    private TextView textMsg3;
    private TextView textMsg4;
    /**
     * Set from the supported-logins reply and forwarded as extras to SignUpScreen. Both stay false
     * until that reply arrives.
     */
    private boolean mobileSignUp, emailSignUp;
    private boolean enabled = true;

    private RelativeLayout mainLayout;

    private ImageView backgroundImage;

    /**
     * Sent with each validation request. While it is null, pollDeviceCodeStatus sends nothing.
     */
    private String deviceCode;
    /**
     * The code the user sees. It is shown in deviceCodeText and appended to the activation URL
     * that the QR image encodes. refreshQrCode does nothing while it is null.
     */
    private String authCode;
    /**
     * Keeps the auth code from the first device-code reply of this fragment. firstCodeRequest
     * guards it, so codes requested later on expiry or restart do not replace it.
     */
    private String initialAuthCode;

    /**
     * Lifetime of the current code in seconds. It is compared against pollCounter to end a polling
     * chain and to request a new code.
     */
    private long expiresIn;
    /**
     * Seconds between polls, as sent by the server. Zero or a negative value means a 3 second wait
     * and a 3 second step on pollCounter.
     */
    private int pollInterval;
    /**
     * Written from the Timer thread in schedulePoll and from lifecycle callbacks, and volatile
     * makes each write visible to the other thread. Outside the timer it is only ever set to 0 or
     * to expiresIn.
     */
    private volatile int pollCounter = 0;
    private int failedAttempts = 0;
    /**
     * True between onStop and the next onStart. While it is true, 216 replies and failed polls
     * schedule nothing, so a reply that lands after the screen is hidden does not restart polling.
     */
    private volatile boolean pollingStopped = false;

    ImageView nextFocusView;
    TextView deviceCodeText;
    private ImageView qrImage;
    /**
     * The Timer of the most recent poll. It is cancelled on activation, in onStop and onDestroy,
     * and when the next poll is scheduled.
     */
    private Timer pollTimer;
    private Button qrCodeButton;
    /**
     * Set when the server lists login as disabled, and passed to SignUpScreen along with the two
     * sign-up flags.
     */
    private boolean disabledFlag;

    /**
     * Both are filled from the account-info reply and then copied into the session. subscriptions
     * starts as an empty list.
     */
    private UserInfo userInfo;
    List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Set in fetchSubscribedPacks when the last Active pack carries renewal consent. While it is
     * true, the profile reply does not finish this screen, and the sub-profile reply shows the
     * renewal message instead.
     */
    private boolean renewalPending = false;
    /**
     * Set on device-code activation before the follow-up fetches start. fetchSubscribedPacks then
     * skips the profile and account fetches, which were already started on that path.
     */
    private boolean activatedByDeviceCode = false;
    private boolean renewalConsent = false;
    /**
     * Set just before the profile-message dialog is shown, and passed to it as the cancelable
     * flag.
     */
    private boolean profilesExist;
    private String renewalMessage = "";
    /**
     * Cleared after the first successful device-code reply, so initialAuthCode is written only
     * once.
     */
    private boolean firstCodeRequest = true;
    /**
     * Set by the QR button and by each device-code reply, and cleared in onDestroy.
     */
    public boolean codeRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before the requests below because fetchSupportedLogins reads the client secret
        // through context.
        context = getActivity();
        // Both calls are asynchronous. Their replies write to views such as userNameText,
        // signUpButton and deviceCodeText, which are only looked up further down in this method.
        fetchSupportedLogins();
        requestDeviceCode();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = inflater.inflate(R.layout.fragment_signin_mmtv_ui, container, false);

        ImageView logo_img = (ImageView) view.findViewById(R.id.logo_img);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
        backgroundImage = (ImageView) view.findViewById(R.id.background_image);

        // Picasso shows bg_img while the session URL loads and keeps it if the load fails.
        final String bg_image_url = SessionManager.getInstance().getBackgroundImageUrl();
        Picasso.get()
                .load(bg_image_url)
                .error(R.drawable.bg_img)
                .placeholder(R.drawable.bg_img)
                .into(backgroundImage);

        userNameText = (EditText) view.findViewById(R.id.uname_text);
        apiMsg = (TextView) view.findViewById(R.id.api_msg);
        apiMsg1 = (TextView) view.findViewById(R.id.api_msg1);
        passwordText = (EditText) view.findViewById(R.id.pwd_text);
        loginButton = (Button) view.findViewById(R.id.login_button);
        activateInstructions = (TextView) view.findViewById(R.id.textmsg1);
        websiteInstructions = (TextView) view.findViewById(R.id.textmsg);
        qrImage = (ImageView) view.findViewById(R.id.qr_image);
        loginButton.setBackgroundResource(R.drawable.button_selector2);

        signUpButton = (Button) view.findViewById(R.id.signup_button);
        qrCodeButton = (Button) view.findViewById(R.id.qr_code_button);
        // The QR button must be able to take focus so that a remote's D-pad can reach it from the
        // form.
        qrCodeButton.setEnabled(true);
        qrCodeButton.setFocusable(true);

        // D-pad map for the remote. Right from any form field or button jumps to the QR button,
        // and left from the QR button returns to the username. From the password, up goes to the
        // username and down to the login button.
        loginButton.setNextFocusRightId(R.id.qr_code_button);
        signUpButton.setNextFocusRightId(R.id.qr_code_button);
        userNameText.setNextFocusRightId(R.id.qr_code_button);
        passwordText.setNextFocusUpId(R.id.uname_text);
        passwordText.setNextFocusRightId(R.id.qr_code_button);
        passwordText.setNextFocusDownId(R.id.login_button);
        loginButton.setNextFocusUpId(R.id.pwd_text);
        loginButton.setNextFocusRightId(R.id.qr_code_button);
        qrCodeButton.setNextFocusLeftId(R.id.uname_text);


        // Puts the cursor after any text already in the password field.
        passwordText.setSelection(passwordText.getText().length());
        // Both instruction lines are built as HTML so that parts of them can take a second colour.
        // The non-breaking space entities indent the wrapped second line under the bullet.
        activateInstructions.setText(Html.fromHtml("<font color='#ffffff'>● On mobile app, click </font>  <font color='#00BCD4'>&quot;Activate TV&quot;</font><font color='#ffffff'> button inside </font> <br><font color='#ffffff'>&#160 &#160 Main Menu and follow instructions </font>"));
        websiteInstructions.setText(Html.fromHtml("<font color='#ffffff'>● Or else, go to </font>  <font color='#00BCD4'>www.tvapp.example/activate</font> <br><font color='#ffffff'>&#160 &#160 and follow instructions </font>"));
        // Focus is shown by text colour: brand red when focused, white otherwise. The sign-up
        // button uses the same pair.
        qrCodeButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                        ((Button) v).setTextColor(getResources().getColor(R.color.red_brand_color));
                } else {
                        ((Button) v).setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Redraws the QR image from the current authCode. showQrCode also sends a validation
        // request, so each press adds a poll. Before the first device-code reply, a press does
        // nothing.
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeRequested = true;
                refreshQrCode();
            }
        });

        if (("mmtvandroidtvproduction".equalsIgnoreCase("fireProduction")) || ("mmtvandroidtvproduction".equalsIgnoreCase("firePreproduction"))) {
            qrCodeButton.setVisibility(View.GONE);
        } else {
            // Only looked up in this branch. The device-code reply writes the auth code into it.
            deviceCodeText = (TextView) view.findViewById(R.id.device_code);
        }

        // textMsg1 uses the same view id as activateInstructions. A server sign-in message
        // therefore replaces the activation instructions set above with its first line.
        textMsg1 = (TextView) view.findViewById(R.id.textmsg1);
        textMsg2 = (TextView) view.findViewById(R.id.textmsg2);
        textMsg3 = (TextView) view.findViewById(R.id.textmsg3);
        textMsg4 = (TextView) view.findViewById(R.id.textmsg4);


        // The server message uses "$$" as a line separator. It is turned into the literal two
        // characters "/n" and split on those. "A$$B$$C" gives A, B and C on three lines. Lines
        // missing from the message are left empty. Any "/n"
        // already in the text also splits.
        String signInMessage = SessionManager.getInstance().getSignInMessage();

        // Without "$$", the three views keep the text they already have.
        if (!TextUtils.isEmpty(signInMessage) && signInMessage.contains("$$") && signInMessage != null) {
            signInMessage = signInMessage.replace("$$", "/n");
            String[] arrMsg = signInMessage.split("/n");

            // String.split drops trailing empty pieces. "A$$$$" becomes "A/n/n" and splits to just
            // A, so the length checks fall back to empty text for the second and third lines. A
            // message that starts with "$$" gives an empty first line.
            String text1 = arrMsg[0];
            String text2 = arrMsg.length > 1 ? arrMsg[1] : "";
            String text3 = arrMsg.length > 2 ? arrMsg[2] : "";

            textMsg1.setText(text1);
            textMsg2.setText(text2);
            textMsg3.setText(text3);
        }

        // getSignInNote decides whether the note is shown, but the text put into textMsg4 comes
        // from getSignInNoteText.
        if (!TextUtils.isEmpty(SessionManager.getInstance().getSignInNote())) {

            textMsg4.setText(SessionManager.getInstance().getSignInNoteText());
            textMsg4.setText(SessionManager.getInstance().getSignInNoteText());
        }

        // Any of these five editor actions on the password field hides the soft keyboard.
        // Returning false leaves the event unconsumed, so the editor's default handling, such as
        // moving focus, still runs.
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide
                }
                return false;
            }
        });

        // On the username field, GO or NEXT points down-focus at the password field. DONE, SEARCH
        // or PREVIOUS hide the keyboard and send a back press to the hosting activity. Other
        // actions change nothing, and returning false lets default handling continue.
        userNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_NEXT) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide
                        getActivity().onBackPressed();
                    }
                } else {
                    userNameText.setNextFocusDownId(R.id.pwd_text);
                }
                return false;
            }
        });

        loginButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loginButton.setNextFocusRightId(nextFocusView.getId());
                }
            }
        });

        // Starts black for the unfocused state. The listener below switches to white on focus and
        // back to black when focus leaves.
        loginButton.setTextColor(getResources().getColor(R.color.black));
        loginButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "OnFocusChanged :" + "hasFocus :" + hasFocus);
                if (hasFocus){
                    loginButton.setTextColor(getResources().getColor(R.color.white));
                }else {
                    loginButton.setTextColor(getResources().getColor(R.color.black));
                }


            }
        });

        signUpButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                  if (hasFocus) {
                      signUpButton.setTextColor(getResources().getColor(R.color.red_brand_color));
                } else {
                      signUpButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Finishes the sign-in activity before opening SignUpScreen, so back from sign-up does not
        // return here. The three flags are passed as they stand, and if the supported-logins reply
        // has not arrived, all three are false.
        signUpButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                getActivity().finish();
                Intent intent = new Intent(getActivity(), SignUpScreen.class);
                intent.putExtra("emailSignUp", emailSignUp);
                intent.putExtra("mobileSignUp", mobileSignUp);
                intent.putExtra("disabledFlag", disabledFlag);
                startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showSignInProgress();
                if (userNameText.getText().toString().isEmpty() && passwordText.getText().toString().isEmpty()) {
                    showErrorDialog("Email Id and Password fields cannot be empty");

                } else if (userNameText.getText().toString().isEmpty()) {
                    showErrorDialog("Email Id fields cannot be empty");
                }else if (!userNameText.getText().toString().isEmpty() && !userNameText.getText().toString().contains("@") &&
                        isEmailValid(userNameText.getText().toString())) {
                    showErrorDialog("Enter valid Email Id");

                } else if (!userNameText.getText().toString().isEmpty() && isPhoneNumber(userNameText.getText().toString()) &&
                        userNameText.getText().toString().length()!= 10) {
                    showErrorDialog("Enter valid Email Id");

                } else if (!userNameText.getText().toString().isEmpty() && !isEmailValid(userNameText.getText().toString()) &&
                        !isPhoneNumber(userNameText.getText().toString())) {
                    showErrorDialog("Enter valid Email Id");
                } else if (passwordText.getText().toString().isEmpty()) {
                    showErrorDialog("Password cannot be empty");

                } else if (passwordText.getText().toString().length() < 4) {
                    showErrorDialog("Password must be a minimum of 4 characters");

                } else {
                    String passwordInput = passwordText.getText().toString();
                    // \s matches any whitespace, so tabs and newlines are rejected as well as
                    // spaces.
                    Pattern pattern = Pattern.compile("\\s");
                    Matcher matcher = pattern.matcher(passwordInput);
                    boolean found = matcher.find();
                    if (found) {
                        showErrorDialog("Password Must not contain any spaces");
                        return;
                    }
                    // The raw field text is sent, with nothing trimmed.
                    loginWithCredentials(userNameText.getText().toString(), passwordText.getText().toString());
                }
            }
        });

        return view;
    }

    /**
     * Before the first device-code reply, authCode is null, and this returns without touching the
     * QR image or starting a poll.
     */
    private void refreshQrCode() {
        if (authCode != null) {
            showQrCode(authCode);
        }
    }

    /**
     * Asks the server for a new device code and auth code. A usable reply needs body code 200,
     * non-null results and an auth_code. Anything else, including a transport failure, is only
     * logged; the current code and QR image stay in place and there is no retry.
     */
    private void requestDeviceCode() {
        DeviceCodeRequest obtevikRequest = new DeviceCodeRequest(new ApiCallback<SignInTVResponseData>() {
            @Override
            public void onResponse(ApiResponse<SignInTVResponseData> response) {
                if (response == null || response.body() == null) {
                    Log.e("getDeviceCode", "response is null");
                    return;
                }
                if (response != null && response.body() != null) {
                    if (response.body().results != null && response.body().code == 200) {
                        if (response.body().results.auth_code != null) {
                            // device_code is taken only when present. A reply without it keeps the
                            // previous device code, which later polls still send.
                            if (response.body().results.device_code != null)
                            deviceCode = response.body().results.device_code;
                            authCode = response.body().results.auth_code;
                            if (firstCodeRequest) {
                                initialAuthCode = authCode;
                                firstCodeRequest = false;
                            }
                            // interval and expires_in are both read as seconds by schedulePoll and
                            // the expiry check. With interval 5, each poll waits 5000 ms and adds
                            // 5 to pollCounter.
                            pollInterval = response.body().results.interval;
                            expiresIn = response.body().results.expires_in;

                            // Shows the code the user types on the other device. The QR image
                            // carries the same code inside the activation URL.
                            deviceCodeText.setText(response.body().results.auth_code);
                            String qrCodeUrl = response.body().results.confirmation_url;
                            if (qrCodeUrl != null) {
                                Log.d("auth_code", deviceCode);
                            }
                            // showQrCode draws the image and also sends the first validation
                            // request, which starts the polling chain for this code.
                            showQrCode(authCode);
                            codeRequested = true;
                            refreshQrCode();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                Log.e("CardPresenter", "Failed : errorCode is " + errorCode);
            }
        });

        RequestManager.getInstance().execute(obtevikRequest);

    }

    /**
     * Renders a QR code for the activation URL (the session base URL, or the default below,
     * followed by the auth code). Every call also sends one validation request, and a 216 reply
     * or a failed request starts a chain of timed polls. So every call to this method begins its
     * own polling chain.
     */
    public void showQrCode(String authCode) {

        // Fallback activation base, used when the session has no activation URL. The auth code is
        // appended as the last query value.
        String baseURL = "https://www.tvapp.example/device?auth_code=";

        if (!TextUtils.isEmpty(SessionManager.getInstance().getActivationBaseUrl())) {
            baseURL = SessionManager.getInstance().getActivationBaseUrl();
        }

       // The auth code is concatenated as is, with no URL encoding. With a base ending in
       // "auth_code=" and the code ABC123, the encoded text ends in auth_code=ABC123.
       String qrCodeURLnew = baseURL + authCode;
        Log.d("auth_code  test", authCode);
        final MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // ZXing builds a 500 by 500 bit matrix for the URL. BarcodeEncoder turns each set bit
            // into a black pixel on a white bitmap of the same size.
            final BitMatrix bitMatrix = multiFormatWriter.encode(qrCodeURLnew, BarcodeFormat.QR_CODE, 500, 500);
            final BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            Log.d("BitMapImage - ", bitmap.toString());
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pollDeviceCodeStatus();
    }


    /**
     * Null or empty input gives false without touching the pattern. Otherwise the whole text must
     * match Android's phone pattern, which allows a leading plus, brackets, spaces, dots and
     * dashes between digits, so "98 76-5" counts as a phone number.
     */
    private boolean isPhoneNumber(CharSequence confirmEmailStr) {

        if (!TextUtils.isEmpty(confirmEmailStr))
            return Patterns.PHONE.matcher(confirmEmailStr).matches();
        else
            return false;
    }

    private boolean isEmailValid(CharSequence email) {

        // The platform EMAIL_ADDRESS result is only logged. The answer comes from the regex below,
        // which is applied after trimming surrounding whitespace.
        Log.e(TAG, "isEmailValid :" + android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches());

        Log.e(TAG, "email validity email " + email  + " : " + email.toString().trim().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"));

        if (email.toString().trim().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing until a device code has arrived. Code 216 means activation is still pending on
     * the other device and schedules another poll. Code 200 means the device was activated: the
     * session is marked logged in, caches are cleared and the follow-up fetches begin. A failed
     * request schedules another poll too. Any other code or a null body ends the chain without
     * retrying.
     */
    private void pollDeviceCodeStatus() {
        // Returns without sending anything while deviceCode is null. That ends the chain, since
        // nothing schedules another poll.
        if (deviceCode != null) {
            Log.d(TAG, "while sending req ************* device_code -= " + deviceCode);
            // Only the device code goes into the request body. The auth code stays on screen.
            ValidateDeviceCodeRequest.Body body = new ValidateDeviceCodeRequest.Body(deviceCode);
            ValidateDeviceCodeRequest request = new ValidateDeviceCodeRequest(body, new ApiCallback<BaseResponseData>() {


                @Override
                public void onResponse(ApiResponse<BaseResponseData> response) {
                    if (response == null || response.body() == null) {
                        Log.d(TAG, "response is null");
                        return;
                    }

                    if (response.body() != null) {
                        Log.d("getDeviceCode", "**** code =" + response.body().code);
                        // 216: activation still pending on the other device
                        if (response.body().code == 216 && !pollingStopped) {
                            Log.d(TAG, "**** handle in progress response");
                            Log.d("getDeviceCode", "**** code =" + response.body().code);
                            schedulePoll();
                            // This check runs after the next poll has been scheduled. Once the
                            // summed interval reaches the code's lifetime, the counter is reset and
                            // a new device and auth code are requested. The comparison widens the
                            // int counter to long.
                            if (pollCounter >= expiresIn && context.getApplicationContext() != null) {
                                pollCounter = 0;
                                requestDeviceCode();
                            }
                        }
                        // Unlike the 216 branch, this one does not check pollingStopped, so an
                        // activation reply that arrives after onStop still logs the user in.
                        if (response.body().code == 200) {

                            Log.e("getDeviceCode", "called sendPackResquest" + response.body().code);

                            // Marks the login state as changed in AppUtils and in the session,
                            // then clears the menu cache and resets ApiManager. The profile,
                            // account and pack requests below take the service from the reset
                            // ApiManager.
                            AppUtils.loginStateChanged = true;
                            SessionManager.getInstance().setLoggedIn(true);
                            MenuDataModel.clearCache();
                            ApiManager.reset(ApiConstants.BASE_URL);
                            // On activation, the profile and account info are fetched here, so
                            // fetchSubscribedPacks does not fetch them again on this path.
                            // The profile reply then finishes this activity.
                            activatedByDeviceCode = true;
                            fetchUserProfile();
                            fetchAccountInfo();
                            // Cancels the newest Timer so no queued poll fires after activation,
                            // and zeroes the counter.
                            if (pollTimer != null) {
                                pollTimer.cancel();
                                pollTimer.purge();
                                pollCounter = 0;
                            }
                            fetchSubscribedPacks();
                            Log.e("getDeviceCode", "called sendPackResquest");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorCode) {
                    Log.e(TAG, "Failed : errorCode is " + errorCode);
                    if (!pollingStopped) schedulePoll();
                }
            });

            RequestManager.getInstance().execute(request);
        }
    }

    /**
     * Starts a fresh one-shot Timer for each 216 reply or failed request, firing once after
     * pollInterval seconds, or after 3000 ms when the server sends zero or a negative interval.
     * Every poll therefore gets its own Timer, and pollTimer holds only the newest one.
     */
    private void schedulePoll() {
        // Cancelling the old Timer ends its thread and drops any poll it still has queued. If two
        // chains overlap, only the poll scheduled last stays pending.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("getDeviceCode", " send validationReq :: interval=" + pollInterval + "expiryTime =" + expiresIn);

                // pollCounter adds up elapsed poll seconds. Reaching or passing expiresIn
                // stops polling here. With interval 5 and expiresIn 600, the 120th tick brings the
                // counter to 600, and no further poll is sent. onStop and onDestroy set the
                // counter to expiresIn so that any timer still queued stops the chain.
                if (pollCounter < expiresIn) {
                    pollCounter += pollInterval > 0 ? pollInterval : 3;
                    Log.e(TAG, "*** counter =" + pollCounter);
                    // Runs on the Timer's own thread, not the main thread, so the validation
                    // request is built and handed to RequestManager from there.
                    pollDeviceCodeStatus();
                }
            }
        }, pollInterval > 0 ? pollInterval * 1000 : 3000);
    }

    /**
     * Body code 200 goes on to fetch subscribed packs. 403 signs the device out with no message.
     * Any other code shows the server message, clears the subscription state in the session and
     * reports the failure to analytics. A null response or body shows nothing to the user, and a
     * transport failure shows a general error.
     */
    private void loginWithCredentials(String emailId, String password) {
        Log.e(TAG, "usrname :" + emailId);
        LoginRequest.Params params = new LoginRequest.Params(emailId, password);
        LoginRequest request =new LoginRequest(params , new ApiCallback<BaseResponseData>() {

            @Override
            public void onResponse(ApiResponse<BaseResponseData> response) {
                if (response == null || response.body() == null) {
                    failedAttempts++;
                    hideSignInProgress();
                    return;
                }
                // Unlike device-code activation, this path leaves activatedByDeviceCode false, so
                // fetchSubscribedPacks goes on to fetch the profile and account info itself.
                if (response != null && response.body() != null && response.body().code == 200) {
                    SessionManager.getInstance().setLoggedIn(true);
                    MenuDataModel.clearCache();
                    ApiManager.reset(ApiConstants.BASE_URL);
                    fetchSubscribedPacks();
                } else if (response != null && response.body() != null && response.body().code == 403) {
                    failedAttempts++;
                    hideSignInProgress();
                    signOutDevice();
                } else {
                    // A failed login resets the subscription-related session values, so no plan
                    // from an earlier session carries over past this attempt.
                    failedAttempts++;
                    showErrorDialog(response.body().message);
                    SessionManager.getInstance().setLoggedIn(false);
                    SessionManager.getInstance().setHasSubscription(Boolean.valueOf(false));
                    SessionManager.getInstance().setNoActivePack(true);
                    SessionManager.getInstance().setPlanType("");
                    SessionManager.getInstance().setSubscriptionName("");
                    AnalyticsTracker.getInstance();
                    Map<String, String> details = new HashMap<String, String>();
                    // Analytics reports the username as a mobile number only when it is all
                    // digits. "9876543210" goes under mobile number, while anything with a letter,
                    // a plus sign or a space goes under email id, passed through formatValue.
                    if(TextUtils.isDigitsOnly(userNameText.getText())) {
                        details.put("email id", "na");
                        details.put("mobile number", userNameText.getText().toString());
                    }
                    else {
                        details.put("email id", AnalyticsTracker.formatValue(userNameText.getText().toString()));
                        details.put("mobile number", "na");
                    }
                    details.put("status",AnalyticsTracker.formatValue("failure"));
                    // The failure reason is the server message in lower case, or "na" when the
                    // message is null.
                    details.put("reason for failure", response.body().message != null ? response.body().message.toLowerCase() : "na");

                    AnalyticsTracker.getInstance();
                    // Event type 3 is the same value the profile reply uses for its login event.
                    AnalyticsTracker.trackEvent(3, "login", details);
                    AnalyticsTracker.trackApiError(String.valueOf(response.body().code), response.body().message, "login", null);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                Log.e(TAG, "Api req failed");
                showErrorDialog("Something has gone wrong.Please try after sometime");
            }
        });
        RequestManager.getInstance().execute(request);
    }

    /**
     * Called after login succeeds, either by credentials or by device code. A 200 reply repeats
     * the logged-in setup and, after a credential login, starts the profile and account fetches. 406 shows the message and
     * signs the device out. Any other reply clears pack and plan state. A null body reaches
     * showErrorDialog, and transport failures are ignored.
     */
    private void fetchSubscribedPacks() {
        ApiManager.getInstance().service.requestPackages(SessionManager.getInstance().getClientKey()).enqueue(new Callback<MySubscribedPacksResponseData>() {
            @Override
            public void onResponse(Response<MySubscribedPacksResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }

                if ((response.body() != null) && (response.body().code == 200)) {
                    SessionManager.getInstance().setLoggedIn(true);
                    MenuDataModel.clearCache();
                    ApiManager.reset(ApiConstants.BASE_URL);
                    AppUtils.loginStateChanged = true;
                    // On the credential path, the profile and account fetches start here. On the
                    // device-code path, they were already started before this call.
                    if (!activatedByDeviceCode) {
                        fetchUserProfile();
                        fetchAccountInfo();
                    }
                    // Stored even when null, which replaces any earlier third-party message.
                    String thirdPartyMessage = response.body().third_party_msg;
                    SessionManager.getInstance().setThirdPartyMessage(thirdPartyMessage);

                    final List<CardDataPackages> results = response.body().results;
                    // A non-empty list marks the user as subscribed. An empty or null list falls
                    // to the else branch, which clears the plan state the way a failed login does.
                    if (results != null && results.size() > 0) {
                        SessionManager.getInstance().setHasSubscription(Boolean.valueOf(true));
                        if ("mmtvandroidtvproduction".contains("xiaomi")) {
                            registerPackageChannels(results);
                        }
                        // The package id and the active package name both come from the first
                        // result, whatever its status.
                        SessionManager.getInstance().setPackageId(response.body().results.get(0).getPackageId());
                        Log.d(TAG, "results.size()" + results.size());
                        // Each result with a non-blank end date overwrites the stored validity
                        // date, so the last such result wins. A result with a blank date and
                        // duration "unlimited" stores the unlimited date from AnalyticsTracker
                        // instead.
                        for (int i = 0; i < response.body().results.size(); i++) {
                            if (results.get(i) != null) {
                                if (results.get(i).getValidityEndDate() != null && !results.get(i).getValidityEndDate().trim().isEmpty()) {
                                    SessionManager.getInstance().setValidityEndDate(results.get(i).getValidityEndDate());
                                } else if (results.get(i).getValidityDuration().equalsIgnoreCase("unlimited")) {
                                    SessionManager.getInstance().setValidityEndDate(AnalyticsTracker.getUnlimitedValidityDate());
                                }
                            }
                            SessionManager.getInstance().setActivePackageName(response.body().results.get(0).getPackageId().toLowerCase());
                            // Renewal consent and message come from the last result whose status
                            // is Active, ignoring case. With two Active packs, the first
                            // consenting and the second not, renewalConsent ends false.
                            if (results.get(i).getStatus() != null
                                    && results.get(i).getStatus().equalsIgnoreCase("Active")) {
                                renewalConsent = results.get(i).getRenewalConsent();
                                renewalMessage = results.get(i).getPaytmRenewalMessage();
                            }
                        }
                        // renewalPending is raised here and never lowered, so once set it holds
                        // for the life of this fragment.
                        if(renewalConsent) {
                            renewalPending = true;
                        }
                    } else {
                        SessionManager.getInstance().setHasSubscription(Boolean.valueOf(false));
                        SessionManager.getInstance().setNoActivePack(true);
                        SessionManager.getInstance().setPlanType("");
                        SessionManager.getInstance().setSubscriptionName("");

                    }
                } else if (response.body() != null && response.body().code == 406) {
                    SessionManager.getInstance().setHasSubscription(Boolean.valueOf(false));
                    SessionManager.getInstance().setPackageId("");
                    showErrorDialog(response.body().message);
                    signOutDevice();
                } else {
                    SessionManager.getInstance().setHasSubscription(Boolean.valueOf(false));
                    SessionManager.getInstance().setNoActivePack(true);
                    SessionManager.getInstance().setPlanType("");
                    SessionManager.getInstance().setSubscriptionName("");
                    SessionManager.getInstance().setPackageId("");
                    showErrorDialog(response.body() != null ? response.body().message : "Something has gone wrong.Please try after sometime");

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

        });
    }

    /**
     * Signs the device out on the server with the session's client key. On a 200 body it clears
     * local login state and asks the server to unregister the device.
     */
    private void signOutDevice() {
        ApiService apiService = ApiManager.getInstance().service;
        final String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseData> call = apiService.signOut(clientKey);
        Log.d(TAG, "clientKey=" + clientKey);
        call.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                BaseResponseData responseData = response.body();
                if (responseData != null) {
                    Log.e(TAG, "status :" + responseData.status);

                    // The isAdded and context checks stop a reply that lands after this fragment
                    // is detached from touching the session or starting the unregister call.
                    if (isAdded() && context != null && responseData.code == 200) {
                        // Session state is cleared only when the session still says logged in.
                        // unregisterDevice runs on every 200 body either way.
                        if (SessionManager.getInstance().isLoggedIn()) {
                            SessionManager.getInstance().setLoggedIn(false);
                            SessionManager.getInstance().setHasSubscription(Boolean.valueOf(false));
                            ApiManager.reset(ApiConstants.BASE_URL);
                            MenuDataModel.clearCache();
                        }
                        unregisterDevice();

                    }

                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Asks which login kinds are allowed, and adjusts the username hint, the input type and the
     * sign-up button to match.
     */
    private void fetchSupportedLogins() {
        ApiService apiService = ApiManager.getInstance().service;
        String clientKey = SessionManager.getInstance().getClientKey();
        // A missing client key is sent as an empty string rather than null.
        if (clientKey == null) {
            clientKey = "";
        }
        Call<SupportedLogins> call = apiService.fetchSupportedLogins(clientKey, context.getResources().getString(R.string.clientSecret));

        call.enqueue(new Callback<SupportedLogins>() {
            @Override
            public void onResponse(Response<SupportedLogins> response, Retrofit retrofit) {
                if (response == null || response.body() == null) {
                    Log.e(TAG, "Empty response ");
                }
                // The code in this reply is a String, so it is compared to "200" as text.
                if (response.body() != null && response.body().code.equalsIgnoreCase("200")) {
                    List<String> loginSupported = response.body().properties.loginSupported;
                    // With exactly one entry, the match is exact. "email" gives the email hint and
                    // email input type, and "mobile" gives the mobile hint and phone keypad.
                    // "disabled" hides sign-up and shows the session's disabled-login message.
                    if (loginSupported != null && loginSupported.size() == 1) {
                        if (loginSupported.contains("email")) {
                            Log.e(TAG, "************ EMAIL ONLY");
                            emailSignUp = true;
                            userNameText.setHint(R.string.email_hint);
                            userNameText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                        } else if (loginSupported.contains("mobile")) {
                            Log.e(TAG, "************ MOBILE ONLY");
                            mobileSignUp = true;
                            userNameText.setHint(R.string.mobile_hint);
                            userNameText.setInputType(InputType.TYPE_CLASS_PHONE);
                        } else if (loginSupported.contains("disabled")) {
                            Log.e(TAG, "************ disaBLED ONLY");
                            disabledFlag = true;
                            signUpButton.setVisibility(View.GONE);
                            apiMsg.setText(SessionManager.getInstance().getLoginDisabledMessage());
                        }
                    } else if (loginSupported != null && loginSupported.size() >= 2) {
                        for (int i = 0; i < loginSupported.size(); i++) {
                            if (loginSupported != null && loginSupported.get(i).contains("email")) {
                                emailSignUp = true;
                            } else if (loginSupported != null && loginSupported.get(i).contains("mobile")) {
                                mobileSignUp = true;
                            } else if (loginSupported != null && loginSupported.get(i).contains("disabled")) {
                                disabledFlag = true;
                                signUpButton.setVisibility(View.GONE);
                                apiMsg.setText(SessionManager.getInstance().getLoginDisabledMessage());

                            } else {
                                emailSignUp = false;
                                mobileSignUp = false;
                                userNameText.setHint(R.string.email_mobile_hint);
                            }

                            if (mobileSignUp && emailSignUp) {
                                userNameText.setHint(R.string.email_mobile_hint);
                            } else if (mobileSignUp) {
                                userNameText.setHint(R.string.mobile_hint);
                            } else if (emailSignUp) {
                                userNameText.setHint(R.string.email_hint);
                            }
                        }
                    } else {
                        emailSignUp = false;
                        mobileSignUp = false;
                        userNameText.setHint(R.string.email_mobile_hint);
                        if (loginSupported != null && loginSupported.contains("disabled")) {
                            disabledFlag = true;
                            signUpButton.setVisibility(View.GONE);
                            apiMsg.setText(SessionManager.getInstance().getLoginDisabledMessage());
                        }

                    }
                } else {
                    // A body that is not 200 shows its own message. With no body, the generic
                    // message is shown.
                    showErrorDialog(response.body() != null ? response.body().message : "Something has gone wrong.Please try after sometime");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Log.e(TAG, "loginsavailable api failed");
                error.printStackTrace();
                Log.e(TAG, "response failed:" + error.getMessage());
            }
        });
    }

    /**
     * Stores profile fields in the session and sends identity and user properties to analytics. It
     * then finishes this activity with result 10 and starts MainActivity as a new, cleared task,
     * unless a deep link, the skip flag or a renewal is pending. All of this runs only for a 200 body.
     */
    private void fetchUserProfile() {
        ApiService apiService = ApiManager.getInstance().service;
        Call<UserProfileResponseData> call = apiService.getUserProfile(SessionManager.getInstance().getClientKey());
        call.enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Response<UserProfileResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                Map<String, String> details = new HashMap<String, String>();

                HashMap<String, Object> identity = new HashMap<String, Object>();
                if (response.body() != null && (response.body().code == 200)) {
                    final UserProfileData result = response.body().result;
                    Log.e(TAG, "result =" + result);
                    // The user id, age and opt-out choice are stored only when the profile has a
                    // non-zero id. Opting out turns app tracking off, and not opting out turns it
                    // on.
                    if (result != null && result.profile != null && result.profile._id != 0) {
                        final int userId = result.profile._id;
                        Log.e(TAG, "User Id :" + userId);
                        Log.e(TAG, "User Id :" + result.profile.age);
                        SessionManager.getInstance().setUserId(userId);
                        SessionManager.getInstance().setAge(result.profile.age);
                        boolean optOut = SessionManager.getInstance().setOptOut(Boolean.valueOf(result.profile.optOut));
                        boolean showPrivacy = result.profile.showPrivacy;
                        if (optOut) {
                            AndroidTVApplication.getInstance().setOptedOut(true);
                            AndroidTVApplication.getInstance().setTrackingEnabled(false);
                        } else {
                            AndroidTVApplication.getInstance().setOptedOut(false);
                            AndroidTVApplication.getInstance().setTrackingEnabled(true);
                        }
                    }
                    // A missing mobile number or email is stored in the session as the text "NULL"
                    // but reported to analytics as "na".
                    if (result.profile.mobile_no != null && !result.profile.mobile_no.isEmpty()) {
                        details.put("mobile number", result.profile.mobile_no);
                        SessionManager.getInstance().setMobileNumber(result.profile.mobile_no);
                        identity.put("Phone", result.profile.mobile_no);
                    } else {
                        SessionManager.getInstance().setMobileNumber("NULL");
                        details.put("mobile number", "na");
                        identity.put("Phone", "na");
                    }
                    // Only the first email entry is used.
                    if (result.profile.emails.size() > 0) {
                        SessionManager.getInstance().setEmail(result.profile.emails.get(0).email);
                        details.put("email id", AnalyticsTracker.formatValue(result.profile.emails.get(0).email));
                        identity.put("Email", AnalyticsTracker.formatValue(response.body().result.profile.emails.get(0).email));
                    } else {
                        SessionManager.getInstance().setEmail("NULL");
                        details.put("email id", "na");
                        identity.put("Email", "na");
                    }
                    if (result.profile.first != null && !result.profile.first.isEmpty()) {
                        SessionManager.getInstance().setFirstName(result.profile.first);
                    }
                    if (result != null && result.profile != null && result.profile.acquisitoinPartner != null) {
                        SessionManager.getInstance().setAcquisitionPartner(result.profile.acquisitoinPartner);
                    }

                    // From here the login event is marked a success. The details map gathered
                    // above goes out with trackEvent further down.
                    details.put("status", "success");
                    details.put("reason for failure", "na");
                    if (result != null && result.profile != null && result.profile.emails.contains("email")) {
                        int userId = result.profile._id;
                        Log.e(TAG, "User Id :" + userId);
                        SessionManager.getInstance().setUserId(userId);
                    }
                    // The identity id comes from the session, not from this reply.
                    int IdentityId = SessionManager.getInstance().getIdentityId();
                    Log.d(TAG, "getUserProfileRequest: IdentityId :" + IdentityId);
                    identity.put("Identity", IdentityId);
                    identity.put("age", AnalyticsTracker.formatValue(result.profile.age));
                    identity.put("Name", AnalyticsTracker.formatValue(result.profile.first));
                    identity.put("Gender", AnalyticsTracker.formatValue(result.profile.gender));
                    // The identity push and profile update run only when the session's
                    // analytics-profile flag is the text true, in any case.
                    if (SessionManager.getInstance().getAnalyticsProfileFlag() != null && (SessionManager.getInstance().getAnalyticsProfileFlag().equalsIgnoreCase("true"))) {
                        AnalyticsTracker.pushIdentity(identity);
                        AnalyticsTracker.updateProfile((Map) identity);
                    }
                    AnalyticsTracker.getInstance();
                    AnalyticsTracker.setUserProperty("device id", SessionManager.getInstance().getDeviceId());
                    AnalyticsTracker.setUserProperty("joining date", "na");
                    AnalyticsTracker.trackEvent(3, "login", details);
                    AnalyticsTracker.setUserProperty("mobile number", AnalyticsTracker.formatValue(result.profile.mobile_no));
                    if (response.body().result.profile.emails != null && response.body().result.profile.emails.size() > 0) {
                        AnalyticsTracker.setUserProperty("email id", AnalyticsTracker.formatValue(response.body().result.profile.emails.get(0).email));
                    } else {
                        AnalyticsTracker.setUserProperty("email id", "na");
                    }
                    AnalyticsTracker.setUserProperty("first_name", AnalyticsTracker.formatValue(result.profile.first));
                    AnalyticsTracker.setUserProperty("acquisition partner", AnalyticsTracker.formatValue(result.profile.acquisitoinPartner));

                    // The sub-profile request starts in the middle of this handler. Its reply may
                    // itself finish this screen and start MainActivity.
                    fetchSubProfiles();
                    AnalyticsTracker.setUserProperty("registered country", AnalyticsTracker.formatValue(result.profile.country));
                    AnalyticsTracker.setUserProperty("registered state", AnalyticsTracker.formatValue(result.profile.state));

                    if (result != null && result.profile != null && result.profile.gender != null) {
                        AnalyticsTracker.setUserProperty("gender", AnalyticsTracker.formatValue(result.profile.gender));
                        SessionManager.getInstance().setGender(result.profile.gender);
                    }
                    if (result != null && result.profile != null && result.profile.age != null) {
                        SessionManager.getInstance().setAgeRange(result.profile.age);
                        AnalyticsTracker.setUserProperty("age range", AnalyticsTracker.formatValue(result.profile.age));
                    }
                    if (result.profile.subscriptionStatus != null && !result.profile.subscriptionStatus.isEmpty()) {
                        SessionManager.getInstance().setSubscriptionStatus(result.profile.subscriptionStatus);
                        AnalyticsTracker.setUserProperty("subscription status", AnalyticsTracker.formatValue(result.profile.subscriptionStatus));
                    } else {
                        AnalyticsTracker.setUserProperty("subscription status", "na");
                    }
                    // AppUtils joins the languages into one string. When the profile has none, a
                    // fixed list of five languages is stored and reported.
                    if (result.profile.languages != null && result.profile.languages.size() > 0) {
                        String userLangs = AppUtils.joinLanguages(result.profile.languages);
                        Log.e(TAG, "userLanguages =" + userLangs);
                        SessionManager.getInstance().setUserLanguages(userLangs);
                        AnalyticsTracker.setUserProperty("preferred language", AnalyticsTracker.formatValue(userLangs));
                    } else {
                        SessionManager.getInstance().setUserLanguages("telugu,tamil,kannada,malayalam,bengali");
                        AnalyticsTracker.setUserProperty("preferred language", "telugu,tamil,kannada,malayalam,bengali");
                    }

                }
                    // On 401, the session is marked logged out and its stored languages are
                    // cleared. A failed login event and an API error go to analytics, and the
                    // server message is shown as a toast. This screen stays open.
                    if (response.body() != null && (response.body().code == 401)) {
                        Log.e(TAG, "response code :" + response.body().code);
                        SessionManager.getInstance().setLoggedIn(false);
                        SessionManager.getInstance().setUserLanguages("");
                        details.put("status", AnalyticsTracker.formatValue("failure"));
                        details.put("reason for failure", response.body().message != null ? response.body().message.toLowerCase() : "na");
                        AnalyticsTracker.getInstance();
                        AnalyticsTracker.trackEvent(3, "login", details);
                        if(context != null && response.body().message != null) {
                            Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                        }

                        AnalyticsTracker.getInstance();
                        AnalyticsTracker.trackApiError(String.valueOf(response.body().code), response.body().message, "login", null);
                    }
                // Finishing and launching home are skipped while a deep link, the skip flag or a
                // renewal is pending. Those cases are left to the sub-profile reply.
                if (response.body() != null && (response.body().code == 200)) {
                    Intent intent = new Intent();
                    if (SessionManager.getInstance().isLoggedIn()) {
                        intent.putExtra("user_loggedin_status", true);
                    } else {
                        intent.putExtra("user_loggedin_status", false);
                    }
                    if (getActivity() != null && !AppUtils.deeplinkPending && !AppUtils.skipMainLaunch && !renewalPending) {
                        // Result code 10 and the login-status extra go back to the activity that
                        // started this one, before it finishes.
                        getActivity().setResult(10, intent);
                        ((Activity) context).finish();
                        AndroidTVApplication.reloadHome = true;
                        MenuDataModel.clearCache();
                        ApiManager.reset(ApiConstants.BASE_URL);
                        Intent homeIntent = new Intent(getActivity(), MainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops the existing back stack. MainActivity
                        // becomes the only activity, and back from home does not return to
                        // sign-in.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeIntent);
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Fetches the user's sub-profiles and decides how this screen ends: with the renewal message,
     * with the profile message, or by finishing and going home or on to a pending deep link.
     */
    private void fetchSubProfiles() {
        ApiService apiService = ApiManager.getInstance().service;
        Call<BaseResponseProfileData> call = apiService.getUserSubProfile(SessionManager.getInstance().getClientKey());
        call.enqueue(new Callback<BaseResponseProfileData>() {
            @Override
            public void onResponse(Response<BaseResponseProfileData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                // Progress is hidden only on a 200 body. The profile count is the size of the
                // results list.
                if ((response.body() != null) && (response.body().code == 200)) {
                    hideSignInProgress();
                    List resultList = response.body().message.results;
                    Log.e(TAG, "resultList :" + resultList.size());
                    SessionManager.getInstance().setProfileCount(resultList.size());
                    // An empty or missing profile message means the normal path. A non-empty one
                    // is shown in a cancelable dialog, and this screen is not finished.
                    if (SessionManager.getInstance().getProfileMessage() == null || SessionManager.getInstance().getProfileMessage().isEmpty()) {

                        // With a renewal pending, the renewal message is shown when consent is
                        // set, and this screen stays open.
                        if (renewalPending) {
                            if(renewalConsent) {
                                showInfoDialog(renewalMessage,true);
                            }
                            Log.e(TAG, "numofProfiles:" + SessionManager.getInstance().getProfileCount());
                        }

                      else { Intent intent = new Intent();
                        if (SessionManager.getInstance().isLoggedIn()) {
                            intent.putExtra("user_loggedin_status", true);
                        } else {
                            intent.putExtra("user_loggedin_status", false);
                        }
                        if (getActivity() != null) {
                            // The result is set and the screen finished first. The home launch is
                            // skipped when AppUtils.skipMainLaunch is set.
                            getActivity().setResult(10, intent);
                            ((Activity) context).finish();
                            if (AppUtils.skipMainLaunch == false){
                                AndroidTVApplication.reloadHome = true;
                                MenuDataModel.clearCache();
                                ApiManager.reset(ApiConstants.BASE_URL);
                                Intent homeIntent = new Intent(getActivity(), MainActivity.class);
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(homeIntent);
                            }
                            if (getActivity() != null) {
                                // With a deep link pending, a broadcast with action
                                // deeplink_SIGNIN is sent inside this process only, before the
                                // activity finishes and the handler returns early.
                                if (AppUtils.deeplinkPending == true){
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("deeplink_SIGNIN"));
                                    getActivity().finish();
                                    return;
                                }else {
                                    getActivity().setResult(10, intent);
                                    ((Activity) context).finish();

                                }

                            }
                            Log.e(TAG, "subProfiles:" + SessionManager.getInstance().getProfileCount());
                            Log.e(TAG, "subProfiles isAdded:" + isAdded());
                        }

                        }
                    } else {

                        profilesExist = true;
                        showMessageDialog(SessionManager.getInstance().getProfileMessage(), profilesExist);
                    } }
            }


            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Progress is driven through the hosting SignInActivity. With any other host, or once this
     * fragment is detached, this and hideSignInProgress do nothing.
     */
    private void showSignInProgress() {
        if (isAdded() && context instanceof SignInActivity) {
            ((SignInActivity) context).showProgress();
        }
    }

    private void hideSignInProgress() {
        if (isAdded() && context instanceof SignInActivity) {
            ((SignInActivity) context).hideProgress();
        }
    }

    /**
     * Hides progress first, so every error path that goes through here also ends the progress
     * indicator. The window background is made transparent after show, so only the dialog's own
     * layout is drawn over the screen.
     */
    private void showErrorDialog(String message) {
       hideSignInProgress();
       final ErrorDialog dialog = new ErrorDialog(getActivity(),message,true,false,false);
       dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Builds the same dialog as showErrorDialog but passes cancelable through and leaves progress
     * as it is.
     */
    private void showMessageDialog(String message, final boolean cancelable) {
        final ErrorDialog dialog = new ErrorDialog(getActivity(),message,true,cancelable,false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void showInfoDialog(String message, final boolean cancelable) {
        final ErrorDialog dialog = new ErrorDialog(getActivity(),message,true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Asks the server to unregister this device with the session client key. The reply is only
     * logged, and nothing on screen changes.
     */
    private void unregisterDevice() {
        final ApiService apiService = ApiManager.getInstance().service;
        final String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseData> call = apiService.unregisterDevice(clientKey);
        Log.d(TAG, "clientKey=" + clientKey);
        call.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                BaseResponseData responseData = response.body();

                if (responseData != null) {
                    Log.e(TAG, "status :" + responseData.status);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, "Failed :");
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy called");
        // Pushing the counter to the lifetime makes any timer task that still runs fail its
        // counter check and send nothing. expiresIn is narrowed to int for the store.
        pollCounter = (int) expiresIn;
        // Clearing the flag here means a recreated fragment starts with no code requested.
        codeRequested = false;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollCounter = (int) expiresIn;
        }
    }

    @Override
    public void onStart() {
        // On the first start, pollingStopped is still false, so nothing happens here; onCreateView
        // has already asked for a code.
        super.onStart();
        // Polling stopped in onStop starts again here with a new code.
        if (pollingStopped) {
            pollingStopped = false;
            // The counter restarts from zero because the fresh code gets its full lifetime.
            pollCounter = 0;
            requestDeviceCode();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop called");
        // Setting the counter to the lifetime and raising pollingStopped stop the chain from two
        // sides. A timer task that runs after this point sends nothing, and a 216 or failed reply
        // already in flight schedules nothing.
        pollCounter = (int) expiresIn;
        pollingStopped = true;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
        }
    }
    /**
     * Registers each package as a channel with the media access SDK's HistoryManager, keyed by
     * package id, with an intent URI built from a fixed action string as the launch target. A
     * package the SDK already has is updated instead of added again. The session logo serves as
     * both logo and poster.
     */
    private void  registerPackageChannels(List<CardDataPackages> resultsList) {
        Log.d(TAG, "resultsList size" + resultsList.size());

        Intent intent = new Intent("com.mitv.patchwall.mediaaccess.INTENT");
        for (int i = 0; i < resultsList.size();i++) {
            final Channel.ChannelBuilder builder = new Channel.ChannelBuilder(resultsList.get(i).getPackageId(), intent.toUri(0));
            builder.setDisplayName(resultsList.get(i).getDisplayName())
                    .setLogo(SessionManager.getInstance().getLogoUrl())
                    .setPosterUrl(SessionManager.getInstance().getLogoUrl())
                    .setPackType(resultsList.get(i).packType);

            Log.d(TAG, " support-media#" + HistoryManager.hasChannel(getActivity(), resultsList.get(i).getPackageId()));
            if(HistoryManager.hasChannel(getActivity(), resultsList.get(i).getPackageId())){
                HistoryManager.updateChannel(getActivity(), builder.build());
            }else {
                HistoryManager.addChannel(getActivity(), builder.build());
            }


        }
    }
    private void fetchAccountInfo() {
        // The second argument "tvtext" is sent as is. Unlike the other handlers, this one checks
        // the HTTP status rather than a body code.
        ApiManager.getInstance().service.getUserAccountInfo(SessionManager.getInstance().getClientKey(), "tvtext").enqueue(new Callback<AccountInfo>() {
            @Override
            public void onResponse(Response<AccountInfo> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response!= null && response.code() == HttpURLConnection.HTTP_OK) {
                    // userInfo and subscriptions are replaced only when a body is present. On a
                    // 200 with no body, the values already held are used below: null and an empty
                    // list unless an earlier reply set them.
                    if (response.body() != null) {
                        userInfo = response.body().getUserInfo();
                        subscriptions = response.body().getSubscriptions();
                    }

                    if (userInfo != null) {
                        SessionManager.getInstance().setAge(userInfo.getAge());
                        SessionManager.getInstance().setGender(userInfo.getGender());

                    }
                    // Only the first subscription is used, and an empty display name or plan type
                    // is stored as "NA".
                    if (subscriptions != null && subscriptions.size() > 0) {
                        if (!subscriptions.get(0).getDisplayName().isEmpty()) {
                            SessionManager.getInstance().setSubscriptionName(subscriptions.get(0).getDisplayName());
                        } else {
                            SessionManager.getInstance().setSubscriptionName("NA");
                        }
                        if (!subscriptions.get(0).getPlan_type().isEmpty()) {
                            SessionManager.getInstance().setPlanType(subscriptions.get(0).getPlan_type());
                        } else {
                            SessionManager.getInstance().setPlanType("NA");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("profile", "t" + t.toString());
            }
        });
    }

}
