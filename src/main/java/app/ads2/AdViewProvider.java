/*
 * Supplies the ad SDK with where to draw ads: the container view held by the player config, and an
 * overlay-view list that is returned empty.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.player.PlayerConfig;

import java.util.ArrayList;
import java.util.Objects;

public class AdViewProvider implements com.google.android.exoplayer2.ui.AdViewProvider {

    public PlayerConfig player;

    public AdViewProvider(PlayerConfig player) {
        this.player = player;
    }

    @NonNull
    @Override
    public ViewGroup getAdViewGroup() {
        return player.adContainer;
    }

    @NonNull
    public View[] getAdOverlayViews() {

        ArrayList<View> views = new ArrayList<>();
        // Fails with NullPointerException when the provider was built with a null player config.
        Objects.requireNonNull(player);

        return views.toArray(new View[0]);
    }
}
