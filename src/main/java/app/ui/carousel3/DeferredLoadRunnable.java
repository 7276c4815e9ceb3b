/*
 * Runnable that calls dispatchClick on its CarouselViewHolder when run, so that call can be posted
 * for later.
 */
package app.ui.carousel3;

public class DeferredLoadRunnable implements Runnable {
    public final CarouselViewHolder owner;

    public DeferredLoadRunnable(CarouselViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dispatchClick();
    }
}
