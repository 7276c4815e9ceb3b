package com.miteria.ssolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.miteria.ssolib.UI.Activity.Login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppInstance;
import app.resources.SsoConfig;
import app.resources.SsoManager;
import app.util.HeaderUtils;
import sso.model.SsoLoginListener;
import sso.ui.UrlConfig;
import stubs.server.StubServer;

/** The SSO sign-in screen against the stub SSO server: the stub's user signs in, a wrong password is refused, bad input is stopped. */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginScreenTest {

    private StubServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        UrlConfig.setBaseUrl("http://127.0.0.1:" + server.port());
        new SsoManager(RuntimeEnvironment.getApplication());
        SsoConfig config = AppInstance.getSsoConfig();
        config.clientId = "sso-client-1";
        config.packageName = "com.mmtv.manoramamax.android";
        config.certificateFingerprint = "AB12";
        config.scope = "openid";
        token = null;
        config.listener = new SsoLoginListener() {
            @Override public void onTokenReceived(String accessToken, String expiresAt, String idToken) { token = accessToken; }
            @Override public void onError(String msg) { }
        };
    }

    @After
    public void tearDown() {
        AppInstance.getSsoConfig().listener = null;
        server.stop();
    }

    private LoginActivity signIn(String user, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.emailEdit.setText(user);
        activity.passwordEdit.setText(password);
        activity.loginButton.performClick();
        for (int i = 0; i < 100 && activity.progressBar.getVisibility() == android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void stubUserSignsInAndWrongPasswordIsRefused() throws Exception {
        LoginActivity wrong = signIn("meera@sso.example", "not-her-password");
        assertNull(token);
        assertFalse(wrong.isFinishing());
        TextView text = wrong.view.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Invalid email/mobile or password", text.getText().toString());

        LoginActivity ok = signIn("Meera@sso.example", "sso-secret-1");
        assertNotNull(token);
        assertTrue(token.startsWith("at-u-501-"));
        assertTrue(ok.isFinishing());
        assertEquals(token, HeaderUtils.getDao().getSsoModelById(1).accessToken);
    }

    @Test
    public void emptyOrMalformedEmailAndPhoneAreStoppedOnTheScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.passwordEdit.setText("sso-secret-1");
        activity.loginButton.performClick();
        assertEquals("Enter valid Email", String.valueOf(activity.emailLayout.getError()));

        activity.emailEdit.setText("meera@sso");
        activity.loginButton.performClick();
        assertEquals("Enter valid Email", String.valueOf(activity.emailLayout.getError()));

        activity.emailEdit.setText("12");
        assertTrue(activity.busy);
        activity.loginButton.performClick();
        assertEquals("Enter valid mobile number", String.valueOf(activity.emailLayout.getError()));
        assertEquals(android.view.View.VISIBLE, activity.loginButton.getVisibility());
        assertNull(token);
    }
}
