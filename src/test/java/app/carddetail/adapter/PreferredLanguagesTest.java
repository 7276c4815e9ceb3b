/*
 * Runs PreferredLanguagesFragment against a stub server for the user stored in AppConfig and
 * checks what Done saves and reports. setUp points the API at the stub, stores the stub's user id,
 * and gives the shadowed ActivityManager 256 MiB of available memory. It then attaches the
 * fragment with a listener that records which callback ran, and polls until the list shows two
 * rows. Ticking one language and pressing Done saves only that term and reports a selection; Done
 * again with the same choice reports a skip; Done with nothing ticked reports a selection but
 * saves nothing.
 */
package app.carddetail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.PreferredLanguageItem;

import java.util.List;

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
 * The preferred-language page (shown first by the phone start when the config enables it) with the
 * stub's languages for the stored user: ticks, Done, and what is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferredLanguagesTest {
    private StubServer server;
    private PreferredLanguagesFragment screen;
    /**
     * "selected" or "skipped", whichever listener method ran last; null until one runs.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        // The user id comes from the stub's own user file, so requests for this user match the
        // stub's data.
        AppConfig.getInstance().setUserId(StubServer.data("phone/user.json").getAsJsonObject().get("userid").getAsInt());
        // The device has memory to spare (the image loader sizes its cache from it).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 256 shifted left by 20 is 256 × 1,048,576 = 268,435,456 bytes.
        memory.availMem = 256L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.PhoneTheme);
        host.setup();
        screen = new PreferredLanguagesFragment();
        // The listener is set before the fragment is attached, so no callback can be missed.
        screen.listener = new PreferredLanguagesFragment.LanguageSelectionListener() {
            @Override
            public void onLanguagesSelected() {
                outcome = "selected";
            }

            @Override
            public void onSkipped() {
                outcome = "skipped";
            }
        };
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // Rows are filled in asynchronously, so the loop drains the main looper and sleeps 10 ms
        // in turn for at most 10 seconds before the count is asserted.
        for (long end = System.currentTimeMillis() + 10000; screen.languageList.getChildCount() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, screen.languageList.getChildCount());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTickedLanguageIsSaved() {
        // The shown flag is expected to be stored just by displaying the fragment, before any
        // click.
        assertTrue(AppConfig.getInstance().getBoolean("is_preferred_language_fragment_shown", false));
        // Position 1 holds the English row, saved with the term "english".
        RecyclerView.ViewHolder english = screen.languageList.findViewHolderForAdapterPosition(1);
        english.itemView.findViewById(R.id.rowItem).performClick();
        screen.doneButton.performClick();

        assertEquals("selected", outcome);
        List<PreferredLanguageItem> saved = AppConfig.getInstance().getPreferredLanguages();
        assertEquals(1, saved.size());
        assertEquals("english", saved.get(0).getTerm());

        // The same choice again is no change: reported as a skip.
        screen.doneButton.performClick();
        assertEquals("skipped", outcome);
    }

    @Test
    public void doneWithNoLanguageTickedSavesNothing() {
        screen.doneButton.performClick();
        assertEquals("selected", outcome);
        // Expected null rather than an empty list when nothing was ticked.
        assertNull(AppConfig.getInstance().getPreferredLanguages());
    }
}
