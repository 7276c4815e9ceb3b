/*
 * When run, calls dispatchClick on the LandscapeCarouselHolder it was built with, so that call can
 * be posted and run later.
 */
package app.ui.carousel3;

public class TaskRunnable implements Runnable {
    public final LandscapeCarouselHolder owner;

    public TaskRunnable(LandscapeCarouselHolder holder) {
        owner = holder;
    }

    @Override
    public void run() {
        this.owner.dispatchClick();
    }
}
