/*
 * Turns a card-load result into a notification about one download. When cards arrive through
 * onCardsLoaded or onCardsRefreshed, both find the card whose _id matches contentId. They then use
 * the shared static AppConstants.downloadStatus and the partner and progress fields of
 * downloadData to choose between a "download complete" and a "download failed" notification.
 * Either notification carries an Intent for MainActivity. On completion, the minutes since the
 * start time stored in AppConfig are reported to analytics. onError does nothing.
 */
package app.login;

import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsHelper;
import app.analytics.AnalyticsTracker;
import app.content.cards.SelectionHolder;
import app.msisdn.AppConfig;
import api.ApiUrls;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.PublishingHouse;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.brimevo.obtevik.utils.AppUtils;

public class DownloadResultsListener implements SelectionHolder.CardLoadListener {

    /**
     * Id of the downloaded content, matched case-insensitively against each loaded card's _id.
     */
    public final String contentId;
    public final Context context;
    /**
     * Download record whose partner name, percentage and completion flag help decide between the
     * complete and failed notifications.
     */
    public final CardDownloadData downloadData;
    public DownloadResultsListener(String id, Context context, CardDownloadData downloadData) {
        this.contentId = id;
        this.context = context;
        this.downloadData = downloadData;
    }

    /**
     * Load errors are ignored, so no notification appears for them.
     */
    @Override
    public void onError(Throwable t, int source) {
    }

    @Override
    public void onCardsLoaded(List<CardData> dataList) {
        if (dataList != null && dataList.isEmpty() == false) {
            CardData selected = null;
            // The loop does not stop at a match, so if several cards share the id, the last one is
            // used.
            for (CardData card : dataList) {
                if (card._id.equalsIgnoreCase(contentId)) {
                    selected = card;
                }
            }
            // If the content is not in the list, no notification is shown.
            if (selected == null) {
                return;
            }
            String title = selected.generalInfo.title;
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
            // makes MainActivity the only activity in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("title", title);
            // Treated as completed for these status codes and partners; otherwise a failure is notified
            if ((AppConstants.downloadStatus == 3) || ("hungama".equalsIgnoreCase(downloadData.partnerName))
                    || ("hooq".equalsIgnoreCase(downloadData.partnerName))
                    || (ApiUrls.isHungamaDownload(downloadData)
                            && downloadData.mPercentage == 100
                            && downloadData.mCompleted)) {
                // Elapsed time uses the start time stored under the key generalInfo._id +
                // "_download_start_time"; toMinutes truncates, so 150000 ms becomes 2 minutes.
                String timeStampStr = StringUtils.appendThreeStr(new StringBuilder(), selected.generalInfo._id, "_", "download_start_time");
                long startTime = AppConfig.getInstance().getLong(timeStampStr);
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - startTime;
                long downloadTime = TimeUnit.MILLISECONDS.toMinutes(diff);
                // Only the completion notification carries the id and the autoplay action, so the
                // failure notification opens MainActivity with just the title.
                intent.putExtra("_id", contentId);
                intent.putExtra("action", "autoplay");
                // "NA" is kept when the card has no publishing house.
                String publisherName = "NA";
                if (selected.publishingHouse != null) {
                    publisherName = selected.publishingHouse.publishingHouseName;
                }
                // Completion analytics are sent only for cards whose type is "vod", ignoring case,
                // while the notification is shown for every type.
                if(selected.generalInfo.type.equalsIgnoreCase("vod")) {
                    AnalyticsHelper.getInstance().trackDownloadStatus(selected, null, true, "NA");
                    AnalyticsTracker.trackDownloadComplete(selected.generalInfo.title, selected._id, downloadData.mDownloadTotalSize + "", downloadTime + "", publisherName);
                }
                AppUtils.showNotification(context, title, context.getString(R.string.notification_download_complete) + " " + title, intent);
            } else {
                // The failure is recorded in analytics with the failed-notification text as its
                // reason.
                AnalyticsHelper.getInstance().trackDownloadStatus(selected, null, false, context.getString(R.string.notification_download_failed));
                AppUtils.showNotification(context, title, context.getString(R.string.notification_download_failed) + " " + title, intent);
            }
        } else {
            String valueOf = "OnOnlineResults dataList  - " + dataList;
        }
    }

    /**
     * Follows the same path as onCardsLoaded, but with its own success rule and no AnalyticsHelper
     * call on either branch.
     */
    @Override
    public void onCardsRefreshed(List<CardData> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            CardData selected = null;
            for (CardData card : dataList) {
                if (card._id.equalsIgnoreCase(contentId)) {
                    selected = card;
                }
            }
            if (selected == null) {
                return;
            }
            String title = selected.generalInfo.title;
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("title", title);
            // Treated as completed for this status code and these partners; otherwise a failure is notified
            if ((AppConstants.downloadStatus == 8) || "hooq".equalsIgnoreCase(downloadData.partnerName)
                    || ("hungama".equalsIgnoreCase(downloadData.partnerName)
                            && downloadData.mPercentage == 100
                            && downloadData.mCompleted)) {
                String timeStampStr = StringUtils.appendThreeStr(new StringBuilder(), selected.generalInfo._id, "_", "download_start_time");
                long startTime = AppConfig.getInstance().getLong(timeStampStr);
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - startTime;
                long downloadTime = TimeUnit.MILLISECONDS.toMinutes(diff);
                intent.putExtra("_id", contentId);
                intent.putExtra("action", "autoplay");
                String publisherName = "NA";
                if (selected.publishingHouse != null) {
                    publisherName = selected.publishingHouse.publishingHouseName;
                }
                if (selected.generalInfo.type.equalsIgnoreCase("vod")) {
                    AnalyticsTracker.trackDownloadComplete(selected.generalInfo.title, selected._id,
                            downloadData.mDownloadTotalSize + "", downloadTime + "", publisherName);
                }
                AppUtils.showNotification(context, title, context.getString(R.string.notification_download_complete) + " " + title, intent);
            } else {
                AppUtils.showNotification(context, title, context.getString(R.string.notification_download_failed) + " " + title, intent);
            }
        } else {
            String valueOf = "OnOnlineResults dataList  - " + dataList;
        }
    }
}
