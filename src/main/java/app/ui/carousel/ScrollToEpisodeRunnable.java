package app.ui.carousel;

import app.login.AsyncTaskBase;

/**
 * Posted when a download update matches an episode of the player's list: that row is redrawn and
 * the list scrolled to it.
 */
public class ScrollToEpisodeRunnable extends AsyncTaskBase {
    public final TvDetailsCallback callback;

    public ScrollToEpisodeRunnable(TvDetailsCallback callback, Integer position) {
        super(position);
        this.callback = callback;
    }

    @Override
    public void execute(Object position) {
        int index = (Integer) position;
        OfferPresenter host = callback.host;
        host.notifyItemChanged(index);
        if (host.playerFragment != null && host.playerFragment.recyclerView != null) {
            host.playerFragment.recyclerView.scrollToPosition(index);
        }
    }
}
