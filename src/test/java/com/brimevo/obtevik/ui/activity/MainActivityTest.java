/*
 * Exercises two parts of the TV home: row-card clicks and the settings panel. A click on a row
 * card goes either to the details screen or straight to playback. The settings panel is reached by
 * selecting its drawer header. Each test starts the home with TvHome.start under the TvHome.Stub
 * rule and reads the intents Robolectric records instead of launching. The sign-out test first
 * signs in through the API, so the stub holds a session for the client key that signing out can
 * end.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;

import androidx.preference.PreferenceFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.navigation_drawer.HeaderSupportFragment;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.model.CardData;
import com.obtevik.utils.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The TV home's jobs: a row card opens what it is for, and the settings panel's items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class MainActivityTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void aRowCardOpensItsDetailsAndALiveCardPlays() throws Exception {
        MainActivity home = TvHome.start();

        // The first row card opens ContentDetailsActivityNew with the card under EXTRA_CARD. The
        // third card, a live one, goes straight to VideoPlaybackActivity under "CardData".
        TvHome.card(home, 0).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentDetailsActivityNew.class.getName(), details.getComponent().getClassName());
        assertEquals("River of Stars", ((CardData) details.getSerializableExtra(ContentDetailsActivityNew.EXTRA_CARD)).getTitle());

        TvHome.card(home, 2).performClick();
        Intent playback = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("l401", ((CardData) playback.getSerializableExtra("CardData"))._id);
    }

    @Test
    public void settingsOpenVideoQualityAndSignOutEndsTheSession() throws Exception {
        // Signing in at the API level creates a session on the stub for device-key-1. The flag set
        // next makes the app's own SessionManager agree.
        assertEquals(200, ApiManager.getInstance().apiService.login("device-key-1", "asha@tvapp.example", "tv-secret-1").execute().body().code);
        SessionManager.getInstance().setLoggedIn(true);
        MainActivity home = TvHome.start();
        // the menu: Search, then the stub's Home, Movies, TV Shows, Live TV and Settings
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(5);
        // The settings fragment is added after the header change has been handled, not at once, so
        // the test waits for it.
        TvHome.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.settingsFrameLayout) != null);
        Fragment settings = home.getFragmentManager().findFragmentById(R.id.settingsFrameLayout);
        // The settings items are rows of a preference RecyclerView that lives in a child fragment
        // inside widget_frame. Their adapter positions are the item indexes used below.
        RecyclerView list = ((PreferenceFragment) settings.getChildFragmentManager().findFragmentById(android.R.id.widget_frame)).getListView();

        // Position 2 is the video quality item, which starts VideoQualityActivity.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(VideoQualityActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With a session in place, position 0 is sign-out. Without a session the same position
        // opens sign-in.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Sign-out finishes only after its request returns, and that is when it restarts the home.
        // The test waits for that start before checking state.
        TvHome.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertEquals("You are signed out", ShadowToast.getTextOfLatestToast());
        // the home starts anew, and the stub holds no session for the key any more
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // A 401 for the same key shows the session was ended on the server as well, not only in
        // the local flag.
        assertEquals(401, ApiManager.getInstance().apiService.signOut("device-key-1").execute().body().code);
    }
}
