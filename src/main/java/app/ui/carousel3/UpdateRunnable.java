package app.ui.carousel3;

/**
 * Runs target.dispatchClick() (the row rebinds) and holds a strong reference to the holder.
 */
public class UpdateRunnable implements Runnable{
    public final SingleBannerHolder target;

    public UpdateRunnable(SingleBannerHolder target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.dispatchClick();
    }

}
