package app.ui.carousel;

/**
 * Wraps the adapter refresh so it can be posted and run later rather than inline.
 */
public class NotifyDataSetChangedRunnable implements Runnable {

    private final CarouselAdapter9 adapter;

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

    public NotifyDataSetChangedRunnable(CarouselAdapter9 adapter) {
        this.adapter = adapter;
    }
}
