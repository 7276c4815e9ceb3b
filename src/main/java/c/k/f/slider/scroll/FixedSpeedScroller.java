/*
 * Scroller that ignores the duration callers pass and runs every scroll over the duration given to
 * the constructor.
 */
package c.k.f.slider.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    /**
     * The constructor always replaces this initial 50000. With newDuration 1000, a request for a
     * 250 ms scroll takes 1000 ms.
     */
    public int duration = 50000;
    public FixedSpeedScroller(Context context, Interpolator interpolator, int newDuration) {
        super(context, interpolator);
        this.duration = newDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
