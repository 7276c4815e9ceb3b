/*
 * Checks that the app's settings store is one SharedPreferences file reached through several
 * static aliases, that the typed getters convert and default the way the screens read them, and
 * that preview properties survive a trip through their file. Each test writes through one name and
 * reads back through another. A passing assertion therefore shows that both names share one store,
 * not merely that they hold equal values.
 */
package app.msisdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obtevik.model.PreviewProperties;
import com.obtevik.model.PreviewVideoConfig;
import com.obtevik.obtevik.ApplicationController;

import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ApiUrls;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class AppConfigTest {

    @Test
    public void settingsPersistInThePreferenceFile() {
        // Writes go through prefs and preferences but are read back from the raw "app_config" file
        // and through INSTANCE, so any split between these aliases fails here.
        AppConfig.prefs.putBoolean("pref_player_logs", true);
        AppConfig.preferences.putString("pref_promo_ad_id", "promo-7");
        AppConfig.getInstance().setMobileNumber("9990001111");
        AppConfig.getInstance().setUserId("42");
        ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
        counts.put("card-1", 3);
        AppConfig.getInstance().savePlayCounts(counts);

        // getInstance must hand back the very object held in the static instance field, which the
        // player-preferences test writes through directly.
        assertSame(AppConfig.getInstance(), AppConfig.instance);
        assertTrue(ApplicationController.appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .getBoolean("pref_player_logs", false));
        assertEquals("promo-7", AppConfig.INSTANCE.getString("pref_promo_ad_id"));
        // one number under the names the login and profile screens read
        assertEquals("9990001111", AppConfig.getInstance().getMsisdn());
        assertEquals("9990001111", AppConfig.getInstance().getMobile());
        // setUserId takes a string and getUserId parses it. So "42" reads back as the int 42, and
        // "not-a-number" below reads back as 0 instead of throwing.
        assertEquals(42, AppConfig.getInstance().getUserId());
        assertEquals(Integer.valueOf(3), AppConfig.getInstance().getPlayCounts().get("card-1"));

        AppConfig.getInstance().setUserId("not-a-number");
        assertEquals(0, AppConfig.getInstance().getUserId());
        // resetCounters empties the play counts saved above. A page with no stored portrait
        // banners reads as null, not as an empty list.
        AppConfig.getInstance().resetCounters();
        assertTrue(AppConfig.getInstance().getPlayCounts().isEmpty());
        assertNull(AppConfig.getInstance().getPortraitBanners("home"));

        // the vernacular labels are filled under one name and read under the carousels' names
        VernacularLabels.getInstance().strings.put("more", "aur");
        assertEquals("aur", VernacularLabels.getInstance().labels.get("more"));
        assertEquals("aur", VernacularLabels.getInstance().localizedStrings.get("more"));
    }

    @Test
    public void playerPreferencesShareTheAppConfigStore() {
        // the player screen reads these under its own keys, through the one store
        assertEquals(4, AppConfig.getInstance().getStatusUpdateInterval());
        // With nothing stored the getter gave 4, so writing "updateStatusIntervalInSec" straight
        // through instance must change it to 9. That shows the getter reads exactly that key.
        AppConfig.instance.putInt("updateStatusIntervalInSec", 9);
        assertEquals(9, AppConfig.getInstance().getStatusUpdateInterval());
        // The setter's value must land under "pref_register_first_content", which is read back
        // through the raw store with a false default.
        AppConfig.getInstance().setRegisterFirstContent(true);
        assertTrue(AppConfig.instance.getBoolean("pref_register_first_content", false));
    }

    @Test
    public void savedPreviewPropertiesAreLoadedFromTheirFile() {
        PreviewProperties saved = new PreviewProperties();
        saved.previewVideoConfig = new PreviewVideoConfig();
        saved.previewVideoConfig.AUTOPLAY_WAIT_TIME = 3000;
        NetworkUtils.writeObject(saved, ApiUrls.getPreviewPropertiesPath(ApplicationController.appContext));
        // Clearing the held previewProperties makes loadPreviewProperties take its value from the
        // file just written. The 3000 coming back shows the nested video config is stored along
        // with it.
        AppConfig2.previewProperties = null;
        PreviewProperties loaded = AppConfig2.loadPreviewProperties(ApplicationController.appContext);
        assertNotNull(loaded);
        assertEquals(3000, loaded.previewVideoConfig.AUTOPLAY_WAIT_TIME);
    }
}
