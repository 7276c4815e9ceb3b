/*
 * Runnable that calls dispatchClick on the given BannerCarouselHolder, used to repeat that call
 * after it threw in onCarouselLoaded.
 */
package app.ui.carousel3;

public class CarouselRefreshTask implements Runnable {
    public final BannerCarouselHolder carouselHolder;

   public CarouselRefreshTask( BannerCarouselHolder bannerCarouselHolder) {
        this.carouselHolder = bannerCarouselHolder;
    }

    @Override
    public void run() {
        this.carouselHolder.dispatchClick();
    }
}
