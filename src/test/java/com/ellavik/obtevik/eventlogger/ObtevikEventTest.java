/*
 * Checks the event logger end to end by posting its events to a local HTTP server started for each
 * test. The server's handler queues each request as its method and body. nextEvent takes one
 * request from the queue and parses the body as JSON. Tests set the host URL and identity on one
 * logger and log through another created later, so they check what the logger saves to preferences
 * as well as the JSON it sends.
 */
package com.ellavik.obtevik.eventlogger;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import android.content.Context;

import com.ellavik.obtevik.eventlogger.core.Constant;
import com.ellavik.obtevik.eventlogger.core.PrefUtils;
import com.ellavik.obtevik.eventlogger.model.Error;
import com.ellavik.obtevik.eventlogger.model.Media;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObtevikEventTest {
    /**
     * Filled on the server's own thread and read on the test thread, hence a blocking queue.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;
    private Context context;

    @Before public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The URL is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            received.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // A length of -1 sends the 200 with no response body, and closing the exchange ends
            // the request.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
        context = RuntimeEnvironment.getApplication();
    }

    @After public void stopServer() {
        server.stop(0);
    }

    private JSONObject nextEvent() throws Exception {
        // Waits up to ten seconds for a request; null means none came.
        String request = received.poll(10, SECONDS);
        assertNotNull("no event reached the server", request);
        assertTrue(request.startsWith("POST "));
        // Skips the five characters of "POST " to leave only the JSON body.
        return new JSONObject(request.substring(5));
    }

    @Test public void errorEventIsPostedWithItsPartsAndTheSavedIdentity() throws Exception {
        ObtevikEvent logger = ObtevikEvent.getInstance(context);
        logger.setHostURL(url);
        logger.identify("user-7");
        logger.setEmailAddress("viewer@example.org");
        HashMap<String, String> properties = new HashMap<>();
        properties.put(Constant.CONTENT_ID, "c-42");
        // Logs a playback error with media details, an error whose stacktrace is null, and a
        // content id property.
        logger.logError(Constant.ERROR_CATEGORY.PLAYBACK, "license_failed",
                new Media("dash", "widevine", "http://127.0.0.1/v.mpd", "true"),
                new Error("license denied", "403", "player", null), properties);

        JSONObject event = nextEvent();
        assertEquals(Constant.PLAYBACK_CATEGORY, event.getString("category"));
        assertEquals(Constant.ERROR_TYPE, event.getString("type"));
        assertEquals("license_failed", event.getString("name"));
        assertEquals("user-7", event.getString("distinct_id"));
        assertEquals("viewer@example.org", event.getJSONObject("profile_data").getString("email"));
        assertEquals("widevine", event.getJSONObject("media").getString("drm_type"));
        assertEquals("403", event.getJSONObject("error").getString("code"));
        // A null stacktrace leaves no stacktrace key in the error object.
        assertFalse(event.getJSONObject("error").has("stacktrace"));
        assertEquals("c-42", event.getJSONObject("properties").getString(Constant.CONTENT_ID));
        assertTrue(event.getJSONObject("device").has("os"));

        // A logger made later reads the host URL and the distinct id back from the preferences.
        new ObtevikEvent(context).logError(Constant.ERROR_CATEGORY.API, "timeout", null, null, null);
        JSONObject second = nextEvent();
        assertEquals(Constant.API_CATEGORY, second.getString("category"));
        assertEquals("user-7", second.getString("distinct_id"));
        // Null media, error and properties leave their keys out of the event entirely.
        assertFalse(second.has("media") || second.has("error") || second.has("properties"));
    }

    @Test public void savedSuperPropertiesAndMobileGoWithEventsOfALaterLogger() throws Exception {
        ObtevikEvent logger = new ObtevikEvent(context);
        logger.setHostURL(url);
        logger.setSuperProperty("plan", "gold");
        logger.setMobileNumber("9800000001");

        // The super property and mobile number set on the first logger are expected on an event
        // sent by a second logger. The second logger also reads the saved host URL.
        new ObtevikEvent(context).logError(Constant.ERROR_CATEGORY.API, "timeout", null, null, null);
        JSONObject event = nextEvent();
        assertEquals("gold", event.getJSONObject("properties").getString("plan"));
        assertEquals("9800000001", event.getJSONObject("profile_data").getString("msisdn"));
    }

    @Test public void superPropertiesPersistAndNothingIsSentWithoutHost() throws Exception {
        ObtevikEvent logger = new ObtevikEvent(context);
        logger.setSuperProperty("plan", "gold");
        logger.setSuperProperty("region", "north");
        logger.removeSuperProperty("region");
        // Removing a super property deletes it from the saved map, leaving only plan. With one
        // entry, the map's printed order cannot vary.
        assertEquals("{plan=gold}", new PrefUtils(context).loadMap().toString());

        // No host URL saved: the send fails inside the logger and the caller goes on.
        logger.logError(Constant.ERROR_CATEGORY.PARTNER_SDK, "sdk_down", null, null, null);
        // One second with no request is taken to mean nothing was sent. Robolectric gives each
        // test a fresh application, so no host URL saved by another test is present.
        assertNull(received.poll(1, SECONDS));
    }
}
