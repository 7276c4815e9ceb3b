/*
 * Runs LanguageFragment against a local stub server that serves two languages, checking the
 * starting selection, selection by click, and saving. setUp points ApiUrls and the API client at
 * the stub and stores the list's URL in AppConfig before any fragment exists. open() adds the
 * fragment and polls until its adapter holds both rows. Saving stores the index and the code,
 * makes content URLs carry the code, and starts MainActivity in a cleared new task; with no active
 * network, saving stores nothing and starts nothing.
 */
package app.carddetail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import api.ApiUrls;
import app.msisdn.AppConfig;
import stubs.server.StubServer;

/**
 * The app-language page with the stub's languages (the list's URL is the "app_language_url"
 * setting): the selection it starts with, picking another, and saving it (the home restarts).
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageScreenTest {
    private StubServer server;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // These are static fields, so every URL built afterwards points at the stub's port on the
        // loopback address.
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        // Stored before any fragment is added, so the first load already asks the stub for the
        // language list.
        AppConfig.getInstance().putString("app_language_url", "http://127.0.0.1:" + server.port() + "/content/v2/languages/app/");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.PhoneTheme);
        host = controller.setup().get();
    }

    @After
    public void tearDown() {
        // Only the server is stopped; the static ApiUrls fields stay as they are until the next
        // setUp sets them again.
        server.stop();
    }

    private LanguageFragment open() throws Exception {
        LanguageFragment screen = new LanguageFragment();
        // commitNow attaches the fragment synchronously, so its adapter exists when the polling
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // The list arrives through asynchronous work, so this loop drains the main looper and
        // sleeps 10 ms in turn for at most 10 seconds; the assertion after it fails the test if
        // both rows never arrive.
        for (long end = System.currentTimeMillis() + 10000; screen.adapter.getCount() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, screen.adapter.getCount());
        return screen;
    }

    @Test
    public void pickingAndSavingALanguageRestartsTheHome() throws Exception {
        LanguageFragment screen = open();
        // Nothing saved: the server's default (English) starts selected.
        assertEquals("en", screen.selectedCode);
        // A static flag that stays false while the default language is selected.
        assertFalse(ApplicationController.nonDefaultLanguage);

        // Row 1 is built without a parent, and its text1 view is the one that takes the click.
        CheckedTextView malayalam = (CheckedTextView) screen.adapter.getView(1, null, null).findViewById(R.id.text1);
        assertEquals("Malayalam", malayalam.getText().toString());
        // A click on the row's checked view is expected to move the selection, set the flag and
        // clear row 0.
        malayalam.performClick();
        assertEquals(1, screen.selectedIndex);
        assertTrue(ApplicationController.nonDefaultLanguage);
        assertFalse(screen.items.get(0).selected);

        screen.getView().findViewById(R.id.save_button).performClick();
        // Both the index and the code of the chosen language are stored.
        assertEquals(1, AppConfig.getInstance().getInt("app_language_selected", -1));
        assertEquals("ml", AppConfig.getInstance().getAppLanguage());
        // The content requests carry the chosen language.
        assertTrue(ApiUrls.buildCarouselUrl("home", "images", 10, 1, "405", "868", "t1").endsWith("&appLanguage=ml"));
        Intent restart = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags, so the restarted home replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
    }

    @Test
    public void theSavedLanguageStartsSelectedAndOfflineSavesNothing() throws Exception {
        // Stored before open, so the fragment starts on row 1 instead of the server's default.
        AppConfig.getInstance().putInt("app_language_selected", 1);
        LanguageFragment screen = open();
        assertTrue(screen.items.get(1).selected);
        assertFalse(screen.items.get(0).selected);
        assertEquals("ml", screen.selectedCode);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, save is expected to store nothing and start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.getView().findViewById(R.id.save_button).performClick();
        assertNull(AppConfig.getInstance().getAppLanguage());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void anItemClickOnARowSelectsItsLanguage() throws Exception {
        LanguageFragment screen = open();
        ListView list = screen.getView().findViewById(R.id.listview);
        // This goes through the list's item-click path rather than the row's own click, and must
        // give the same selection.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals(1, screen.selectedIndex);
        assertEquals("ml", screen.selectedCode);
    }
}
