/*
 * Checks FileUtils' lookups in the download list held on ApplicationController, and its file
 * helpers in the app's files directory. The first test installs a list holding a series with one
 * season and one episode, plus a movie, and looks records up by card id, including an episode
 * nested under its series. The second test creates files and directories and checks the existence,
 * metadata-clearing and recursive-delete helpers.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.SeasonData;
import com.obtevik.obtevik.ApplicationController;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class FileUtilsTest {

    private static CardDownloadData record(String id) {
        CardDownloadData data = new CardDownloadData();
        data._id = id;
        return data;
    }

    private static CardData card(String id) {
        CardData card = new CardData();
        card._id = id;
        return card;
    }

    @Test
    public void downloadRecordsAreFoundAndSaved() throws Exception {
        CardDownloadData series = record("series-1");
        SeasonData season = new SeasonData();
        season.tvEpisodesList = new ArrayList<>();
        CardDownloadData episode = record("episode-3");
        season.tvEpisodesList.add(episode);
        series.tvSeasonsList = new ArrayList<>();
        series.tvSeasonsList.add(season);
        CardDownloadedDataList list = new CardDownloadedDataList();
        list.mDownloadedList.put("series-1", series);
        list.mDownloadedList.put("movie-1", record("movie-1"));
        // The lookups search this static field, so assigning it decides what they can find.
        ApplicationController.downloadData = list;

        // getDownloadData also searches episodes nested in a series' seasons and returns the same
        // episode object. findDownloadData finds the top-level series record.
        assertSame(episode, FileUtils.getDownloadData(card("episode-3")));
        assertSame(series, FileUtils.findDownloadData(card("series-1")));
        assertNull(FileUtils.getDownloadData(card("other")));
        // An unknown id returns null and writes nothing; the file at downloadCardsPath stays
        // absent. Saving the known "movie-1" returns its record and creates the file.
        assertNull(FileUtils.saveCardData(card("other")));
        File saved = new File(ApplicationController.getInstance().downloadCardsPath);
        assertFalse(saved.exists());
        assertEquals("movie-1", FileUtils.saveCardData(card("movie-1"))._id);
        assertTrue(saved.exists());
    }

    @Test
    public void filesOfADownload() throws Exception {
        File filesDir = ApplicationController.appContext.getFilesDir();
        // fileExists is expected to look the name up in the app's files directory, so it turns
        // true only after the file is created there.
        assertFalse(FileUtils.fileExists("c1.mp4", ApplicationController.appContext));
        assertTrue(new File(filesDir, "c1.mp4").createNewFile());
        assertTrue(FileUtils.fileExists("c1.mp4", ApplicationController.appContext));

        File asset = new File(filesDir, "mediaapp/videos/c1");
        // mkdirs also creates mediaapp/videos/c1. The nested directory and segment file mean
        // deleteDirectory must recurse, since File.delete cannot remove a directory that is not
        // empty.
        assertTrue(new File(asset, "segments").mkdirs());
        assertTrue(new File(asset, "segments/1.m4s").createNewFile());
        File meta = new File(asset, "metaK");
        assertTrue(meta.createNewFile());
        // clearMetadata removes the file at the given path.
        FileUtils.clearMetadata(meta.getPath(), ApplicationController.appContext);
        assertFalse(meta.exists());
        assertTrue(FileUtils.deleteDirectory(asset));
        assertFalse(asset.exists());
    }
}
