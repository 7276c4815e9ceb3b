/*
 * Applies a genre-filter reply to the main screen: the reply is cached on the currently selected
 * carousel and handed to the activity to build filter items. A reply without a body or results, or
 * a failed request, only makes the toolbar visible again.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.FilterItem;
import com.obtevik.model.GenreFilterData;
import com.obtevik.obtevik.ui.activities.MainActivity;

import api.ApiResponse;
import api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class GenreFilterCallback implements ResponseCallback<GenreFilterData> {
    public final MainActivity activity;

    public GenreFilterCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(ApiResponse<GenreFilterData> response) {
        if (response.body != null && response.body.results != null) {
            try {
                // An exception here, such as selectedCarouselIndex falling outside carouselList,
                // is printed and not rethrown.
                activity.carouselList.get(activity.selectedCarouselIndex).cachedFilterResponse = response.body;

                List<CarouselInfoData> filteredCarousels = new ArrayList<>();
                List<FilterItem> filterItems = new ArrayList<>();
                activity.populateFilterItems(response.body, filteredCarousels, filterItems);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (null != activity.toolbar) {
                activity.toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        if (null != activity.toolbar) {
            activity.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
