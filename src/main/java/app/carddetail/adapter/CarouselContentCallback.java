/*
 * Applies cached and online card results from MenuDataModel to a BrowseListFragment, using the
 * page size given at construction. Both result methods share one rule. With isLoadingMore unset, a
 * null or empty list shows the empty state and any other list is passed to populateResults. With
 * it set, the cards are appended to the adapter and the flag is cleared. onOnlineError hides the
 * progress bar, then either offers a retry alert, ends the load-more, or shows the empty state.
 */
package app.carddetail.adapter;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import app.msisdn.DialogUtils;

import java.util.List;

public class CarouselContentCallback implements MenuDataModel.CarouselContentListCallback {
    public final BrowseListFragment owner;
    public final int pageSize;

    public CarouselContentCallback(BrowseListFragment owner, int pageSize) {
        this.owner = owner;
        this.pageSize = pageSize;
    }

    @Override
    public void onCacheResults(List<CardData> cardDataList) {
        if (!owner.isLoadingMore) {
            if (cardDataList == null || cardDataList.isEmpty()) {
                owner.handleEmptyResults();
                return;
            }
        }
        // For example, with pageSize 20, a list of 12 cards clears hasMorePages. A null list
        // during load-more skips this check.
        if (cardDataList != null && cardDataList.size() < pageSize) {
            owner.hasMorePages = false;
        }
        // During load-more, a null list still clears the flag but appends nothing.
        if (owner.isLoadingMore) {
            owner.isLoadingMore = false;
            if (owner.adapter != null) {
                if (owner.adapter.items != null && cardDataList != null) {
                    owner.adapter.items.addAll(cardDataList);
                    owner.adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        owner.populateResults(cardDataList);
    }

    @Override
    public void onOnlineError(Throwable error, int errorCode) {
        String tag = BrowseListFragment.TAG;
        String tag2 = BrowseListFragment.TAG;
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }

        // Code -300 is the case paired with the network_error text. The alert's retry button calls
        // owner.retryCallback, and this branch leaves isLoadingMore unchanged.
        if (errorCode == -300) {
            DialogUtils.showAlertWithCallback(owner.context, owner.context.getString(R.string.network_error), "", owner.context.getString(R.string.play_button_retry), owner.retryCallback);
        } else if (owner.isLoadingMore) {
            owner.isLoadingMore = false;
        } else {
            // Any other error on a first page shows the empty state.
            owner.handleEmptyResults();
        }

    }

    @Override
    public void onOnlineResults(List<CardData> cardDataList) {
        if (!owner.isLoadingMore) {
            if (cardDataList == null || cardDataList.isEmpty()) {
                owner.handleEmptyResults();
                return;
            }
        }
        // Same page-size check as the cached path, so cached and online pages end paging alike.
        if (cardDataList != null && cardDataList.size() < pageSize) {
            owner.hasMorePages = false;
        }
        if (owner.isLoadingMore) {
            owner.isLoadingMore = false;
            if (owner.adapter != null) {
                if (owner.adapter.items != null && cardDataList != null) {
                    owner.adapter.items.addAll(cardDataList);
                    owner.adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        owner.populateResults(cardDataList);
    }
}
