/*
 * Receives download updates for the card shown in a detail holder and passes them to the holder's
 * static UI helpers. For a completed update it checks OfflineDownloadHelper's state for the id:
 * state 4 shows failure, state 2 shows 99 percent and state 3 shows completion. An update still in
 * progress shows its percentage, registers the holder with DownloadObserver and starts observing.
 * A null update only settles the download button from the card's downloadable flag.
 */
package app.ui.carousel2;

import app.download.OfflineDownloadHelper;
import app.login.DownloadObserver;
import app.login.FileUtils;
import app.util.StringUtils;

import com.obtevik.model.CardDownloadData;

public class DownloadProgressCallback implements FileUtils.DownloadUpdateListener {

    public final CardDetailBriefHolder owner;

    public DownloadProgressCallback(CardDetailBriefHolder cardDetailBriefHolder) {
        owner=cardDetailBriefHolder;
    }

    @Override
    public void onDownloadUpdate(CardDownloadData data) {

        StringUtils.newBuilderFrom("update data- ").append(owner.cardData).append(" data- ").append(data).toString();

        if (data != null) {

            if (data.mCompleted) {

                // The checks return early, so at most one of failure, 99 percent or completion is
                // shown; a completed update in any other state changes nothing.
                if (OfflineDownloadHelper.getInstance().getDownloadState(data._id) == 4) {
                    CardDetailBriefHolder.showDownloadFailed(owner);
                    return;
                }

                if (OfflineDownloadHelper.getInstance().getDownloadState(data._id) == 2) {
                    CardDetailBriefHolder.updateDownloadProgress(owner, 99);
                    return;
                }
                if (OfflineDownloadHelper.getInstance().getDownloadState(data._id) == 3) {
                    CardDetailBriefHolder.showDownloadComplete(owner, data);
                }
            } else {
                CardDetailBriefHolder.updateDownloadProgress(owner, data.mPercentage);
                DownloadObserver.getInstance(owner.activity).addListener(owner);
                DownloadObserver.getInstance(owner.activity).addListener(owner);
                DownloadObserver.getInstance(owner.activity).startObserving();
            }
        } else {

            // For series, seasons, VOD categories, VOD channels and VOD YouTube channels,
            // isDownloadable is set to false on the shared card object itself. As a result, the
            // button call below receives false for those kinds.
            if (owner.cardData != null && ( owner.cardData.isTVSeries()
                    ||owner.cardData.isTVSeason()
            ||owner.cardData.isVODCategory()
                    ||owner.cardData.isVODChannel()
                    ||owner.cardData.isVODYoutubeChannel()
            )) {
                owner.cardData.generalInfo.isDownloadable = false;
            }
            // False is passed whenever the card or its generalInfo is null.
            CardDetailBriefHolder.updateDownloadButton(owner, owner.cardData != null
                    && owner.cardData.generalInfo != null
                    && owner.cardData.generalInfo.isDownloadable);
        }

    }
}
