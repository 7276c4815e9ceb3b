/*
 * Create-account click handler that gathers the fragment's stored sign-up values and photo, adds
 * identity headers and text parts, and sends a register call through the repository's apiService.
 * The fingerprint and package-name headers come from the stored client config with id 1 when one
 * exists. Otherwise they come from AppInstance.getSsoConfig(), where a missing value ends the
 * screen before anything is sent. The call runs on the io scheduler, and VerifyObserver receives
 * the result on the Android main thread. With no network the click does nothing.
 */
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

public class SubmitClickListener implements View.OnClickListener {
    public final RegistrationFragment fragment;

    public SubmitClickListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            MultipartBody.Part imageCreationPart = null;
            // The photo is sent only when saveBitmap left a non-empty file; a URISyntaxException
            // leaves the request without an image.
            if (fragment.photoFile != null && (fragment.photoFile.length() != 0)) {
                try {
                    imageCreationPart = fragment.createImagePart("image", fragment.photoFile.getAbsolutePath());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            EmailVerifyRepository repository = fragment.repository;
            String firstName = fragment.firstName;
            String lastName = fragment.lastName;
            String email = fragment.email;
            String mobileNumber = fragment.mobileNumber;
            String countryCode = fragment.countryCode;
            String password = fragment.password;
            // Starts from the base headers HeaderUtils builds for the repository's view; the
            // fingerprint, package name and token are added on top.
            HashMap<String, String> headers = HeaderUtils.getHeaders((BaseFragment) repository.view);
            HashMap<String, RequestBody> params = new HashMap<>();
            // Without a stored client config, the app's own identity is sent
            if (HeaderUtils.getDao().getSsoModelById(1) == null) {
                // A missing value is reported through logoutAndFinish, and nothing is sent.
                if (AppInstance.getSsoConfig().certificateFingerprint != null) {
                    headers.put("X-Certificate-Fingerprint", AppInstance.getSsoConfig().certificateFingerprint);
                } else {
                    ((BaseFragment) repository.view).logoutAndFinish("Sha 1 not Provided");
                    return;
                }
                // Checks run in the order fingerprint, package name, client id, and the first
                // missing value stops the click. A null packageName gives "Package Name not
                // provided", with the fingerprint header already put but never sent.
                if (AppInstance.getSsoConfig().packageName != null) {
                    headers.put("X-Package-Name", AppInstance.getSsoConfig().packageName);
                } else {
                    ((BaseFragment) repository.view).logoutAndFinish("Package Name not provided");
                    return;
                }
                if (AppInstance.getSsoConfig().clientId != null) {
                    params.put("clientId", repository.createTextBody(AppInstance.getSsoConfig().clientId));
                } else {
                    ((BaseFragment) repository.view).logoutAndFinish("Client id not provided");
                    return;
                }
            } else {
                // A stored config supplies the fingerprint and package name, but clientId still
                // comes from AppInstance.getSsoConfig().
                ClientConfig clientConfig = HeaderUtils.getDao().getSsoModelById(1);
                // Values from the stored config go in as they are, with no null checks in this
                // branch.
                headers.put("X-Certificate-Fingerprint", clientConfig.sha1);
                headers.put("X-Package-Name", clientConfig.packageName);
                params.put("clientId", repository.createTextBody(AppInstance.getSsoConfig().clientId));
            }
            try {
                // If encryption throws, X-Client-Token is left out and the request is still sent
                // without it.
                headers.put("X-Client-Token",
                        new TokenEncryptor().encrypt("YOUR_CLIENT_SECRET", "YOUR_HASH_KEY", 888888L));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestBody firstNameBody = repository.createTextBody(firstName);
            RequestBody lastNameBody = repository.createTextBody(lastName);
            // Email is optional: a null or empty value leaves the "email" key out instead of
            // sending empty text.
            RequestBody emailBody = email != null && !email.isEmpty() ? repository.createTextBody(email) : null;
            RequestBody mobileBody;
            RequestBody countryCodeBody;
            // The country code is tied to the mobile number, so mobile "" with any country code
            // sends neither key.
            if (mobileNumber != null && !mobileNumber.isEmpty()) {
                mobileBody = repository.createTextBody(mobileNumber);
                countryCodeBody = repository.createTextBody(countryCode);
            } else {
                mobileBody = null;
                countryCodeBody = null;
            }
            RequestBody passwordBody = repository.createTextBody(password);
            // First name, last name and password are always added, whatever their values.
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
            // With no photo the parts list stays empty and the call is still made.
            if (imageCreationPart != null) {
                parts.add(imageCreationPart);
            }
            // VerifyObserver receives the outcome of the register call.
            repository.apiService.register(headers, params, parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyObserver(repository));
        }

    }
}
