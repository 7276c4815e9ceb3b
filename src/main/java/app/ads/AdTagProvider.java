/*
 * Supplies ad views to an ExoPlayer ad loader from a shared PlayerConfig. Ads render into the
 * config's adContainer, and no overlay views are reported.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.AdViewProvider;

import java.util.ArrayList;
import java.util.Objects;

import app.player.PlayerConfig;

public class AdTagProvider implements AdViewProvider {


    public PlayerConfig playerConfig;

    public AdTagProvider(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    @Override
    public ViewGroup getAdViewGroup() {

        return playerConfig.adContainer;
    }

    /**
     * Always returns an empty array. The requireNonNull check throws NullPointerException when the
     * provider was built with a null config.
     */
    public View[] getAdOverlayViews() {
        ArrayList<View> overlayViews = new ArrayList();
        Objects.requireNonNull(playerConfig);
        return overlayViews.toArray(new View[0]);
    }
}
