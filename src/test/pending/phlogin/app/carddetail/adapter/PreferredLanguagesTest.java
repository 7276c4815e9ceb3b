package app.carddetail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PreferredLanguageItem;
import com.obtevik.obtevik.PhoneFlow;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.msisdn.AppConfig;
import stubs.server.StubServer;

/**
 * The preferred-language page the start shows first when the config enables it (for a known
 * user, whose languages the stub serves); Done goes on with the start.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferredLanguagesTest {
    private PhoneFlow flow;
    private PreferredLanguagesFragment screen;

    @Before
    public void setUp() throws Exception {
        AppConfig.getInstance().putBoolean("enablePrefLangScreen", true);
        AppConfig.getInstance().setUserId(StubServer.data("phone/user.json").getAsJsonObject().get("userid").getAsInt());
        flow = PhoneFlow.launch();
        flow.grantRequestedPermissions();
        screen = flow.waitForScreen(PreferredLanguagesFragment.class);
        flow.waitFor(() -> screen.languageList.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void theTickedLanguageIsSaved() throws Exception {
        RecyclerView.ViewHolder english = screen.languageList.findViewHolderForAdapterPosition(1);
        english.itemView.findViewById(R.id.rowItem).performClick();
        screen.doneButton.performClick();
        flow.waitFor(() -> !(flow.shown() instanceof PreferredLanguagesFragment));

        List<PreferredLanguageItem> saved = AppConfig.getInstance().getPreferredLanguages();
        assertEquals(1, saved.size());
        assertEquals("english", saved.get(0).getTerm());
        assertEquals(true, AppConfig.getInstance().getBoolean("is_preferred_language_fragment_shown", false));
    }

    @Test
    public void doneWithNoLanguageTickedSavesNothing() throws Exception {
        screen.doneButton.performClick();
        flow.waitFor(() -> !(flow.shown() instanceof PreferredLanguagesFragment));
        assertNull(AppConfig.getInstance().getPreferredLanguages());
    }
}
