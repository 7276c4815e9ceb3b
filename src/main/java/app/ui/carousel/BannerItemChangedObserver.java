/*
 * Refreshes the host of a DownloadStatusTask when a change at a given position is reported, by
 * redrawing the whole host rather than the single item.
 */
package app.ui.carousel;

import app.login.AsyncTaskBase;

public class BannerItemChangedObserver extends AsyncTaskBase
{
    public final DownloadStatusTask listener;

    public BannerItemChangedObserver(DownloadStatusTask listener, Integer position)
    {
        super(position);
        this.listener = listener;
    }

    @Override
    public void execute(Object changedPosition)
    {
        // The argument is unboxed to int, so it must be a non-null Integer.
        int position = (int) changedPosition;
        String TAG = "notifyItemChanged:: position:: " + position;

        listener.host.notifyDataSetChanged();
    }
}
