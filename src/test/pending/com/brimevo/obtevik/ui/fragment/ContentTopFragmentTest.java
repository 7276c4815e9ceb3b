package com.brimevo.obtevik.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.ui.activity.StreamStubTest;
import com.google.android.exoplayer2.Player;
import com.mmtv.manoramamax.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home's top preview playing the selected card. Waits here until MainActivity is in the build
 * (move it to src/test/java then); its playing part was run with a plain host standing in for the home.
 */
public class ContentTopFragmentTest extends StreamStubTest {

    @Test
    public void aLiveCardSelectedOnTheHomePlaysItsLinkInTheTopPreview() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        ContentTopFragment preview = (ContentTopFragment) home.getFragmentManager().findFragmentById(R.id.contentTopFragment);

        preview.loadCard(card("l401"), "");
        waitFor(() -> preview.playerInfo != null && preview.playerInfo.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, preview.getView().findViewById(R.id.playerSurfaceView).getVisibility());

        preview.releasePlayer();
        assertEquals(View.INVISIBLE, preview.getView().findViewById(R.id.playerSurfaceView).getVisibility());
    }
}
