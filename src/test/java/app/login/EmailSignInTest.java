/*
 * Signs in by e-mail end to end through PhoneFlow against StubServer, using the user stored in
 * phone/user.json. setUp launches the flow, grants permissions, waits for the mobile-number screen
 * and taps its e-mail link, so each test starts on the e-mail screen; tearDown stops the flow. The
 * stored user's e-mail, password and user id are compared with what AppConfig holds after a
 * sign-in.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.PhoneFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.msisdn.AppConfig;
import stubs.server.StubServer;

/** Sign-in by e-mail and password, opened from the mobile-number sign-in the phone start leads to. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {
    private final JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
    private PhoneFlow flow;
    private EmailSignInFragment screen;

    @Before
    public void setUp() throws Exception {
        flow = PhoneFlow.launch();
        flow.grantRequestedPermissions();
        MobileNumberFragment mobile = flow.waitForScreen(MobileNumberFragment.class);
        mobile.getView().findViewById(R.id.text_email_sign_in).performClick();
        screen = flow.waitForScreen(EmailSignInFragment.class);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsInToTheOffers() throws Exception {
        screen.emailField.setText(user.get("email").getAsString());
        screen.passwordField.setText("not-the-password");
        screen.submitButton.performClick();
        // The submit goes to StubServer, so the test waits for the error view to appear instead of
        // checking it straight away.
        flow.waitFor(() -> screen.errorView.isShown());
        assertEquals(screen.getString(R.string.error_login_default), screen.errorView.getText().toString());
        assertFalse(AppConfig.getInstance().isLoggedIn());

        // Only the password changes; the e-mail typed above stays in its field.
        screen.passwordField.setText(user.get("password").getAsString());
        // The padding around the button takes the tap too.
        screen.getView().findViewById(R.id.layout_sign_in).performClick();
        // Reaching the offer screen marks a finished sign-in. The AppConfig checks that follow
        // depend on waiting for it first.
        flow.waitForScreen(app.carddetail.adapter.OfferFragment.class);
        assertTrue(AppConfig.getInstance().isLoggedIn());
        assertEquals(user.get("userid").getAsInt(), AppConfig.getInstance().getUserId());
        assertEquals(user.get("email").getAsString(), AppConfig.getInstance().getEmail());
    }

    @Test
    public void emptyFieldsArePointedOutAndTheMobileLinkLeadsBack() throws Exception {
        screen.emailField.setText(user.get("email").getAsString());
        // The password is left empty. The error is checked with no wait, so the empty-field check
        // must run synchronously on click.
        screen.submitButton.performClick();
        assertTrue(screen.errorView.isShown());
        assertEquals(screen.getString(R.string.error_enter_email_password), screen.errorView.getText().toString());

        // The mobile link returns to the mobile-number screen without signing anyone in.
        screen.getView().findViewById(R.id.text_mobile_sign_in).performClick();
        MobileNumberFragment mobile = flow.waitForScreen(MobileNumberFragment.class);
        assertFalse(AppConfig.getInstance().isLoggedIn());
        assertTrue(mobile.mobileField.isShown());
    }
}
