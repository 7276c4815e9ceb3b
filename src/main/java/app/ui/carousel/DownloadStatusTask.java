/*
 * Handles the CardDownloadData passed to execute. If the host activity is still open, it finds the
 * first row in the adapter's episodes whose _id matches, ignoring case, and posts an observer
 * carrying that row's index to the adapter's mainHandler. Three result shapes are checked in turn
 * (episode list only, season list, or a single item), and each posts a different observer type. At
 * most one row is posted per result.
 */
package app.ui.carousel;

import android.app.Activity;

import app.login.AsyncTaskBase;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.SeasonData;

public class DownloadStatusTask extends AsyncTaskBase {

    public final EpisodesAdapter host;

    public DownloadStatusTask(EpisodesAdapter continueFragment, CardDownloadData cardData) {
        super(cardData);
        host = continueFragment;
    }



    @Override
    public void execute(Object result) {
        CardDownloadData item = (CardDownloadData) result;
        // host.context must be an Activity. A finishing activity or a null result ends the task
        // with nothing posted.
        if (((Activity) host.context).isFinishing() == false && item != null) {

            boolean refreshItem = true;
            if (item.tvSeasonsList != null || item.tvEpisodesList != null) {
                // Episode list without seasons. The first matching episode posts and returns, and
                // the return after the loop keeps this case from reaching the single-item check.
                if (item.tvSeasonsList == null && item.tvEpisodesList != null) {
                    for (CardDownloadData episodeData : item.tvEpisodesList) {
                        // The skip test reads the parent item's percentage and completion flag,
                        // not the episode's. For the named partner at 40% and not completed, the
                        // whole result is dropped on the first episode.
                        boolean refreshGrid = "hungama".equalsIgnoreCase(episodeData.partnerName) && item.mPercentage != 100 && !item.mCompleted;
                        if (refreshGrid && item.mPercentage != 100) {
                            return;
                        }
                        if (episodeData._id != null && host.episodes != null) {
                            for (int index = 0; index < host.episodes.size(); index++) {
                                CardData cardData = host.episodes.get(index);
                                if (cardData != null && cardData._id != null && episodeData._id.equalsIgnoreCase(cardData._id)) {
                                    host.mainHandler.post(new BannerItemChangedObserver(this, new Integer(index)));
                                    return;
                                }
                            }
                        }
                    }
                    return;
                }
                if (item.tvSeasonsList != null) {
                    // Seasons are walked in order, with each season's episodes in order, so the
                    // earliest matching episode wins.
                    for (SeasonData seasonData : item.tvSeasonsList) {
                        for (CardDownloadData episodeData : seasonData.tvEpisodesList) {
                            boolean refreshGrid = "hungama".equalsIgnoreCase(episodeData.partnerName) && item.mPercentage != 100 && !item.mCompleted;
                            if (refreshGrid && item.mPercentage != 100) {
                                return;
                            }
                            if (episodeData._id != null && host.episodes != null) {
                                for (int index = 0; index < host.episodes.size(); index++) {
                                    CardData cardData = host.episodes.get(index);
                                    if (cardData != null && cardData._id != null && episodeData._id.equalsIgnoreCase(cardData._id)) {
                                        host.mainHandler.post(new CarouselItemChangedObserver(this, new Integer(index)));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            }
            // Single item. A refresh is blocked only when the named partner's download is below
            // 100% and not completed, so 100% or a completed download still posts.
            boolean refreshGrid = "hungama".equalsIgnoreCase(item.partnerName) && item.mPercentage != 100 && !item.mCompleted;
            if (refreshGrid && item.mPercentage != 100) {
                refreshItem = false;
            }
            if (refreshItem && item._id != null && host.episodes != null) {
                for (int index = 0; index < host.episodes.size(); index++) {
                    CardData cardData = host.episodes.get(index);
                    if (cardData != null && cardData._id != null && item._id.equalsIgnoreCase(cardData._id)) {
                        // Posting hands the observer to the handler's thread, and break limits the
                        // post to the first matching row.
                        host.mainHandler.post(new PagerItemChangedObserver(this, new Integer(index)));
                        break;
                    }
                }
            }
        }
    }
}
