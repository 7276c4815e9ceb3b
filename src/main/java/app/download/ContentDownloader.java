/*
 * download checks the event's card and asks SelectionHolder for fresh details; either load
 * callback passes the result to start. start chooses a link with pickVideo, writes the record with
 * record, then sets up the shared download manager and prepares the download. The saved list is
 * held in ApplicationController.downloadData, and record writes the whole list back to disk each
 * time.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.scheduler.Requirements;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.events.ContentDownloadEvent;

import java.util.List;

import app.content.cards.SelectionHolder;
import app.download.ui.OfflineDownloader;
import app.msisdn.AppConfig;
import app.msisdn.NetworkUtils;
import app.player.config.PlayerConfig;

/**
 * Starts the download of one card: its details are fetched again with their video links; a
 * status other than SUCCESS (such as ERR_USER_NOT_SUBSCRIBED) or no link is a failure with that
 * status. Otherwise the card gets a record in the saved downloads (0%, not finished), the download
 * manager prepares the link (waiting for Wi-Fi when the settings ask for it), and the listener hears
 * that the download was started.
 */
public class ContentDownloader {

    /** Told how a download request went. */
    public interface DownloadListener {
        /**
         * In this class it is called once prepareDownload returns, that is, when the download has
         * been started.
         */
        void onDownloadComplete();

        void onDownloadUpdate();

        void onDownloadCancelled();

        void onFailure(String error);
    }

    public final Context context;

    public ContentDownloader(Context context) {
        this.context = context;
    }

    public void download(final ContentDownloadEvent event, final DownloadListener listener) {
        final CardData card = event.cardData;
        // A card without an id fails at once with a null error, without any request.
        if (card == null || card._id == null) {
            listener.onFailure(null);
            return;
        }
        new SelectionHolder().select(card._id, false, new SelectionHolder.CardLoadListener() {
            @Override
            public void onCardsLoaded(List<CardData> cards) {
                start(event, cards, listener);
            }

            @Override
            public void onCardsRefreshed(List<CardData> cards) {
                start(event, cards, listener);
            }

            @Override
            public void onError(Throwable t, int errorCode) {
                listener.onFailure(null);
            }
        });
    }

    void start(ContentDownloadEvent event, List<CardData> cards, DownloadListener listener) {
        // Only the first returned card is used.
        CardData details = cards == null || cards.isEmpty() ? null : cards.get(0);
        if (details == null || details.videos == null) {
            listener.onFailure(null);
            return;
        }
        // A null status passes, and "success" in any letter case passes.
        if (details.videos.status != null && !"SUCCESS".equalsIgnoreCase(details.videos.status)) {
            listener.onFailure(details.videos.status);
            return;
        }
        CardDataVideosItem video = pickVideo(details.videos.values);
        if (video == null) {
            // No usable link fails with the server's message, which may be null.
            listener.onFailure(details.videos.message);
            return;
        }
        record(event, details);
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.context = context;
        builder.licenseKey = video.link;
        builder.baseUrl = video.profile;
        builder.offlineEnabled = AppConfig.getInstance().isDownloadOnWifiEnabled();
        try {
            // One download at a time. The Wi-Fi setting asks for an unmetered network, otherwise
            // any network. OfflineDownloadHelper applies the requirements only when it first
            // builds the manager.
            OfflineDownloadHelper.getInstance().initialize(context, 1, null,
                    new Requirements(AppConfig.getInstance().isDownloadOnWifiEnabled()
                            ? Requirements.NETWORK_UNMETERED : Requirements.NETWORK), details._id, null);
            OfflineDownloader.getInstance().prepareDownload(new PlayerConfig(builder));
        } catch (RuntimeException e) {
            listener.onFailure(e.getMessage());
            return;
        }
        listener.onDownloadComplete();
    }

    /** A link offered for download first, else the first link. */
    static CardDataVideosItem pickVideo(List<CardDataVideosItem> videos) {
        // Examples: [hls with link a, download with link b] gives b; [hls with an empty link]
        // gives null.
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        for (CardDataVideosItem video : videos) {
            if ("download".equalsIgnoreCase(video.type) && !TextUtils.isEmpty(video.link)) {
                return video;
            }
        }
        return TextUtils.isEmpty(videos.get(0).link) ? null : videos.get(0);
    }

    /** The card's record in the saved downloads, at 0% and not finished. */
    void record(ContentDownloadEvent event, CardData details) {
        // Created on first use and stored back in ApplicationController so that later records
        // share it.
        CardDownloadedDataList list = ApplicationController.getDownloadedDataList();
        if (list == null) {
            list = new CardDownloadedDataList();
            ApplicationController.downloadData = list;
        }
        CardDownloadData data = new CardDownloadData();
        data._id = details._id;
        if (details.generalInfo != null) {
            data.title = details.generalInfo.title;
            data.description = details.generalInfo.description;
            data.briefDescription = details.generalInfo.briefDescription;
            data.ItemType = details.generalInfo.type;
        }
        data.content = details.content;
        if (details.images != null && details.images.values != null) {
            for (CardDataImagesItem image : details.images.values) {
                // The first image with a non-empty link becomes the cover.
                if (!TextUtils.isEmpty(image.link)) {
                    data.coverPosterImageUrl = image.link;
                    break;
                }
            }
        }
        if (details.publishingHouse != null) {
            data.partnerName = details.publishingHouse.publishingHouseName;
        }
        // Keyed by id, so downloading the same card again replaces its earlier record.
        list.mDownloadedList.put(data._id, data);
        NetworkUtils.saveDownloadedList(list, ApplicationController.getInstance().downloadCardsPath);
    }
}
