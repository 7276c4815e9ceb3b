/*
 * Each call to run() makes a full notifyDataSetChanged call on the held NewsCardAdapter.
 */
package app.ui.carousel;

public class NotifyRunnable implements Runnable {
    public final NewsCardAdapter adapter;

    public NotifyRunnable(NewsCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
