/*
 * Runs while the preview container's circular reveal plays. At the start the container appears,
 * the flying thumb view is hidden, and the seek bar overlay fades from opaque to transparent over
 * 150 ms. At the end the overlay is hidden and the container's animator listener is cleared.
 */
package app.preview.thumbnail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowPreviewListener extends AnimatorListenerAdapter {

    public final ThumbPreviewAnimator animator;

    public ShowPreviewListener(ThumbPreviewAnimator animator) {
        super();
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.thumbContainer.animate()
                .setListener(null);

        animator.seekBarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animator.seekBarView.setAlpha(1f);
        animator.thumbContainer.setVisibility(View.VISIBLE);
        animator.seekBarView.setVisibility(View.VISIBLE);
        animator.thumbView.setVisibility(View.INVISIBLE);

        animator.seekBarView.animate()
                .alpha(0f)
                .setDuration(150);
    }
}
