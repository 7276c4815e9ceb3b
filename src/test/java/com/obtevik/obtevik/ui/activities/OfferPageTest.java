package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.SignedInStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.obtevik.model.CardDataPackagePriceDetailsItem;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.MsisdnData;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.PhoneFlow;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import api.ApiResponse;
import api.ApiUrls;
import app.carddetail.adapter.OfferDescriptionFragment;
import app.carddetail.adapter.OfferFragment;
import app.carddetail.adapter.OfferPackagesCallback;
import app.msisdn.NetworkUtils;
import stubs.server.StubServer;

/**
 * The payment page's native offer page, against the stub (which charges nothing): it opens on the
 * payment page and fetches the offer; an offer's subscribe button sends the operator subscription
 * (which the stub refuses). A user the stub makes an offer to reaches the page by signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferPageTest {
    private SignedInStub stub;
    private SubscriptionWebActivity page;
    private PhoneFlow flow;

    private void openOnThePaymentPage() throws Exception {
        stub = new SignedInStub();
        Intent premium = new Intent(RuntimeEnvironment.getApplication(), SubscriptionWebActivity.class);
        page = Robolectric.buildActivity(SubscriptionWebActivity.class, premium).setup().get();
        // the stub offers this user packs only, so the page's own request opens the packs page first
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof OfferFragment);
        // the server names the native offer page (an offer pack, or "nativeOfferPage")
        SubscriptionWebActivity.openNativePage(page, 2);
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof OfferDescriptionFragment);
    }

    @After
    public void tearDown() {
        NetworkUtils.getInstance().cardDataToSubscribe = null;
        ApiUrls.subdomain = null;
        if (stub != null) stub.stop();
        if (flow != null) flow.stop();
    }

    private OfferDescriptionFragment offerPage() {
        return (OfferDescriptionFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void theNativeOfferPageOpensOnThePaymentPageAndFetchesTheOffer() throws Exception {
        openOnThePaymentPage();
        waitFor(() -> offerPage().progressBar.getVisibility() == View.GONE);
        assertTrue(offerPage().isAdded());
        assertEquals(View.GONE, page.webView.getVisibility());
        assertTrue(stub.server.received.contains("GET /user/v2/offers/"));
    }

    @Test
    public void anOffersSubscribeButtonSendsTheOperatorSubscription() throws Exception {
        openOnThePaymentPage();
        OfferDescriptionFragment offer = offerPage();
        waitFor(() -> offer.progressBar.getVisibility() == View.GONE);
        CardDataPackagePriceDetailsItem operator = new CardDataPackagePriceDetailsItem();
        operator.name = "Vodafone";
        operator.paymentChannel = "operator";
        CardDataPackages pack = new CardDataPackages();
        pack.packageId = "offer-1";
        pack.packageType = "offer";
        pack.displayName = "First month free";
        pack.priceDetails = Collections.singletonList(operator);
        OfferResponseData body = new OfferResponseData();
        body.status = "SUCCESS";
        body.code = 200;
        body.results = Collections.singletonList(pack);
        new OfferPackagesCallback(offer).onResponse(new ApiResponse<>(body, null));
        assertEquals(View.VISIBLE, offer.subscribeButton.getVisibility());

        // the SIM's number is known from before, so no operator lookup is needed
        MsisdnData known = new MsisdnData();
        known.msisdn = "9800000001";
        known.operator = "vodafone";
        ApiUrls.subdomain = null;
        NetworkUtils.storeMsisdn(known, page.getFilesDir() + "/msisdn.bin");
        ((WifiManager) page.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        offer.subscribeButton.performClick();
        waitFor(() -> stub.server.received.contains("POST /user/v2/billing/subscribe/"));
    }

    /** The stub's user with an offer of its own (phone/users.json) signs in to the offer page; subscribing fails. */
    @Test
    public void aUserWithAnOfferSignsInToItsOfferPageAndSubscribingFails() throws Exception {
        JsonObject user = StubServer.data("phone/users.json").getAsJsonArray().get(0).getAsJsonObject();
        flow = PhoneFlow.launch();
        flow.signInByMobile(user);
        OfferDescriptionFragment offer = flow.waitForScreen(OfferDescriptionFragment.class);
        flow.waitFor(() -> offer.subscribeButton.isShown());
        assertEquals(user.getAsJsonArray("offers").get(0).getAsJsonObject().get("displayName").getAsString(), offer.titleView.getText().toString());
        assertEquals("Subscribe", offer.subscribeButton.getText().toString());

        offer.subscribeButton.performClick();
        // the stub refuses (402) and a refusal's body is not read: the page logs its own failure
        flow.waitFor(() -> ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(l -> l.msg.contains("offer activation failed")
                && l.msg.contains("reason for failure=server response or response body is null")));
        assertTrue(flow.server.received.contains("POST /user/v2/billing/subscribe/"));
    }
}
