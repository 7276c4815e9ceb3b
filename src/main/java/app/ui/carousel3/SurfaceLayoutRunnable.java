/*
 * Resizes the host's surfaceView to the largest size that fits inside loadingView at the host's
 * aspect ratio, centred in its parent. It reads measured sizes, so it only has an effect once the
 * loading view has been laid out.
 */
package app.ui.carousel3;

import android.view.View;
import android.widget.RelativeLayout;

public class SurfaceLayoutRunnable implements Runnable {
    public final PlayerFragment host;

    public SurfaceLayoutRunnable(PlayerFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = null;
        View animatedView = host.loadingView;
        if (animatedView != null) {
            float viewWidth = (float) animatedView.getWidth();
            float viewHeight = (float) host.loadingView.getHeight();

            float videoAR = host.aspectRatio;
            float viewAR = viewWidth / viewHeight;

            // Fit the surface inside the view while keeping the video's aspect ratio
            if (videoAR != 0 && viewAR != 0) {
                // A wider video fills the width: a 16:9 video (1.78) in a 1080x1080 view gets
                // 1080x607. Otherwise it fills the height: a 4:3 video (1.33) in a 1080x607 view
                // gets 809x607.
                if (videoAR > viewAR) {
                    layoutParams = new RelativeLayout.LayoutParams(host.loadingView.getWidth(),
                            (int) (host.loadingView.getWidth() * (1 / host.aspectRatio)));
                    // -1 is the value RelativeLayout uses for true on verb rules such as
                    // CENTER_IN_PARENT.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    if (host.surfaceView != null && host.surfaceView.getHolder() != null) {
                        host.surfaceView.setLayoutParams(layoutParams);
                        // The surface buffer is given the same pixel size as the view, so the
                        // video is not scaled again inside it.
                        host.surfaceView.getHolder().setFixedSize(host.loadingView.getWidth(),
                                (int) (host.loadingView.getWidth() * (1 / host.aspectRatio)));
                    }
                } else {
                    layoutParams = new RelativeLayout.LayoutParams((int) (host.loadingView.getHeight() * host.aspectRatio),
                            host.loadingView.getHeight());
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    if (host.surfaceView != null && host.surfaceView.getHolder() != null) {
                        host.surfaceView.setLayoutParams(layoutParams);
                        host.surfaceView.getHolder().setFixedSize(((int) (host.loadingView.getHeight() * host.aspectRatio)),
                                host.loadingView.getHeight());
                    }
                }
            }

        }
    }
}
