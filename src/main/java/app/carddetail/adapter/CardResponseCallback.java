/*
 * Receives a card-list API response for BrowseListFragment and uses owner.isLoadingMore to tell a
 * first page from a next page. An empty first page goes to handleEmptyResults, and a non-empty one
 * goes to populateResults. A next page is appended to the adapter's existing items. A page shorter
 * than ten cards clears owner.hasMorePages. A failure hides the progress bar and clears
 * isLoadingMore.
 */
package app.carddetail.adapter;

import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import api.ApiResponse;
import api.ResponseCallback;
import app.util.StringUtils;

import java.util.List;

public class CardResponseCallback implements ResponseCallback<CardResponseData> {
    public final BrowseListFragment owner;

    public CardResponseCallback(BrowseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> response) {
        // A null response or body changes nothing: no flag is reset and the progress bar is left
        // as it is.
        if (response != null && response.body != null) {
            String tag = BrowseListFragment.TAG;
            tag = BrowseListFragment.TAG;
            String message = response.body.message;
            List<CardData> mCardDataList;
            mCardDataList = response.body.results;
            // A null or empty first page shows the empty state. Null or empty load-more results do
            // nothing: isLoadingMore stays set, and the progress bar is untouched.
            if (!owner.isLoadingMore && (mCardDataList == null || mCardDataList.isEmpty())) {
                owner.handleEmptyResults();
                return;
            }
            if (mCardDataList != null && !mCardDataList.isEmpty()) {
                // The page length is fixed at 10 here. For example, 7 cards sets hasMorePages
                // false, while exactly 10 cards leaves it true even if no more exist.
                if (mCardDataList.size() < 10) {
                    owner.hasMorePages = false;
                }
                if (!owner.isLoadingMore) {
                    if (mCardDataList.isEmpty()) {
                        owner.handleEmptyResults();
                        return;
                    }
                }
                // The flag is cleared before the append, so a later scroll can request another
                // page even when the adapter or its list is null and these cards go unshown.
                if (owner.isLoadingMore) {
                    owner.isLoadingMore = false;
                    if (owner.adapter != null) {
                        List<CardData> existingItems = owner.adapter.items;
                        if (existingItems != null) {
                            // Cards are added in place to the list the adapter already holds, and
                            // notifyDataSetChanged then redraws the whole list.
                            existingItems.addAll(mCardDataList);
                            owner.adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
                owner.populateResults(mCardDataList);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, int errorCode) {
        String tag = BrowseListFragment.TAG;
        tag = BrowseListFragment.TAG;
        StringUtils.buildThrowableMessage("fetchFilterDataWithLanguageAndGenre: onResponse: t- ", error);
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
        // Clearing the flag lets a later load-more try again. A failed first page does not show
        // the empty state, only hides the progress bar.
        owner.isLoadingMore = false;
    }
}
