/*
 * Runs the deep-link entry against a fresh stub server, with the session reset before and after
 * each test. A device with an id gets a client key and has its linked content looked up; then,
 * depending on the path, it starts details or playback for a result. A playback link with no id,
 * or a device with no id, ends in an error dialog whose OK finishes the entry, the check that
 * assertToldAndClosed holds.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.obtevik.api.ApiManager;
import com.obtevik.model.CardData;
import com.obtevik.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** The TV deep-link entry: the device gets a key, the linked content is found and its details open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class DeeplinkActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Reset before ApiManager is pointed at this server, so no key or state from an earlier
        // test carries over.
        SessionManager.reset();
        ApiManager.reset(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Reset again so the key this test obtained does not reach the next test.
        SessionManager.reset();
    }

    private static DeeplinkActivity open(String link) {
        // Each link opens as an ACTION_VIEW intent carrying the parsed URI.
        return Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** The entry's error dialog says message, and its OK closes the entry. */
    private static void assertToldAndClosed(DeeplinkActivity link, String message) throws InterruptedException {
        TvHome.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clicks OK and then idles the main looper so the click's work has run before isFinishing
        // is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(link.isFinishing());
    }

    @Test
    public void aDeepLinkOpensTheDetailsOfItsContent() throws Exception {
        // With a device id in secure settings, the stub registers the device and a client key is
        // issued.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tv-device-1");
        DeeplinkActivity link = open("obtevik://deeplink/GID_s201");
        TvHome.waitFor(() -> shadowOf(link).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult details = shadowOf(link).getNextStartedActivityForResult();
        // A series opens details with request code 4 and the category tvseries.
        assertEquals(4, details.requestCode);
        assertEquals(ContentDetailsActivityNew.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("Harbour Lights", ((CardData) details.intent.getSerializableExtra(ContentDetailsActivityNew.EXTRA_CARD)).getTitle());
        assertEquals("tvseries", details.intent.getStringExtra("CATEGORY_TAG"));
        assertTrue(SessionManager.getInstance().getClientKey() != null);

        // a playback link names its content in the id parameter
        DeeplinkActivity playback = open("obtevik://deeplink/playback?id=GID_m102");
        TvHome.waitFor(() -> shadowOf(playback).peekNextStartedActivityForResult() != null);
        // Playback gets its card under MOVIE_TAG, not under EXTRA_CARD.
        assertEquals("m102", ((CardData) shadowOf(playback).getNextStartedActivityForResult().intent.getSerializableExtra("MOVIE_TAG"))._id);

        // a link without "deeplink" finds its content but opens nothing
        DeeplinkActivity other = open("obtevik://content/GID_m102");
        // Settling first means the null below stands for nothing being started, not for the lookup
        // still running.
        TvHome.settle();
        assertNull(shadowOf(other).peekNextStartedActivityForResult());
    }

    @Test
    public void aPlaybackLinkWithoutAnIdIsToldSoAndTheEntryCloses() throws Exception {
        // The device id is set, so the failure comes from the missing id parameter and not from
        // registration.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tv-device-1");
        DeeplinkActivity link = open("obtevik://deeplink/playback");
        assertToldAndClosed(link, "Unable to load content, kindly try after sometime");
    }

    @Test
    public void aDeviceThatGetsNoKeyIsToldSoAndTheEntryCloses() throws Exception {
        // no device id: the stub refuses to register the device
        DeeplinkActivity link = open("obtevik://deeplink/GID_m101");
        assertToldAndClosed(link, "Authorisation failed, kindly try after sometime");
        // The refused device never gets as far as starting any screen.
        assertNull(shadowOf(link).peekNextStartedActivityForResult());
    }
}
