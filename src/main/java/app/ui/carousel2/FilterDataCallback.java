/*
 * Receives filtered cards for a CarouselViewHolder and rebuilds the carousel only when enough of
 * them remain. It drops every card with the presenter's current id, keeps one card per id through
 * a TreeSet ordered by CardIdComparator, and passes the result to setupAdapter when at least three
 * cards are left. Empty or null replies, failures and shorter lists leave the carousel as it was.
 */
package app.ui.carousel2;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import api.ApiResponse;
import api.ResponseCallback;
import app.carddetail.adapter.CardDetailFragment;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.TreeSet;

public class FilterDataCallback implements ResponseCallback<CardResponseData> {
    public final CarouselViewHolder presenter;

    public FilterDataCallback(CarouselViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable t, int errCode) {
        String tag = CarouselViewHolder.TAG;
        // The throwable is only turned into a message, and the carousel is left unchanged.
        StringUtils.buildThrowableMessage("fetchFilterDataWithLanguageAndGenre: onResponse: t- ", t);
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> response) {
        CardDetailFragment picker = null;
        if (response == null || response.body == null) {
            if (this.presenter.listener != null) {
                picker = (CardDetailFragment) this.presenter.listener;
            }
        } else {
            ArrayList<CardData> newCards = null;

            String tag = CarouselViewHolder.TAG;
            String tag2 = CarouselViewHolder.TAG;
            String message = response.body.message;
            // Null or empty results end here without touching the adapter.
            if (response.body.results == null || response.body.results.isEmpty()) {
                if (this.presenter.listener != null) {
                    picker = (CardDetailFragment) this.presenter.listener;
                }
            } else {
                newCards = new ArrayList<>(response.body.results);

                // filter the duplicates
                TreeSet<CardData> cs = new TreeSet<>(new CardIdComparator(this.presenter));
                // Every card matching the selected id, compared without case, is removed.
                for (int i = 0; i < newCards.size(); i++) {
                    CardData c = newCards.get(i);
                    if (this.presenter.cardData != null) {
                        if (this.presenter.cardData._id.equalsIgnoreCase(c._id)) {
                            newCards.remove(i);
                            // After a removal the next card shifts into slot i, so i is stepped
                            // back to check it too. For example, [A, A, B] with selected id A
                            // first removes slot 0, giving [A, B], then checks slot 0 again and
                            // removes the second A.
                            i--;
                        }
                    }
                }
                // The TreeSet keeps one card per id (ignoring case), and the list below follows
                // its order, by id.
                cs.addAll(newCards);
                // The new list follows the comparator's order, not the order the server returned.
                newCards = new ArrayList<>(cs);

                if (newCards.isEmpty()) {
                    if (this.presenter.listener != null) {
                        picker = (CardDetailFragment) this.presenter.listener;
                    }
                } else if (newCards.size() < 3) {
                    // These branches cast without a null check, so the listener must be a
                    // CardDetailFragment, or a ClassCastException is thrown.
                    picker = (CardDetailFragment) this.presenter.listener;
                } else {
                    picker = (CardDetailFragment) this.presenter.listener;
                    this.presenter.setupAdapter(newCards);
                }
            }
        }
    }
}
