/*
 * Exercises sign-in against the stub server: password login by email or mobile number, and email
 * and mobile sign-up with validation and duplicate checks. It also covers the device-code flow,
 * where a code issued to the TV is activated over plain HTTP and then validated. Within a test the
 * server keeps the login, so a later MySubscribedPacksRequest sees that user. The activate helper
 * does the work of the page that accepts the auth code.
 */
package com.obtevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obtevik.api.request.device.DeviceCodeRequest;
import com.obtevik.api.request.device.ValidateDeviceCodeRequest;
import com.obtevik.api.request.user.EmailSignUp;
import com.obtevik.api.request.user.LoginRequest;
import com.obtevik.api.request.user.MobileSignUp;
import com.obtevik.api.request.user.MySubscribedPacksRequest;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.model.SignInTVResponseData;
import com.obtevik.utils.SessionManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Signing the TV in: password, sign-up, device code; the packs of the signed-in user. */
public class SignInRequestsTest extends StubServerTest {

    @Test
    public void loginChecksTheStoredUser() throws Exception {
        // A wrong password still reaches onResponse; the failure shows only in the body's code.
        assertEquals(401, send(new LoginRequest(new LoginRequest.Params("asha@tvapp.example", "wrong"), null)).body.code);

        // A mobile number works as the login id, just as the email does.
        assertEquals(200, send(new LoginRequest(new LoginRequest.Params("9800000001", "tv-secret-1"), null)).body.code);
        Outcome<MySubscribedPacksResponseData> packs = send(new MySubscribedPacksRequest(null));
        assertEquals(200, packs.body.code);
        assertTrue("stored users have no paid pack", packs.body.results.isEmpty());

        Outcome<BaseResponseData> missing = send(new LoginRequest(new LoginRequest.Params("", ""), null));
        // Empty credentials fail at HTTP level instead, so errorCode is set and body stays null.
        assertEquals(400, missing.errorCode);
    }

    @Test
    public void signUpsRegisterNewUsersOnce() throws Exception {
        // A password and confirmation that differ give 400 in the body.
        assertEquals(400, send(new EmailSignUp(new EmailSignUp.Params("new@tvapp.example", null, "secret12", "secret13"), null)).body.code);
        assertEquals(201, send(new EmailSignUp(new EmailSignUp.Params("new@tvapp.example", null, "secret12", "secret12"), null)).body.code);
        // The duplicate check ignores the case of the email, so the upper-case address gives 409.
        assertEquals(409, send(new EmailSignUp(new EmailSignUp.Params("NEW@tvapp.example", null, "secret12", "secret12"), null)).body.code);
        // The new account can log in right away with the password it was created with.
        assertEquals(200, send(new LoginRequest(new LoginRequest.Params("new@tvapp.example", "secret12"), null)).body.code);

        // A mobile number that is too short is rejected with 400.
        assertEquals(400, send(new MobileSignUp(new MobileSignUp.Params("98000", "secret12", "secret12"), null)).body.code);
        assertEquals(201, send(new MobileSignUp(new MobileSignUp.Params("9811111111", "secret12", "secret12"), null)).body.code);
        // A number that already belongs to a stored user gives 409.
        assertEquals(409, send(new MobileSignUp(new MobileSignUp.Params("9800000002", "secret12", "secret12"), null)).body.code);
    }

    @Test
    public void deviceCodeSignsInOnceTheCodeIsEnteredElsewhere() throws Exception {
        SignInTVResponseData code = send(new DeviceCodeRequest(null)).body;
        assertEquals(200, code.code);
        assertNotNull(code.results.device_code);
        assertEquals(5, code.results.interval);
        ValidateDeviceCodeRequest.Body body = new ValidateDeviceCodeRequest.Body(code.results.device_code);

        // Before activation, validation answers 216 in the body rather than failing, and the code
        // stays usable.
        assertEquals(216, send(new ValidateDeviceCodeRequest(body, null)).body.code);
        // the user types the auth code on the web site
        assertEquals(200, activate(code.results.auth_code, "ravi@tvapp.example", "tv-secret-2"));
        assertEquals(200, send(new ValidateDeviceCodeRequest(body, null)).body.code);
        assertEquals(200, send(new MySubscribedPacksRequest(null)).body.code);

        // a used code is gone
        assertEquals(404, send(new ValidateDeviceCodeRequest(body, null)).errorCode);
        // With no client key, even asking for a new device code is refused with 401.
        SessionManager.getInstance().setClientKey(null);
        assertEquals(401, send(new DeviceCodeRequest(null)).errorCode);
    }

    /**
     * Posts a form straight to the activation endpoint, outside the app's request classes, and
     * returns the code field of the JSON reply.
     */
    private int activate(String authCode, String user, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "tv/user/v1/device/activate").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(("auth_code=" + authCode + "&userid=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and throws IOException for an error status, so only
        // successful replies get parsed.
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }
}
