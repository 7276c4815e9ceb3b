/*
 * Handles the reply to a card list request for a MenuGroupFragment. On a first page it builds the
 * carousel and favourites views; during a load-more it appends to the existing adapter. The
 * fragment's loadingMore flag, read once on arrival, picks between these two paths. hasMore is
 * cleared when a page has fewer than ten items or none. Failures and empty bodies hide the
 * progress bar, and on a first load they show the fragment's empty state instead.
 */
package app.carddetail.adapter;

import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.List;

import api.ApiResponse;
import api.ResponseCallback;
import app.ui.carousel.CardCarouselAdapter;
import app.ui.carousel.FavouriteController;

public class FilterDataCallback implements ResponseCallback<CardResponseData> {
    public final MenuGroupFragment fragment;

    public FilterDataCallback(MenuGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> cardResponseDataApiResponse) {
        CardResponseData data;
        // Captured before any branch, so the null-body check and the empty-list check both use the
        // paging state as it was when the reply arrived.
        boolean loadMore = fragment.loadingMore;
        // A missing response or body on a first load shows the empty state. During a load-more it
        // only ends the paging spinner and leaves the items already shown untouched.
        if(cardResponseDataApiResponse==null|| cardResponseDataApiResponse.body==null){
            if(loadMore ==false){
                MenuGroupFragment.showEmptyState(fragment);
                return;
            }
            fragment.loadingMore = false;
            if(fragment.progressBar!=null){
                fragment.progressBar.setVisibility(View.GONE);
            }
            return;
        }
        data = cardResponseDataApiResponse.body;
        List<CardData> cardDataList = null;
        cardDataList = data.results;
        // An empty first page is treated like no data. An empty later page falls through to the
        // else branch below, which stops further paging.
        if (loadMore ==false && (cardDataList==null || cardDataList.isEmpty()) ){
            MenuGroupFragment.showEmptyState(fragment);
            return;
        }
        if(cardDataList !=null && !cardDataList.isEmpty()){
            // A page shorter than ten items is taken as the last one: 7 results set hasMore to
            // false, while exactly 10 leave it as it was.
            if(cardDataList.size()< 10){
                fragment.hasMore = false;
            }
            // Append path: new items go onto the adapter's existing list, so earlier pages stay in
            // place and the views are not rebuilt.
            if(fragment.loadingMore){
                fragment.loadingMore = false;
                CardCarouselAdapter adapter = fragment.adapter;
                if(adapter!=null){
                    List<CardData> items = adapter.items;
                    if(items!=null){
                        items.addAll(cardDataList);
                        adapter.notifyDataSetChanged();
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
                if(fragment.progressBar!=null){
                    fragment.progressBar.setVisibility(View.GONE);
                }
                if(fragment.emptyView!=null){
                    fragment.emptyView.setVisibility(View.GONE);
                }
                return;
            }
            // First page: the favourite controller and the carousel adapter are both built over
            // the same result list, and the shared scroll listener is attached only after both
            // adapters are set.
            fragment.favouriteController = new FavouriteController(fragment.context,cardDataList);
            fragment.favouriteController.attachTo(fragment.bindContext);
            fragment.adapter = new CardCarouselAdapter(fragment.context,cardDataList);
            fragment.cardList.setAdapter(fragment.adapter);
            fragment.favouriteList.setAdapter(fragment.favouriteController);

            fragment.adapter.notifyDataSetChanged();
            fragment.favouriteController.notifyDataSetChanged();
            fragment.favouriteList.setOnScrollListener(fragment.scrollListener);
            fragment.cardList.setOnScrollListener(fragment.scrollListener);
        } else {
            // Reached only during a load-more that returned no results, so paging ends here.
            fragment.loadingMore = false;
            fragment.hasMore = false;
            if(fragment.progressBar!=null){
                fragment.progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A failure hides the spinner and clears loadingMore, but leaves hasMore as it was. On a first
     * load it does not show the empty state.
     */
    @Override
    public void onFailure(Throwable t,int statusCode) {
        if (fragment.progressBar!=null){
            fragment.progressBar.setVisibility(View.GONE);
        }
        fragment.loadingMore = false;

    }
}
