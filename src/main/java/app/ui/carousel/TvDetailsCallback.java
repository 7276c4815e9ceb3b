/*
 * Receives fetched details for a card, finds the matching entry in the presenter's card list, then
 * posts work to the presenter's main handler: a scroll-to-episode runnable for a TV show, an
 * adapter refresh otherwise. Ids are compared case-insensitively and only the first match acts;
 * nothing happens if the activity is finishing, the result is null or no card matches.
 */
package app.ui.carousel;

import android.app.Activity;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.SeasonData;

import app.login.AsyncTaskBase;

/**
 * Callback used in {@link OfferPresenter}
 *
 * @see AsyncTaskBase
 */
public class TvDetailsCallback extends AsyncTaskBase {

    /**
     * The enclosing object
     */
    public final OfferPresenter host;

    public TvDetailsCallback(OfferPresenter host, CardDownloadData cardDetail) {
        super(cardDetail);
        this.host = host;
    }

    /**
     * Called when the connection task has completed
     * @param resultRaw - the result of the task
     */
    @Override
    public void execute(Object resultRaw) {
        CardDownloadData result = (CardDownloadData) resultRaw;
        // Stops early when the host Activity is finishing, so no UI work is queued for a closing
        // screen; host.context must be an Activity.
        if (((Activity) host.context).isFinishing() || result == null)
            return;
        // A result counts as a TV show when it has either a season list or an episode list.
        boolean isTvShow = result.tvSeasonsList != null || result.tvEpisodesList != null;
        if (isTvShow) {
            // Seasons take precedence: when both lists exist, the flat episode list is never
            // searched.
            if (result.tvSeasonsList != null) {
                for (SeasonData tvSeason : result.tvSeasonsList) {
                    for (CardDownloadData episode : tvSeason.tvEpisodesList) {
                        if (episode != null && episode._id != null) {
                            if (host.cards != null) {
                                // Example: episode id "B" against card ids [a, b, c] matches index
                                // 1, so a ScrollToEpisodeRunnable for 1 is posted and the search
                                // ends.
                                for (int j = 0; j < host.cards.size(); j++) {
                                    CardData card = host.cards.get(j);
                                    if (card != null && card._id != null && episode._id.equalsIgnoreCase(card._id)) {
                                        host.mainHandler.post(new ScrollToEpisodeRunnable(this, new Integer(j)));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (result.tvEpisodesList != null) {
                for (CardDownloadData episode : result.tvEpisodesList) {
                    if (episode != null && episode._id != null) {
                        if (host.cards != null) {
                            for (int j = 0; j < host.cards.size(); j++) {
                                CardData card = host.cards.get(j);
                                if (card != null && card._id != null && episode._id.equalsIgnoreCase(card._id)) {
                                    host.mainHandler.post(new ScrollToEpisodeRunnable(this, new Integer(j)));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // For a non-TV result the result's own id is matched, and an AdapterRefreshCallback
            // for that index is posted.
            if (result._id != null) {
                if (host.cards != null) {
                    for (int j = 0; j < host.cards.size(); j++) {
                        CardData card = host.cards.get(j);
                        if (card != null && card._id != null && result._id.equalsIgnoreCase(card._id)) {
                            host.mainHandler.post(new AdapterRefreshCallback(this, new Integer(j)));
                            return;
                        }
                    }
                }
            }
        }
    }
}
