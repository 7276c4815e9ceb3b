/*
 * Handles the reply to a card-list request for a carousel fragment by writing straight into that
 * fragment's views and fields. Both outcomes hide the progress indicators. A failure, a missing
 * body or an empty page shows the error view. A non-empty page is either appended to the existing
 * adapter, when the fragment's loadingMore flag is set, or used to build a new CardListAdapter
 * that is attached to the recycler view. The fragment must set loadingMore before the request,
 * because that flag alone decides between appending and rebuilding.
 */
package app.ui.carousel;

import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselInfoData;

import api.ApiResponse;
import api.ResponseCallback;

import java.util.List;

public class CarouselLoadCallback implements ResponseCallback<CardResponseData> {
    /**
     * Fragment whose views and paging state every outcome of this callback updates.
     */
    public final CarouselFragment owner;

    public CarouselLoadCallback(CarouselFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        // On failure progress is hidden and the error view shown; loadingMore is left as it is.
        owner.hideProgress();
        owner.progressView.setVisibility(View.GONE);
        owner.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> response) {
        CarouselFragment fragment = owner;
        fragment.errorView.setVisibility(View.GONE);
        fragment.hideProgress();
        fragment.progressView.setVisibility(View.GONE);
        // A null response or null body skips to the last else and shows the error view, whether or
        // not a page was being appended.
        if (response != null && response.body != null) {
            if (!fragment.loadingMore && response.body == null) {
                fragment.errorView.setVisibility(View.VISIBLE);
            } else {
                List<CardData> results = response.body.results;
                // When loading more, an empty or null page reaches the final else instead, which
                // also shows the error view and leaves loadingMore set.
                if (!fragment.loadingMore && (results == null || results.isEmpty())) {
                    fragment.errorView.setVisibility(View.VISIBLE);
                } else if (results != null && !results.isEmpty()) {
                    // Paging path: loadingMore is cleared only here, after a non-empty page; if
                    // the fragment has no adapter yet, the flag is still cleared but the page is
                    // not shown.
                    if (fragment.loadingMore) {
                        fragment.errorView.setVisibility(View.GONE);
                        fragment.loadingMore = false;
                        if (fragment.adapter != null) {
                            fragment.adapter.addItems(results);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // First page: the results are added to cardDataList, but the new adapter
                        // is built on the response list itself, replacing any adapter the fragment
                        // held before.
                        List<CardData> newResults = response.body.results;
                        if (newResults != null && !newResults.isEmpty()) {
                            fragment.cardDataList.addAll(newResults);
                            CardListAdapter adapter = new CardListAdapter(fragment.context, newResults, fragment.recyclerView);
                            fragment.adapter = adapter;
                            adapter.carouselData = fragment.carouselData;
                            List<CarouselInfoData> carouselInfoList = fragment.carouselInfos;
                            // the layout type is checked but the result is not used
                            if (carouselInfoList != null && !carouselInfoList.isEmpty() && fragment.carouselInfos.get(0) != null
                                    && fragment.carouselInfos.get(0).layoutType != null) {
                                fragment.carouselInfos.get(0).layoutType.equalsIgnoreCase("continueWatching");
                            }
                            // Title and details are both switched on for every first-page adapter
                            // before it is attached to the recycler view.
                            adapter.showTitle = true;
                            fragment.adapter.showDetails = true;
                            fragment.recyclerView.setAdapter(fragment.adapter);
                        }
                    }
                } else {
                    fragment.errorView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
