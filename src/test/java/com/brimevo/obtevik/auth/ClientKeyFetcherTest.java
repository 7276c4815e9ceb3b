/*
 * Runs ClientKeyFetcher against the stub server from StubServerTest, first with the server running
 * and then with it stopped, and checks what SessionManager holds afterwards. fetch clears outcome,
 * registers a callback that records which branch fired, starts the fetch, and then pumps the main
 * looper until a callback has run. The second fetch depends on the key being cleared again, so
 * that a key from the first run can't pass the null check.
 */
package com.brimevo.obtevik.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.obtevik.api.StubServerTest;
import com.obtevik.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A new device gets its client key from the TV API; a failure leaves it without one. */
public class ClientKeyFetcherTest extends StubServerTest {

    /**
     * Null while no callback has run yet; otherwise "fetched", or "failed: " followed by the error
     * message.
     */
    private String outcome;

    @Test
    public void registersTheDeviceAndStoresItsKey() throws Exception {
        // The device id is set before fetching, because the test expects getDeviceId to return
        // this same value afterwards.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tv-device-1");
        SessionManager.getInstance().setClientKey(null);
        fetch();
        assertEquals("fetched", outcome);
        String key = SessionManager.getInstance().getClientKey();
        assertNotNull(key);
        // The stored expiry is expected to start with "20", the leading digits of a four-digit
        // year.
        assertTrue(SessionManager.getInstance().getClientKeyExpiry().startsWith("20"));
        assertEquals("tv-device-1", SessionManager.getInstance().getDeviceId());

        // without the server the failure reaches the callback and no key is stored
        server.stop();
        SessionManager.getInstance().setClientKey(null);
        fetch();
        assertTrue(outcome, outcome.startsWith("failed"));
        assertNull(SessionManager.getInstance().getClientKey());
    }

    private void fetch() throws InterruptedException {
        outcome = null;
        ClientKeyFetcher fetcher = new ClientKeyFetcher();
        fetcher.setCallback(new ClientKeyFetcher.ClientKeyCallback() {
            @Override
            public void onClientKeyFetched() {
                outcome = "fetched";
            }

            @Override
            public void onClientKeyFailed(String errorMsg) {
                outcome = "failed: " + errorMsg;
            }
        });
        fetcher.fetch(RuntimeEnvironment.getApplication());
        // Up to 500 rounds of 10 ms each, about five seconds: the sleep gives the network thread
        // time to answer, and the idle runs the callback it posts to the main looper.
        for (int i = 0; i < 500 && outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
