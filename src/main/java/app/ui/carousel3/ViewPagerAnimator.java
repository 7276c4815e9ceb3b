/*
 * A Runnable that, when run, calls dispatchClick on the AnimationViewPagerItemBigHorizontal it was
 * built with, so the click can be scheduled.
 */
package app.ui.carousel3;

import com.obtevik.obtevik.ui.views.AnimationViewPagerItemBigHorizontal;

public class ViewPagerAnimator implements Runnable {
    public final AnimationViewPagerItemBigHorizontal animationView;

    public ViewPagerAnimator(final AnimationViewPagerItemBigHorizontal animationView) {
        this.animationView = animationView;
    }

    @Override
    public void run() {
        animationView.dispatchClick();
    }
}
