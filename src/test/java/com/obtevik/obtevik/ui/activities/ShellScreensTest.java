/*
 * Robolectric tests for four screens that route to other screens or wrap web content: the partner
 * payment page, the link gateway that forwards to the home screen, the web player page with its
 * loading dialog, and a channel's program guide. Each test starts a SignedInStub, so requests go
 * to the stub server, and stops it afterwards. Most checks read what Robolectric records about a
 * screen: the intents it started, its result code and its result intent. The tests do not follow
 * into the next screen.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;

import java.io.IOException;

import app.ui.callbacks.UrlFailureListener;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The partner payment page, the link gateway and the web player page. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    /**
     * Started before each test and stopped after it.
     */
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void aPartnerOfferWithNoPageToOpenClosesThePaymentPage() {
        // The content id and the URL are the page's only inputs.
        Intent intent = new Intent().putExtra("contentId", "m101").putExtra("url", "http://127.0.0.1:9/pay");
        PartnerPaymentActivity page = Robolectric.buildActivity(PartnerPaymentActivity.class, intent).setup().get();
        // The page closes after the offers answer arrives, and waitFor runs the looper until then.
        SignedInStub.waitFor(page::isFinishing);
        // Shows that the page asked the stub for offers before it closed.
        assertTrue(stub.server.received.contains("GET /user/v2/offers/"));
        // The page finishes with result code 101.
        assertEquals(101, shadowOf(page).getResultCode());
    }

    /**
     * Starts the gateway with a VIEW intent for the link and runs the queued main-thread work. It
     * checks that the gateway finished and started the home, then returns that intent so the
     * caller can read its extras.
     */
    private static Intent opened(String link) {
        UrlGatewayActivity gateway = Robolectric.buildActivity(UrlGatewayActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gateway.isFinishing());
        Intent home = shadowOf(gateway).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    @Test
    public void aLinkOpensItsContentOrItsTabOnTheHomeScreen() {
        // A watch link passes its content id in "_id".
        assertEquals("m101", opened("https://app.example/movie/watch/m101").getStringExtra("_id"));
        // A link that names a tab passes the tab in "page", with no content id.
        Intent tab = opened("https://app.example/Movies");
        assertEquals("Movies", tab.getStringExtra("page"));
        assertFalse(tab.hasExtra("_id"));
        // A movie link without "watch" opens the home with neither extra.
        Intent plain = opened("https://app.example/movie/m101");
        assertFalse(plain.hasExtra("_id") || plain.hasExtra("page"));
    }

    @Test
    public void aPendingLinkThatFailsToResolveOpensTheLaunchingLink() {
        // Built without setup, so the gateway's own start-up does not run and only the failure
        // path below is exercised.
        UrlGatewayActivity gateway = Robolectric.buildActivity(UrlGatewayActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/Movies"))).get();
        // On failure, the gateway falls back to the link that launched it, here the Movies tab.
        new UrlFailureListener(gateway).onFailure(new IOException("no network"));
        assertTrue(gateway.isFinishing());
        Intent home = shadowOf(gateway).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Movies", home.getStringExtra("page"));
    }

    @Test
    public void cancellingTheWebPlayerWhileItLoadsLeavesIt() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:9/player");
        PlayerViewWebActivity loading = Robolectric.buildActivity(PlayerViewWebActivity.class, intent).setup().get();
        // The loading dialog is showing as soon as setup ends.
        assertTrue(loading.progressDialog.isShowing());
        // Cancelling while loading finishes the activity.
        loading.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isFinishing());

        PlayerViewWebActivity loaded = Robolectric.buildActivity(PlayerViewWebActivity.class, intent).setup().get();
        // Calls the client's finish hook directly to mark the page as loaded.
        shadowOf(loaded.webView).getWebViewClient().onPageFinished(loaded.webView, "http://127.0.0.1:9/player");
        assertFalse(loaded.progressDialog.isShowing());
        // Once the page has loaded, cancelling no longer closes the activity.
        loaded.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loaded.isFinishing());
    }

    private static ProgramGuideChannelActivity guide(boolean fromNotification) {
        // A channel card with only an id and a title, enough for the guide to open.
        CardData channel = new CardData();
        channel._id = "l401";
        channel.generalInfo = new CardDataGeneralInfo();
        channel.generalInfo.title = "Star One";
        Intent intent = new Intent().putExtra("selectedChannelData", channel);
        // The flag is added only when true, so the other case has no such extra at all.
        if (fromNotification) {
            intent.putExtra("isFromNotification", true);
        }
        ProgramGuideChannelActivity guide = Robolectric.buildActivity(ProgramGuideChannelActivity.class, intent).setup().get();
        // Runs posted main-thread work so that the guide's views are ready for the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    @Test
    public void theGuideHandsTheChosenDayBackOrShowsItWhenOpenedFromANotification() {
        ProgramGuideChannelActivity guide = guide(false);
        // The hint shows once the guide opens and goes on the first touch.
        assertEquals(View.VISIBLE, guide.overlayView.getVisibility());
        // Any ACTION_DOWN on the overlay counts as the first touch.
        guide.overlayView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, guide.overlayView.getVisibility());

        // In a guide not opened from a notification, choosing the day at position 2 finishes it
        // and hands the channel and the date back.
        guide.dateButton.performClick();
        guide.dateListPopup.performItemClick(2);
        assertTrue(guide.isFinishing());
        Intent result = shadowOf(guide).getResultIntent();
        assertEquals("l401", ((CardData) result.getSerializableExtra("selectedChannelData"))._id);
        // A trailing Z is the UTC marker of ISO 8601 timestamps.
        assertTrue(result.getStringExtra("selectedDate").endsWith("Z"));

        ProgramGuideChannelActivity fromNotification = guide(true);
        fromNotification.dateButton.performClick();
        // Opened from a notification, the guide stays open, keeps position 1 and loads that day's
        // content list from the stub.
        fromNotification.dateListPopup.performItemClick(1);
        assertFalse(fromNotification.isFinishing());
        assertEquals(1, fromNotification.selectedDatePosition);
        SignedInStub.waitFor(() -> stub.server.received.contains("GET /content/v2/contentList/"));
    }
}
