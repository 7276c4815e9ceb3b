package app.ui.carousel;

/**
 * Wraps a full adapter refresh so it can be handed off as a Runnable.
 */
public class NotifyRunnable implements Runnable {
    public final CarouselAdapter2 adapter;

    public NotifyRunnable(CarouselAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
