package app.ui.carousel3;

/**
 * Wraps target.dispatchClick() (the row rebinds) so it can be posted to a view's message queue.
 */
public class ContentRefreshTask implements Runnable {
    public final Horizontal3DBigItemHolder target;

    public ContentRefreshTask(Horizontal3DBigItemHolder target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.dispatchClick();
    }
}
