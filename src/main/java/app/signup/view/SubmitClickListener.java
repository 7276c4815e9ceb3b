/*
 * Sends the registration form when the network is available. It copies the fields into the
 * fragment and stops at the first failing presenter validator or at a confirmation mismatch. It
 * also requires an email or a mobile number. Headers and the clientId field come from cached
 * client config row 1, or else from the app config. An encrypted client token is added, and the
 * multipart request goes through presenter.apiService, with RegistrationSubscriber receiving the
 * result.
 */
package app.signup.view;

import sso.ui.crypto.TokenEncryptor;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.util.HeaderUtils;
import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.sso.auth.SsoLoginManager;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoDataSource;
import sso.ui.ApiKeyHolder;
import sso.ui.InputUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SubmitClickListener implements View.OnClickListener {
    public final RegistrationFragment fragment;

    public SubmitClickListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public void onClick(View view) {
        // Without network the click does nothing further here: no validation and no request.
        if (!this.fragment.isNetworkAvailable()) {
            return;
        }
        InputUtils.disableTemporarily(this.fragment.registerButton);
        RegistrationFragment registrationFragment = this.fragment;
        // The validators below read the views again, trimming name, email and password text
        // themselves, instead of using these stored copies.
        registrationFragment.firstName = HeaderUtils.getText(registrationFragment.firstNameField);
        registrationFragment.lastName = HeaderUtils.getText(registrationFragment.lastNameField);
        registrationFragment.email = HeaderUtils.getText(registrationFragment.emailField);
        registrationFragment.mobile = HeaderUtils.getText(registrationFragment.mobileField);
        // password holds the country code with plus, and confirmPassword holds the password. Later
        // steps read them as countryCode and password.
        registrationFragment.password = registrationFragment.countryCodePicker.getSelectedCountryCodeWithPlus();
        registrationFragment.confirmPassword = HeaderUtils.getText(registrationFragment.passwordField);
        // The || chain short-circuits, so validation stops at the first invalid field, in the
        // order first name, last name, email, mobile with country code, password.
        if (!registrationFragment.presenter.validateName(registrationFragment.firstNameField.getText().toString().trim(), true)
                || !registrationFragment.presenter.validateName(registrationFragment.lastNameField.getText().toString().trim(), false)
                || !registrationFragment.presenter.validateEmail(registrationFragment.emailField.getText().toString().trim())
                || !registrationFragment.presenter.validateMobile(HeaderUtils.getText(registrationFragment.mobileField), registrationFragment.countryCodePicker.getSelectedCountryCodeWithPlus())
                || !registrationFragment.presenter.validatePassword(registrationFragment.passwordField.getText().toString().trim())) {
            return;
        }
        // The confirmation is checked as its editor action checks it, which shows or clears its error.
        new ConfirmPasswordListener(registrationFragment).onEditorAction(registrationFragment.confirmPasswordField, EditorInfo.IME_ACTION_DONE, null);
        // An error still enabled on the confirm layout after that check blocks the request.
        if (registrationFragment.confirmPasswordLayout.isErrorEnabled()) {
            return;
        }
        // With no mobile, the country code held in password is cleared too, so it is neither
        // needed nor sent below.
        if (registrationFragment.mobile.isEmpty()) {
            registrationFragment.mobile = "";
            registrationFragment.password = "";
        }
        if (registrationFragment.email.isEmpty()) {
            registrationFragment.email = "";
        }
        if (registrationFragment.mobile.isEmpty() && registrationFragment.email.isEmpty()) {
            registrationFragment.showSnackbar("Enter either email or mobile number Required");
            return;
        }
        // Stores the values on the SsoLoginManager singleton as they stand: mobile in clientId,
        // email in certificateFingerprint, country code in redirectUri and password in
        // packageName.
        SsoLoginManager.getInstance().clientId = registrationFragment.mobile;
        SsoLoginManager.getInstance().certificateFingerprint = registrationFragment.email;
        SsoLoginManager.getInstance().redirectUri = registrationFragment.password;
        SsoLoginManager.getInstance().packageName = registrationFragment.confirmPassword;

        File imageFile = registrationFragment.imageFile;
        MultipartBody.Part imagePart;
        // Only a non-empty file becomes a multipart part named image. If building it throws,
        // registration still goes ahead without an image.
        if (imageFile != null && imageFile.length() != 0L) {
            try {
                imagePart = registrationFragment.createImagePart("image", registrationFragment.imageFile.getAbsolutePath());
            } catch (URISyntaxException e) {
                e.printStackTrace();
                imagePart = null;
            }
        } else {
            imagePart = null;
        }

        // The local copies undo the swapped storage: countryCode reads password and password reads
        // confirmPassword.
        RegistrationPresenter presenter = registrationFragment.presenter;
        String firstName = registrationFragment.firstName;
        String lastName = registrationFragment.lastName;
        String email = registrationFragment.email;
        String mobile = registrationFragment.mobile;
        String countryCode = registrationFragment.password;
        String password = registrationFragment.confirmPassword;
        HashMap headers = HeaderUtils.getHeaders((BaseFragment) presenter.view);
        HashMap<String, RequestBody> fields = new HashMap<>();

        // Without a cached client config the values come from the app config
        if (HeaderUtils.getDao().getSsoModelById(1) == null) {
            if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                headers.put("X-Certificate-Fingerprint", AppInstance.getSsoConfig().certificateFingerprint);
            } else {
                ((BaseFragment) presenter.view).logoutAndFinish("Sha 1 not Provided");
                return;
            }
            if (AppInstance.getSsoConfig().packageName != null) {
                headers.put("X-Package-Name", AppInstance.getSsoConfig().packageName);
            } else {
                ((BaseFragment) presenter.view).logoutAndFinish("Package Name not provided");
                return;
            }
            if (AppInstance.getSsoConfig().clientId != null) {
                fields.put("clientId", presenter.createTextBody(AppInstance.getSsoConfig().clientId));
            } else {
                ((BaseFragment) presenter.view).logoutAndFinish("Client id not provided");
                return;
            }
        } else {
            // With a cached row, its sha1 and packageName fill the headers, but clientId still
            // comes from the app config.
            ClientConfig cachedConfig = HeaderUtils.getDao().getSsoModelById(1);
            headers.put("X-Certificate-Fingerprint", cachedConfig.sha1);
            headers.put("X-Package-Name", cachedConfig.packageName);
            fields.put("clientId", presenter.createTextBody(AppInstance.getSsoConfig().clientId));
        }

        try {
            // The stored client hash wins; otherwise the configured value is used
            String clientHash;
            // A non-empty stored hash wins; otherwise a non-empty clientSecret is used; otherwise
            // null is handed to encrypt.
            if (HeaderUtils.getDao().getClientHashById(1) != null
                    && !HeaderUtils.getDao().getClientHashById(1).isEmpty()) {
                clientHash = HeaderUtils.getDao().getClientHashById(1);
            } else {
                clientHash = AppInstance.getSsoConfig().clientSecret != null && !AppInstance.getSsoConfig().clientSecret.isEmpty()
                        ? AppInstance.getSsoConfig().clientSecret : null;
            }
            headers.put("X-Client-Token", new TokenEncryptor().encrypt(clientHash, ApiKeyHolder.KEY, 888888L));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestBody firstNameBody = presenter.createTextBody(firstName);
        RequestBody lastNameBody = presenter.createTextBody(lastName);
        // An empty email, or an empty mobile together with its country code, gets no body and is
        // left out of the fields map below. First name, last name and password are always sent.
        RequestBody emailBody = email != null && !email.isEmpty() ? presenter.createTextBody(email) : null;
        RequestBody mobileBody;
        RequestBody countryCodeBody;
        if (mobile != null && !mobile.isEmpty()) {
            mobileBody = presenter.createTextBody(mobile);
            countryCodeBody = presenter.createTextBody(countryCode);
        } else {
            mobileBody = null;
            countryCodeBody = null;
        }
        RequestBody passwordBody = presenter.createTextBody(password);
        fields.put("firstName", firstNameBody);
        fields.put("lastName", lastNameBody);
        fields.put("password", passwordBody);
        if (email != null && !email.isEmpty()) {
            fields.put("email", emailBody);
        }
        if (mobile != null && !mobile.isEmpty()) {
            fields.put("mobileNumber", mobileBody);
            fields.put("mobileCountryCode", countryCodeBody);
        }
        // The parts list stays empty when there is no image, so register always gets a non-null
        // list.
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        if (imagePart != null) {
            parts.add(imagePart);
        }
        // The call runs on the io scheduler and RegistrationSubscriber receives the outcome on the
        // main thread. onClick returns before any response arrives.
        presenter.apiService.register(headers, fields, parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RegistrationSubscriber(presenter));
    }
}
