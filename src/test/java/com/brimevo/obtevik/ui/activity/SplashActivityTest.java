/*
 * Runs SplashActivity against a StubServer started fresh for each test. It covers the no-network
 * dialog, stored properties and client-key renewal, a single start of the home, and the upgrade
 * prompt. The before and after methods point ApiManager at the server, reset SessionManager, and
 * then stop the server and reset SessionManager again. launch builds the splash and idles the main
 * looper until a next activity is recorded, then waits briefly for the properties reply. day and
 * version build the expiry dates and the VersionData the upgrade check reads from a file.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brimevo.obtevik.AndroidTVApplication;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiManager;
import com.obtevik.model.VersionData;
import com.obtevik.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.msisdn.NetworkUtils;
import stubs.server.StubServer;

/** The splash's checks against the stub server: network, properties, client-key expiry, upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class SplashActivityTest {

    /**
     * A new server is started for each test in start() and stopped in stop().
     */
    private StubServer server;
    /**
     * The controller of the latest splash, which tests read after launch() or after building one
     * themselves.
     */
    private ActivityController<SplashActivity> splash;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        ApiManager.reset(server.baseUrl());
        // Client keys, expiry and flags left by an earlier test would otherwise change which path
        // the splash takes.
        SessionManager.reset();
    }

    @After
    public void stop() {
        server.stop();
        SessionManager.reset();
    }

    @Test
    public void withoutNetworkItShowsItsDialogAndOkCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the splash treats as having no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the posted work from the click lets the splash finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void propertiesAreStoredAndAKeyExpiringWithinADayIsRenewed() throws Exception {
        // a key that expires today is renewed before the home screen opens
        SessionManager.getInstance().setClientKey("device-key-1");
        // day(0) at 10:00Z is today's date, within a day of now, so the key is due for renewal.
        SessionManager.getInstance().setClientKeyExpiry(day(0) + "T10:00:00Z");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // The renewed key differs from the one stored before launch.
        assertNotEquals("device-key-1", SessionManager.getInstance().getClientKey());
        assertEquals("https://www.tvapp.example/terms", SessionManager.getInstance().getTncUrl());
        assertTrue(SessionManager.getInstance().isPropertiesFetched());
        // the caps are keyed <vod|live>_<sd|hd>_<level>_<min|max>
        assertEquals(Integer.valueOf(6000), AndroidTVApplication.bitrateCaps.get("vod_hd_hd_max"));
        // "live_sd_low_min" means live, SD, level low, minimum, worth 600.
        assertEquals(Integer.valueOf(600), AndroidTVApplication.bitrateCaps.get("live_sd_low_min"));

        // a key good for two more days is kept
        SessionManager.getInstance().setClientKey("device-key-2");
        // Two days ahead is outside the renewal window.
        SessionManager.getInstance().setClientKeyExpiry(day(2) + "T10:00:00Z");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("device-key-2", SessionManager.getInstance().getClientKey());
    }

    @Test
    public void theHomeScreenOpensOnceAndTheSplashCloses() throws Exception {
        // a valid key opens home at once; the properties answer that lands after must not open it again
        SessionManager.getInstance().setClientKey("device-key-3");
        SessionManager.getInstance().setClientKeyExpiry(day(2) + "T10:00:00Z");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isPropertiesFetched());
        // launch() already took the first started intent. Null after the properties have landed
        // shows no second start of the home.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aNewerVersionPromptsAndCancelOnAMandatoryUpgradeCloses() throws Exception {
        // Only built, without setup, so checkForceUpgrade runs on its own without the rest of the
        // splash's start-up.
        splash = Robolectric.buildActivity(SplashActivity.class);
        Context context = RuntimeEnvironment.getApplication();
        // The installed versionCode is read from the package manager to be compared with the
        // stored version.
        int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // The path is set before writing, so this test and the splash use the same file.
        ApiConstants.versionDataPath = ApiConstants.getVersionDataPath(context);

        // An equal version raises no prompt and goes on to the home.
        NetworkUtils.writeObject(version(installed, "Mandatory"), ApiConstants.versionDataPath);
        splash.get().checkForceUpgrade();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // opening the home screen closed that splash: a new launch meets the newer version
        splash = Robolectric.buildActivity(SplashActivity.class);
        // One above the installed version, and mandatory, so the prompt shows.
        NetworkUtils.writeObject(version(installed + 1, "Mandatory"), ApiConstants.versionDataPath);
        splash.get().checkForceUpgrade();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Update to go on watching", shadowOf(dialog).getMessage().toString());
        // Cancel on a mandatory upgrade finishes the splash and opens nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Runs the splash until it starts the next screen. */
    private Intent launch() throws InterruptedException {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Up to 500 rounds of 10 ms, about 5 s, each running the main looper's due work before
        // checking for a started activity.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null) {
                // the properties answer may come after the expiry check: let it land too
                for (int j = 0; j < 50 && !SessionManager.getInstance().isPropertiesFetched(); j++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                return next;
            }
            Thread.sleep(10);
        }
        // Nothing was started within the time allowed.
        throw new AssertionError("the splash opened nothing");
    }

    private static String day(int fromToday) {
        // Calendar.getInstance uses the default time zone, so day(0) is today's local date.
        // Locale.US keeps the digits ASCII in the yyyy-MM-dd string.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private static VersionData version(int version, String type) {
        VersionData data = new VersionData();
        data.version = version;
        data.type = type;
        // This message is the text the upgrade test compares with the prompt.
        data.message = "Update to go on watching";
        data.alertTitle = "New version";
        return data;
    }
}
