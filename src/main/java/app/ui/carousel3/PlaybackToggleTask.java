/*
 * Toggles the player state through the controller's context, which must implement CardNavigator:
 * state 1 becomes 4, any other state becomes 1, and a released controller is left alone.
 */
package app.ui.carousel3;

import app.ui.callbacks.CardNavigator;

public class PlaybackToggleTask implements Runnable {
    public final PlaybackController target;
    public PlaybackToggleTask(PlaybackController target){
        this.target = target;
    }
    @Override
    public void run() {
        if (target.released) {
            return;
        }
        if (target.playerState == 1) {
            ((CardNavigator) target.context).setPlayerState(4);
        } else {
            ((CardNavigator) target.context).setPlayerState(1);
        }
    }
}
