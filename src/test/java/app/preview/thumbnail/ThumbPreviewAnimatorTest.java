/*
 * Checks how ThumbPreviewAnimator places the preview container over a 1000-wide parent as the seek
 * bar's progress changes, and what reveal radius it gives a tile. The container is centred on the
 * progress point along the bar's track. That x is then clamped between the container's own left
 * edge and the parent's width minus the container's width. Each position is worked through with
 * the offsets the bar and container are given.
 */
package app.preview.thumbnail;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbPreviewAnimatorTest {

    /** A seek bar as the player's preview seek bar offers it: progress, max and thumb inset. */
    static class Bar extends SeekBar implements ProgressSource {
        /**
         * Only the thumb offset is overridden, so progress and max come from the real SeekBar.
         */
        Bar(Context context) { super(context); }
        /**
         * The bar is laid out from 100 to 600, so this inset leaves a track from 120 that is 500 -
         * 2 * 20 = 460 wide.
         */
        @Override public int getThumbOffset() { return 20; }
    }

    @Test public void previewFollowsTheSeekPositionWithinTheParent() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        parent.layout(0, 0, 1000, 400);
        Bar bar = new Bar(context);
        bar.layout(100, 300, 600, 340);
        bar.setMax(100);
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.MarginLayoutParams(160, 90));
        container.layout(0, 100, 160, 190);
        View thumb = new View(context);
        // The one Bar fills both the seek bar and the progress source arguments, so setProgress on
        // it is what moves the preview.
        ThumbPreviewAnimator animator = new ThumbPreviewAnimator(parent, bar, thumb, container, bar);

        bar.setProgress(50);
        animator.layoutThumb();
        // Progress 50 of 100 puts the point at 120 + 230 = 350, and half of the 160-wide container
        // is taken off.
        assertEquals(270f, container.getX(), 0.01f);          // 120 + 460 * 0.5 - 80
        assertEquals(330f, animator.getThumbEndX(), 0.01f);   // 120 + 460 * 0.5 - 20
        assertEquals(330f, animator.getThumbCenterX(), 0.01f); // 270 + 80 - 20

        bar.setProgress(0);
        // At progress 0 the centred x is 120 - 80 = 40, which is above the container's left of 0,
        // so it stands.
        assertEquals(40f, animator.computeThumbX(), 0.01f);
        container.layout(60, 100, 220, 190);                   // left edge is the lower bound
        // With the container's left moved to 60, the raw 40 falls below it and is raised to 60.
        assertEquals(60f, animator.computeThumbX(), 0.01f);

        bar.setProgress(100);
        parent.layout(0, 0, 600, 400);                         // right bound: 600 - 160
        // At progress 100 the raw x is 120 + 460 - 80 = 500, past the narrower parent's limit of
        // 440, so 440 is returned.
        assertEquals(440f, animator.computeThumbX(), 0.01f);

        View tile = new View(context);
        tile.layout(0, 0, 300, 200);
        assertEquals(180, animator.getRevealRadius(tile));
    }
}
