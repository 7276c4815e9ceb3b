/*
 * Runnable that loads the view's stored video path, setting a play state before the load and an
 * error code if it fails.
 */
package app.player.quality;

import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;

/**
 * Container class to wrap calls to load video path
 */

public class VideoPathLoader implements Runnable {
    public final ExoPlayerView view;
    
    public VideoPathLoader(ExoPlayerView view) {
        this.view = view;
    }
    
    @Override
    public void run() {
        if (view.videoPath != null) {
            try {
                view.playState = 1;
                view.setVideoPath(view.videoPath.toString());
            } catch (IllegalStateException e) {
                view.errorCode = 3;
                e.printStackTrace();
            }
        }
    }
}
