/*
 * Test helper that starts the stub HTTP server and points the app's API host at it. It marks the
 * SDK as initialised, then registers the device and signs the stored user in, blocking on each
 * request until its callback fires. Tests create one per test and call stop at the end. waitFor is
 * the shared way to poll for asynchronous results by idling the main looper. post calls the stub
 * as a separate client would.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.obtevik.api.obtevikAPI;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import api.SdkState;
import app.login.FacebookLoginRequest;
import app.msisdn.AppConfig;
import app.network.request3.DeviceRegRequest;
import stubs.server.StubServer;

/** The stub server with this device registered and the stored user signed in, as the screens expect. */
final class SignedInStub {
    /**
     * Started in the constructor; tests read its port and the requests it received.
     */
    final StubServer server;
    /**
     * The stored user; its social token is used for the sign-in below.
     */
    final JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();

    SignedInStub() throws Exception {
        com.obtevik.obtevik.PhoneFlow.resetPlayServicesCheck();
        server = StubServer.start();
        // API URLs are built from these fields, so they must point at the stub before init and
        // before any request.
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        // The SDK is marked as set up with the Robolectric application before the first request is
        // made.
        SdkState.appContext = RuntimeEnvironment.getApplication();
        SdkState.initialized = true;
        // The manifest's content provider, which gives Picasso's shared instance its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The client secret from the stub's app data is used to register the device.
        String secret = StubServer.data("phone/app.json").getAsJsonObject().get("clientSecret").getAsString();
        run(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params(secret), new Done<>()));
        // Registration stores a client key, which becomes the session token for the sign-in;
        // swapping the two calls would sign in without it.
        String key = AppConfig.getInstance().getClientKey();
        AppConfig.getInstance().setSessionToken(key);
        run(new FacebookLoginRequest(new Done<>(), Collections.singletonMap("authToken", user.get("socialToken").getAsString())));
        MainActivityTest.imageCache();
    }

    /** Marks when a request answered. */
    static final class Done<T> implements ResponseCallback<T> {
        /**
         * Set on an answer and on a failure alike, so run waits for completion, not for success.
         */
        boolean done;

        @Override public void onResponse(ApiResponse<T> r) { done = true; }
        @Override public void onFailure(Throwable t, int code) { done = true; }
    }

    /**
     * Performs the request and blocks until it completes; the request's callback must be a Done,
     * or the cast fails.
     */
    private static void run(api.ApiRequest request) {
        ApiManager.getInstance().performRequest(request);
        Done<?> done = (Done<?>) request.callback;
        waitFor(() -> done.done);
    }

    /** Runs the main looper until the condition holds (the stub answers on its own threads). */
    static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10000 ms, idling the main looper and sleeping 5 ms between checks; a
        // condition that already holds returns at once.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test as an assertion error.
                throw new AssertionError(e);
            }
        }
        // Checks once more after the deadline, so a condition that never held fails with "timed
        // out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A plain POST to the stub, as another device (the TV) would send it; returns the JSON answer. */
    JsonObject post(String path, String form) throws Exception {
        // Drops one leading slash from the path before appending it to the base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.replaceFirst("^/", "")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The body is sent as a URL-encoded form.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole answer and parses it as JSON; HttpURLConnection throws here on an error
        // status.
        try (InputStream in = c.getInputStream()) {
            return StubServer.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    void stop() {
        // Must be called after each test, because every constructor starts a new server.
        server.stop();
    }
}
