/*
 * Drives the thumbnail preview over a seek bar. It registers itself on the bar, and when the user
 * moves the bar it grows the thumb view into the preview container through ThumbPreviewAnimator's
 * listeners. On release it collapses the preview back through HidePreviewListener. The
 * previewShown and dragging flags keep the reveal from restarting while the preview is up. Each
 * accepted progress change is also forwarded to the player's media controller when that preview is
 * enabled.
 */
package app.preview.thumbnail;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import app.player.controls.MediaControllerView;
import app.util.HeaderUtils;

import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.obtevik.obtevik.previewSeekBar.PreviewSeekBar;

public class PreviewSeekListener implements ProgressSource.ProgressListener {

    public ThumbPositioner thumbnail;
    public ProgressSource seekBar;

    public int position;
    public boolean ready;
    public boolean dragging;
    public boolean prepared;
    public boolean previewShown;

    public FrameLayout previewLayout;
    public View thumbView;
    public View seekBarView;

    public PlayerHost playerHost;
    public ViewGroup container;

    public PreviewSeekListener(ProgressSource source, int position) {
        seekBar = source;
        // The source must be a PreviewSeekBar, or this cast throws ClassCastException.
        PreviewSeekBar bar = (PreviewSeekBar) source;
        if (!bar.listeners.contains(this)) {
            bar.listeners.add(this);
        }

        this.position = position;
    }

    @Override
    public void onStartTracking(ProgressSource source, int progress) {
        dragging = true;
    }

    @Override
    public void onStopTracking(ProgressSource source, int progress) {
        // Only a shown preview is collapsed. The thumb view is reset to the container centre at
        // four times scale but kept invisible, and running animations are cancelled. The container
        // then shrinks from its half-diagonal radius to twice the thumb width in 150 ms, after
        // which HidePreviewListener sends the thumb back to the bar. The thumbnail must be a
        // ThumbPreviewAnimator for these casts.
        if(previewShown){
            ((ThumbPreviewAnimator) thumbnail).isRevealing = false;

            ((ThumbPreviewAnimator) thumbnail).seekBarView.setVisibility(View.VISIBLE);
            ((ThumbPreviewAnimator) thumbnail).thumbContainer.setVisibility(View.VISIBLE);

            ((ThumbPreviewAnimator) thumbnail).thumbView.setX(
                    ((ThumbPreviewAnimator) thumbnail).getThumbCenterX());
            ((ThumbPreviewAnimator) thumbnail).thumbView.setY(
                    ((ThumbPreviewAnimator) thumbnail).getThumbCenterY());
            ((ThumbPreviewAnimator) thumbnail).thumbView.setScaleX(4f);
            ((ThumbPreviewAnimator) thumbnail).thumbView.setScaleY(4f);
            ((ThumbPreviewAnimator) thumbnail).thumbView.setVisibility(View.INVISIBLE);

            ((ThumbPreviewAnimator) thumbnail).thumbView.animate().cancel();
            ((ThumbPreviewAnimator) thumbnail).thumbContainer.animate().cancel();
            Animator anim = ViewAnimationUtils.createCircularReveal(((ThumbPreviewAnimator) thumbnail).thumbContainer,
                    ((ThumbPreviewAnimator) thumbnail).thumbContainer.getWidth()/2,
                    ((ThumbPreviewAnimator) thumbnail).thumbContainer.getHeight()/2,
                    ((ThumbPreviewAnimator) thumbnail).getRevealRadius(((ThumbPreviewAnimator) thumbnail).thumbContainer),
                    ((ThumbPreviewAnimator) thumbnail).thumbView.getWidth()*2);
            anim.setTarget(((ThumbPreviewAnimator) thumbnail).thumbContainer);
            anim.addListener(new HidePreviewListener((ThumbPreviewAnimator) thumbnail));
            ((ThumbPreviewAnimator) thumbnail).seekBarView.animate().alpha(1f)
                    .setDuration(150)
                    .setInterpolator(new AccelerateInterpolator());
            anim.setDuration(150)
                    .setInterpolator(new AccelerateInterpolator());
            anim.start();
        }
        // Both flags are cleared even when nothing was shown, so the next drag can reveal again.
        previewShown = false;
        dragging = false;
    }

    @Override
    public void onProgressChanged(ProgressSource source, int progress, boolean fromUser) {
        // Nothing happens until both prepared and ready are true. Then layoutThumb keeps the
        // container over the current thumb position.
        if(prepared && ready){
            thumbnail.layoutThumb();
            // onStartTracking sets dragging, and it is cleared at the end of every call. So the
            // reveal starts on the second user change after tracking begins, and previewShown
            // stops it from starting twice. The thumb view starts at the bar thumb at scale 0 and
            // grows to the container centre at scale 4 in 200 ms; showListener then opens the
            // container.
            if(!previewShown && !dragging
                    && fromUser
                    && !previewShown && prepared){

                ((ThumbPreviewAnimator) thumbnail).isRevealing = true;

                ((ThumbPreviewAnimator) thumbnail).layoutThumb();


                ((ThumbPreviewAnimator) thumbnail).thumbContainer.setVisibility(View.INVISIBLE);

                ((ThumbPreviewAnimator) thumbnail).seekBarView.setVisibility(View.INVISIBLE);

                ((ThumbPreviewAnimator) thumbnail).thumbView.setY(
                        ((View) ((ThumbPreviewAnimator) thumbnail).seekBar).getY()
                );
                ((ThumbPreviewAnimator) thumbnail).thumbView.setX(
                        ((ThumbPreviewAnimator) thumbnail).getThumbEndX());
                ((ThumbPreviewAnimator) thumbnail).thumbView.setScaleX(0f);
                ((ThumbPreviewAnimator) thumbnail).thumbView.setScaleY(0f);
                ((ThumbPreviewAnimator) thumbnail).thumbView.setVisibility(View.VISIBLE);

                ((ThumbPreviewAnimator) thumbnail).thumbView.animate()
                        .x(((ThumbPreviewAnimator) thumbnail).getThumbCenterX())
                        .y(((ThumbPreviewAnimator) thumbnail).getThumbCenterY())
                        .scaleY(4f).scaleX(4f)
                        .setDuration(200)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(((ThumbPreviewAnimator) thumbnail).showListener);
                previewShown = true;
            }

            // The progress value is widened to long and passed unchanged to the media controller.
            // This only happens when the host has the preview seek bar enabled, a player and a
            // controller.
            if(playerHost!=null){
                long progressMillis = progress;
                source.getMax();
                ExoPlayerView playerView = (ExoPlayerView) playerHost;
                if (playerView.previewSeekBarEnabled && playerView.player != null) {
                    MediaControllerView controller = playerView.mediaController;
                    if (controller != null) {
                        controller.setShowPreviewSeekBar(true);
                        playerView.mediaController.setPreviewSeekBar(progressMillis);
                    }
                }
            }
        }
        dragging = false;
    }


    /**
     * Tints the thumb view's background through HeaderUtils.wrapForTint and gives the seek bar
     * overlay the same solid color. Both views must be set before this is called.
     */
    public void applyTint(int color) {
        Drawable drawable = HeaderUtils.wrapForTint(thumbView.getBackground());
        drawable.setTint(color);
        thumbView.setBackground(drawable);
        seekBarView.setBackgroundColor(color);
    }
}
