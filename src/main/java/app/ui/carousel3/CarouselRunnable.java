/*
 * When run, calls dispatchClick on the PreviewCarouselHolder it was built with, so that call can
 * be posted and run later.
 */
package app.ui.carousel3;

public class CarouselRunnable implements Runnable {
    public final PreviewCarouselHolder owner;

    public CarouselRunnable(PreviewCarouselHolder holder) {
        owner = holder;
    }

    @Override
    public void run() {
        this.owner.dispatchClick();
    }
}
