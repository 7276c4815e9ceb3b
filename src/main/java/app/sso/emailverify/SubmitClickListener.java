package app.sso.emailverify;

import android.view.View;

import app.util.HeaderUtils;
import app.login.dialogs.BaseFragment;
import app.sso.auth.db.ClientConfig;
import app.sso.auth.db.SsoModelDao;
import app.core.AppInstance;
import sso.ui.crypto.TokenEncryptor;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Create Account tap: builds headers and multipart fields from the fragment's stored values and
 * posts the registration. Nothing happens when offline.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final RegistrationFragment RegistrationFragment;

    public SubmitClickListener(RegistrationFragment registrationFragment) {
        this.RegistrationFragment = registrationFragment;
    }

    @Override
    public void onClick(View v) {
        if (RegistrationFragment.isNetworkAvailable()) {
            MultipartBody.Part imageCreationPart = null;
            // A missing or zero-length file sends no image part, so the parts list may be empty.
            if (RegistrationFragment.photoFile != null && (RegistrationFragment.photoFile.length() != 0)) {
                try {
                    imageCreationPart = RegistrationFragment.createImagePart("image", RegistrationFragment.photoFile.getAbsolutePath());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            EmailVerifyRepository presenter = RegistrationFragment.presenter;
            String firstName = RegistrationFragment.firstName;
            String lastName = RegistrationFragment.lastName;
            String email = RegistrationFragment.email;
            String mobileNumber = RegistrationFragment.mobileNumber;
            String countryCode = RegistrationFragment.countryCode;
            String password = RegistrationFragment.password;
            HashMap<String, String> headers = HeaderUtils.getHeaders((BaseFragment) presenter.presenter);
            HashMap<String, RequestBody> params = new HashMap<>();
            // Without a stored client config, the app's own identity is sent
            if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                // A missing value is reported through logoutAndFinish, and nothing is sent.
                if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                    headers.put("X-Certificate-Fingerprint", AppInstance.getSsoConfig().certificateFingerprint);
                } else {
                    ((BaseFragment) presenter.presenter).logoutAndFinish("Sha 1 not Provided");
                    return;
                }
                if (AppInstance.getSsoConfig().packageName != null) {
                    headers.put("X-Package-Name", AppInstance.getSsoConfig().packageName);
                } else {
                    ((BaseFragment) presenter.presenter).logoutAndFinish("Package Name not provided");
                    return;
                }
                if (AppInstance.getSsoConfig().clientId != null) {
                    params.put("clientId", presenter.createTextBody(AppInstance.getSsoConfig().clientId));
                } else {
                    ((BaseFragment) presenter.presenter).logoutAndFinish("Client id not provided");
                    return;
                }
            } else {
                // A stored config supplies the fingerprint and package name, but clientId still
                // comes from AppInstance.getSsoConfig().
                ClientConfig clientConfig = HeaderUtils.getDao().getSsoModelById(1);
                headers.put("X-Certificate-Fingerprint", clientConfig.sha1);
                headers.put("X-Package-Name", clientConfig.packageName);
                params.put("clientId", presenter.createTextBody(AppInstance.getSsoConfig().clientId));
            }
            try {
                // If token generation throws, the request is sent without X-Client-Token.
                headers.put("X-Client-Token",
                        new TokenEncryptor().encrypt("YOUR_CLIENT_SECRET", "YOUR_HASH_KEY", 888888L));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Names and password are always added, even if missing arguments left them null.
            RequestBody firstNameBody = presenter.createTextBody(firstName);
            RequestBody lastNameBody = presenter.createTextBody(lastName);
            // Email is optional: null or empty leaves the field out.
            RequestBody emailBody = email != null && !email.isEmpty() ? presenter.createTextBody(email) : null;
            RequestBody mobileBody;
            RequestBody countryCodeBody;
            // The country code is sent only together with a non-empty mobile number.
            if (mobileNumber != null && !mobileNumber.isEmpty()) {
                mobileBody = presenter.createTextBody(mobileNumber);
                countryCodeBody = presenter.createTextBody(countryCode);
            } else {
                mobileBody = null;
                countryCodeBody = null;
            }
            RequestBody passwordBody = presenter.createTextBody(password);
            params.put("firstName", firstNameBody);
            params.put("lastName", lastNameBody);
            params.put("password", passwordBody);
            if (email != null && !email.isEmpty()) {
                params.put("email", emailBody);
            }
            if (mobileNumber != null && !mobileNumber.isEmpty()) {
                params.put("mobileNumber", mobileBody);
                params.put("mobileCountryCode", countryCodeBody);
            }
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            if (imageCreationPart != null) {
                parts.add(imageCreationPart);
            }
            // VerifyObserver receives the outcome of the register call.
            presenter.apiService.register(headers, params, parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyObserver(presenter));
        }

    }
}
