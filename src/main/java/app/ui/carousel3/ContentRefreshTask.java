package app.ui.carousel3;

/**
 * Wraps target.dispatchClick() (the row rebinds) so it can be posted to a view's message queue.
 */
public class ContentRefreshTask implements Runnable {
    public final CarouselViewHolder10 target;

    public ContentRefreshTask(CarouselViewHolder10 target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.dispatchClick();
    }
}
