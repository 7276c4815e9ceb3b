/*
 * Loads seek-preview thumbnails from a cue file. doInBackground reads each block of an "Img" line,
 * a timestamp line and a sprite line into ThumbnailCue entries on the PreviewState, and gathers
 * the relative sprite names. onPostExecute, on the main thread, then starts a download for each
 * name through the host's ThumbnailPreviewController, with a retry after three seconds. If reading
 * fails, it instead disables the preview seek bar and resets the controller. The callback must be
 * a ControllerHost, because onPostExecute casts it.
 */
package app.preview.thumbnail;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.DownloadProgressListener;
import app.msisdn.AppConfig;
import app.ui.carousel3.PlayerFragment;

import com.obtevik.model.CardData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;

public class ThumbnailVttLoadTask extends AsyncTask<Void, Integer, Boolean> {

    public File vttFile;
    public final PreviewState seekPreviewSink;
    public ThumbnailHost callback;

    public ThumbnailVttLoadTask(File vttFile, PreviewState seekPreviewSink,
                                ThumbnailHost callback) {
        this.vttFile = vttFile;
        this.seekPreviewSink = seekPreviewSink;
        this.callback = callback;
    }

    // Parses "hh:mm:ss.mmm" into milliseconds; a shorter fraction is read as tenths or hundredths
    public static long parseTimestamp(String timestamp) {
        // Example: "01:02:03.5" gives 3600000 + 120000 + 3000, plus the fraction "5" padded to
        // "500", for 3723500 ms. In "01:02:03.12345" only the first three fraction digits, 123,
        // are kept.
        String[] sub1parts = timestamp.split(":");
        long hours = Integer.parseInt(sub1parts[0]) * 60 * 60 * 1000;
        long minutes = Integer.parseInt(sub1parts[1]) * 60 * 1000;
        String[] parts = sub1parts[2].split("\\.");
        long seconds = Integer.parseInt(parts[0]) * 1000;
        long milis;
        //get the milis
        try {
            milis = Integer.parseInt((parts[1].replaceAll(
                    "[^0-9.]", "") + "00").substring(0, 3));
        } catch (Exception e) {
            e.printStackTrace();
            milis = 1000;
        }
        long totalTime = hours + minutes + seconds + milis;
        return totalTime;
    }

    /**
     * This is a set, so a sprite named by many cues is downloaded only once.
     */
    public HashSet<String> thumbnailUrls = new HashSet<String>();

    @Override
    public Boolean doInBackground(Void... params) {
        boolean success = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(this.vttFile);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String strLine;
            Long startPos = null;
            Long endPos = null;
            String thumbXyZWH = null;
            String timeStamp = null;
            // Lines outside an "Img" block are skipped. The two lines after a marker are consumed
            // inside the loop, so they are never tested as markers themselves.
            while ((strLine = br.readLine()) != null) {
                if (strLine.contains("Img")) {
                    timeStamp = (String) br.readLine();
                    if (!TextUtils.isEmpty(timeStamp) &&
                            timeStamp.matches("(\\d+):(\\d+):(\\d+).(\\d+)\\s[-][-][>]\\s(\\d+):(\\d+):(\\d+).(\\d+)")) {
                        String timeStampSplitArray[] = timeStamp.split("-->");
                        if (timeStampSplitArray.length == 2) {
                            String startTimeStr = timeStampSplitArray[0].trim();
                            String endtimeStr = timeStampSplitArray[1].trim();
                            startPos = parseTimestamp(startTimeStr);
                            endPos = parseTimestamp(endtimeStr);
                        }
                        thumbXyZWH = (String) br.readLine();
                        // The cue is added even when the sprite line is empty or missing, and it
                        // keeps the marker line as its last argument.
                        ThumbnailCue thumbnailCue = new ThumbnailCue(startPos, endPos, thumbXyZWH, strLine);
                        seekPreviewSink.cues.add(thumbnailCue);
                        if (!TextUtils.isEmpty(thumbXyZWH)) {
                            String[] urlSplitArray = thumbXyZWH.split("#");
                            if (urlSplitArray != null && urlSplitArray.length > 1) {
                                String url = urlSplitArray[0];
                                // Only names without a colon are kept. A line such as
                                // "sprite1.jpg#xywh=0,0,160,90" adds "sprite1.jpg", while a
                                // scheme-qualified address is left out.
                                if (!url.contains(":")) {
                                    thumbnailUrls.add(url);
                                }
                            }
                        }
                    }
                }
            }
            br.close();
            // This is set only after the whole file is read; an IOException skips it and the task
            // returns false.
            seekPreviewSink.isThumbnailLoading = true;
            success = true;
        } catch (IOException e) {
            success = false;
            e.getMessage();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return success;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (result.booleanValue()) {
            //start downloading thumbnails
            ControllerHost host = (ControllerHost) this.callback;
            if (!thumbnailUrls.isEmpty()) {
                ThumbnailPreviewController controller = host.controller;
                // The flag is set and the started event is sent only when at least one sprite name
                // was found. An empty set ends here, with no downloads and no reset.
                controller.downloadStarted = true;
                ((DownloadProgressListener) controller.downloadListener)
                        .onDownloadProgress(ThumbnailPreviewController.DownloadState.IMAGE_DOWNLOAD_STARTED);
                // Every name is marked false before any download starts, so the status map holds
                // the full set while the downloads complete.
                for (String url : thumbnailUrls) {
                    host.controller.thumbnailStatus.put(url, Boolean.FALSE);
                }
                for (String url : thumbnailUrls) {
                    ThumbnailPreviewController owner = host.controller;
                    // Build the thumbnail url by swapping the file name of the seek preview url
                    String thumbUrl;
                    try {
                        CardData cardData = owner.cardData;
                        if (cardData != null && !TextUtils.isEmpty(cardData.thumbnailSeekPreview)) {
                            URL previewUrl = new URL(owner.cardData.thumbnailSeekPreview);
                            String name = new File(previewUrl.getPath()).getName();
                            thumbUrl = owner.cardData.thumbnailSeekPreview.replace(name, url);
                        } else {
                            thumbUrl = null;
                        }
                    } catch (Exception e) {
                        thumbUrl = null;
                    }
                    if (thumbUrl != null && thumbUrl.contains("/320/")) {
                        thumbUrl = thumbUrl.replace("/320/", "/150/");
                    }
                    // A null address returns from onPostExecute, so names later in the set get no
                    // download.
                    if (TextUtils.isEmpty(thumbUrl)) {
                        return;
                    }
                    String thumbFileName = thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1);
                    AppConfig.getInstance();
                    // The preference defaults to true, so downloads run unless it was set to
                    // false. The local file name is the last path segment.
                    if (AppConfig.prefs.getBoolean("IS_SHOW_THUMBNAIL_PREVIEW_SEEKBAR", true)) {
                        ThumbnailPreviewController previewController = host.controller;
                        ThumbnailPreviewController.downloadThumbnail(previewController,
                                previewController.context, thumbUrl, thumbFileName);
                        // This Handler is bound to the main thread. After 3000 ms, the retry
                        // downloads again only if the controller still has no image.
                        new Handler().postDelayed(new ThumbnailRetryRunnable(host, thumbUrl, thumbFileName), 3000L);
                    }
                }
            }
        } else {
            //reset to old state
            ControllerHost host = (ControllerHost) this.callback;
            DownloadProgressListener listener = (DownloadProgressListener) host.controller.downloadListener;
            CardDetailFragment adapterListener = listener.owner;
            adapterListener.previewActive = false;
            PlayerFragment playerFragment = adapterListener.playerFragment;
            if (playerFragment != null && playerFragment.getMediaController() != null) {
                AppConfig.getInstance().setPreviewSeekBarEnabled(false);
                listener.owner.playerFragment.getMediaController().setShowPreviewSeekBar(false);
            }
            host.controller.reset();
        }
    }
}
