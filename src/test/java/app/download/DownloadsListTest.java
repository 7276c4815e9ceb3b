/*
 * Checks that initializing OfflineDownloadHelper builds the download session from the entries
 * already in ExoPlayer's download index, and that offline license keys saved through
 * OfflineDownloader can be read back by bitrate. setUp clears both singletons, so each test's
 * getInstance calls build fresh objects. The first test seeds a DefaultDownloadIndex in the
 * Robolectric application database before initialize runs, so the session it creates finds those
 * entries. The second test writes keys for one bitrate, reads them back, and then feeds the reader
 * a file that holds something other than a byte array.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import app.download.ui.DownloadSession;
import app.download.ui.OfflineDownloader;
import app.player.config.ConfigCallback;
import app.player.config.PlayerConfig;

/** The downloads list the download manager keeps, and the stored license keys of a download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without clearing these, a session built in an earlier test would survive into this one,
        // and its downloads would be counted again.
        OfflineDownloader.instance = null;
        OfflineDownloadHelper.instance = null;
    }

    /**
     * The id also names the manifest URI. The timing and length values are fixed. A failure reason
     * is given only to the failed state, because the Download constructor requires a failure
     * reason exactly when the state is STATE_FAILED.
     */
    private static Download download(String id, int state) {
        DownloadRequest request = new DownloadRequest.Builder(id, Uri.parse("http://127.0.0.1/" + id + ".mpd")).build();
        return new Download(request, state, 1L, 2L, 100L, Download.STOP_REASON_NONE,
                state == Download.STATE_FAILED ? Download.FAILURE_REASON_UNKNOWN : Download.FAILURE_REASON_NONE);
    }

    @Test
    public void downloadsListComesFromTheIndexAndGivesEachItsState() throws Exception {
        // The index must be written before initialize, since initialize is what creates the
        // session that reads it; entries added afterwards are not part of this check.
        DefaultDownloadIndex index = new DefaultDownloadIndex(new ExoDatabaseProvider(context));
        index.putDownload(download("1500", Download.STATE_COMPLETED));
        index.putDownload(download("800", Download.STATE_FAILED));
        index.putDownload(download("600", Download.STATE_QUEUED));

        ConfigCallback config = new ConfigCallback();
        // This call creates the OfflineDownloader and its sessionTracker. The config callback
        // passed here is expected to be the very instance the downloader keeps, as checked below.
        OfflineDownloadHelper.getInstance().initialize(context, 2, config, new Requirements(Requirements.NETWORK), "v1", null);
        DownloadSession session = OfflineDownloader.getInstance().sessionTracker;

        assertEquals(3, session.downloads.size());
        assertEquals(config, OfflineDownloader.getInstance().configCallback);
        // getDownloadState returns ExoPlayer's numeric states: completed is 3, failed is 4 and
        // queued is 0. An id the index does not hold gives 8.
        assertEquals(3, OfflineDownloadHelper.getInstance().getDownloadState("1500"));
        assertEquals(4, OfflineDownloadHelper.getInstance().getDownloadState("800"));
        assertEquals(0, OfflineDownloadHelper.getInstance().getDownloadState("600"));
        assertEquals(8, OfflineDownloadHelper.getInstance().getDownloadState("unknown"));
        // A failed download counts as not downloaded and has no request to play from.
        assertTrue(session.isDownloaded("1500"));
        assertEquals("1500", session.getDownloadRequest("1500").id);
        assertFalse(session.isDownloaded("800"));
        assertNull(session.getDownloadRequest("800"));
    }

    @Test
    public void licenseKeysAreSavedPerBitrateAndOnlyAByteArrayIsReadBack() throws Exception {
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.context = context;
        builder.bitrate = 1500;
        PlayerConfig config = new PlayerConfig(builder);
        byte[] keys = {1, 2, 3, 4};
        // The keys are stored under the bitrate from the PlayerConfig. Reading id "1500" therefore
        // returns them, while "900", never saved, returns null.
        OfflineDownloader.saveOfflineKeys(OfflineDownloader.getInstance(), config, keys);
        assertArrayEquals(keys, OfflineDownloadHelper.getInstance().readMetadata("1500", context, null, false));
        assertNull(OfflineDownloadHelper.getInstance().readMetadata("900", context, null, false));

        File other = new File(context.getFilesDir(), "other.bin");
        // This file holds a serialized String instead of a byte array. When readMetadata is given
        // its path with the true flag, it is expected to return null rather than the wrong type.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other))) {
            out.writeObject("not keys");
        }
        assertNull(OfflineDownloadHelper.getInstance().readMetadata("x", context, other.getPath(), true));
    }
}
