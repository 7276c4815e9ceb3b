/*
 * Tests SubscribeResponseCallback, which turns a pack subscription's answer into calls on
 * PaymentHelper's listener or, when there is no listener, into toasts and a refetch of the card.
 * setUp starts a StubServer and points ApiUrls and obtevikAPI at it. It also marks SdkState
 * initialized with the application context and installs a listener that records each call as a
 * line in heard. The first test goes over the network: it registers the device, uses the client
 * key as session token, and then subscribes. The other tests call the callback directly or with
 * the listener removed.
 */
package app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataCurrentUserData;
import com.mmtv.manoramamax.android.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.SdkState;
import app.msisdn.AppConfig;
import app.msisdn.NetworkUtils;
import app.network.request2.SubscriptionRequest;
import app.network.request3.DeviceRegRequest;
import stubs.server.StubServer;

/** A pack subscription's answer reaching the screen (PaymentHelper's listener) or the card. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeResponseTest {
    private StubServer server;
    /**
     * Each entry is "activated" or "failed" with the description, error code and show flag, in the
     * order the calls came.
     */
    private final List<String> heard = new ArrayList<>();
    private PaymentHelper flow;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        // obtevikAPI is given the same host, so both request layers reach the stub.
        obtevikAPI.init(ApiUrls.baseHost);
        SdkState.appContext = RuntimeEnvironment.getApplication();
        // SdkState is filled in by hand, not through the SDK's own start-up.
        SdkState.initialized = true;
        flow = new PaymentHelper(RuntimeEnvironment.getApplication());
        flow.listener = new PaymentHelper.SubscriptionListener() {
            @Override public void onOfferActivated(String description, boolean showMsg) {
                heard.add("activated " + description + " " + showMsg);
            }

            @Override public void onOfferActivationFailed(String description, int errorCode, boolean showMsg) {
                heard.add("failed " + description + " " + errorCode + " " + showMsg);
            }
        };
    }

    @After
    public void tearDown() {
        // The card sits on the NetworkUtils singleton, so it is cleared here so that it does not
        // carry into the next test.
        NetworkUtils.getInstance().cardDataToSubscribe = null;
        server.stop();
    }

    /**
     * Responses are delivered through the main looper, so the loop keeps idling it until done[0]
     * is set or 10 seconds pass.
     */
    private void await(boolean[] done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void theStubChargesNothingSoTheScreenHearsAFailure() throws Exception {
        // The registration uses the client secret read from the stub's own data, so the test and
        // the stub agree on it.
        String secret = StubServer.data("phone/app.json").getAsJsonObject().get("clientSecret").getAsString();
        boolean[] done = {false};
        ApiManager.getInstance().performRequest(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params(secret),
                new api.ResponseCallback<com.obtevik.model.DeviceRegData>() {
                    @Override public void onResponse(ApiResponse<com.obtevik.model.DeviceRegData> r) { done[0] = true; }
                    @Override public void onFailure(Throwable t, int code) { done[0] = true; }
                }));
        // Both callbacks set done, so the test goes on whether registration succeeded or failed.
        await(done);
        AppConfig.getInstance().setSessionToken(AppConfig.getInstance().getClientKey());
        ApiManager.getInstance().performRequest(new SubscriptionRequest(
                new SubscriptionRequest.SubscriptionParams("9999999999", "acc", "dev", "pack1", "vodafone"),
                new SubscribeResponseCallback(flow)));
        // The same pumping loop ends as soon as the listener has been told anything.
        for (long end = System.currentTimeMillis() + 10000; heard.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The stub's answer yields a failure with code -300, showMsg false, and a description
        // saying the response or body was null.
        assertEquals(List.of("failed server response or response body is null -300 false"), heard);
    }

    @Test
    public void codesInTheBodyAndTransportErrorsChooseTheOutcome() {
        SubscribeResponseCallback callback = new SubscribeResponseCallback(flow);
        BaseResponseData body = new BaseResponseData();
        body.code = 201;
        body.message = "Activated";
        body.display = true;
        // Code 201 counts as activation, the message becomes the description, and display becomes
        // the show flag.
        callback.onResponse(new ApiResponse<>(body, null));
        body.code = 409;
        body.message = "Already subscribed";
        // A 409 in the body is a failure that keeps the body's own code and message.
        callback.onResponse(new ApiResponse<>(body, null));
        // A timeout is reported with the app's network_error text, code -300 and show true; the
        // -200 passed in does not appear.
        callback.onFailure(new SocketTimeoutException(), -200);
        // Another exception gives its own message with -300 and show false.
        callback.onFailure(new IllegalStateException("refused"), 402);
        // With no throwable the fixed text "Subscription failed" is used.
        callback.onFailure(null, 402);
        String network = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        assertEquals(List.of("activated Activated true", "failed Already subscribed 409 true",
                "failed " + network + " -300 true", "failed refused -300 false", "failed Subscription failed -300 false"), heard);
    }

    @Test
    public void withoutAScreenASuccessRefetchesTheCardsUserData() throws Exception {
        // With no listener, a success takes the path that toasts and refetches the card in
        // cardDataToSubscribe.
        flow.listener = null;
        CardData card = new CardData();
        // The card's id is taken from the stub's first card, so the refetch finds it.
        card._id = StubServer.data("content/cards.json").getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject().get("_id").getAsString();
        card.currentUserData = new CardDataCurrentUserData();
        NetworkUtils.getInstance().cardDataToSubscribe = card;
        BaseResponseData body = new BaseResponseData();
        body.code = 200;
        new SubscribeResponseCallback(flow).onResponse(new ApiResponse<>(body, null));
        // The success toast is shown at once, before any refetch completes.
        assertEquals("Subscription: Success", ShadowToast.getTextOfLatestToast());
        // Waits until the refetch has replaced the card's user data, which ends as null.
        for (long end = System.currentTimeMillis() + 10000; card.currentUserData != null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The stub's card carries no user data: nothing is bought.
        assertNull(card.currentUserData);
        // One more idle lets the toast that follows the update be shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Subscription Info updated", ShadowToast.getTextOfLatestToast());
    }
}
