/*
 * Routes menu data results back to the carousel fragment through its static helpers: online and
 * cached results both hide progress and show the carousels, while an online error only hides
 * progress.
 */
package app.carddetail.adapter;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.List;

public class MenuDataResultHandler implements MenuDataModel.MenuDataModelCallback {
	public final CarouselPagerFragment presenter;

	public MenuDataResultHandler(CarouselPagerFragment presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onOnlineResults(List<CarouselInfoData> carousels) {
		CarouselPagerFragment.hideProgress(presenter);
		CarouselPagerFragment.showCarousels(presenter, carousels);
	}

	@Override
	public void onCacheResults(List<CarouselInfoData> carousels) {
		// Cached results take the same path as online ones.
		CarouselPagerFragment.hideProgress(presenter);
		CarouselPagerFragment.showCarousels(presenter, carousels);
	}

	@Override
	public void onOnlineError(Throwable error, int statusCode) {
		// On error the indicator is cleared but showCarousels is not called.
		CarouselPagerFragment.hideProgress(presenter);
		String tag = CarouselPagerFragment.TAG;
		error.getMessage();
	}
}
