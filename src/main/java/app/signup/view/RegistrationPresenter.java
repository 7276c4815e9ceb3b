/*
 * Checks sign-up fields one at a time and reports each result to the form through a setter. The
 * setter's first argument is true with an empty message on a pass, or false with the text to show.
 * An empty email or mobile number is accepted only while SsoLoginManager marks the client id or
 * hash as unverified. Names and password are always required. createTextBody wraps a string as a
 * text/plain part for multipart requests.
 */
package app.signup.view;

import app.sso.auth.SsoApiClient;
import app.sso.auth.SsoLoginManager;
import sso.ui.InputUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Validates registration fields and pushes each verdict to the form. Every validator casts view to
 * RegistrationFragment, and a null string throws.
 */
public class RegistrationPresenter {
    /**
     * Set once by the constructor; RegistrationSubscriber also reads it to reach the form.
     */
    public RegistrationContract view;
    /**
     * Shared instance from SsoApiClient.getInstance(), fetched in the constructor.
     */
    public SsoApiClient apiService;

    public boolean validateEmail(String email) {
        // Non-empty input is judged only by InputUtils.isValidEmail. An empty field passes while
        // clientIdVerified is false, and fails with the same message as a bad address once it is
        // true.
        if (!email.isEmpty()) {
            if (InputUtils.getInstance().isValidEmail(email)) {
                ((RegistrationFragment) view).setEmailError(true, "");
                return true;
            } else {
                ((RegistrationFragment) view).setEmailError(false, "Enter a Valid email");
                return false;
            }
        } else if (!SsoLoginManager.getInstance().clientIdVerified) {
            ((RegistrationFragment) view).setEmailError(true, "");
            return true;
        } else {
            ((RegistrationFragment) view).setEmailError(false, "Enter a Valid email");
            return false;
        }
    }

    public boolean validateMobile(String number, String ccode) {
        // Follows the same pattern as validateEmail, but an empty number is excused by
        // clientHashVerified being false rather than by clientIdVerified.
        if (!number.isEmpty()) {
            if (InputUtils.getInstance().isValidMobile(number)) {
                ((RegistrationFragment) view).setMobileError(true, "");
                return true;
            } else {
                ((RegistrationFragment) view).setMobileError(false, "Enter a Valid Mobile number");
                return false;
            }
        } else if (!SsoLoginManager.getInstance().clientHashVerified) {
            ((RegistrationFragment) view).setMobileError(true, "");
            return true;
        } else {
            ((RegistrationFragment) view).setMobileError(false, "Enter a Valid Mobile number");
            return false;
        }
    }

    public RegistrationPresenter(RegistrationContract view) {
        this.view = view;
        this.apiService = SsoApiClient.getInstance();
    }

    /**
     * flag selects the wording, true for first name and false for last name, and is passed to
     * setNameError so the form marks the right field.
     */
    public boolean validateName(String subject, boolean flag) {
        if (subject == null || subject.isEmpty()) {
            ((RegistrationFragment) view).setNameError(false, flag ? "First name cannot be empty" : "Last name cannot be empty", flag);
            return false;
        }

        // Checks run in order and stop at the first failure: "2pac" gets the leading-digit
        // message, while "Jo3" gets past this check and fails the next one.
        if (Character.isDigit(subject.charAt(0))) {
            ((RegistrationFragment) view).setNameError(false, "Name Cannot start with a number", flag);
            return false;
        }

        // Only digits are tested, so letters, spaces and symbols such as '-' all pass; "Ann-Lee"
        // is accepted.
        if (!subject.matches(".*\\d.*")) {
            ((RegistrationFragment) view).setNameError(true, "", flag);
            return true;
        } else {
            ((RegistrationFragment) view).setNameError(false, flag ? "First Name should contain only alphabets and spaces" : "Last Name should contain only alphabets and spaces", flag);
            return false;
        }
    }

    public boolean validatePassword(String password) {
        if (!password.isEmpty()) {
            // length > 5 means six or more characters: "abcde" fails and "abcdef" passes.
            if (password.length() > 5) {
                ((RegistrationFragment) view).setPasswordError(true, "");
                return true;
            }
            ((RegistrationFragment) view).setPasswordError(false, "password must be at least 6 characters length");
            return false;
        } else {
            ((RegistrationFragment) view).setPasswordError(false, "Enter Password");
            return false;
        }
    }

    public final RequestBody createTextBody(String body) {
        return RequestBody.create(MediaType.parse("text/plain"), body);
    }
}
