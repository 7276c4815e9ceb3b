package app.ui.carousel3;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The player view controller whose pulled-out listeners are PlayerCloseClickListener,
 * PlayerViewClickListener, VideoTouchListener, PlaybackToggleTask and NoOpClickListener: only the
 * state those listeners read. Nothing in the tree creates one yet.
 */
public class PlaybackController {

    /** The kind of view the controller plays in; touches reach the gesture detector only in VIDEOVIEW. */
    public enum PlaybackState {
        VIDEOVIEW
    }

    /** Shared by every controller, like PlayerFragment.playerViewType. */
    public static PlaybackState currentState = PlaybackState.VIDEOVIEW;

    /** Told when the user closes the player or taps its view. */
    public interface StatusListener {
        void onCloseFragment();

        void onViewChanged(boolean changed);
    }

    public Context context;
    /** The host's player state: 1 and 4 are the two states PlaybackToggleTask switches between. */
    public int playerState;
    /** Set once the controller has let go of its player; the toggle task then does nothing. */
    public boolean released;
    /** While set, touches on the video are not handed to the gesture detector. */
    public boolean isBlocked;
    public GestureDetector gestureDetector;
    public StatusListener playerStatusUpdate;
}
