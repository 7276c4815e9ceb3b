/*
 * Runs partner signup requests against the stub and records what the launcher's listener hears.
 * setUp registers the device and installs a listener that appends "signed up" or "failed" to
 * heard, so each test compares the whole sequence of outcomes. SignupResponseCallback links each
 * answer to the shared PartnerContentLauncher, and a success also leaves "SUCCESS" under
 * pref_partner_signup_status.
 */
package app.partner.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.DeviceRegData;
import com.obtevik.model.SocialLoginData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiManager;
import api.ApiRequest;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import api.SdkState;
import app.login.FacebookLoginRequest;
import app.msisdn.AppConfig;
import app.network.request3.DeviceRegRequest;
import app.network.request3.PartnerSignupRequest;
import stubs.server.StubServer;

/** The player screen's partner signup (PartnerSignupRequest + SignupResponseCallback) against the stub. */
@RunWith(RobolectricTestRunner.class)
public class PartnerSignupTest {
    private StubServer server;
    private final List<String> heard = new ArrayList<>();
    private PartnerContentLauncher launcher;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        SdkState.appContext = RuntimeEnvironment.getApplication();
        SdkState.initialized = true;
        String secret = StubServer.data("phone/app.json").getAsJsonObject().get("clientSecret").getAsString();
        // Registration must finish before the listener is installed, so run waits on its Done flag
        // here.
        run(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params(secret), new Done<DeviceRegData>()));
        // The launcher is a shared instance, so the listener set here replaces any earlier one and
        // receives every signup result in these tests.
        launcher = PartnerContentLauncher.getInstance(RuntimeEnvironment.getApplication());
        launcher.listener = new PartnerContentLauncher.Listener() {
            @Override public void onFailure() { heard.add("failed"); }

            @Override public void onPartnerSignupSuccess() { heard.add("signed up"); }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Callback for requests whose answer the test ignores. It only marks completion so run can
     * stop waiting.
     */
    static final class Done<T> implements ResponseCallback<T> {
        boolean done;
        @Override public void onResponse(ApiResponse<T> r) { done = true; }
        @Override public void onFailure(Throwable t, int code) { done = true; }
    }

    /**
     * Waits up to 10 s for one of two signs of completion: a Done callback's flag or, for a
     * signup, a new entry in heard. It returns without asserting on timeout and leaves the check
     * to the test.
     */
    private void run(ApiRequest request) throws InterruptedException {
        int before = heard.size();
        ApiManager.getInstance().performRequest(request);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (request.callback instanceof Done ? !((Done<?>) request.callback).done : heard.size() == before); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void signUp(String partner) throws InterruptedException {
        run(new PartnerSignupRequest(new PartnerSignupRequest.Params(partner), new SignupResponseCallback(launcher)));
    }

    @Test
    public void aSignedInUserSignsUpWithAListedPartnerAndTheStatusIsKept() throws Exception {
        JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
        run(new FacebookLoginRequest(new Done<SocialLoginData>(), Collections.singletonMap("authToken", user.get("socialToken").getAsString())));
        // Signed in first, signing up with a listed partner is heard once as a success, and the
        // status is kept.
        signUp("hungama");
        assertEquals(List.of("signed up"), heard);
        assertEquals("SUCCESS", AppConfig.getInstance().getString("pref_partner_signup_status"));
    }

    @Test
    public void aSignupTheServerRefusesTellsTheScreenAndKeepsNoStatus() throws Exception {
        // Three refusals are counted below: a signup before sign-in, one for a partner the stub
        // does not list, and a hand-fed answer whose body carries code 404.
        signUp("hungama");
        JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
        run(new FacebookLoginRequest(new Done<SocialLoginData>(), Collections.singletonMap("authToken", user.get("socialToken").getAsString())));
        signUp("nobody");
        // a refusal the server puts in the body of an ordinary answer
        BaseResponseData refused = new BaseResponseData();
        refused.code = 404;
        refused.message = "No partner nobody";
        // Calls onResponse directly, with no network involved, to show that a body code of 404
        // counts as a failure even though the answer arrived normally.
        new SignupResponseCallback(launcher).onResponse(new ApiResponse<>(refused, null));
        assertEquals(List.of("failed", "failed", "failed"), heard);
        // None of the three refusals may leave a status behind.
        assertNull(AppConfig.getInstance().getString("pref_partner_signup_status"));
    }
}
