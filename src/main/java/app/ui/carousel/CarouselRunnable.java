package app.ui.carousel;

import com.obtevik.model.CardDownloadData;

import java.util.List;

/**
 * Hands a new list of downloads to the downloads list adapter on its handler's thread, and
 * redraws the list.
 */
public class CarouselRunnable implements Runnable {
    public final DialogResultHandler adapter;
    public final List<CardDownloadData> downloads;

    public CarouselRunnable(DialogResultHandler adapter, List<CardDownloadData> downloads) {
        this.adapter = adapter;
        this.downloads = downloads;
    }

    @Override
    public void run() {
        adapter.items = downloads;
        adapter.notifyDataSetChanged();
    }
}
