package app.ui.carousel3;

/**
 * Runs target.dispatchClick() (the row rebinds) and holds a strong reference to the holder.
 */
public class RefreshRunnable implements Runnable {
    public final CarouselViewHolder8 target;

    public RefreshRunnable(CarouselViewHolder8 target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.dispatchClick();
    }
}
