/*
 * Drives the operator-billed subscription flow against a local stub server and checks the cipher
 * used to keep values. Each test starts from setUp, which points every API host and the
 * number-lookup URL at the stub and puts the device on cellular data with wifi off. setUp also
 * plants the card to subscribe in the NetworkUtils singleton before building PaymentHelper, and
 * tearDown clears that shared state. The flow tests then read the stub's request log and the
 * latest toast to see which calls went out and how the flow ended.
 */
package app.msisdn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataPackagePriceDetailsItem;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.MsisdnData;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import api.ApiUrls;
import app.subscription.PaymentHelper;
import stubs.server.StubServer;

/**
 * The phone-number (MSISDN) helpers: the number lookup an operator-billed subscription starts, and
 * the cipher the app keeps values with.
 */
@RunWith(RobolectricTestRunner.class)
public class MsisdnLookupTest {
    private StubServer server;
    private Activity activity;
    private PaymentHelper flow;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        ApiUrls.subdomain = null;
        // The number lookup uses its own static URL rather than ApiUrls, so it has to be
        // redirected to the stub's retrieval path separately.
        MsisdnFetcher.retrievalUrl = server.baseUrl() + "ExampleTv/MsisdnRetrieval";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // on mobile data, wifi off
        ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's shadow makes the active network report only the cellular transport, which
        // is the state the lookup waits for.
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), cellular);

        // The flow works on shared singleton state: the card with id c-1 is planted here and
        // cleared in tearDown so it does not carry into other tests.
        NetworkUtils.getInstance().cardDataToSubscribe = new CardData();
        NetworkUtils.getInstance().cardDataToSubscribe._id = "c-1";
        flow = new PaymentHelper(activity);
    }

    @After
    public void tearDown() {
        NetworkUtils.getInstance().cardDataToSubscribe = null;
        ApiUrls.subdomain = null;
        server.stop();
    }

    /**
     * Builds a pack with a single price entry whose payment channel is "operator", the kind of
     * price that starts the number lookup.
     */
    private static CardDataPackages operatorPack() {
        CardDataPackagePriceDetailsItem price = new CardDataPackagePriceDetailsItem();
        price.name = "Vodafone";
        price.paymentChannel = "operator";
        CardDataPackages pack = new CardDataPackages();
        pack.packageId = "pack-1";
        pack.priceDetails = Collections.singletonList(price);
        return pack;
    }

    /**
     * Polls at most 200 times, idling the main looper and sleeping 20 ms each round, so it gives
     * up after roughly 4 s. It returns silently on timeout and leaves the failure to the assertion
     * that follows.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theOperatorLookupRefusesOffItsNetworkSoNothingIsSubscribed() throws Exception {
        flow.subscribe(operatorPack(), 0);
        // the lookup waits until the phone is on mobile data
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Subscription failed", ShadowToast.getTextOfLatestToast());
        // The stub's log shows the lookup was attempted but no subscribe request followed. Once
        // the flow has ended, the fetcher's callback is left cleared.
        assertTrue(server.received.contains("GET /ExampleTv/MsisdnRetrieval"));
        assertFalse(server.received.contains("POST /user/v2/billing/subscribe/"));
        assertNull(NetworkUtils.readObject(ApiUrls.subdomain));
        assertNull(flow.msisdnFetcher.callback);
    }

    @Test
    public void aNumberKeptFromBeforeIsSubscribedWithoutAskingTheOperator() throws Exception {
        MsisdnData known = new MsisdnData();
        known.msisdn = "9800000001";
        known.operator = "vodafone";
        // A number already stored at msisdn.bin lets the flow skip the lookup and go straight to
        // the subscribe request, and the two log checks below tell those paths apart.
        NetworkUtils.storeMsisdn(known, activity.getFilesDir() + "/msisdn.bin");

        flow.subscribe(operatorPack(), 0);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertFalse(server.received.contains("GET /ExampleTv/MsisdnRetrieval"));
        assertTrue(server.received.contains("POST /user/v2/billing/subscribe/"));
        // nothing is subscribed
        assertEquals("Subscription failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValueEncryptedWithTheKeptKeyDecryptsAfterARestart() throws Exception {
        // With the static key cleared, encrypt obtains a key and keeps it in AppConfig under
        // "pref_secret_key", which is read right after.
        AesCipher.secretKey = null;
        String hex = AesCipher.encrypt("seed", "9800000001");
        // 32 uppercase hex digits make 16 bytes, so the 10-character number comes out as a single
        // 16-byte ciphertext written in hex.
        assertTrue(hex.matches("[0-9A-F]{32}"));
        String kept = AppConfig.getInstance().getString("pref_secret_key");

        AesCipher.secretKey = null; // as after a restart: the key is read back, not made anew
        assertEquals("9800000001", AesCipher.decrypt("seed", hex));
        assertEquals(kept, AppConfig.getInstance().getString("pref_secret_key"));
        // Two different plaintexts under the same seed and kept key must give different hex.
        assertNotEquals(hex, AesCipher.encrypt("seed", "9800000002"));
    }

    @Test
    public void aSeedAlwaysDerivesTheSameKeyAndHexRoundTrips() throws Exception {
        // deriveKeyFromSeed is deterministic and yields 16 bytes, and a one-character change in
        // the seed yields another key.
        byte[] key = AesCipher.deriveKeyFromSeed("seed".getBytes());
        assertEquals(16, key.length);
        assertArrayEquals(key, AesCipher.deriveKeyFromSeed("seed".getBytes()));
        assertFalse(java.util.Arrays.equals(key, AesCipher.deriveKeyFromSeed("seed2".getBytes())));

        // Each byte becomes two uppercase hex digits read as unsigned: 0 gives "00", -1 gives "FF"
        // and 16 gives "10". hexToBytes reverses this, and a null array gives an empty string.
        assertEquals("00FF10", AesCipher.bytesToHex(new byte[] {0, -1, 16}));
        assertArrayEquals(new byte[] {0, -1, 16}, AesCipher.hexToBytes("00FF10"));
        assertEquals("", AesCipher.bytesToHex(null));
    }
}
