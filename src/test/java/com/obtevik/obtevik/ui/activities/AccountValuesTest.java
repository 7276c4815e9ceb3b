/*
 * Reuses MainActivityTest's setUp and tearDown and sets up Picasso's content provider. The test
 * then feeds ProfileUpdateCallback a stub profile with showForm forced to true and taps a card on
 * the movies home. It waits for the MainActivity log message player: ERR_MANDATORY_UPDATE, then
 * checks that no ExoPlayer was built.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obtevik.model.UserProfileResponseData;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import api.ApiResponse;
import app.ui.callbacks.ProfileUpdateCallback;
import stubs.server.StubServer;

/** Account values that one job stores and another reads, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountValuesTest {
    /**
     * Held only so that its setUp and tearDown run around each test.
     */
    private final MainActivityTest stub = new MainActivityTest();

    @Before
    public void setUp() throws Exception {
        stub.setUp();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        stub.tearDown();
    }

    /** A profile whose form must be filled in first (showForm) keeps the home's player from playing. */
    @Test
    public void aProfileThatAsksForItsFormStopsPlayback() throws Exception {
        MainActivity activity = PlayerPanelTest.movies();
        UserProfileResponseData profile = new Gson().fromJson(StubServer.data("content/userprofile.json"),
                UserProfileResponseData.class);
        profile.result.profile.showForm = true;
        // The profile is handed to the callback directly, as if the server had answered with it,
        // before the card is tapped.
        new ProfileUpdateCallback(activity).onResponse(new ApiResponse<>(profile, null));

        PlayerPanelTest.card(activity.activeFragment.getView(), "Night Shift").performClick();
        PlayerPanelTest.waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> "player: ERR_MANDATORY_UPDATE".equals(log.msg)));
        // Passes if the panel's player is not an ExoPlayerView at all, or is one whose inner
        // player was never built.
        assertTrue(!(activity.playerFragment.player instanceof ExoPlayerView)
                || ((ExoPlayerView) activity.playerFragment.player).player == null);
    }
}
