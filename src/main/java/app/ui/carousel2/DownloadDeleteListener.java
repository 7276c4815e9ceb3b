/*
 * Handles the confirm button of a delete dialog for one download. The steps are best-effort: the
 * analytics event is tracked, the download repository's items are cleared, the card's metadata and
 * video folder on external storage are deleted, and its three DownloadManager entries are removed.
 * Only when the offline helper then reports state 3 for the card does the code show a toast, drop
 * the card from the saved downloaded list, post a DownloadDeleteEvent and start a background
 * DeleteCardRunnable.
 */
package app.ui.carousel2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.events.DownloadDeleteEvent;

import com.obtevik.obtevik.events.ScopedBus;

import java.io.File;
import java.util.HashMap;

import api.ApiUrls;
import app.analytics.EventTracker;
import app.download.DownloadRepository;
import app.login.DeleteCardRunnable;
import app.login.FileUtils;
import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.download.OfflineDownloadHelper;

public class DownloadDeleteListener implements DialogInterface.OnClickListener {
    public final CardDetailBriefHolder fragment;
    public final CardDownloadData cardData;

    public DownloadDeleteListener(CardDetailBriefHolder fragment, CardDownloadData cardData) {
        this.fragment = fragment;
        this.cardData = cardData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        int code = 0;

        String event = "deleted";
        // An unfinished download is reported as canceled. For example, 40 percent gives "canceled"
        // and 100 gives "deleted". A null cardData keeps "deleted".
        if ((cardData != null && cardData.mPercentage < 100)) {
            event = "canceled";
        }
        // Any exception in these steps is printed and swallowed, so the state check below still
        // runs.
        try {
            EventTracker.trackDownloadEvent(cardData, event);
            if (ApiUrls.isHungamaDownload(cardData)) {
                String hungamaDownLoadId = cardData.downloadKey;

            }
            // This clears every item in the repository, not only this card's.
            DownloadRepository.get(fragment.context).items.clear();
            DownloadManager dm = (DownloadManager) fragment.context.getSystemService(Context.DOWNLOAD_SERVICE);
            String metaKPath = fragment.context.getExternalFilesDir(null) + File.separator + "mediaapp/" + "videos/" + cardData._id + File.separator + "metaK";


            FileUtils.clearMetadata(metaKPath, fragment.context);

            String VIDEOS = "mediaapp/";
            String assetPath = fragment.context.getExternalFilesDir(null) + File.separator +
                    VIDEOS + "videos/" + cardData._id;
            FileUtils.deleteDirectory(new File(assetPath));
            // The main, video and audio download ids are each removed from DownloadManager.
            dm.remove(cardData.mDownloadId);
            dm.remove(cardData.mVideoDownloadId);
            dm.remove(cardData.mAudioDownloadId);
        } catch(Exception e) {
            e.printStackTrace();
            e.toString();
        }
        // The state is read after the files are removed. Any code other than 3 ends the method
        // without a toast or list update.
        code = OfflineDownloadHelper.getInstance().getDownloadState(cardData._id);

        if (code == 3) {
            DialogUtils.showToast(fragment.context.getString(R.string.vf_txt_download_deleted));

            // Deleting downloaded cards
            String deletedId = cardData._id;
            CardDownloadedDataList downloadedList = ApplicationController.getDownloadedDataList();
            if (downloadedList != null) {
                HashMap<String, CardDownloadData> downloads = downloadedList.mDownloadedList;
                if (downloads != null && !downloads.isEmpty()) {
                    // Removing from the map while its keySet is still being iterated would throw
                    // ConcurrentModificationException. The break right after remove avoids this,
                    // so only the first matching entry is dropped.
                    for (String key : downloadedList.mDownloadedList.keySet()) {
                        CardDownloadData data = downloadedList.mDownloadedList.get(key);
                        String id = data._id;
                        // partner downloads are stored under their download key
                        if ("hooq".equalsIgnoreCase(data.partnerName) || "hungama".equalsIgnoreCase(data.partnerName)) {
                            id = data.downloadKey;
                        }
                        if (id.equalsIgnoreCase(deletedId)) {
                            downloadedList.mDownloadedList.remove(key);
                            break;
                        }
                    }
                    // The list is saved and the event is posted whenever the map was non-empty,
                    // even if no entry matched.
                    ApplicationController.downloadData = downloadedList;
                    NetworkUtils.saveDownloadedList(downloadedList, ApplicationController.getInstance().downloadCardsPath);
                    ScopedBus.getInstance().post(new DownloadDeleteEvent());
                }
            }
            // The runnable gets the holder's card, not the download record, and runs on a new
            // thread off the UI thread.
            CardData cardFinl = fragment.cardData;
            DownloadProgressCallback responseCallback = new DownloadProgressCallback(fragment);
            Thread thread = new Thread(new DeleteCardRunnable(responseCallback, cardFinl));
            thread.start();
        }

    }
}
