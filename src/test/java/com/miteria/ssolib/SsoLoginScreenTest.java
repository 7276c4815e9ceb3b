/*
 * Drives the SSO sign-in, forgot-password and password-change screens under Robolectric against a
 * stub SSO server. Setup saves the default uncaught-exception handler, starts the stub, points the
 * SSO base URL at it, creates the manager, and fills the shared SSO config with a client and a
 * listener that records the access token. Teardown undoes these steps. Screens are driven by
 * setting fields and clicking, then polling with waitFor while idling the main looper until the
 * expected state appears. The forgot-password tests walk the flow's fragments in the home
 * activity's container and read the sent code straight from the stub.
 */
package com.miteria.ssolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.miteria.ssolib.UI.Activity.HomeActivity;
import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.AppInstance;
import app.forgotpassword.ForgotPasswordFragment;
import app.auth.password.ui.PasswordFragment;
import app.otp.verify.VerifyFragment;
import app.resources.ResourceIds;
import app.resources.SsoConfig;
import app.resources.SsoManager;
import app.util.HeaderUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import sso.model.SsoLoginListener;
import sso.ui.UrlConfig;
import stubs.server.SsoApi;
import stubs.server.StubServer;

/**
 * The SSO sign-in screen against the stub SSO server: the stub's user signs in, a wrong password is
 * refused, bad input is stopped; forgot password resets it through the code sent to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginScreenTest {

    /**
     * The stub is started fresh for each test; its port and its record of received requests are
     * read from here.
     */
    private StubServer server;
    /**
     * Set only by the listener's onTokenReceived, so null means no sign-in reached the app.
     */
    private String token;
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler(); // the sign-in screen installs its own
        server = StubServer.start();
        UrlConfig.setBaseUrl("http://127.0.0.1:" + server.port());
        new SsoManager(RuntimeEnvironment.getApplication());
        SsoConfig config = AppInstance.getSsoConfig();
        config.clientId = "sso-client-1";
        config.packageName = "com.mmtv.manoramamax.android";
        config.certificateFingerprint = "AB12";
        config.scope = "openid";
        // Cleared before each test, because the listener writes into this instance field.
        token = null;
        config.listener = new SsoLoginListener() {
            @Override public void onTokenReceived(String accessToken, String expiresAt, String idToken) { token = accessToken; }
            @Override public void onError(String msg) { }
        };
    }

    @After
    public void tearDown() {
        // Removed so that screens in a later test cannot report into this test's listener.
        AppInstance.getSsoConfig().listener = null;
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /**
     * Runs up to 100 rounds of 50 ms, about five seconds, idling the main looper after each sleep
     * so that posted replies run. On timeout it returns quietly and leaves the failure to the
     * caller's assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each call builds a new sign-in activity, so earlier attempts leave no field state behind. It
     * returns once the progress bar is no longer visible, which means the request has been
     * answered.
     */
    private LoginActivity signIn(String user, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.emailEdit.setText(user);
        activity.passwordEdit.setText(password);
        activity.loginButton.performClick();
        waitFor(() -> activity.progressBar.getVisibility() != android.view.View.VISIBLE);
        return activity;
    }

    @Test
    public void stubUserSignsInAndWrongPasswordIsRefused() throws Exception {
        // A wrong password is expected to give no token, keep the screen open and show the refusal
        // in its snackbar.
        LoginActivity wrong = signIn("meera@sso.example", "not-her-password");
        assertNull(token);
        assertFalse(wrong.isFinishing());
        TextView text = wrong.view.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Invalid email/mobile or password", text.getText().toString());

        // Here the email is typed with its first letter in upper case, so the stub's user is
        // expected to be matched regardless of case. The token starts with the user id u-501, and
        // the screen closes.
        LoginActivity ok = signIn("Meera@sso.example", "sso-secret-1");
        assertNotNull(token);
        assertTrue(token.startsWith("at-u-501-"));
        assertTrue(ok.isFinishing());
        // Polls up to 100 times at 20 ms for the stored record with id 1 before comparing its
        // token.
        for (int i = 0; i < 100 && HeaderUtils.getDao().getSsoModelById(1) == null; i++) {
            Thread.sleep(20); // the store writes in the background
        }
        assertEquals(token, HeaderUtils.getDao().getSsoModelById(1).accessToken);
    }

    @Test
    public void emptyOrMalformedEmailAndPhoneAreStoppedOnTheScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a password but no email, the click is expected to set the email error.
        activity.passwordEdit.setText("sso-secret-1");
        activity.loginButton.performClick();
        assertEquals("Enter valid Email", String.valueOf(activity.emailLayout.getError()));

        // An address with no domain suffix is refused with the same error.
        activity.emailEdit.setText("meera@sso");
        activity.loginButton.performClick();
        assertEquals("Enter valid Email", String.valueOf(activity.emailLayout.getError()));

        // A digits-only entry is judged as a phone number, and two digits are refused as a mobile
        // number.
        activity.emailEdit.setText("12");
        assertTrue(activity.busy);
        activity.loginButton.performClick();
        assertEquals("Enter valid mobile number", String.valueOf(activity.emailLayout.getError()));
        // The login button staying visible and no token being set show that no sign-in went
        // through.
        assertEquals(android.view.View.VISIBLE, activity.loginButton.getVisibility());
        assertNull(token);
    }

    @Test
    public void forgotPasswordResetsItThroughTheCodeSentToTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Forgot password starts the home activity for a result. Robolectric only records the
        // intent, so the test builds the activity from it.
        login.forgotButton.performClick();
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ForgotPasswordFragment form = (ForgotPasswordFragment) screen(home);

        // An unknown email is expected to get a snackbar that names it.
        form.emailInput.setText("nobody@sso.example");
        form.resetButton.performClick();
        waitFor(() -> form.snackbar != null);
        TextView text = form.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No account for nobody@sso.example", text.getText().toString());

        form.emailInput.setText("meera@sso.example");
        form.resetButton.performClick();
        // A known email moves the container to the code screen, carrying the user id and the email
        // as arguments.
        waitFor(() -> screen(home) instanceof VerifyFragment);
        VerifyFragment code = (VerifyFragment) screen(home);
        assertEquals("u-501", code.getArguments().getString("userId"));
        assertEquals("meera@sso.example", code.getArguments().getString("email"));

        PasswordFragment password = enterSentCode(home);
        password.newPasswordEdit.setText("new-secret-8");
        // The two passwords differ by one character, so the confirm field is expected to show a
        // mismatch error.
        password.confirmPasswordEdit.setText("new-secret-7");
        password.submitButton.performClick();
        assertEquals("Password Mismatch", String.valueOf(password.confirmPasswordLayout.getError()));
        password.newPasswordEdit.setText("new-secret-7");
        password.submitButton.performClick();
        waitFor(home::isFinishing);
        assertTrue(home.isFinishing());
        // A successful change closes the home activity and shows a toast. It does not sign in, so
        // the token stays null until the sign-in below uses the new password.
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());

        assertNull(token);
        signIn("meera@sso.example", "new-secret-7");
        assertTrue(token.startsWith("at-u-501-"));
    }

    @Test
    public void aPasswordChangeAnsweredAfterTheScreenIsDestroyedIsDropped() throws Exception {
        // A "from" extra of "forgotPass" opens the forgot form directly, without going through the
        // sign-in screen.
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("from", "forgotPass")).setup();
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ForgotPasswordFragment form = (ForgotPasswordFragment) screen(home);
        form.emailInput.setText("meera@sso.example");
        form.resetButton.performClick();
        waitFor(() -> screen(home) instanceof VerifyFragment);
        PasswordFragment password = enterSentCode(home);
        password.newPasswordEdit.setText("new-secret-7");
        password.confirmPasswordEdit.setText("new-secret-7");
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // where a throw on the main looper's Rx task lands
        // The request runs inside the click, so its reply is already posted to the main looper after it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            password.submitButton.performClick();
            // The stub has already recorded the request when the click returns, which shows the
            // request ran inside the click.
            assertTrue(server.received.contains("POST /api/v1/user/changepassword"));
            controller.destroy(); // the user leaves before the reply is handled
            // Idling now runs the reply against the destroyed screen; anything it throws lands in
            // crashes.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores the default schedulers and error handler for later tests, even if an
            // assertion above fails.
            RxJavaPlugins.reset();
        }
        // An empty list means the late reply was dropped without an error.
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * Types the code that the stub sent to u-501 into the verify screen, then waits for the
     * new-password screen and returns it.
     */
    private static PasswordFragment enterSentCode(HomeActivity home) throws InterruptedException {
        VerifyFragment code = (VerifyFragment) screen(home);
        code.emailInput.setText(SsoApi.sentCode("u-501"));
        code.verifyButton.performClick();
        waitFor(() -> screen(home) instanceof PasswordFragment);
        return (PasswordFragment) screen(home);
    }

    /**
     * Each step of the flow replaces the fragment in this container, so the current screen is
     * whatever it holds now.
     */
    private static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }
}
