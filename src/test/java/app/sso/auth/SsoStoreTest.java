/*
 * Drives the SSO library's Room store through SsoLoginManager and reads the results back through
 * the DAO from HeaderUtils. setUp makes the io and main-thread schedulers run work in place, so
 * each background write is done before the next line. It then clears the static SSODatabase
 * instance and constructs an SsoManager for the application. tearDown closes and clears the
 * database and resets both plugin hooks, so other tests get real schedulers again. The test stores
 * a client row with id 1, caches a token, dispatches headers, and then checks each column.
 */
package app.sso.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miteria.ssolib.DataSource.Room.SSODatabase;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.resources.SsoManager;
import app.sso.auth.db.ClientConfig;
import app.util.HeaderUtils;
import sso.model.TokenResponse;

/** The SSO library's Room store: the login manager's background writes and what the DAO reads back. */
@RunWith(RobolectricTestRunner.class)
public class SsoStoreTest {

    @Before
    public void setUp() {
        // the writes run on the io scheduler; run them in place so the reads follow them
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Clearing the static instance means this test starts from an empty store, which the null
        // read below relies on.
        SSODatabase.instance = null;
        // The manager itself is discarded, and only what its construction sets up is used by the
        // calls that follow.
        new SsoManager((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The database is closed before the reference is dropped, so its connection is not left
        // open for the next test.
        SSODatabase.instance.close();
        SSODatabase.instance = null;
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void storedClientTakesTokensAndHeaders() {
        assertNull(HeaderUtils.getDao().getSsoModelById(1));

        ClientConfig client = new ClientConfig();
        // Id 1 is the key that every later read uses.
        client.setId(1);
        client.clientId = "sso-client-1";
        client.packageName = "com.example.host";
        SsoLoginManager.getInstance().storeSsoModel(client);

        TokenResponse token = new TokenResponse();
        token.accessToken = "access-1";
        token.refreshToken = "refresh-1";
        token.idToken = "id-1";
        token.tokenType = "Bearer";
        token.expiresIn = 3600;
        // The time is taken before caching, so it is a lower bound for the expiry that is computed
        // inside.
        long before = System.currentTimeMillis();
        SsoLoginManager.getInstance().cacheToken(token);

        SsoLoginManager.getInstance().dispatchHeader("client_hash", "hash-1");
        // A later package-name header replaces the packageName stored with the client, as the
        // check on stored.packageName shows.
        SsoLoginManager.getInstance().dispatchHeader("X-Package-Name", "com.example.other");
        // only the whole scope list routes to the scope column; other keys are ignored
        SsoLoginManager.getInstance().dispatchHeader("email mobile openid profile offline_access", "email openid");
        SsoLoginManager.getInstance().dispatchHeader("scope", "ignored");

        ClientConfig stored = HeaderUtils.getDao().getSsoModelById(1);
        assertEquals("sso-client-1", stored.clientId);
        assertEquals("access-1", stored.accessToken);
        assertEquals("refresh-1", stored.refreshToken);
        assertEquals("id-1", stored.idToken);
        assertEquals("Bearer", stored.tokenType);
        // expires_in is kept as the expiry time: now plus the seconds given
        long expiry = Long.parseLong(stored.expiresIn);
        // With expiresIn 3600 the stored value is the cache time plus 3,600,000 ms, so it must lie
        // between the times taken before and after.
        assertTrue(expiry >= before + 3600_000L && expiry <= System.currentTimeMillis() + 3600_000L);
        assertEquals("com.example.other", stored.packageName);
        assertEquals("email openid", stored.scope);
        // The client hash is read through its own DAO query, not through the ClientConfig row.
        assertEquals("hash-1", HeaderUtils.getDao().getClientHashById(1));
    }
}
