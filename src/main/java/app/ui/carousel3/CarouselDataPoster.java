/*
 * Runnable that captures a presenter and one carousel data object, then passes that data to
 * updateCarouselData when run.
 */
package app.ui.carousel3;

import com.obtevik.model.CarouselInfoData;

public class CarouselDataPoster implements Runnable {

    public final RecentSearchHolder presenter;
    /**
     * Fixed at construction, so every run delivers the same object.
     */
    public final CarouselInfoData carouselData;

    public CarouselDataPoster(RecentSearchHolder presenter, CarouselInfoData carouselData) {
        this.presenter = presenter;
        this.carouselData = carouselData;
    }

    @Override
    public void run() {
        presenter.updateCarouselData(carouselData);
    }
}
