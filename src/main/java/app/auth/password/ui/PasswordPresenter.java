/*
 * Holds the screen and the shared SSO API client that SubmitClickListener uses, and validates the
 * new password, writing the result straight into the fragment's input layout.
 */
package app.auth.password.ui;

import app.sso.auth.SsoApiClient;

public class PasswordPresenter {
    public PasswordScreen view;
    public SsoApiClient apiClient;

    public PasswordPresenter(PasswordScreen view) {
        apiClient = SsoApiClient.getInstance();
        this.view = view;
    }

    //    New Password watcher
    public boolean validateNewPassword(String value) {

        String errorMessage = "";
        boolean validationResult = false;

        //    check if new  Password validate
        if (!value.isEmpty()) {

            // Length 5 or less fails, so "abcde" is rejected and "abcdef" passes; the value is
            // checked as given, spaces included.
            if (value.length() <= 5) {
                errorMessage = "password must be at least 6 characters length";

            } else {
                validationResult = true;
            }

        } else {
            errorMessage = "Enter new Password";
        }
        ((PasswordFragment) view).newPasswordLayout.setErrorEnabled(!validationResult);
        if (!validationResult)
            ((PasswordFragment) view).newPasswordLayout.setError(errorMessage);
        return validationResult;
    }


}
