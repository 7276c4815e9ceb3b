/*
 * Calls dispatchClick on a PortraitCarouselHolder again once posted; it is used when the first
 * call threw IllegalStateException.
 */
package app.ui.carousel3;

public class PortraitRebindRunnable implements Runnable {
    public final PortraitCarouselHolder holder;
    public PortraitRebindRunnable(PortraitCarouselHolder holder){
        super();
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.dispatchClick();
    }
}
