/*
 * Checks the requests the splash screen runs: the web-view configuration, the TV properties with
 * their parsed fields, and client-key renewal through AuthRequest. The renewed key is stored in
 * SessionManager only when the server accepts it. The last test stops the server to show how a
 * connection failure reaches the callback.
 */
package com.obtevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtevik.api.network.requests.AuthRequest;
import com.obtevik.api.network.requests.WebViewUrlRequest;
import com.obtevik.api.request.properties.TvPropertiesRequest;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.DeviceRegData;
import com.obtevik.model.TVPropertiesResponseData;
import com.obtevik.utils.SessionManager;

import org.junit.Test;

/** The splash's chain: web-view config, properties, client-key renewal. */
public class SplashRequestsTest extends StubServerTest {

    @Test
    public void webViewConfigAndPropertiesAreParsed() throws Exception {
        Outcome<BaseResponseData> webView = send(new WebViewUrlRequest(null));
        assertEquals(200, webView.body.code);

        Outcome<TVPropertiesResponseData> properties = send(new TvPropertiesRequest(null));
        // The properties answer carries its code as a string, unlike the numeric codes of the
        // other responses.
        assertEquals("200", properties.body.code);
        assertEquals("https://www.tvapp.example/terms", properties.body.properties.tnc_url);
        assertTrue(properties.body.properties.is_device_code_enabled);
        assertEquals(95.0f, properties.body.properties.contentCompletePercentage, 0.01f);
    }

    @Test
    public void authRequestStoresTheRenewedKeyOnlyOnSuccess() throws Exception {
        Outcome<DeviceRegData> renewed = send(new AuthRequest(null));
        String key = SessionManager.getInstance().getClientKey();
        assertEquals(renewed.body.clientKey, key);
        // The key must differ from the one the base class stored, which shows the SessionManager
        // value was replaced and not just kept.
        assertNotEquals("device-key-1", key);
        assertEquals(renewed.body.expiresAt, SessionManager.getInstance().getClientKeyExpiry());

        // no key to renew: the server refuses and nothing is stored
        SessionManager.getInstance().setClientKey(null);
        Outcome<DeviceRegData> refused = send(new AuthRequest(null));
        assertNull(refused.body);
        assertEquals(401, refused.errorCode);
        assertEquals("clientKey missing", refused.error.getMessage());
        assertNull(SessionManager.getInstance().getClientKey());
    }

    @Test
    public void anUnreachableServerIsAConnectionFailure() throws Exception {
        // With the server stopped no HTTP status exists, and the client reports -300 along with
        // the connection error text.
        server.stop();
        Outcome<TVPropertiesResponseData> failed = send(new TvPropertiesRequest(null));
        assertEquals(-300, failed.errorCode);
        assertTrue(failed.error.getMessage(), failed.error.getMessage().contains(ApiConstants.CONNECTION_ERROR_MSG));
    }
}
