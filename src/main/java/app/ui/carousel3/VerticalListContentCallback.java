/*
 * Serves as the MenuDataModel listener for one VerticalListHolder.CarouselLoadTask and passes each
 * outcome, together with the task's outer holder and carouselInfo, to
 * VerticalListHolder.onCarouselDataLoaded. An online error is passed on as a null list; the
 * Throwable and error code are not forwarded.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Forwards the results of a CarouselLoadTask to VerticalListHolder.onCarouselDataLoaded. Cached and
 * online results take the same path.
 */
public class VerticalListContentCallback implements MenuDataModel.CarouselContentListCallback {
    /**
     * Supplies both the target holder (outer) and the row data (carouselInfo) for every forwarded
     * call.
     */
    public final VerticalListHolder.CarouselLoadTask task;

    public VerticalListContentCallback(VerticalListHolder.CarouselLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        String TAG1 = VerticalListHolder.TAG;
        String name = task.carouselInfo.name;

        VerticalListHolder.onCarouselDataLoaded(task.outer, cardDataList, task.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        String TAG1 = VerticalListHolder.TAG;
        String name = task.carouselInfo.name;

        VerticalListHolder.onCarouselDataLoaded(task.outer, cardDataList, task.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable error, int errorCode) {
        // Sending null is the only failure signal that reaches onCarouselDataLoaded.
        VerticalListHolder.onCarouselDataLoaded(task.outer, null, task.carouselInfo);
    }
}
