/*
 * Calls SsoApiClient's forgot-password request against a local StubServer. setUp starts the server
 * and points UrlConfig at its port, and tearDown stops it after each test. The reset helper blocks
 * on the call's first emission, so each Response can be checked in order. Both an email and a
 * phone number find an account. An unknown identifier fails with 404 and a JSON error message, and
 * an unknown client id fails with 401.
 */
package app.sso.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.model.forgotpass.ForgotPassModel;
import retrofit2.Response;
import sso.ui.UrlConfig;
import stubs.server.StubServer;

/** The forgot-password request of the SSO library's API client against the stub SSO server. */
@RunWith(RobolectricTestRunner.class)
public class SsoApiClientTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The base URL is set before any request, so calls reach the stub on this machine.
        UrlConfig.setBaseUrl("http://127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Response<ForgotPassModel> reset(String clientId, String identifiedBy) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Package-Name", "com.mmtv.manoramamax.android");
        HashMap<String, String> body = new HashMap<>();
        body.put("clientId", clientId);
        body.put("identifiedBy", identifiedBy);
        // blockingFirst waits for the Observable's first item, so the test reads the response on
        // its own thread.
        return SsoApiClient.getInstance().forgotPassword(headers, body).blockingFirst();
    }

    @Test
    public void forgotPasswordNamesTheAccountOrFails() throws Exception {
        Response<ForgotPassModel> ok = reset("sso-client-1", "meera@sso.example");
        assertTrue(ok.isSuccessful());
        assertEquals("u-501", ok.body().response.userId);

        // A phone number with its country code identifies an account just as an email does.
        assertEquals("u-502", reset("sso-client-1", "+919800000502").body().response.userId);

        // failures come back as the error body the fragment reads error.message from
        Response<ForgotPassModel> unknown = reset("sso-client-1", "nobody@sso.example");
        assertFalse(unknown.isSuccessful());
        assertEquals(404, unknown.code());
        assertEquals("No account for nobody@sso.example",
                new JSONObject(unknown.errorBody().string()).getJSONObject("error").getString("message"));

        // A known account asked for under a client id the stub does not accept is refused with
        // 401.
        assertEquals(401, reset("other-client", "meera@sso.example").code());
    }
}
