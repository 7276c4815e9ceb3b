/*
 * Picks an orientation for the host screen from PlayerFragment state and hands it to the context
 * cast to CardNavigator, doing nothing while an ad is blocked or the status listener reports
 * dragging. A player outside playback state 1 that is not ready or buffering takes an early branch
 * and returns. Every other state falls through to a choice based on the current orientation and
 * whether an ad is active.
 */
package app.ui.carousel3;

import api.ApiUrls;
import app.media.util.MediaUtils;
import app.ui.callbacks.CardNavigator;

public class AutoPlayRunnable implements Runnable {
    public final PlayerFragment player;

    public AutoPlayRunnable(PlayerFragment playerFragment) {
        this.player = playerFragment;
    }

    @Override
    public void run() {
        if (!player.isAdBlocked && !player.statusListener.isDragging()) {
            if (player.playbackState != 1 && !player.isYouTubePlaying() && (!ApiUrls.isHooq(player.cardData) || !player.isPlayerReady())) {
                // In this branch tablets always get orientation 4 and return; phones get
                // orientation 1 only for a card that isn't playFullScreen, and otherwise no call
                // is made.
                if (!player.isBuffering2 && (!MediaUtils.isTablet(player.context) || !player.isPlayerReady())) {
                    if (MediaUtils.isTablet(player.context)) {
                        ((CardNavigator) player.context).setOrientation(4);
                        return;
                    }
                    if (player.cardData != null && !player.cardData.playFullScreen) {
                        ((CardNavigator) player.context).setOrientation(1);
                    }
                    return;
                }
            }
            if (player.getScreenOrientation() == 6) {
                ((CardNavigator) player.context).setOrientation(6);
            } else if (player.isAdActive) {
                ((CardNavigator) player.context).setOrientation(1);
            } else {
                ((CardNavigator) player.context).setOrientation(4);
            }
        }
    }
}
