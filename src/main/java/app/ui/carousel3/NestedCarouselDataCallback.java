/*
 * Passes MenuDataModel's callbacks for one CarouselDataTask to
 * NestedCarouselHolder.updateNestedData: cache and online results go through unchanged, and an
 * online error goes through as null results for the same carousel.
 */
package app.ui.carousel3;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class NestedCarouselDataCallback implements MenuDataModel.MenuDataModelCallback {

    public final NestedCarouselHolder.CarouselDataTask carouselDataTask;

    public NestedCarouselDataCallback(NestedCarouselHolder.CarouselDataTask carouselDataTask) {
        this.carouselDataTask = carouselDataTask;

    }

    @Override
    public void onCacheResults(final List<CarouselInfoData> results) {
        NestedCarouselHolder.updateNestedData(carouselDataTask.viewHolder, results, carouselDataTask.carouselInfo);
    }

    @Override
    public void onOnlineResults(final List<CarouselInfoData> results) {
        NestedCarouselHolder.updateNestedData(carouselDataTask.viewHolder, results, carouselDataTask.carouselInfo);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onOnlineError(final Throwable exception, final int errorCode) {
        // The exception and error code are not forwarded; only the null result list signals the
        // failure.
        NestedCarouselHolder.updateNestedData(carouselDataTask.viewHolder, null, carouselDataTask.carouselInfo);
    }
}
