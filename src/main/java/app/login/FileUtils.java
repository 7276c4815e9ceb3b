package app.login;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import app.msisdn.NetworkUtils;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.SeasonData;
import com.obtevik.obtevik.ApplicationController;

import java.io.File;

/**
 * Downloaded files and the saved download list (ApplicationController's list, kept in
 * downloadlist.bin): finding a card's download record, saving the list, removing a download's
 * files, and recording a finished DownloadManager download.
 */
public class FileUtils {

    /** Told of the progress of one download; null when the card has none. */
    public interface DownloadListener {
        void onDownloadUpdate(CardDownloadData cardDownloadData);
    }

    public interface DownloadUpdateListener {
        void onDownloadUpdate(CardDownloadData cardDownloadData);
    }

    /**
     * The download record of the card (searching the episodes of downloaded series and seasons
     * too); null when the card was not downloaded or no list is saved.
     */
    public static CardDownloadData getDownloadData(CardData card) {
        if (card == null || card._id == null) {
            return null;
        }
        CardDownloadedDataList list = ApplicationController.getDownloadedDataList();
        if (list == null || list.mDownloadedList == null) {
            return null;
        }
        CardDownloadData direct = list.mDownloadedList.get(card._id);
        if (direct != null) {
            return direct;
        }
        for (CardDownloadData data : list.mDownloadedList.values()) {
            CardDownloadData found = findIn(data, card._id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static CardDownloadData findIn(CardDownloadData data, String id) {
        if (data == null) {
            return null;
        }
        if (id.equals(data._id)) {
            return data;
        }
        if (data.tvEpisodesList != null) {
            for (CardDownloadData episode : data.tvEpisodesList) {
                if (episode != null && id.equals(episode._id)) {
                    return episode;
                }
            }
        }
        if (data.tvSeasonsList != null) {
            for (SeasonData season : data.tvSeasonsList) {
                if (season == null || season.tvEpisodesList == null) {
                    continue;
                }
                for (CardDownloadData episode : season.tvEpisodesList) {
                    if (episode != null && id.equals(episode._id)) {
                        return episode;
                    }
                }
            }
        }
        return null;
    }

    public static CardDownloadData findDownloadData(CardData card) {
        return getDownloadData(card);
    }

    /**
     * Saves the download list to its file and returns the card's record in it; null (and nothing
     * saved) when the card has no record.
     */
    public static CardDownloadData saveCardData(CardData card) {
        CardDownloadData data = getDownloadData(card);
        if (data != null) {
            NetworkUtils.saveDownloadedList(ApplicationController.getDownloadedDataList(),
                    ApplicationController.getInstance().downloadCardsPath);
        }
        return data;
    }

    /** True when the named file exists in the app's files directory or its external files directory. */
    public static boolean fileExists(String fileName, Context context) {
        if (fileName == null || context == null) {
            return false;
        }
        if (new File(context.getFilesDir(), fileName).exists()) {
            return true;
        }
        File external = context.getExternalFilesDir(null);
        return external != null && new File(external, fileName).exists();
    }

    /** Removes a download's saved metadata (its offline licence data) file. */
    public static void clearMetadata(String path, Context context) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /** Deletes the directory and everything under it; true when it is gone. */
    public static boolean deleteDirectory(File directory) {
        if (directory == null || !directory.exists()) {
            return true;
        }
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return directory.delete();
    }

    /**
     * Records the outcome of a finished DownloadManager download in its record: a successful one
     * is complete at 100%, a failed one is marked finished at the percentage it reached (which
     * the screens show as broken). The list is then saved.
     */
    public void handleDownloadComplete(Context context, CardDownloadData data, long downloadId, CardDownloadedDataList list) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || data == null) {
            return;
        }
        int status = -1;
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            data.mCompleted = true;
            data.mPercentage = 100;
        } else if (status == DownloadManager.STATUS_FAILED) {
            data.mCompleted = true;
        } else {
            return;
        }
        ApplicationController.downloadData = list;
        NetworkUtils.saveDownloadedList(list, ApplicationController.getInstance().downloadCardsPath);
    }
}
