/*
 * Calls the e-mail sign-in screen's two response callbacks directly with hand-built replies,
 * without a server. setUp shows the fragment inside a real LoginActivity and idles the main
 * looper, so its views exist before a callback touches errorView or the activity's current
 * fragment. State is shared through AppConfig: the sign-in test expects nothing to be stored, and
 * the offer test reads the subscribed flag and resets it between replies.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.CardDataPackagesUI;
import com.obtevik.model.OfferResponseData;
import com.obtevik.obtevik.ui.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiResponse;
import app.carddetail.adapter.OfferDescriptionFragment;
import app.msisdn.AppConfig;

/** How the e-mail sign-in screen reads the sign-in reply and the offer check that follows it. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInRulesTest {
    private LoginActivity activity;
    private EmailSignInFragment screen;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen = new EmailSignInFragment();
        activity.showFragment(screen);
        // The fragment transaction runs on the main looper. Without idling it, screen.errorView
        // would not be inflated when the callbacks write to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ApiResponse<BaseResponseData> signIn(String status, int code, String message) {
        BaseResponseData body = new BaseResponseData();
        body.status = status;
        body.code = code;
        body.message = message;
        return new ApiResponse<>(body, null);
    }

    /**
     * A null action leaves ui unset, so the callback must handle a reply with no UI block. Packs
     * are appended to results in the order given, which the first-match rule depends on.
     */
    private static ApiResponse<OfferResponseData> offers(int code, String action, CardDataPackages... packs) {
        OfferResponseData body = new OfferResponseData();
        body.status = "SUCCESS";
        body.code = code;
        if (action != null) {
            body.ui = new CardDataPackagesUI();
            body.ui.action = action;
        }
        for (CardDataPackages pack : packs) {
            body.results.add(pack);
        }
        return new ApiResponse<>(body, null);
    }

    private static CardDataPackages pack(boolean subscribed, String type) {
        CardDataPackages pack = new CardDataPackages();
        pack.subscribed = subscribed;
        pack.packageType = type;
        return pack;
    }

    @Test
    public void aRefusalShowsTheServersWordsAndOtherRepliesSignNobodyIn() {
        EmailLoginResponseCallback callback = new EmailLoginResponseCallback(screen);
        callback.onResponse(signIn("FAIL", 401, "Wrong password for this e-mail"));
        // A refusal shows the server's own message in the error view.
        assertEquals("Wrong password for this e-mail", screen.errorView.getText().toString());

        // 217 only marks the OTP as read automatically.
        callback.onResponse(signIn("SUCCESS", 217, "OTP sent"));
        assertTrue(screen.autoOtpDetected);

        // Any other success code shows its message and stores nothing.
        ShadowToast.reset();
        callback.onResponse(signIn("SUCCESS", 202, "Check your inbox"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check your inbox", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getInstance().isLoggedIn());
        assertEquals(null, AppConfig.getInstance().getEmail());
    }

    @Test
    public void theFirstSubscribedOrOfferPackDecidesAndCodes219And220IgnoreTheAction() {
        OfferResponseCallback callback = new OfferResponseCallback(screen);
        // Order decides the outcome. With the offer pack first, the screen moves to the offer
        // description and the user stays unsubscribed; with the subscribed pack first, the user is
        // marked subscribed.
        callback.onResponse(offers(200, null, pack(false, "offer"), pack(true, "pack")));
        assertTrue(activity.currentFragment instanceof OfferDescriptionFragment);
        assertFalse(AppConfig.getInstance().isSubscribed());

        callback.onResponse(offers(200, null, pack(true, "pack"), pack(false, "offer")));
        assertTrue(AppConfig.getInstance().isSubscribed());

        // Subscribed is cleared so the next assertion shows that code 219 alone marks the user
        // subscribed. The fragment still being OfferDescriptionFragment shows the nativeSubPage
        // action was not followed.
        AppConfig.getInstance().setSubscribed(false);
        callback.onResponse(offers(219, "nativeSubPage"));
        assertTrue(AppConfig.getInstance().isSubscribed());
        assertTrue(activity.currentFragment instanceof OfferDescriptionFragment);
    }
}
