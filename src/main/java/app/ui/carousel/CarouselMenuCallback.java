/*
 * Receives carousel lists from the menu data model, first from cache and then online, and applies
 * them to the owning CarouselFragment. Each callback first hides the progress indicator. If the
 * first item has a name, it stores the list, uses that name as the title and repopulates the
 * carousels; otherwise it shows the empty view.
 */
package app.ui.carousel;

import android.view.View;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class CarouselMenuCallback implements MenuDataModel.MenuDataModelCallback {

    public final CarouselFragment owner;

    public CarouselMenuCallback(CarouselFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheResults(List<CarouselInfoData> items) {
        owner.hideProgress();
        // A null list only hides progress; unlike an empty list, it does not reveal the empty
        // view.
        if (items == null) {
            return;
        }
        if (!items.isEmpty() && items.get(0).name != null) {
            owner.carouselInfos = items;
            owner.title = owner.carouselInfos.get(0).name;
            CarouselFragment.populateCarousels(owner);
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOnlineResults(List<CarouselInfoData> items) {
        owner.hideProgress();
        if (items == null) {
            return;
        }
        if (!items.isEmpty() && items.get(0) != null && items.get(0).name != null) {
            owner.carouselInfos = items;
            owner.title = owner.carouselInfos.get(0).name;
            CarouselFragment.populateCarousels(owner);
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOnlineError(Throwable t, int errorCode) {
        // An error changes nothing but the progress indicator.
        owner.hideProgress();
    }

}
