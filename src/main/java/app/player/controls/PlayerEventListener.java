/*
 * Subtitle target for SubtitleChooser that holds only the controller view it belongs to.
 */
package app.player.controls;

import app.login.SubtitleChooser;

public class PlayerEventListener implements SubtitleChooser.SubtitleTarget {
    public final MediaControllerView player;

    public PlayerEventListener(MediaControllerView player) {
        this.player = player;
    }

}
