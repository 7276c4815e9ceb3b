/*
 * Adapts MenuDataModel carousel content callbacks to BannerCarouselHolder.onCarouselLoaded. It
 * hands over the holder and carousel info kept on the PortraitBannerTask, and passes cached and
 * online results through unchanged.
 */
package app.ui.carousel3;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class BannerCarouselContentCallback implements MenuDataModel.CarouselContentListCallback {
    public final BannerCarouselHolder.PortraitBannerTask host;

    public BannerCarouselContentCallback(BannerCarouselHolder.PortraitBannerTask host) {
        this.host = host;
    }

    @Override
    public void onOnlineResults(List<CardData> results) {
        BannerCarouselHolder.onCarouselLoaded(host.holder, results, host.carouselInfo);
    }

    @Override
    public void onOnlineError(Throwable t, int tag) {
        // An online failure arrives as a null list, so onCarouselLoaded must treat null as a
        // failed load; the throwable and tag are dropped.
        BannerCarouselHolder.onCarouselLoaded(host.holder, null, host.carouselInfo);
    }

    @Override
    public void onCacheResults(List<CardData> results) {
        BannerCarouselHolder.onCarouselLoaded(host.holder, results, host.carouselInfo);
    }
}
