/*
 * Each test starts its own stub server, points ApiUrls and obtevikAPI at it, and registers the
 * device through DeviceRegRequest, waiting for either answer. It then uses the client key as the
 * session token. SubscriptionWebActivity is built with Robolectric and driven through its
 * WebViewClient, its purchase callback or its dialogs. Results are read from the stub's received
 * request lines, the latest toast and the shadow SmsManager.
 */
package com.obtevik.obtevik.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.obtevik.api.obtevikAPI;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.SdkState;
import app.carddetail.adapter.OfferFragment;
import app.msisdn.AppConfig;
import app.network.request3.DeviceRegRequest;
import stubs.server.StubServer;

/**
 * The payment page against the stub, which charges nothing: opened for premium packs it shows
 * the packs offered; a Play purchase is sent for its receipt to be checked and, refused, is not
 * acknowledged; an SMS activation link sends the SMS only once the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only its own requests in
     * received.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        // a registered device, as the app's start leaves it
        String secret = StubServer.data("phone/app.json").getAsJsonObject().get("clientSecret").getAsString();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals yet must flag the answer.
        boolean[] done = {false};
        ApiManager.getInstance().performRequest(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params(secret),
                new api.ResponseCallback<com.obtevik.model.DeviceRegData>() {
                    // Success and failure both end the wait; setUp does not check which one came.
                    @Override public void onResponse(ApiResponse<com.obtevik.model.DeviceRegData> r) { done[0] = true; }
                    @Override public void onFailure(Throwable t, int code) { done[0] = true; }
                }));
        waitFor(() -> done[0]);
        AppConfig.getInstance().setSessionToken(AppConfig.getInstance().getClientKey());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks the condition before each round and gives up silently after 300 rounds of idling plus
     * a 20 ms sleep, at least 6 seconds. The assertions that follow decide whether the wait
     * succeeded.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private SubscriptionWebActivity open(Intent intent) {
        return Robolectric.buildActivity(SubscriptionWebActivity.class, intent).setup().get();
    }

    @Test
    public void openedForPremiumItShowsThePacksOffered() throws Exception {
        Intent premium = new Intent(RuntimeEnvironment.getApplication(), SubscriptionWebActivity.class);
        premium.putExtra("isFromPremium", true);
        SubscriptionWebActivity page = open(premium);
        // The page puts its fragment in android.R.id.content. Waiting until one is there lets the
        // cast below find it.
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);

        // no pack is subscribed and none is an offer: the native subscription page
        OfferFragment packs = (OfferFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The web view stays GONE while the native packs list is shown.
        assertEquals(View.GONE, page.webView.getVisibility());
        waitFor(() -> packs.offerList != null && packs.offerList.getChildCount() > 0);
        assertTrue(packs.offerList.getChildCount() > 0);
        // received holds request lines as method and path. Finding the GET of the offers path
        // shows the packs were asked for.
        assertTrue(server.received.contains("GET /user/v2/offers/"));
    }

    @Test
    public void aPlayPurchaseRefusedByTheServerIsNotAcknowledged() throws Exception {
        SubscriptionWebActivity page = open(SubscriptionWebActivity.createIntent(RuntimeEnvironment.getApplication(),
                "https://pay.example/offers", 12));
        // A purchase built from its JSON and a signature string, with acknowledged false.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.mmtv.manoramamax.android\","
                + "\"productId\":\"gold_monthly\",\"purchaseToken\":\"tok-1\",\"purchaseState\":0,\"acknowledged\":false}", "sig");

        page.didReceivePurchase(purchase, 1);
        waitFor(() -> server.received.contains("POST /user/v2/billing/google/validate/"));
        // After the request is seen, the stub's reply still arrives on another thread. The sleep
        // gives it time, and the idle runs its callback on the main looper before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.received.contains("POST /user/v2/billing/google/validate/"));
        // a verified receipt shows the server's message and is acknowledged; this one is neither
        assertNull(ShadowToast.getLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anSmsActivationLinkSendsTheSmsOnlyOnceTheUserAgrees() throws Exception {
        SubscriptionWebActivity page = open(SubscriptionWebActivity.createIntent(RuntimeEnvironment.getApplication(),
                "https://pay.example/offers", 12));
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // An ordinary https address returns false, leaving the web view to load it.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://pay.example/next"));

        // An sms: address is taken over (true), and the user is asked with a dialog first.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "sms:55555?body=START%20GOLD"));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the negative button's work so its toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(com.mmtv.manoramamax.android.R.string.subscription_sms_cancelled),
                ShadowToast.getTextOfLatestToast());
        // Declining sends nothing.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        client.shouldOverrideUrlLoading(page.webView, "sms:55555?body=START%20GOLD");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The destination is the part after sms:, and the body is URL-decoded, so START%20GOLD is
        // sent as START GOLD.
        assertEquals("55555", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("START GOLD", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        // the SMS could not leave the phone: the wait ends
        page.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        // Delivers the broadcast with RESULT_ERROR_NO_SERVICE as its result code, which the page
        // answers with the not-sent toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(com.mmtv.manoramamax.android.R.string.subscription_sms_not_sent),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReplyToAnActivationSmsIsWaitedForLongerThanASecond() throws Exception {
        SubscriptionWebActivity page = open(SubscriptionWebActivity.createIntent(RuntimeEnvironment.getApplication(),
                "https://pay.example/offers", 12));
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "sms:55555?body=START%20GOLD");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Advances the clock 10 seconds. The no-reply toast must not appear in that time.
        shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(page.getString(com.mmtv.manoramamax.android.R.string.subscription_sms_no_reply)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
