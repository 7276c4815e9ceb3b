/*
 * Drives the sign-up form opened from the SSO sign-in screen under Robolectric, against a stub SSO
 * server. Setup and teardown save and restore the default uncaught-exception handler, start and
 * stop the stub, and fill the shared SSO config; no token listener is set. Each test clicks
 * sign-up on a new sign-in activity, builds the home activity from the intent it started, and
 * works on the registration fragment in its container. submit fills every field with fixed values
 * and the given email, clicks register, and polls until the given condition holds.
 */
package com.miteria.ssolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miteria.ssolib.UI.Activity.HomeActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.login.EmailVerificationFragment;
import app.core.AppInstance;
import app.resources.ResourceIds;
import app.resources.SsoConfig;
import app.resources.SsoManager;
import app.signup.view.RegistrationFragment;
import sso.ui.UrlConfig;
import stubs.server.StubServer;

/** Sign-up from the SSO sign-in screen against the stub SSO server: a taken email is refused, a new account moves on to email verification. */
@RunWith(RobolectricTestRunner.class)
public class SsoSignUpTest {

    private StubServer server;
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler(); // the sign-in screen installs its own
        server = StubServer.start();
        // The SSO client is pointed at the port the stub actually bound.
        UrlConfig.setBaseUrl("http://127.0.0.1:" + server.port());
        new SsoManager(RuntimeEnvironment.getApplication());
        SsoConfig config = AppInstance.getSsoConfig();
        config.clientId = "sso-client-1";
        config.packageName = "com.mmtv.manoramamax.android";
        config.certificateFingerprint = "AB12";
        config.scope = "openid";
    }

    @After
    public void tearDown() {
        // Restored because the sign-in screen replaces the default handler, which would otherwise
        // outlive this test.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    private static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    /**
     * Only the email varies between calls, and the passwords always match. The wait is at most 100
     * rounds of 50 ms, idling the main looper so posted replies run, and it ends quietly on
     * timeout.
     */
    private static void submit(RegistrationFragment form, String email, java.util.function.BooleanSupplier done) throws InterruptedException {
        form.firstNameField.setText("Asha");
        form.lastNameField.setText("Nair");
        form.emailField.setText(email);
        form.mobileField.setText("9800000777");
        form.passwordField.setText("asha-secret");
        form.confirmPasswordField.setText("asha-secret");
        form.registerButton.performClick();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void takenEmailIsRefusedAndANewAccountGoesOnToEmailVerification() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.signUpButton.performClick();
        // Robolectric only records the started intent, so the home activity is built from it by
        // hand.
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RegistrationFragment form = (RegistrationFragment) screen(home);

        // The email of the stub's existing user is refused with a snackbar, and the form stays
        // open for the second attempt.
        submit(form, "meera@sso.example", () -> form.snackbar != null);
        TextView text = form.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("An account with this email already exists", text.getText().toString());

        // A new email moves on to verification, passing the new user id u-503 and the email as the
        // data argument.
        submit(form, "asha@sso.example", () -> screen(home) instanceof EmailVerificationFragment);
        Fragment verify = screen(home);
        assertTrue(verify instanceof EmailVerificationFragment);
        assertEquals("u-503", verify.getArguments().getString("userId"));
        assertEquals("asha@sso.example", verify.getArguments().getString("data"));
    }

    @Test
    public void aConfirmPasswordDifferingInCaseIsAMismatchThatStopsSubmitAndTheCloseButtonLeavesTheForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.signUpButton.performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RegistrationFragment form = (RegistrationFragment) screen(home);

        form.passwordField.setText("asha-secret");
        // The confirmation differs only in letter case. Pressing done on it is expected to flag a
        // mismatch, so the comparison is case-sensitive.
        form.confirmPasswordField.setText("Asha-Secret");
        form.confirmPasswordField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Password Mismatch", String.valueOf(form.confirmPasswordLayout.getError()));

        form.firstNameField.setText("Asha");
        form.lastNameField.setText("Nair");
        form.emailField.setText("asha@sso.example");
        form.mobileField.setText("9800000777");
        // Register is clicked with every other field valid and the mismatch still in place.
        form.registerButton.performClick();
        // Waits at most 40 rounds of 50 ms, about two seconds, for a move to verification that
        // should not come. This gives any request time to be answered before checking that the
        // form is still shown.
        for (int i = 0; i < 40 && !(screen(home) instanceof EmailVerificationFragment); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen(home) instanceof RegistrationFragment);

        // The close button is looked up on the form's root view; clicking it is expected to finish
        // the home activity.
        form.rootView.findViewById(ResourceIds.closeBtn).performClick();
        assertTrue(home.isFinishing());
    }
}
