/*
 * Wraps a SmallCardAdapter as a Runnable; running it calls notifyDataSetChanged on that adapter.
 */
package app.ui.carousel;

public class NotifyDataSetChangedRunnable implements Runnable {

    private final SmallCardAdapter adapter;

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

    public NotifyDataSetChangedRunnable(SmallCardAdapter adapter) {
        this.adapter = adapter;
    }
}
