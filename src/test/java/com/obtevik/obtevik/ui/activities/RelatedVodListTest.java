/*
 * Builds the related list screen for a season card passed in its intent. The test waits until that
 * season's episodes from the stub appear as text in the window. It checks that an episode from
 * another season is absent, then that back finishes the screen.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.login.ImageLoader;

/** The related list screen of a card: a season's episodes from the stub; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class RelatedVodListTest {
    /**
     * Assigned inside the test, not in a setup method, and stopped in the teardown.
     */
    private SignedInStub stub;

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void aSeasonListsItsEpisodes() throws Exception {
        stub = new SignedInStub();
        // The image loader sizes its cache from the free memory a screen reports.

        CardData season = new CardData();
        // Only the id and the type are set on the card the screen receives.
        season._id = "s201_1";
        season.generalInfo = new CardDataGeneralInfo();
        season.generalInfo.type = "tvseason";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRelatedVODList.class)
                .putExtra("selectedVODCardData", season);
        ActivityController<ActivityRelatedVODList> controller = Robolectric.buildActivity(ActivityRelatedVODList.class, intent);
        // The theme is set before setup so that inflation uses it.
        controller.get().setTheme(R.style.ScreenTheme);
        ActivityRelatedVODList screen = controller.setup().get();
        // The episodes arrive from the stub asynchronously, so the test polls the window's texts.
        SignedInStub.waitFor(() -> MainActivityTest.texts(screen.getWindow().getDecorView())
                .containsAll(List.of("Harbour Lights S1 E1 - The Storm", "Harbour Lights S1 E2 - The Catch")));
        // An episode of season 2 must not be listed for season 1.
        assertTrue(!MainActivityTest.texts(screen.getWindow().getDecorView()).contains("Harbour Lights S2 E1 - New Nets"));

        // Back alone closes the screen, without any dialog.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
