package app.ui.carousel3;

/**
 * Posted by AutoPlaySingleBannerHolder.onCarouselDataLoaded to retry rebind after an IllegalStateException.
 */
public class SingleBannerRebindRunnable implements Runnable {
    public final AutoPlaySingleBannerHolder owner;

    public SingleBannerRebindRunnable(AutoPlaySingleBannerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dispatchClick();
    }
}
