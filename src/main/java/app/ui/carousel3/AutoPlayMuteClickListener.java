/*
 * Toggles the autoplay carousel player's sound when the mute button is tapped, keeping the shared
 * ApplicationController.isMuted flag, the button icon and the player volume in step.
 */
package app.ui.carousel3;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.views.AutoPlayRecyclerView;

public class AutoPlayMuteClickListener implements View.OnClickListener {

    public final AutoPlayRecyclerView recyclerView;

    public AutoPlayMuteClickListener(AutoPlayRecyclerView autoPlayRecyclerView) {
        this.recyclerView = autoPlayRecyclerView;
    }

    @Override
    public void onClick(View v) {
        if (recyclerView.player != null) {

            // Only an exact volume of 0 counts as muted, so any other level, such as 0.5, is
            // treated as audible and gets muted.
            if (recyclerView.player.getVolume() == 0) {

                ApplicationController.isMuted = false;
                recyclerView.muteButton.setImageResource(R.drawable.volume_icon);
                recyclerView.player.setVolume(1f);

            } else {

                ApplicationController.isMuted = true;
                recyclerView.muteButton.setImageResource(R.drawable.mute_icon);
                recyclerView.player.setVolume(0f);
            }
        }
    }
}
