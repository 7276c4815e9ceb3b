package app.download;

import android.content.Context;

import com.obtevik.model.CardDownloadData;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records the app holds in memory while it runs (one list per process); a delete
 * empties it, so the next reader takes the saved downloads afresh.
 */
public class DownloadRepository {

    public static DownloadRepository instance;

    public final List<CardDownloadData> items = new ArrayList<>();

    public static synchronized DownloadRepository get(Context context) {
        if (instance == null) {
            instance = new DownloadRepository();
        }
        return instance;
    }
}
