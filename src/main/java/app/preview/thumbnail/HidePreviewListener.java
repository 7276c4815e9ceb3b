/*
 * Finishes the hide sequence once the preview container's circular collapse ends. The container
 * and the seek bar overlay are both hidden. The small thumb view then flies from the container
 * centre back to the seek bar thumb, shrinking to nothing over 200 ms before hideListener hides
 * it.
 */
package app.preview.thumbnail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class HidePreviewListener extends AnimatorListenerAdapter {

    public final ThumbPreviewAnimator animator;

    public HidePreviewListener(ThumbPreviewAnimator animator) {
        super();
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clears the listener left on the container's property animator so it does not fire on
        // later animations.
        animator.thumbContainer.animate()
                .setListener(null);
        animator.seekBarView.setVisibility(View.INVISIBLE);
        animator.thumbContainer.setVisibility(View.INVISIBLE);
        animator.thumbView.setVisibility(View.VISIBLE);

        animator.thumbView.setX(animator.getThumbCenterX());

        animator.thumbView.animate()
                .x(animator.getThumbEndX())
                .y(((View) animator.seekBar).getY()+animator.seekBar.getThumbOffset())
                .scaleY(0f).scaleX(0f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(animator.hideListener);

    }
}
