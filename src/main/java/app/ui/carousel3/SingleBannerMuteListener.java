/*
 * Toggles the volume of a single-banner autoplay player on tap. It swaps the button icon and
 * records a per-card entry in ApplicationController.muteStates, keyed by the card's _id.
 */
package app.ui.carousel3;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.views.SingleBannerAutoplayRecyclerview;

import app.player.PlayerControl;

public final class SingleBannerMuteListener implements View.OnClickListener {
    public final SingleBannerAutoplayRecyclerview recycler;
    public final CardData card;

    public SingleBannerMuteListener(SingleBannerAutoplayRecyclerview recycler, CardData card) {
        this.recycler = recycler;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        SingleBannerAutoplayRecyclerview recycler = this.recycler;
        CardData card = this.card;
        PlayerControl player = recycler.player;
        // With no player attached the tap does nothing, so neither the icon nor muteStates
        // changes.
        if (player != null) {

            // A volume of exactly 0 switches to full volume 1f, and any non-zero level switches to
            // 0f.
            if (player.getVolume() == 0) {

                ApplicationController.muteStates.put(card._id, "true");
                recycler.muteButton.setImageResource(R.drawable.volume_high);
                player.setVolume(1f);

            } else {

                ApplicationController.muteStates.put(card._id, "false");
                recycler.muteButton.setImageResource(R.drawable.mute_icon);
                player.setVolume(0f);
            }
        }
    }
}
