/*
 * Callback for YouTube player setup in a PlayerFragment. For a new player it stores the player on
 * the fragment, loads the given video, attaches the fragment's playback listener and a fullscreen
 * listener, and sets the default style. A failed setup is ignored.
 */
package app.ui.carousel3;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {
    public final String videoId;
    public final PlayerFragment fragment;

    public YouTubeInitListener(PlayerFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        // b is the library's wasRestored flag, so a restored player is left as it is and no video
        // is loaded.
        if (!b) {
            fragment.youTubePlayer = player;
            player.loadVideo(videoId);
            fragment.youTubePlayer.setShowFullscreenButton(true);
            fragment.youTubePlayer.addFullscreenControlFlag(15);
            fragment.youTubePlayer.setPlaybackEventListener(fragment.youTubePlaybackListener);
            fragment.youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean b) {

                    if (!b) {
                        // On leaving fullscreen, hiding the controls is rescheduled only when
                        // getScreenOrientation returns 6. On entering fullscreen, the YouTube
                        // fragment's view is redrawn first.
                        if (fragment.getScreenOrientation() == 6) {
                            fragment.scheduleHideControls();
                        }
                    } else {
                        if (fragment.youtubeFragment.getView() != null) {
                            fragment.youtubeFragment.getView().invalidate();
                            fragment.youtubeFragment.getView().postInvalidate();
                        }
                        fragment.scheduleHideControls();
                    }
                }
            });
            fragment.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }
}
