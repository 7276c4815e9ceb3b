/*
 * Shows a sign-up form that takes an email address or a mobile number plus a password, checks the
 * input locally, and sends an email or mobile sign-up request through the request manager. A body
 * code of 201 marks the session logged in and moves on to fetching subscribed packages. That step
 * either finishes the hosting activity, possibly after a message dialog, or, when the package list
 * is empty and no sign-up message is set, goes on to fetch the user profile and then the
 * sub-profiles, which finishes the activity. A 403 from sign-up or a 406 from the package fetch
 * starts sign-out, which unregisters the device after a successful sign-out. Every network call is
 * asynchronous, and the steps share state only through the session singleton, static AppUtils
 * flags, and this fragment's views and context field.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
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

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.ui.activity.SignInActivity;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.SingleClickListener;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiManager.ApiService;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.user.EmailSignUp;
import com.obtevik.api.request.user.MobileSignUp;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.BaseResponseProfileData;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.model.UserProfileData;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.utils.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Uses the framework Fragment. The hosting activity's intent extras pick the username hint, and
 * every successful path ends by finishing that activity rather than moving to another fragment.
 */
public class SignUpScreenFragment extends Fragment {

    /**
     * Mode flags start from intent extras, which only choose the hint. Each Sign Up click then
     * overwrites both flags from the typed text, so the extras never decide which request is sent.
     */
    private boolean mobileSignUp;
    private boolean emailSignUp;
    private boolean disabledFlag;

    /**
     * Holds the hosting activity, taken in onCreateView. The async callbacks use it to build
     * dialogs and toasts and cast it to Activity to finish the screen.
     */
    private Context context;
    EditText userNameField;
    EditText passwordField;
    Button signUpButton;
    Button signInButton;
    TextView apiResponseText;
    private RelativeLayout relativeLayout;
    private ImageView backgroundImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View SignupScreenView = inflater.inflate(R.layout.fragment_signup_screen, container, false);
        //logo image
        ImageView logoImage = SignupScreenView.findViewById(R.id.logo_img);
        relativeLayout = SignupScreenView.findViewById(R.id.relayout);
        backgroundImage = SignupScreenView.findViewById(R.id.background_image1);


        // The background URL comes from the session, and Picasso loads it asynchronously, so the
        // form is usable before the image appears.
        String backgroundUrl = SessionManager.getInstance().getBackgroundImageUrl();
        Picasso.get().load(backgroundUrl).into(backgroundImage);


        userNameField = SignupScreenView.findViewById(R.id.uname_text);
        apiResponseText = SignupScreenView.findViewById(R.id.api_respmsg);
        passwordField = SignupScreenView.findViewById(R.id.pwd_text);
        passwordField.setHint(R.string.pwd_hint);
        signUpButton = SignupScreenView.findViewById(R.id.signup_button);
        signInButton = SignupScreenView.findViewById(R.id.signin_button);

        // Each extra defaults to false when it is absent, so with neither mode extra set the chain
        // below applies no hint to the username field.
        Intent intent = getActivity().getIntent();
        emailSignUp = intent.getBooleanExtra("emailSignUp", false);
        mobileSignUp = intent.getBooleanExtra("mobileSignUp", false);
        disabledFlag = intent.getBooleanExtra("disabledFlag", false);

        // Puts the cursor after any text already in the password field.
        passwordField.setSelection(passwordField.getText().length());

        Log.e("SignUpScreenFragment", "****** emailSignUp :" + emailSignUp + "mobileSignUp:" + mobileSignUp);

        // The combined hint wins when both modes are enabled; otherwise the single enabled mode
        // picks its own hint.
        if (emailSignUp && mobileSignUp) {
            userNameField.setHint(R.string.email_mobile_hint);
        } else if (emailSignUp) {
            userNameField.setHint(R.string.email_hint);
        } else if (mobileSignUp) {
            userNameField.setHint(R.string.mobile_hint);
        }

        signInButton.setText(R.string.signIn_button_text);
        signUpButton.setText(R.string.signup_button);

        signUpButton.setBackgroundResource(R.drawable.button_selector2);
        signInButton.setBackgroundResource(R.drawable.button_selector2);

        // Hides the soft keyboard for the next, go, done and search actions. Returning false lets
        // the default handling of the action run as well.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                Log.d("SignUpScreenFragment", "onEditorAction actionId :" + actionId);

                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager in = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }

        });

        signUpButton.setTextColor(getResources().getColor(R.color.black));

        // Text turns white while the button has focus and black when focus leaves, matching the
        // black set just above, so the focused button stands out against its selector background.
        signUpButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Log.e("SignUpScreenFragment", "OnFocusChanged :hasFocus :" + hasFocus);
                if (hasFocus) {

                    signUpButton.setTextColor(getResources().getColor(R.color.white));


                } else {

                    signUpButton.setTextColor(getResources().getColor(R.color.black));

                }
            }
        });

        signInButton.setTextColor(getResources().getColor(R.color.black));

        // Applies the same white-on-focus, black-otherwise colouring to the sign-in button.
        signInButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    signInButton.setTextColor(getResources().getColor(R.color.white));

                } else {
                    signInButton.setTextColor(getResources().getColor(R.color.black));

                }
            }
        });

        //**** Sign in Button Click ****
        signInButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Finishes this activity before starting the sign-in activity, so Back from
                // sign-in does not return to the sign-up form.
                getActivity().finish();
                Intent loginScreenIntent = new Intent(getActivity(), SignInActivity.class);

                startActivity(loginScreenIntent);

            }
        });

        /*
         * *********** on Click of Sign Up Btn  ************
         * */
        signUpButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!userNameField.getText().toString().isEmpty() && userNameField.getText().toString().contains("@") && isEmailValid(userNameField.getText().toString())) {
                    emailSignUp = true;
                    mobileSignUp = false;
                } else if (isPhoneNumberValid(userNameField.getText().toString())) {
                    mobileSignUp = true;
                    emailSignUp = false;
                } else {
                    emailSignUp = false;
                    mobileSignUp = false;
                }
                if (emailSignUp && mobileSignUp) {
                    if (userNameField.getText().toString().isEmpty() && passwordField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_email_mobile_pwd_hint);
                    } else if (userNameField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_email_mobile_hint);
                    } else if (!userNameField.getText().toString().isEmpty() &&
                            !userNameField.getText().toString().contains("@")
                            && isEmailValid(userNameField.getText().toString())) {
                        apiResponseText.setText(R.string.invalid_email_mobile_hint);
                    } else if (!userNameField.getText().toString().isEmpty() &&
                            isPhoneNumberValid(userNameField.getText().toString()) &&
                            userNameField.getText().toString().length() != 10) {
                        apiResponseText.setText(R.string.invalid_email_mobile_hint);
                    } else if (!userNameField.getText().toString().isEmpty() && !isEmailValid(userNameField.getText().toString())
                            && !isPhoneNumberValid(userNameField.getText().toString())) {
                        apiResponseText.setText(R.string.invalid_email_mobile_hint);
                    } else if (passwordField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_password_hint);
                    } else if (passwordField.getText().toString().length() < 4) {
                        apiResponseText.setText(R.string.password_length_hint);
                    }
                    if (!userNameField.getText().toString().isEmpty() &&
                            userNameField.getText().toString().contains("@")
                            && isEmailValid(userNameField.getText().toString())) {
                        emailSignUp = true;
                        mobileSignUp = false;
                    } else if (!userNameField.getText().toString().isEmpty() &&
                            isPhoneNumberValid(userNameField.getText().toString()) &&
                            userNameField.getText().toString().length() <= 10) {
                        mobileSignUp = true;
                        emailSignUp = false;
                    }
                }
                // Email checks run in order and stop at the first failure, each writing one
                // message into the response text view. The request is sent only when every check
                // passes.
                if (emailSignUp) {
                    Log.e("SignUpScreenFragment", "sending email sign up req");
                    if (userNameField.getText().toString().isEmpty() && passwordField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_email_pwd_hint);
                    } else if (userNameField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_email_hint);
                    } else if (!userNameField.getText().toString().isEmpty() && userNameField.getText().toString().trim().matches("[0-9]")) {
                        apiResponseText.setText(R.string.invalid_email_hint1);
                    } else if (!userNameField.getText().toString().isEmpty() &&
                            !userNameField.getText().toString().contains("@")
                            && isEmailValid(userNameField.getText().toString())) {
                        apiResponseText.setText(R.string.invalid_email_hint);
                    } else if (passwordField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_password_hint);
                    } else if (passwordField.getText().toString().length() < 4) {
                        // Passwords shorter than four characters are rejected: 'abc' fails here,
                        // while 'abcd' passes on to the whitespace check.
                        apiResponseText.setText(R.string.password_length_hint);
                    } else {
                        String userPwd = passwordField.getText().toString();
                        // find() looks for any single whitespace character anywhere in the
                        // password, so 'ab cd' is rejected even though it is long enough.
                        Pattern pat = Pattern.compile("\\s");
                        // reject passwords containing whitespace
                        if (pat.matcher(userPwd).find()) {
                            apiResponseText.setText(R.string.space_in_password);
                            return;
                        }
                        // Clears any earlier error text before the asynchronous request starts, so
                        // a stale message is not left on screen while waiting.
                        apiResponseText.setText("");
                        signUpWithEmail(userNameField.getText().toString(), passwordField.getText().toString());
                    }
                } else if (mobileSignUp) {
                    Log.e("SignUpScreenFragment", "sending mobile sign up req");
                    Log.d("SignUpScreenFragment", "isValidPhoneNumber :" + isPhoneNumberValid(userNameField.getText().toString()));
                    if (userNameField.getText().toString().isEmpty() && passwordField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_mobile_pwd_hint);
                    } else if (userNameField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_mobile_hint);
                    } else if (!userNameField.getText().toString().isEmpty()
                            && userNameField.getText().toString().length() != 10) {
                        apiResponseText.setText(R.string.invalid_mobile_hint);
                    } else if (passwordField.getText().toString().isEmpty()) {
                        apiResponseText.setText(R.string.empty_password_hint);
                    } else if (passwordField.getText().toString().length() < 4) {
                        apiResponseText.setText(R.string.password_length_hint);
                    } else if (!userNameField.getText().toString().isEmpty() && !isPhoneNumberValid(userNameField.getText().toString())) {
                        apiResponseText.setText(R.string.invalid_mobile_hint);
                    } else {
                        String userPwd = passwordField.getText().toString();
                        // Uses the same whitespace rule as the email path, applied before the
                        // mobile request is sent.
                        Pattern pat = Pattern.compile("\\s");
                        // reject passwords containing whitespace
                        if (pat.matcher(userPwd).find()) {
                            apiResponseText.setText(R.string.space_in_password);
                            return;
                        }
                        apiResponseText.setText("");
                        signUpWithMobile(userNameField.getText().toString(), passwordField.getText().toString());
                    }
                } else {
                    // Reached when the username matched neither pattern, including an empty field.
                    // This message is a literal string rather than a string resource.
                    apiResponseText.setText("please enter valid details");
                }
            }

        });


        return SignupScreenView;
    }

    //To check the emailFormat
    private boolean isEmailValid(CharSequence email) {
        Log.e("SignUpScreenFragment", "isEmailValid :" + Patterns.EMAIL_ADDRESS.matcher(email).matches());
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    //To check if number
    private boolean isPhoneNumberValid(CharSequence number) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(number)) {
            return Patterns.PHONE.matcher(number).matches();

        }
        return isValid;
    }


    /**
     * Builds the email sign-up params with the email first, null second, and the password in both
     * remaining positions. The outcome is handled in the ApiCallback after RequestManager runs the
     * request at the end of this method.
     */
    private void signUpWithEmail(String emailInput, final String passwordInput) {
        EmailSignUp signUpRequest = new EmailSignUp(new EmailSignUp.Params
                (emailInput, null, passwordInput, passwordInput), new ApiCallback<BaseResponseData>() {

            @Override
            public void onResponse(final ApiResponse<BaseResponseData> response) {

                Log.e("SignUpScreenFragment", "email signUp : response");
                if (response != null && response.body() != null) {

                    if (response != null && response.body() != null) {
                        Log.e("SignUpScreenFragment",

                                "response :" + response.body().toString() + "code:" + response.body().code);
                        // Code 201 counts as success. The session is marked logged in at once, but
                        // the package fetch, which is what closes the screen, starts only while
                        // the fragment is still added, the context is set and the server sent a
                        // message.
                        if (response.body().code == 201) {
                            Log.e("SignUpScreenFragment", "email signUp : success I");
                            SessionManager.getInstance().setLoggedIn(true);
                            if (isAdded() && context != null && response.body().message != null) {
                                fetchSubscribedPackages();
                            }
                        } else if (response.body().code == 403) {
                            // A 403 starts sign-out, which in turn unregisters the device only if
                            // sign-out returns code 200.
                            signOut();
                        } else {
                            Log.e("SignUpScreenFragment", "email signUp : else case ");
                            // Any other code marks the session logged out, shows the server
                            // message under the form, and sends a failure sign-up event and an API
                            // error to analytics.
                            SessionManager.getInstance().setLoggedIn(false);
                            apiResponseText.setText(response.body().message);

                            Map<String, String> data = new HashMap<>();

                            if (TextUtils.isDigitsOnly(userNameField.getText())) {
                                data.put("signup option ", "mobile number");
                                data.put("email id", "na");
                                data.put("mobile number", userNameField.getText().toString());
                            }else{
                                data.put("signup option ", "email id");
                                data.put("email id", AnalyticsTracker.sanitize(userNameField.getText().toString()));
                                data.put("mobile number", "na");
                            }


                            // Profile attributes are unknown when sign-up fails, so they are sent
                            // as 'na', which keeps the key set the same as the success event built
                            // in fetchUserProfile.
                            data.put("Gender", "na");
                            data.put("age", "na");
                            data.put("registered country", "na");
                            data.put("registered state", "na");
                            data.put("status", "failure");
                            // The failure reason is the lower-cased server message, or 'na' when
                            // the body has no message.
                            data.put("reason for failure", response.body().message != null ? response.body().message.toLowerCase() : "na");
                            AnalyticsTracker.getInstance();
                            AnalyticsTracker.trackEvent(3, "sign up", data);
                            AnalyticsTracker.trackApiError(String.valueOf(response.body().code), response.body().message,"signup",null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, final int errorCode) {
                Log.e("SignUpScreenFragment", "Api req failed");
            }
        });
        // Runs the request asynchronously, so the callback above can arrive after the fragment is
        // detached. The success branch guards against that with isAdded.
        RequestManager.getInstance().execute(signUpRequest);
    }

    /*
     * *********** fetching the Packages list for the user ************
     * */

    private void fetchSubscribedPackages() {
        // Requests the user's packages with the session client key through the Retrofit service.
        // How the screen closes is decided entirely in this callback.
        Call<MySubscribedPacksResponseData> responseDataCall = ApiManager.getInstance().apiService.requestPackages
                (SessionManager.getInstance().getClientKey());

        responseDataCall.enqueue(new Callback<MySubscribedPacksResponseData>() {
            @Override
            public void onResponse(retrofit.Response<MySubscribedPacksResponseData> response, Retrofit retrofit) {


                // A null response ends handling and leaves the screen open.
                if (response == null) {
                    return;
                }

                // Code 200 marks the session logged in, sets the static packagesLoaded flag and
                // stores the third-party message before the list is examined.
                if (response.body() != null && response.body().code == 200) {

                    SessionManager.getInstance().setLoggedIn(true);
                    Log.e("SignUpScreenFragment", "email signUp : success I");
                    AppUtils.packagesLoaded = true;
                    String thirdPartyMsg = response.body().third_party_msg;
                    SessionManager.getInstance().setThirdPartyMessage(thirdPartyMsg);

                    List<CardDataPackages> resultList = response.body().results;

                    // For a non-empty list, each entry is visited in order and may overwrite the
                    // stored validity end date. The last entry with a non-blank end date, or with
                    // a blank date and an 'unlimited' duration (using AnalyticsTracker's unlimited
                    // date), is the one that remains. displayName and startDate also end up
                    // holding the last entry's values.
                    if (resultList != null && resultList.size() > 0) {
                        int i = 0;
                        String displayName = "";
                        String startDate = "";
                        while (i < response.body().results.size()) {
                            displayName = resultList.get(i).getDisplayName();
                            startDate = resultList.get(i).getStartDate();
                            if (resultList.get(i) != null) {
                                if (resultList.get(i).getValidityEndDate() != null && !resultList.get(i).getValidityEndDate().trim().isEmpty()) {
                                    SessionManager.getInstance().setValidityEndDate(resultList.get(i).getValidityEndDate());
                                } else {
                                    if (resultList.get(i).getValidityDuration().equalsIgnoreCase("unlimited")) {
                                        SessionManager.getInstance().setValidityEndDate(AnalyticsTracker.getUnlimitedValidityDate());
                                    }
                                }
                            }
                            String pkgId = response.body().results.get(0).getPackageId();
                            SessionManager.getInstance().setPackageId(pkgId.toLowerCase());
                            i++;
                        }
                        String startTime = startDate;
                        String currentTime = AppUtils.getCurrentDate();
                        if (startTime != null && currentTime != null) {
                            // Takes the first two characters of the start date and the last two of
                            // the current date; only the current-date part is used in the day
                            // count below.
                            String startDate1 = startTime.substring(0, 2);
                            String currentDate1 = currentTime.substring(currentTime.length() - 2, currentTime.length());
                            Log.e("SignUpScreenFragment", "startDate1:" + startDate1 + "currentDate1:" + currentDate1);
                            String preExpiryMesg = SessionManager.getInstance().getPreExpiryMessage();

                            // 'xxxxxxxx' in the pre-expiry message is replaced with a day count: a
                            // stored expiry day of '25' minus a current day of '10' gives '15
                            // days'. Both values must parse as integers.
                            if (preExpiryMesg.contains("xxxxxxxx")) {
                                Log.e("SignUpScreenFragment", "*************** preExpiryMesg I :" + preExpiryMesg);
                                int result = Integer.parseInt(SessionManager.getInstance().getExpiryDay()) - Integer.parseInt(currentDate1);
                                Log.e("SignUpScreenFragment", "########### Days:" + result);
                                preExpiryMesg = preExpiryMesg.replace("xxxxxxxx", String.valueOf(result) + " days");

                                // '@' marks a line break in the message: each one becomes two
                                // newlines followed by five tabs.
                                if (preExpiryMesg.contains("@")) {
                                    preExpiryMesg = preExpiryMesg.replace("@", "\n\n\t\t\t\t\t");
                                }
                                SessionManager.getInstance().setPreExpiryMessage(preExpiryMesg);
                            }
                            Log.e("SignUpScreenFragment", "preExpiryMessage :" + SessionManager.getInstance().getPreExpiryMessage());
                            SessionManager.getInstance().setPreExpiryMessage(preExpiryMesg);
                            String displayMsg = SessionManager.getInstance().getDisplayMessage();
                            // The display message gets the same '@' treatment and is stored back
                            // even when it has no '@'.
                            if (displayMsg.contains("@")) {
                                displayMsg = displayMsg.replace("@", "\n\n\t\t\t\t\t");
                            }
                            SessionManager.getInstance().setDisplayMessage(displayMsg);

                            Log.e("SignUpScreenFragment", "********* displayName :" + displayName);
                        }
                        // A dialog appears only when the last entry's display name equals this
                        // offer name, ignoring case. The sign-up message is shown if set,
                        // otherwise the offer message; with neither, or with any other display
                        // name, the activity finishes at once.
                        if (displayName.equalsIgnoreCase("fireOsOffer")) {
                            if (SessionManager.getInstance().getSignUpMessage() != null &&
                                    !SessionManager.getInstance().getSignUpMessage().isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // setCancelable(false) leaves OK as the only way out. OK dismisses
                                // the dialog, sets AppUtils' offer-accepted flag, and finishes the
                                // activity.
                                builder.setMessage(SessionManager.getInstance().getSignUpMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();

                                                AppUtils.fireOsOfferAccepted = true;
                                                ((Activity) context).finish();


                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            } else if (SessionManager.getInstance().getOfferMessage() != null && !SessionManager.getInstance().getOfferMessage().isEmpty()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // Uses the offer message as the fallback. Its OK finishes the
                                // activity without setting the offer-accepted flag.
                                builder.setMessage(SessionManager.getInstance().getOfferMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                Log.e("SignUpScreenFragment", "********** onClick :: ");
                                                dialog.dismiss();
                                                ((Activity) context).finish();
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                ((Activity) context).finish();
                            }


                        } else {
                            ((Activity) context).finish();
                        }

                    } else {

                        // An empty or missing package list shows the sign-up message in a dialog
                        // that finishes on OK. With no such message, the flow continues to
                        // fetchUserProfile, and the screen closes later in fetchUserSubProfiles.
                        if (SessionManager.getInstance().getSignUpMessage() != null && !SessionManager.getInstance().getSignUpMessage().isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(SessionManager.getInstance().getSignUpMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.dismiss();
                                            ((Activity) context).finish();


                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            fetchUserProfile();
                        }
                    }
                } else if (response.body() != null && response.body().code == 406) {
                    // Code 406 shows the server message and starts sign-out. Any other code, or a
                    // null body, leaves the screen open with nothing shown.
                    apiResponseText.setText(response.body().message);
                    signOut();
                }

            }

            // A transport failure still finishes the activity, even though sign-up itself already
            // succeeded.
            @Override
            public void onFailure(Throwable t) {
                ((Activity) context).finish();
            }
        });

    }

    /*
	 ************  Signs the user out and then unregisters the device   ************
	*/
    private void signOut() {
        // Sends sign-out with the current client key. On body code 200 while the fragment is still
        // attached, the logged-in and session-active flags are cleared together, but only if the
        // session was active; the device is then unregistered, so unregistration always follows a
        // successful sign-out.
        ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseData> baseResponseCall = apiService.signOut(clientKey);
        // Logs only whether a client key is present, not the key itself.
        Log.d("SignUpScreenFragment", "clientKey set=" + (clientKey != null));
        baseResponseCall.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(retrofit.Response<BaseResponseData> response,
                                   Retrofit retrofit2) {
                if (response == null) {
                    return;
                }
                if (response.body() != null) {

                    Log.e("SignUpScreenFragment", "status :" + response.body().status);
                    if(isAdded()  && context != null && response.body().code == 200) {
                        if (SessionManager.getInstance().isSessionActive()) {
                            SessionManager.getInstance().setLoggedIn(false);
                            SessionManager.getInstance().setSessionActive(false);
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


    private void unregisterDevice() {
        // Last step of sign-out. The reply is only logged, and neither the session nor the UI
        // changes whatever the result.
        ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseData> baseResponseCall = apiService.unregisterDevice(clientKey);
        Log.d("SignUpScreenFragment", "clientKey set=" + (clientKey != null));

        baseResponseCall.enqueue(new Callback<BaseResponseData>() {
            @Override
            public void onResponse(Response<BaseResponseData> response,
                                   Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response.body() != null){

                    Log.e("SignUpScreenFragment", "status :" + response.body().status);


                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("SignUpScreenFragment", "Failed :");
            }
        });
    }

    /*
	 ************  Method is used to get the User Details ************
	*/
    private void fetchUserProfile() {
        // Loads the profile with the client key. On code 200 it copies fields into the session and
        // two analytics maps, sends a success sign-up event and starts the sub-profile fetch that
        // closes the screen. On 401 it logs the user out locally and reports a failure.
        ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        Call<UserProfileResponseData> userProfileCall = apiService.getUserProfile(clientKey);
        userProfileCall.enqueue(new Callback<UserProfileResponseData>() {
            @Override
            public void onResponse(Response<UserProfileResponseData> response,
                                   Retrofit retrofit) {
                if (response == null) {
                    return;
                }

                // map collects the sign-up event attributes and registrationValues the identity
                // properties. Both are filled only in the 200 branch, so a 401 event carries only
                // status and reason.
                Map<String, String> map = new HashMap<>();
                HashMap<String, Object> registrationValues = new HashMap<>();

                if (response.body() != null && response.body().code == 200) {
                    UserProfileData result = response.body().result;
                    Log.e("SignUpScreenFragment", "result =" + result);
                    // The user id and opt-out state are applied only for a profile with a non-zero
                    // id. applyOptOut's result sets the opted-out flag and the opposite tracking
                    // flag.
                    if (result != null && result.profile != null && result.profile._id != 0) {
                        int userId = result.profile._id;
                        Log.e("SignUpScreenFragment", "User Id :" + userId);
                        SessionManager.getInstance().setUserId(userId);
                        if (SessionManager.getInstance().applyOptOut(result.profile.optOut)) {
                            AndroidTVApplication.getInstance().setOptedOut(true);
                            AndroidTVApplication.getInstance().setTrackingEnabled(false);
                        } else {
                            AndroidTVApplication.getInstance().setOptedOut(false);
                            AndroidTVApplication.getInstance().setTrackingEnabled(true);
                        }
                    }

                    // A missing mobile number, or an empty email list below, is stored in the
                    // session as the string 'NULL' and reported to analytics as 'na'. Only the
                    // first email in the list is used.
                    if (result.profile.mobile_no != null && !result.profile.mobile_no.isEmpty()) {
                        SessionManager.getInstance().setMobileNumber(result.profile.mobile_no);

                        map.put("mobile number", result.profile.mobile_no);
                        registrationValues.put("Phone", result.profile.mobile_no);

                    } else {
                        SessionManager.getInstance().setMobileNumber("NULL");

                        map.put("mobile number", "na");
                        registrationValues.put("Phone", "na");
                    }
                    if (response.body().result.profile.emails != null && response.body().result.profile.emails.size() > 0) {
                        SessionManager.getInstance().setEmail(response.body().result.profile.emails.get(0).email);
                        map.put("email id", AnalyticsTracker.sanitize(result.profile.emails.get(0).email));
                        registrationValues.put("Email", AnalyticsTracker.sanitize(response.body().result.profile.emails.get(0).email));
                    } else {
                        SessionManager.getInstance().setEmail("NULL");
                        map.put("email id", "na");
                        registrationValues.put("Email","na");
                    }


                    // The acquisition partner is stored only when present; otherwise the session
                    // keeps its earlier value.
                    if (result != null && result.profile != null && result.profile.acquisitoinPartner != null) {
                        SessionManager.getInstance().setAcquisitionPartner(result.profile.acquisitoinPartner);

                    }
                    SessionManager.getInstance().setFirstName(result.profile.first);


                    // Digits-only text in the username field is reported as a mobile sign-up;
                    // anything else is reported as an email sign-up.
                    if (TextUtils.isDigitsOnly(userNameField.getText())) {
                        map.put("signup option ", "mobile number");
                    }else{
                        map.put("signup option ", "email id");
                    }



                    map.put("Gender", AnalyticsTracker.sanitize(result.profile.gender));
                    map.put("age", AnalyticsTracker.sanitize(result.profile.age));
                    map.put("registered country", AnalyticsTracker.sanitize(result.profile.country));
                    map.put("registered state", AnalyticsTracker.sanitize(result.profile.state));
                    map.put("status", "success");
                    map.put("reason for failure", "na");

                    registrationValues.put("Identity", SessionManager.getInstance().getIdentity());
                    registrationValues.put("age", AnalyticsTracker.sanitize(result.profile.age));
                    registrationValues.put("Name", AnalyticsTracker.sanitize(result.profile.first));
                    registrationValues.put("Gender", AnalyticsTracker.sanitize(result.profile.gender));

                    map.put("registered country", AnalyticsTracker.sanitize(result.profile.country));
                    map.put("registered state", AnalyticsTracker.sanitize(result.profile.state));


                    // Identity and user profile are pushed only when the session's analytics
                    // setting is 'true', compared ignoring case. The event and user properties
                    // below are sent either way.
                    if(SessionManager.getInstance().getAnalyticsEnabled().equalsIgnoreCase("true")) {
                        AnalyticsTracker.identify(registrationValues);
                        AnalyticsTracker.setUserProfile((Map) registrationValues);
                    }

                    AnalyticsTracker.getInstance();
                    AnalyticsTracker.setUserProperty("device id", SessionManager.getInstance().getDeviceId());
                    // The joining date is the device's current date-time at this moment, not a
                    // value from the server.
                    AnalyticsTracker.setUserProperty("joining date", AppUtils.getCurrentDateTime());


                    AnalyticsTracker.trackEvent(3, "sign up", map);
                    // Queues the sub-profile fetch, which is the step that finishes the activity
                    // on success.
                    fetchUserSubProfiles();


                    AnalyticsTracker.setUserProperty("mobile number", AnalyticsTracker.sanitize(result.profile.mobile_no));
                    if (response.body().result.profile.emails != null && response.body().result.profile.emails.size() > 0) {
                        AnalyticsTracker.setUserProperty("email id", AnalyticsTracker.sanitize(response.body().result.profile.emails.get(0).email));
                    } else {
                        AnalyticsTracker.setUserProperty("email id", "na");
                    }
                    AnalyticsTracker.setUserProperty("first_name", AnalyticsTracker.sanitize(result.profile.first));
                    AnalyticsTracker.setUserProperty("acquisition partner", AnalyticsTracker.sanitize(result.profile.acquisitoinPartner));
                    AnalyticsTracker.setUserProperty("registered country", AnalyticsTracker.sanitize(result.profile.country));
                    AnalyticsTracker.setUserProperty("registered state", AnalyticsTracker.sanitize(result.profile.state));
                    // Gender and age are written to the session and analytics only when present; a
                    // missing value leaves the session unchanged.
                    if (result != null && result.profile != null && result.profile.gender != null) {
                        SessionManager.getInstance().setGender(result.profile.gender);
                        AnalyticsTracker.setUserProperty("gender", AnalyticsTracker.sanitize(result.profile.gender));
                    }
                    if (result != null && result.profile != null && result.profile.age != null) {
                        SessionManager.getInstance().setAge(result.profile.age);
                        AnalyticsTracker.setUserProperty("age range", AnalyticsTracker.sanitize(result.profile.age));
                    }

                    // An empty or missing subscription status is reported as 'na' and is not
                    // written to the session.
                    if (result.profile.subscriptionStatus != null && !result.profile.subscriptionStatus.isEmpty()) {
                        SessionManager.getInstance().setSubscriptionStatus(result.profile.subscriptionStatus);
                        AnalyticsTracker.setUserProperty("subscription status", AnalyticsTracker.sanitize(result.profile.subscriptionStatus));

                    } else {
                        AnalyticsTracker.setUserProperty("subscription status", "na");
                    }

                    // Languages are joined by AppUtils.joinLanguages. With none, a fixed
                    // five-language list is stored and reported instead.
                    if (response.body().result.profile.languages != null && response.body().result.profile.languages.size() > 0) {
                        String userLanguages = AppUtils.joinLanguages(result.profile.languages);
                        Log.e("SignUpScreenFragment", "userLanguages =" + userLanguages);
                        SessionManager.getInstance().setLanguages(userLanguages);

                        AnalyticsTracker.setUserProperty("preferred language", AnalyticsTracker.sanitize(userLanguages));

                    } else {
                        SessionManager.getInstance().setLanguages("telugu,tamil,kannada,malayalam,bengali");
                        AnalyticsTracker.setUserProperty("preferred language", "telugu,tamil,kannada,malayalam,bengali");
                    }
                }

                // Code 401 clears logged-in, session-active and stored languages, reports a
                // failure event and an API error, and shows the server message as a short toast.
                // The screen stays open.
                if (response.body() != null && response.body().code == 401) {
                    Log.e("SignUpScreenFragment", "response code :" + response.body().code);
                    SessionManager.getInstance().setLoggedIn(false);
                    SessionManager.getInstance().setSessionActive(false);
                    SessionManager.getInstance().setLanguages("");

                    map.put("status", "failure");
                    map.put("reason for failure", response.body().message != null ? response.body().message.toLowerCase() : "na");
                    AnalyticsTracker.getInstance();
                    AnalyticsTracker.trackEvent(3, "sign up", map);
                    if(context != null && response.body().message != null) {
                        Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                    }
                    AnalyticsTracker.getInstance();
                    AnalyticsTracker.trackApiError(String.valueOf(response.body().code), response.body().message,"signup",null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }



    //   ************   Get User SubProfiles **************
    private void fetchUserSubProfiles() {

        // On code 200, stores the number of sub-profiles, then shows the sign-up message in a
        // dialog that finishes the activity on OK, or finishes straight away when there is no
        // message. Any other code, or a failure, leaves the screen open.
        ApiService apiService = ApiManager.getInstance().apiService;
        String clientKey = SessionManager.getInstance().getClientKey();
        Call<BaseResponseProfileData> response = apiService.getUserSubProfile(clientKey);

        response.enqueue(new Callback<BaseResponseProfileData>() {
            @Override
            public void onResponse(retrofit.Response<BaseResponseProfileData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }

                if (response.body() != null && response.body().code == 200) {
                    List resultList = response.body().message.results;
                    Log.e("SignUpScreenFragment", "resultList :" + resultList.size());
                    SessionManager.getInstance().setProfileCount(resultList.size());
                    if (SessionManager.getInstance().getSignUpMessage() != null && !SessionManager.getInstance().getSignUpMessage().isEmpty()) {
                        // ContextThemeWrapper applies the app's alert dialog style here, unlike
                        // the unthemed dialogs in fetchSubscribedPackages.
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle));
                        builder.setMessage(SessionManager.getInstance().getSignUpMessage())
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                        ((Activity) context).finish();


                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {

                        ((Activity) context).finish();

                    }


                    // Logs the stored count after the activity was asked to finish or the dialog
                    // was shown.
                    Log.e("SignUpScreenFragment", "numofProfiles:" + SessionManager.getInstance().getProfileCount());

                }


            }

            @Override
            public void onFailure(Throwable t) {
            }
        });

    }

    /**
     * Follows the email path: the password fills both password params, a 201 while attached marks
     * the session logged in and fetches packages, a 403 signs out, and any other code shows the
     * server message. On failure codes this path sends no analytics event and leaves the logged-in
     * flag untouched.
     */
    private void signUpWithMobile(String mobileInput, final String pwdInput) {
        MobileSignUp signUpRequest = new MobileSignUp(new MobileSignUp.Params(mobileInput, pwdInput, pwdInput), new ApiCallback<BaseResponseData>() {

            @Override
            public void onResponse(final ApiResponse<BaseResponseData> response) {
                Log.e("SignUpScreenFragment", "mobile signUp : response");
                if (response != null && response.body() != null) {
                    if (response != null && response.body() != null && response.body().code == 201) {
                        Log.e("SignUpScreenFragment", "mobile signUp : response Success I");

                        if (isAdded() && context != null && response.body().message != null) {
                            Log.e("SignUpScreenFragment", "mobile signUp : response Success II");
                            SessionManager.getInstance().setLoggedIn(true);
                            fetchSubscribedPackages();
                        }
                    } else if (response != null && response.body().code == 403) {
                        signOut();
                    } else {
                        Log.e("SignUpScreenFragment", "mobile signUp : else case ");
                        apiResponseText.setText(response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, final int errorCode) {
                // A transport failure is only logged, and the user sees no message.
                Log.e("SignUpScreenFragment", "Api req failed");
            }
        });
        // Runs the mobile request asynchronously; the callback above handles the reply.
        RequestManager.getInstance().execute(signUpRequest);
    }
}
