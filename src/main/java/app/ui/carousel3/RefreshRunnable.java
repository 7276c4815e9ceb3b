package app.ui.carousel3;

/**
 * Runs target.dispatchClick() (the row rebinds) and holds a strong reference to the holder.
 */
public class RefreshRunnable implements Runnable {
    public final BannerPagerHolder target;

    public RefreshRunnable(BannerPagerHolder target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.dispatchClick();
    }
}
