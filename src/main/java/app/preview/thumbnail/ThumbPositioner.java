/*
 * Places a preview thumbnail over a seek bar. Subclasses implement layoutThumb, and computeThumbX
 * maps the bar's progress onto the track between its thumb offsets, keeping the container inside
 * the parent.
 */
package app.preview.thumbnail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class ThumbPositioner {

    public ViewGroup parent;
    public View seekBarView;
    public ProgressSource seekBar;
    public View thumbView;
    public FrameLayout thumbContainer;

    public ThumbPositioner(ViewGroup parent, ProgressSource seekBar, View thumbView, FrameLayout thumbContainer, View seekBarView) {
        this.parent = parent;
        this.seekBar = seekBar;
        this.thumbView = thumbView;
        this.thumbContainer = thumbContainer;
        this.seekBarView = seekBarView;
    }

    public abstract void layoutThumb();

    // X of the thumb container centred over the seek position, clamped to the parent bounds
    public float computeThumbX() {
        // Example: a bar at x 0, 200 wide, with thumb offset 10, progress 50 of 100, and a
        // container 60 wide. Then sliderPos is 10, the track is 180, and x = 10 + 90 − 30 = 70,
        // which is then clamped to between the container's left and parent width − right margin −
        // 60.
        ViewGroup.MarginLayoutParams thumbLayoutParams = ((ViewGroup.MarginLayoutParams) thumbContainer.getLayoutParams());
        float progress = (float) seekBar.getProgress() / seekBar.getMax();

        float sliderPos = getSeekBarX() + seekBar.getThumbOffset();
        float rightBound = (getSeekBarX() + ((View) seekBar).getWidth() - seekBar.getThumbOffset()) - sliderPos;

        float mThumbLeftBounds = thumbContainer.getLeft();
        float mThumbRightBounds = parent.getWidth() - thumbLayoutParams.rightMargin - thumbContainer.getWidth();

        float x = sliderPos + rightBound * progress - thumbContainer.getWidth() / 2f;

        if (x < mThumbLeftBounds) {
            x = mThumbLeftBounds;
        } else if (x > mThumbRightBounds) {
            x = mThumbRightBounds;
        }
        return x;
    }

    public float getSeekBarX() {
        // seekBar must also be a View; both this cast and the width read in computeThumbX rely on
        // it.
        return ((View) seekBar).getX();
    }

}
