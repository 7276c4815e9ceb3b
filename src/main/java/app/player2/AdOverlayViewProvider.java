/*
 * Gives the ExoPlayer ad layer the ViewGroup to draw ads in, which it takes from the player object
 * given to the constructor. It always reports an empty array of overlay views.
 */
package app.player2;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.AdViewProvider;

import app.player.PlayerConfig;

import java.util.ArrayList;
import java.util.Objects;

public class AdOverlayViewProvider implements AdViewProvider {

    public PlayerConfig player;

    public AdOverlayViewProvider(PlayerConfig videoPlayer){
        this.player = videoPlayer;
    }

    public View[] getAdOverlayViews() {
        ArrayList<View> adOverlayViews = new ArrayList<>();
        // Throws NullPointerException when no player was given, before the empty array is built.
        Objects.requireNonNull(player);
        return adOverlayViews.toArray(new View[adOverlayViews.size()]);
    }

    @Override
    public ViewGroup getAdViewGroup() {
        // Also throws NullPointerException if the provider was built with a null player.
        return player.adContainer;
    }
}
