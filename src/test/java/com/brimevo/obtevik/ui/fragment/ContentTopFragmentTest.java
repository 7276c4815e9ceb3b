/*
 * Checks the home's top preview playing stream links under Robolectric. One test focuses the live
 * card in the first row; the other hands loadCard a live card carrying a PromoPlay preview. Both
 * wait for the ExoPlayer to be ready and the surface to be shown.
 */
package com.brimevo.obtevik.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.ui.activity.StreamStubTest;
import com.brimevo.obtevik.ui.activity.TvHome;
import com.google.android.exoplayer2.Player;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.PreviewData;
import com.obtevik.model.PreviewDataValues;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The home's top preview playing the live card focused in its rows. */
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ContentTopFragmentTest extends StreamStubTest {

    @Test
    public void aLiveCardFocusedOnTheHomePlaysItsLinkInTheTopPreview() throws Exception {
        // StreamStubTest already started a stub; connect points the home's other API clients and
        // image loading at it before the home starts.
        TvHome.connect(server);
        MainActivity home = TvHome.start();
        ContentTopFragment preview = (ContentTopFragment) home.getFragmentManager().findFragmentById(R.id.contentTopFragment);

        // Obtevik News 24 (l401), the first row's third card
        TvHome.card(home, 2).requestFocus();
        // Focus alone starts the preview; playerInfo stays null until a player is created, hence
        // the null check in the wait.
        waitFor(() -> preview.playerInfo != null && preview.playerInfo.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, preview.getView().findViewById(R.id.playerSurfaceView).getVisibility());

        // Releasing hides the surface as INVISIBLE rather than GONE.
        preview.releasePlayer();
        assertEquals(View.INVISIBLE, preview.getView().findViewById(R.id.playerSurfaceView).getVisibility());
    }

    @Test
    public void aLiveCardsPromoPreviewPlaysInTheTopPreview() throws Exception {
        TvHome.connect(server);
        MainActivity home = TvHome.start();
        ContentTopFragment preview = (ContentTopFragment) home.getFragmentManager().findFragmentById(R.id.contentTopFragment);

        // The card's previews are replaced with one previewCarousel PromoPlay entry pointing at
        // the local stream.
        CardData live = card("l401");
        PreviewDataValues promo = new PreviewDataValues();
        promo.layoutType = "previewCarousel";
        promo.previewType = "PromoPlay";
        promo.link = link;
        live.previews = new PreviewData();
        live.previews.values = Collections.singletonList(promo);
        preview.loadCard(live, "banner");
        waitFor(() -> preview.playerInfo != null && preview.playerInfo.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, preview.getView().findViewById(R.id.playerSurfaceView).getVisibility());
    }
}
