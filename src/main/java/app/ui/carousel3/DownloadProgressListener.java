/*
 * Reacts to download status reports for the card shown by a CommentSectionHolder and updates that
 * holder through its static helpers. A non-null report is sorted by its completed flag and
 * percentage: unfinished downloads update the progress and re-register the holder with
 * DownloadObserver, and finished ones show a downloaded or completed state. For
 * ApiUrls.isErosNowDownload items, a zip status below 202 either shows completion or hands the
 * item to OfflineDownloadHelper with progress held at 99. A null report means no download record,
 * so the method works out whether the card may be downloaded and sets the download button to
 * match.
 */
package app.ui.carousel3;

import app.download.OfflineDownloadHelper;
import app.login.DownloadObserver;
import app.login.FileUtils;
import app.msisdn.AppConfig;
import api.ApiUrls;
import app.util.StringUtils;

import com.obtevik.model.CardDownloadData;

public class DownloadProgressListener implements FileUtils.DownloadListener {
    /**
     * Every path reads this holder's cardData, context or downloadItem, so it must not be null.
     */
    public final CommentSectionHolder owner;

    public DownloadProgressListener(CommentSectionHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadUpdate(CardDownloadData cardDownloadData) {
        StringUtils.newBuilderFrom("update data- ").append(owner.cardData)
                .append(" data- ").append(cardDownloadData).toString();
        if (cardDownloadData != null) {
            if (cardDownloadData.mCompleted) {
                // A completed report below 100 percent shows the completed state; only exactly 100
                // reaches the zip-status checks or showDownloaded.
                if (cardDownloadData.mPercentage == 100) {
                    if (ApiUrls.isErosNowDownload(cardDownloadData)) {
                        // Statuses 198 and 199 show completion at once; any other status below 202
                        // starts processDownload and shows 99 percent. A status of 202 or more
                        // falls through to showDownloaded.
                        if (cardDownloadData.zipStatus < 202 && cardDownloadData.mCompleted) {
                            if (cardDownloadData.zipStatus == 199 || cardDownloadData.zipStatus == 198) {
                                CommentSectionHolder.showDownloadCompleted(owner);
                                return;
                            }
                            OfflineDownloadHelper.getInstance(owner.context).processDownload(owner.downloadItem);
                            CommentSectionHolder.updateProgress(owner, 99);
                            return;
                        }
                    }
                    CommentSectionHolder.showDownloaded(owner);
                } else {
                    CommentSectionHolder.showDownloadCompleted(owner);
                }
            } else {
                CommentSectionHolder.updateProgress(owner, cardDownloadData.mPercentage);
                // Every progress update, except for cards that ApiUrls.isHungama matches, removes
                // and re-adds the holder on DownloadObserver and starts observing.
                if (!ApiUrls.isHungama(this.owner.cardData)) {
                    DownloadObserver.getInstance(owner.context).removeListener(owner);
                    DownloadObserver.getInstance(owner.context).addListener(owner);
                    DownloadObserver.getInstance(owner.context).startObserving();
                }
            }
        } else {
            // The flag is set true only when one of these partner checks passes; the checks below
            // can only clear it, so the last matching rule wins. Example: a TV season matching the
            // fourth condition is first marked downloadable, then cleared by the non-movie check
            // and again by the series and season check.
            if ((ApiUrls.isHooq(owner.cardData) && AppConfig.getInstance().isHooqDownloadEnabled()) ||
                    (ApiUrls.isAltBalaji(this.owner.cardData) && AppConfig.getInstance().isAltBalajiDownloadEnabled()) ||
                    (ApiUrls.isErosNow(owner.cardData) && owner.cardData != null
                            && owner.cardData.isMovie() && AppConfig.getInstance().isErosNowDownloadEnabled()) ||
                    (owner.cardData != null && ApiUrls.isErosNow(owner.cardData)
                            && (owner.cardData.isTVEpisode() || owner.cardData.isTVSeason() || owner.cardData.isVideo())) ||
                    ApiUrls.isHungama(owner.cardData) && AppConfig.isHungamaDownloadEnabled()) {
                owner.cardData.generalInfo.isDownloadable = true;
                if (ApiUrls.isHungama(owner.cardData) && !ApiUrls.isMovie(owner.cardData)) {
                    owner.cardData.generalInfo.isDownloadable = false;
                }
            }
            if (owner.cardData != null && ApiUrls.isErosNow(owner.cardData) && !owner.cardData.isMovie()) {
                owner.cardData.generalInfo.isDownloadable = false;
            }
            if (owner.cardData != null && (owner.cardData.isTVSeries() || owner.cardData.isTVSeason() || owner.cardData.isVODCategory() || owner.cardData.isVODChannel() || owner.cardData.isVODYoutubeChannel())) {
                owner.cardData.generalInfo.isDownloadable = false;
            }
            // A null card or a card without generalInfo shows the button as not downloadable.
            CommentSectionHolder.updateDownloadButton(owner, owner.cardData != null && owner.cardData.generalInfo != null && owner.cardData.generalInfo.isDownloadable);
        }
    }
}
