/*
 * Routes a news carousel fetch's results back to the NewsCarouselHolder that started it.
 * CarouselLoadTask builds one callback per load, and each of the three outcomes calls the static
 * onCarouselLoaded with the task's holder and carousel.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

/**
 * Passes fetch results for NewsCarouselHolder to its onCarouselLoaded handler. Errors go through
 * as a null list, and the throwable and code are dropped.
 */
public class NewsCarouselContentCallback implements MenuDataModel.CarouselContentListCallback {
    public final NewsCarouselHolder.CarouselLoadTask fetchTask;

    public NewsCarouselContentCallback(NewsCarouselHolder.CarouselLoadTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onOnlineError(Throwable err, int code) {
        // A null list makes onCarouselLoaded mark the carousel ERROR and ask for its removal.
        NewsCarouselHolder.onCarouselLoaded(fetchTask.holder, null, fetchTask.carouselInfo);
    }

    @Override
    public void onOnlineResults(List<CardData> list) {
        String tag = NewsCarouselHolder.TAG;
        String name = fetchTask.carouselInfo.name;
        NewsCarouselHolder.onCarouselLoaded(fetchTask.holder, list, fetchTask.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> list) {
        String tag = NewsCarouselHolder.TAG;
        String name = fetchTask.carouselInfo.name;
        // If a cache result and an online result both arrive, the carousel is stored and its
        // adapter refilled twice.
        NewsCarouselHolder.onCarouselLoaded(fetchTask.holder, list, fetchTask.carouselInfo);
    }
}
