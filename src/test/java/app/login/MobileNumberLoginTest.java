/*
 * Signs in end to end through PhoneFlow against StubServer, with the mobile number, OTP, user id
 * and social token of the user in phone/user.json. setUp launches the flow, grants permissions and
 * waits for the mobile-number screen; tearDown stops it. The same submit button serves both steps:
 * the first click sends the number and leads to pendingOtp, and later clicks submit the OTP. One
 * test restarts the flow with a Wi-Fi MAC set and waits for the app properties to be fetched.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonObject;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.SocialLoginData;
import com.obtevik.obtevik.PhoneFlow;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import api.ApiResponse;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import stubs.server.StubServer;

/** Sign-in by mobile number and OTP on the screen the phone start leads to, against the stub's stored user. */
@RunWith(RobolectricTestRunner.class)
public class MobileNumberLoginTest {
    private final JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
    private PhoneFlow flow;
    private MobileNumberFragment screen;

    @Before
    public void setUp() throws Exception {
        flow = PhoneFlow.launch();
        flow.grantRequestedPermissions();
        screen = flow.waitForScreen(MobileNumberFragment.class);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void storedUserSignsInAfterAWrongOtp() throws Exception {
        screen.mobileField.setText(user.get("mobile").getAsString());
        screen.submitButton.performClick();
        // pendingOtp turns true once the number has been accepted. From then on the same button
        // submits the OTP.
        flow.waitFor(() -> screen.pendingOtp);

        // This OTP is not the stored user's, so an error is expected and the user must stay logged
        // out.
        screen.otpField.setText("000000");
        screen.submitButton.performClick();
        flow.waitFor(() -> screen.errorView.isShown());
        assertEquals(screen.getString(R.string.error_login_default), screen.errorView.getText().toString());
        assertFalse(AppConfig.getInstance().isLoggedIn());

        screen.otpField.setText(user.get("otp").getAsString());
        screen.submitButton.performClick();
        flow.waitFor(() -> AppConfig.getInstance().isLoggedIn());
        assertEquals(user.get("userid").getAsInt(), AppConfig.getInstance().getUserId());
        // After sign-in the stored msisdn equals the number typed in.
        assertEquals(user.get("mobile").getAsString(), AppConfig.getInstance().getMsisdn());
    }

    @Test
    public void aSocialSignInRefusedWith403IsSentAgainAfterTheProfileFetch() throws Exception {
        SocialLoginData refused = new SocialLoginData();
        // A 403 reply with the stored social token in extras. The callback is expected to fetch
        // the profile and send the sign-in again, ending logged in with the stored user's id.
        refused.code = 403;
        refused.message = "Sign in again";
        Map<String, String> extras = new HashMap<>();
        extras.put("authToken", user.get("socialToken").getAsString());
        new SocialLoginResponseCallback(screen, extras).onResponse(new ApiResponse<>(refused, null));
        flow.waitFor(() -> AppConfig.getInstance().isLoggedIn());
        assertEquals(user.get("userid").getAsInt(), AppConfig.getInstance().getUserId());
    }

    @Test
    public void aPhoneOnWifiAlsoStartsAndGetsTheAppProperties() throws Exception {
        // The same start on a phone whose Wi-Fi tells its MAC address (sent as the platform).
        flow.stop();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("3c:5a:b4:01:02:03");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The cache is emptied so that a "properties" entry can come only from this launch's
        // fetch.
        AppConfig2.stringCache.clear();
        flow = PhoneFlow.launch();
        flow.grantRequestedPermissions();
        flow.waitForScreen(MobileNumberFragment.class);
        flow.waitFor(() -> AppConfig2.stringCache.containsKey("properties"));
    }

    @Test
    public void emptyFieldsArePointedOutAndNothingIsSent() throws Exception {
        // No number is entered, so the error shows at once and pendingOtp stays false.
        screen.submitButton.performClick();
        assertEquals(screen.getString(R.string.error_enter_mobile_number), screen.errorView.getText().toString());
        assertFalse(screen.pendingOtp);

        screen.mobileField.setText(user.get("mobile").getAsString());
        screen.submitButton.performClick();
        flow.waitFor(() -> screen.pendingOtp);
        // The OTP field is empty, so the error is shown and no one is signed in.
        screen.submitButton.performClick();
        assertTrue(screen.errorView.isShown());
        assertEquals(screen.getString(R.string.error_enter_otp), screen.errorView.getText().toString());
        assertFalse(AppConfig.getInstance().isLoggedIn());
    }
}
