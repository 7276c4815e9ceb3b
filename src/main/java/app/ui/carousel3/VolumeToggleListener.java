/*
 * The direction is chosen from the renderer's current volume: exactly 0 counts as muted and any
 * other value, even 0.3, as audible. Each toggle also updates the global
 * ApplicationController.isMuted flag and the button icon together.
 */
package app.ui.carousel3;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.views.AutoPlayRecyclerViewSquare;

import app.player.PlayerControl;

/**
 * Toggles playback volume (mute <-> 1.0) and swaps the icon drawn on the recycler's mute button.
 */
public final class VolumeToggleListener implements View.OnClickListener
{
    public final AutoPlayRecyclerViewSquare recyclerView;

    public VolumeToggleListener(AutoPlayRecyclerViewSquare recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(View view)
    {
        AutoPlayRecyclerViewSquare recycler = recyclerView;
        PlayerControl renderer = recycler.renderer;

        // With no renderer the click changes neither the flag nor the icon.
        if (renderer == null) {
            return;
        }

        // A volume of 0 goes back to full 1.0, not to any earlier level.
        if (renderer.getVolume() == 0.0f) {
            ApplicationController.isMuted = false;
            recycler.muteButton.setImageResource(R.drawable.volume_icon);
            recycler.renderer.setVolume(1.0f);
        }
        else {
            ApplicationController.isMuted = true;
            recycler.muteButton.setImageResource(R.drawable.mute_icon);
            recycler.renderer.setVolume(0.0f);
        }
    }
}
