/*
 * Positions and animates the thumbnail preview above the seek bar, working out where the container
 * centre and the seek bar thumb lie. showListener turns the finished thumb growth into a circular
 * reveal of the container. hideListener hides the thumb once it has shrunk back. isRevealing
 * chooses which of the two points the thumb follows during layout.
 */
package app.preview.thumbnail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

public class ThumbPreviewAnimator extends ThumbPositioner {

    public boolean isRevealing;

    public Animator.AnimatorListener showListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            thumbView.animate().setListener(null);
            // The reveal grows from twice the thumb width to the container's half-diagonal in 150
            // ms.
            Animator anim = ViewAnimationUtils.createCircularReveal(thumbContainer,
                    thumbContainer.getWidth()/2, thumbContainer.getHeight()/2,
                    thumbView.getWidth()*2, getRevealRadius(thumbContainer));
            anim.setTarget(thumbContainer);
            anim.setDuration(150)
                    .setInterpolator(new AccelerateInterpolator());
            anim.addListener(new ShowPreviewListener(ThumbPreviewAnimator.this));
            anim.start();
            isRevealing = false;
        }
    };

    public Animator.AnimatorListener hideListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            thumbView.setVisibility(View.INVISIBLE);
            thumbView.animate().setListener(null);
        }
    };

    public ThumbPreviewAnimator(ViewGroup host, ProgressSource source, View sourceView, FrameLayout previewLayout, View previewTile) {
        super(host, source, sourceView, previewLayout, previewTile);
    }

    @Override
    public void layoutThumb() {
        thumbContainer.setX(computeThumbX());
        // While revealing, the thumb tracks the container centre; otherwise it tracks the seek bar
        // thumb.
        thumbView.animate().x(isRevealing?getThumbCenterX():getThumbEndX());
    }

    public final float getThumbCenterX() {
        // With computeThumbX 100, a container width of 80 and a thumb offset of 10, this gives 100
        // + 40 - 10 = 130.
        float x = computeThumbX();
        x += thumbContainer.getWidth() / 2.0F;
        x -= seekBar.getThumbOffset();
        return x;
    }

    public final float getThumbCenterY() {
        float y = thumbContainer.getY();
        y += thumbContainer.getHeight() / 2.0F;
        // The sum is truncated to a whole pixel before being returned as a float.
        return (int)y;
    }

    // x of the seek bar thumb for the current progress
    public final float getThumbEndX() {
        // With bar x 0, width 500, offset 10 and progress 50 of 100: x = 10, track length = 480,
        // 10 + 240 = 250, and removing the offset gives 240.
        float x = getSeekBarX() + seekBar.getThumbOffset();
        float seekBarSize = getSeekBarX() + ((View) seekBar).getWidth()-seekBar.getThumbOffset() - x;
        float progress = (float) seekBar.getProgress() / (float) seekBar.getMax();
        x = x + (seekBarSize * progress);
        x -= seekBar.getThumbOffset();
        return x;
    }

    public final int getRevealRadius(View v) {
        // The halves are integer-divided first, so a 201 by 100 view gives hypot(100, 50) ≈ 111.8,
        // truncated to 111.
        return (int) Math.hypot(v.getWidth()/2, v.getHeight()/2);
    }
}
