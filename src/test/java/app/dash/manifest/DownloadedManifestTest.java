/*
 * Exercises OfflineDownloadHelper.processDownload on finished download records whose manifest
 * files the test writes itself, and waits for the background work by polling. setUp installs an
 * empty download list in ApplicationController and registers a listener that records each
 * zipStatus it is told of; tearDown removes both, because the helper instance is shared. A
 * readable manifest leaves status 202, file names taken from the manifest, a rewritten manifest
 * path, the stored copy deleted, and the saved list updated. A missing manifest leaves status 0
 * after two notifications, and an episode is completed inside its series record.
 */
package app.dash.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.SeasonData;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.OfflineDownloadHelper;
import app.msisdn.NetworkUtils;

/**
 * A finished Eros Now download is finished off by parsing its DASH manifest
 * (OfflineDownloadHelper.processDownload, MpdParseTask): the parse records the download as complete.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedManifestTest {
    /**
     * Two video representations, found by contentType, and one audio representation, found by
     * mimeType; the expected names are the last of each, video_1500.mp4 and audio_64.mp4.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\">\n<Period>\n"
            + "<AdaptationSet contentType=\"video\">\n"
            + "<Representation id=\"v1\" bandwidth=\"400000\"><BaseURL>video_400.mp4</BaseURL></Representation>\n"
            + "<Representation id=\"v2\" bandwidth=\"1500000\"><BaseURL>video_1500.mp4</BaseURL></Representation>\n"
            + "</AdaptationSet>\n"
            + "<AdaptationSet mimeType=\"audio/mp4\">\n"
            + "<Representation id=\"a1\" bandwidth=\"64000\"><BaseURL>audio_64.mp4</BaseURL></Representation>\n"
            + "</AdaptationSet>\n</Period>\n</MPD>\n";

    private Context context;
    private final List<Integer> told = new ArrayList<>();
    /**
     * The zipStatus of each notification, in order; the tests check the count or the last value.
     */
    private final OfflineDownloadHelper.ProgressListener listener = data -> told.add(data.zipStatus);

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fresh, empty list, so records from another test cannot be found here.
        ApplicationController.downloadData = new CardDownloadedDataList();
        OfflineDownloadHelper.getInstance(context).addListener(listener);
    }

    @After
    public void tearDown() {
        // The no-argument getInstance returns the instance created in setUp; removing the listener
        // keeps it from recording statuses in later tests.
        OfflineDownloadHelper.getInstance().listeners.remove(listener);
        ApplicationController.downloadData = null;
    }

    /**
     * Every record is marked complete at 100 percent with download id 77 and the same partner
     * name, so processDownload takes its manifest-parsing path.
     */
    private static CardDownloadData download(String id, String type) {
        CardDownloadData data = new CardDownloadData();
        data._id = id;
        data.ItemType = type;
        data.partnerName = "erosnow";
        data.mCompleted = true;
        data.mPercentage = 100;
        data.mVideoDownloadId = 77;
        return data;
    }

    private File write(File file, String text) throws Exception {
        // The external path has nested directories, so they are created before writing.
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    /**
     * The condition is checked first, so a condition that already holds returns at once; otherwise
     * the looper is drained every 5 ms until the 10-second deadline makes the assertion fail with
     * "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aDownloadedManifestIsParsedAndTheDownloadRecordedAsComplete() throws Exception {
        CardDownloadData data = download("e501", "movie");
        data.fileName = "e501.mpd";
        // The manifest that is parsed is the one that mDownloadPath points at, in the cache
        // directory.
        data.mDownloadPath = write(new File(context.getCacheDir(), "e501.mpd"), MANIFEST).getPath();
        // A second copy at the record's stored location, expected to be deleted once the parse
        // ends.
        File stored = write(new File(context.getExternalFilesDir(null), "streamapp/videos/e501/e501.mpd"), MANIFEST);
        ApplicationController.downloadData.mDownloadedList.put("e501", data);

        OfflineDownloadHelper.getInstance(context).processDownload(data);
        // 202 is the status that a completed parse leaves.
        waitFor(() -> data.zipStatus == 202);

        // The last representation of each kind names its file.
        assertEquals("video_1500.mp4", data.videoFileName);
        assertEquals("audio_64.mp4", data.audioFileName);
        // fileName becomes a path relative to the external files directory, and mDownloadPath is
        // set to the same string.
        assertEquals("streamapp/videos/e501/manifest.mpd", data.fileName);
        assertEquals(data.fileName, data.mDownloadPath);
        assertFalse(stored.exists());
        // The list is saved with the finished record, and the screens waiting on it hear of it.
        CardDownloadedDataList saved = (CardDownloadedDataList) NetworkUtils.readObject(
                ApplicationController.getInstance().downloadCardsPath);
        assertEquals(202, saved.mDownloadedList.get("e501").zipStatus);
        assertEquals(Integer.valueOf(202), told.get(told.size() - 1));
    }

    @Test
    public void anUnreadableManifestRecordsNothingAndAnEpisodeCompletesItsCopyInTheSeries() throws Exception {
        CardDownloadData missing = download("e502", "movie");
        missing.fileName = "e502.mpd";
        // none.mpd is never written, so the parse finds no manifest to read.
        missing.mDownloadPath = new File(context.getCacheDir(), "none.mpd").getPath();
        ApplicationController.downloadData.mDownloadedList.put("e502", missing);
        OfflineDownloadHelper.getInstance(context).processDownload(missing);
        // Told when the parse starts and when it ends.
        waitFor(() -> told.size() == 2);
        assertEquals(0, missing.zipStatus);
        assertEquals("e502.mpd", missing.fileName);
        assertNull(missing.videoFileName);

        // An episode's record is completed where its series keeps it.
        CardDownloadData kept = download("ep7", "tvepisode");
        SeasonData season = new SeasonData();
        season.tvEpisodesList = new ArrayList<>();
        season.tvEpisodesList.add(kept);
        CardDownloadData series = download("series9", "tvSeries");
        series.tvSeasonsList = new ArrayList<>();
        series.tvSeasonsList.add(season);
        ApplicationController.downloadData.mDownloadedList.put("series9", series);
        // A separate object with the same id; the check is on the copy nested in the series, not
        // on this one.
        CardDownloadData episode = download("ep7", "tvepisode");
        episode.mDownloadPath = write(new File(context.getCacheDir(), "ep7.mpd"), MANIFEST).getPath();
        OfflineDownloadHelper.getInstance(context).processDownload(episode);
        waitFor(() -> kept.zipStatus == 202);
        // The episode is not added as a top-level entry of its own.
        assertFalse(ApplicationController.downloadData.mDownloadedList.containsKey("ep7"));
    }
}
