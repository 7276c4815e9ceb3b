/*
 * Handles a download-complete intent by searching the app's stored downloaded-data list for the
 * item whose DownloadManager id matches the intent's id. A match is passed to
 * FileUtils.handleDownloadComplete only when the applicable zip status is above 201. The search
 * covers three shapes of card: a plain item, episodes listed directly on the card, and episodes
 * nested in seasons. At most one item is handled per intent, because the first qualifying match
 * returns.
 */
package com.obtevik.obtevik.recievers;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import app.login.FileUtils;

import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.SeasonData;
import com.obtevik.obtevik.ApplicationController;

import java.util.HashMap;
import java.util.List;

public class DownloadManagerIntentService extends JobIntentService {

    @Override
    public void onHandleWork(final Intent intent) {
        // The lookup is posted to the main looper and runs 5000 ms later, so onHandleWork returns
        // at once instead of doing the work on the service's own thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                FileUtils fileUtils = new FileUtils();
                Context context = DownloadManagerIntentService.this.getApplicationContext();
                // If the extra is missing, the id is -1 and is compared against stored ids like
                // any other value.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // The shared list is read when the delayed task runs, not when the intent arrives.
                CardDownloadedDataList oldList = ApplicationController.getDownloadedDataList();

                if(oldList!=null) {
                    HashMap<String,CardDownloadData> oldMap = oldList.mDownloadedList;
                    if (oldMap != null && !oldMap.isEmpty()) {
                        for (String oldKey : oldMap.keySet()) {
                            CardDownloadData oldDownData = oldMap.get(oldKey);
                            if (oldDownData == null) {
                                continue;
                            }
                            List<SeasonData> seasonList = oldDownData.tvSeasonsList;
                            if (seasonList == null) {
                                // A card with neither seasons nor episodes is matched by its own
                                // download id.
                                if (oldDownData.tvEpisodesList == null) {
                                    // A matching item whose zip status is 201 or below is skipped
                                    // and the search continues. For example, status 201 does
                                    // nothing, while 202 completes the download.
                                    if (oldDownData.mVideoDownloadId == downloadId)
                                        if (oldDownData.zipStatus > 201) {
                                            fileUtils.handleDownloadComplete(context, oldDownData, oldDownData.mVideoDownloadId, oldList);
                                            // Returning here ends the whole search, not just this
                                            // card.
                                            return;
                                        }
                                } else {
                                    // Episodes without seasons are checked against the parent's zip status
                                    for (CardDownloadData tvEpisode : oldDownData.tvEpisodesList) {
                                        if (tvEpisode.mVideoDownloadId == downloadId)
                                            if(oldDownData.zipStatus > 201) {
                                                fileUtils.handleDownloadComplete(context, tvEpisode, tvEpisode.mVideoDownloadId, oldList);
                                                return;
                                            }
                                    }

                                }
                            }

                            // This branch and the one above exclude each other, because one
                            // requires seasonList to be null and this one requires it to be
                            // non-null.
                            if (seasonList != null) {
                                for (SeasonData season : seasonList) {
                                    for (CardDownloadData tvEpisode : season.tvEpisodesList) {
                                        if (tvEpisode.mVideoDownloadId == downloadId)
                                            if(tvEpisode.zipStatus > 201) {
                                                fileUtils.handleDownloadComplete(context, tvEpisode, tvEpisode.mVideoDownloadId, oldList);
                                                return;
                                            }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }, 5000);
    }

}
