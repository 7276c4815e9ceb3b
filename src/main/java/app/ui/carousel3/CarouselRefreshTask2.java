package app.ui.carousel3;

/**
 * Posted by AutoPlaySingleBannerHolder.onCarouselDataLoaded to retry rebind after an IllegalStateException.
 */
public class CarouselRefreshTask2 implements Runnable {
    public final AutoPlaySingleBannerHolder owner;

    public CarouselRefreshTask2(AutoPlaySingleBannerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dispatchClick();
    }
}
