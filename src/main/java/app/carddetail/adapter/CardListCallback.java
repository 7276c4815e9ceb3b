/*
 * Receives card-loading results for a browse list fragment and writes them into that fragment's
 * state. Errors hide its progress bar and then show a toast, quietly use up a pending retry, or
 * show the error state. Loaded and refreshed lists are handled the same way: a null or empty list
 * counts as an error, and any other list is stored with a has-more flag based on page size and
 * handed to the fragment for display.
 */
package app.carddetail.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

import app.content.cards.SelectionHolder;
import app.msisdn.DialogUtils;

public class CardListCallback implements SelectionHolder.CardLoadListener {
    public final BrowseListFragment owner;

    public CardListCallback(BrowseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable throwable, int statusCode) {
        ProgressBar progressBar = this.owner.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Status -300 only shows the network-error toast. Otherwise a pending retry is cleared
        // once without any visible change, and the error state appears only when no retry is
        // pending.
        if (statusCode == -300) {
            DialogUtils.showToast(this.owner.activity.getString(R.string.network_error));
        } else if (this.owner.retryPending) {
            this.owner.retryPending = false;
        } else {
            this.owner.showErrorState();
        }
    }

    @Override
    public void onCardsLoaded(List<CardData> list) {
        if (list == null || list.isEmpty()) {
            this.owner.showErrorState();
            return;
        }
        this.owner.cardList = list;
        // Example: a list of 10 cards leaves hasMore true, while a list of 7 sets it back to false
        // below.
        this.owner.hasMore = true;
        // Fewer than a full page means there is nothing more to load
        if (list.size() < 10) {
            this.owner.hasMore = false;
        }
        BrowseListFragment.populateCards(this.owner, list);
    }

    @Override
    public void onCardsRefreshed(List<CardData> list) {
        if (list == null || list.isEmpty()) {
            this.owner.showErrorState();
            return;
        }
        this.owner.cardList = list;
        this.owner.hasMore = true;
        if (list.size() < 10) {
            this.owner.hasMore = false;
        }
        BrowseListFragment.populateCards(this.owner, list);
    }
}
