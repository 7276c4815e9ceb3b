package app.ui.carousel3;

/**
 * Posted by CarouselHolder2.onCarouselDataLoaded to retry rebind after an IllegalStateException.
 */
public class CarouselRefreshTask2 implements Runnable {
    public final CarouselHolder2 owner;

    public CarouselRefreshTask2(CarouselHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dispatchClick();
    }
}
