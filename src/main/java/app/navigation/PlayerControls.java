/*
 * Adds no members to MediaController.MediaPlayerControl; implementers supply every playback
 * control method.
 */
package app.navigation;

import android.widget.MediaController;

public interface PlayerControls extends MediaController.MediaPlayerControl {

}
