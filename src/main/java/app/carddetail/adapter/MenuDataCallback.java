/*
 * Passes menu carousel lists to the nested carousel fragment. Cached and online results both go
 * through setCarousels, so whichever arrives last is the last list set. Online errors are ignored,
 * leaving earlier data in place.
 */
package app.carddetail.adapter;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class MenuDataCallback implements MenuDataModel.MenuDataModelCallback {
    public final NestedCarouselFragment owner;

    public MenuDataCallback(NestedCarouselFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheResults(List<CarouselInfoData> menuItems) {
        owner.setCarousels(menuItems);
    }

    @Override
    public void onOnlineResults(List<CarouselInfoData> menuItems) {
        owner.setCarousels(menuItems);
    }

    @Override
    public void onOnlineError(Throwable exception, int errorCode) {
    }
}
