/*
 * Drives the billing repository through a view model to check when purchases are acknowledged and
 * when the listener is told. Before each test a view model is built, the main looper is drained,
 * and the repository from getInstance has its last purchase, payment state and listener reset, so
 * an earlier test leaves no purchase or state behind. The first test keeps the client the
 * repository made itself, which finds no billing service. The others swap in RecordingClient,
 * whose acknowledgePurchase only appends tokens to a shared list.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.billing.viewmodel.BillingViewModel;
import c.k.f.billing.listener.BillingListener;
import com.android.billingclient.api.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingRepositoryTest {

    /**
     * Listener calls in order: "token:paymentState" for a received purchase, "bought:success" for
     * a subscription result.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Purchase tokens handed to RecordingClient.acknowledgePurchase, in call order.
     */
    private final List<String> acknowledged = new ArrayList<>();
    private BillingViewModel viewModel;
    private BillingRepository repository;

    @Before
    public void connect() {
        viewModel = new BillingViewModel(RuntimeEnvironment.getApplication());
        // Runs whatever the view model posted to the main looper before the repository is fetched
        // and reset.
        shadowOf(Looper.getMainLooper()).idle();
        repository = BillingRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
        repository.setLastPurchase(null);
        // -1 is the state the first test expects to find unchanged when nothing was purchased.
        repository.setPaymentState(-1);
        // The listener only records each callback into told, so the tests can check both their
        // order and their arguments.
        repository.setSubscriptionView$tv_and_phone(new BillingListener() {
            @Override public void didReceivePurchase(Purchase purchase, int paymentState) { told.add(purchase.getPurchaseToken() + ":" + paymentState); }
            @Override public void didBuySubscription(boolean success) { told.add("bought:" + success); }
        });
    }

    @Test
    public void withoutAPlayStoreTheUserStaysUnpaid() {
        // the served Play Billing client finds no billing service here: not ready, nothing purchased
        assertFalse(repository.playStoreBillingClient.isReady());
        // Querying on a client that is not ready is expected to change nothing, even after the
        // looper is drained.
        repository.queryPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(repository.getLastPurchase());
        assertEquals(-1, repository.getPaymentState());
        assertTrue(told.isEmpty());
        // still not connected, so each call starts another attempt
        assertTrue(repository.ensureConnected());
    }

    @Test
    public void acknowledgesOnlyTheGivenPurchasesThroughTheClient() throws Exception {
        repository.playStoreBillingClient = new RecordingClient();
        // A null list is expected to be ignored, with nothing acknowledged and nothing thrown.
        repository.consumePurchases(null);
        assertTrue(acknowledged.isEmpty());
        repository.consumePurchases(Collections.singletonList(purchase("gold", "t1")));
        assertEquals(Collections.singletonList("t1"), acknowledged);
    }

    @Test
    public void verifiedSubscriptionIsAcknowledgedAndReportedOnlyForANewPurchase() throws Exception {
        repository.playStoreBillingClient = new RecordingClient();
        // a purchase flow (the test's own call) reports a bought subscription
        repository.onPurchasesUpdated(ok(), Collections.singletonList(purchase("gold", "t2")));
        assertEquals(Collections.singletonList("t2:1"), told);

        // the SKU is tracked even when verification fails; nothing is acknowledged then
        viewModel.acknowledgePurchases(false, "gold", "subscription");
        assertTrue(BillingRepository.SkuTracker.INSTANCE.getPurchasedSkus().contains("gold"));
        assertTrue(acknowledged.isEmpty());
        // a non-consumable SKU that was never tracked is not acknowledged either
        viewModel.acknowledgePurchases(true, "gold", "nonconsumable");
        assertTrue(acknowledged.isEmpty());
        viewModel.acknowledgePurchases(true, "gold", "subscription");
        // Only a verified subscription acknowledges, and it uses the token of the last purchase,
        // t2.
        assertEquals(Collections.singletonList("t2"), acknowledged);
        assertEquals(List.of("t2:1", "bought:false", "bought:true", "bought:true"), told);

        // a purchase restored by a query (state 2) is acknowledged but not reported as bought
        told.clear();
        // The last purchase stays t2 and only the state changes, so the same token is acknowledged
        // a second time.
        repository.setPaymentState(2);
        viewModel.acknowledgePurchases(true, "gold", "subscription");
        assertEquals(List.of("t2", "t2"), acknowledged);
        assertTrue(told.isEmpty());
    }

    /**
     * A result with response code OK, used both for the purchase-flow callback and as
     * RecordingClient's return value.
     */
    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /**
     * Builds a Purchase from its JSON form with an empty signature; that constructor can throw a
     * JSON parse exception, hence the throws clause.
     */
    private static Purchase purchase(String sku, String token) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":0,\"acknowledged\":false}", "");
    }

    /** The test's own billing client: records the acknowledged purchase tokens. */
    private class RecordingClient extends BillingClient {
        /**
         * Records the token and never calls the response listener.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) { acknowledged.add(params.getPurchaseToken()); }
        /**
         * Connected and ready, so the repository treats this client as usable.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public boolean isReady() { return true; }
        @Override public BillingResult isFeatureSupported(String feature) { return ok(); }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return ok(); }
        /**
         * An OK result with an empty purchase list.
         */
        @Override public Purchase.PurchasesResult queryPurchases(String skuType) { return new Purchase.PurchasesResult(ok(), new ArrayList<>()); }
        /**
         * The remaining methods do nothing, so no callback ever arrives from them.
         */
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) { }
        @Override public void startConnection(BillingClientStateListener l) { }
    }
}
