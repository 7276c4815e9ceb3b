/*
 * Opens LoginActivity the way the home does while browsing, and gives its mobile-number screen an
 * offer reply that points at a web page on StubServer. setUp runs the phone start and waits for
 * its mobile screen. The test then builds a second LoginActivity from createIntent and polls until
 * that activity's visible fragment is the mobile screen. Finally it checks that the web activity
 * was started with the expected mode and that the sign-in activity was left open.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.obtevik.model.CardDataPackagesUI;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.PhoneFlow;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;
import com.obtevik.obtevik.ui.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiResponse;

/** A sign-in the home asks for while browsing, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SignInWhileBrowsingTest {
    private PhoneFlow flow;

    @Before
    public void setUp() throws Exception {
        // The phone start registers the device.
        flow = PhoneFlow.launch();
        flow.grantRequestedPermissions();
        flow.waitForScreen(MobileNumberFragment.class);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    /** An offer web page the sign-in leads to opens in the home's mode, and the sign-in stays for its result. */
    @Test
    public void anOfferPageKeepsTheSignInOpen() throws Exception {
        // This LoginActivity is separate from the one PhoneFlow launched. Its own fragment manager
        // is searched below.
        Intent intent = LoginActivity.createIntent(RuntimeEnvironment.getApplication(), true, false, 0, "home", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Fragment[] shown = new Fragment[1];
        // Each poll keeps the last visible fragment in a one-element array, because the lambda can
        // only write through an effectively final reference. The wait ends once that fragment is
        // the mobile-number screen.
        flow.waitFor(() -> {
            for (Fragment f : login.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown[0] = f;
                }
            }
            return shown[0] instanceof MobileNumberFragment;
        });
        MobileNumberFragment screen = (MobileNumberFragment) shown[0];

        OfferResponseData offers = new OfferResponseData();
        offers.status = "SUCCESS";
        offers.code = 200;
        offers.ui = new CardDataPackagesUI();
        offers.ui.action = "htmlOfferPage";
        // The redirect is built from StubServer's base URL, so the page lives on the same test
        // server.
        offers.ui.redirect = flow.server.baseUrl() + "offer";
        new OfferResponseHandler(screen).onResponse(new ApiResponse<>(offers, null));

        // Robolectric records started activities instead of running them, so the next started
        // intent is the web page. It is expected to carry mode 12, and login must not be
        // finishing.
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(SubscriptionWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(12, web.getIntExtra("mode", 0));
        assertFalse(login.isFinishing());
    }
}
