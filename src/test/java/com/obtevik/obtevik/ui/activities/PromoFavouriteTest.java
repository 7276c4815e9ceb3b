/*
 * Robolectric tests for the start-up promo and the favourite callback. The first test writes a
 * promo record to disk before the home screen starts, then checks that the home opens the promo's
 * web page. It then drives that page's JavaScript bridge to add one card to the watchlist twice.
 * The second test calls the favourite callback directly with a 402 answer and two failure codes.
 * Each test gets a SignedInStub built in the @Before method; afterwards the promo, its file, the
 * shown flag and the stub are all cleared, so no test sees another's promo.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FavouriteResponse;
import com.obtevik.model.PromoAdData;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import api.ApiResponse;
import api.ApiUrls;
import app.carddetail.adapter.FavouriteUpdateCallback;
import app.carddetail.adapter.WatchlistFragment;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.NetworkUtils;
import app.network.request2.FavouriteRequest;

/** The promo the phone home shows at start (a new promo due at this launch) and its favourite button. */
@RunWith(RobolectricTestRunner.class)
public class PromoFavouriteTest {
    /**
     * Created in the setup, used by the test for its port, and stopped in the teardown.
     */
    private SignedInStub stub;

    @Before public void signIn() throws Exception {
        // Building the stub registers the device and signs in before any screen starts.
        stub = new SignedInStub();
        // Copies the client key stored by that registration into the auth token.
        AppConfig.getInstance().setAuthToken(AppConfig.getInstance().getClientKey());
    }

    @After public void stop() {
        // The in-memory promo, its file and the static shown flag all outlive a single test, so
        // each is reset here.
        AppConfig2.setPromoAd(null);
        new File(ApiUrls.getPromoAdDataPath(RuntimeEnvironment.getApplication())).delete();
        ApplicationController.promoShown = false;
        stub.stop();
    }

    /**
     * A promo other than the one seen before restarts the launch count at 1, which its frequency
     * names: the home opens its page, and the page's favourite adds the content to the watchlist
     * once.
     */
    @Test public void aNewPromoOpensItsPageWhoseFavouriteAddsTheContentOnce() throws Exception {
        // A stored id that differs from promo-7 makes this launch count as the first for the new
        // promo.
        AppConfig.getInstance().putString("pref_promo_ad_id", "promo-6");
        PromoAdData promo = new PromoAdData();
        promo.id = "promo-7";
        promo.frequency = "3,1";
        // Points the page at the stub server, so the web view's loaded URL can be compared with
        // it.
        promo.htmlURL = "http://127.0.0.1:" + stub.server.port() + "/promo/7.html";
        // Written to the path the home reads, before the home is built, so the home finds it at
        // start.
        NetworkUtils.writeObject(promo, ApiUrls.getPromoAdDataPath(RuntimeEnvironment.getApplication()));

        MainActivity home = MainActivityTest.home();
        // Robolectric records started activities instead of launching them, so the test reads the
        // intent the home sent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FullscreenWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The test builds the promo page itself from the recorded intent.
        FullscreenWebViewActivity page = Robolectric.buildActivity(FullscreenWebViewActivity.class, opened).setup().get();
        // The fragment and its web view may appear after setup, so the test polls until both
        // exist.
        MainActivityTest.waitFor(() -> page.webViewFragment != null && page.webViewFragment.webView != null);
        assertEquals(promo.htmlURL, shadowOf(page.webViewFragment.webView).getLastLoadedUrl());

        // The object registered under "Android" is the one the page's script calls.
        WatchlistFragment bridge = (WatchlistFragment) shadowOf(page.webViewFragment.webView).getJavascriptInterface("Android");
        bridge.addToWatchlist("m101", "movie");
        // The stub answers on other threads, so the test polls for the toast.
        SignedInStub.waitFor(() -> "Added to Watchlist".equals(ShadowToast.getTextOfLatestToast()));
        // The same id and type a second time gets the "already added" answer, showing the content
        // was added only once.
        bridge.addToWatchlist("m101", "movie");
        SignedInStub.waitFor(() -> "Already Added to Watchlist".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A 402 answer signs the session out without a word; a failure tells a network error from any other. */
    @Test public void favouriteFailuresSignOutOrTellWhy() {
        WatchlistFragment owner = new WatchlistFragment();
        owner.context = RuntimeEnvironment.getApplication();
        FavouriteRequest.FavouriteParams params = new FavouriteRequest.FavouriteParams("m101", "movie");
        // A non-empty session id, so that clearing it can be observed.
        AppConfig.getInstance().setSessionId("session-1");
        // Clears earlier toasts, so the null check below sees only what this callback shows.
        ShadowToast.reset();
        FavouriteResponse expired = new FavouriteResponse();
        // The code is 402 even though the status is SUCCESS and favorite is true, so only the code
        // can cause the sign-out.
        expired.code = 402;
        expired.status = "SUCCESS";
        expired.favorite = true;
        new FavouriteUpdateCallback(owner, params).onResponse(new ApiResponse<>(expired, null));
        // The session is cleared to empty, and no toast is shown.
        assertEquals("", AppConfig.getInstance().getSessionId());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Failure code -300 gets the network error message, and -200 below gets the generic update
        // failure message.
        new FavouriteUpdateCallback(owner, params).onFailure(new Throwable("offline"), -300);
        assertEquals(owner.context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        new FavouriteUpdateCallback(owner, params).onFailure(new Throwable("refused"), -200);
        assertEquals(owner.context.getString(R.string.msg_fav_failed_update), ShadowToast.getTextOfLatestToast());
    }
}
