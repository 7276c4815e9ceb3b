/*
 * Forwards SelectionHolder card-loading results for a CardListFragment.EpisodesLoadTask to
 * CardListFragment.applyEpisodes. The fragment is reached through the task's weak activityRef, and
 * a result is dropped if that reference has already been cleared. Every result is posted to the
 * fragment's mainHandler, so applyEpisodes runs on that handler's thread. Loaded cards pass
 * refresh false, refreshed cards pass true, and errors pass a null list with false.
 */
package app.ui.carousel2;

import android.os.Handler;

import app.content.cards.SelectionHolder;
import app.login.ArgRunnable;

import com.obtevik.model.CardData;

import java.util.List;

public class FragmentDataListener implements SelectionHolder.CardLoadListener {

    /**
     * Only its activityRef is read, to reach the fragment.
     */
    public final CardListFragment.EpisodesLoadTask ownerRef;

    public FragmentDataListener(CardListFragment.EpisodesLoadTask ownerRef) {
        this.ownerRef =  ownerRef;
    }

    @Override
    public void onCardsLoaded(List<CardData> cards) {
        if (ownerRef.activityRef.get() == null) {
            return;
        }
        CardListFragment fragment = ownerRef.activityRef.get();
        Handler handler = fragment.mainHandler;
        // ArgRunnable carries the fragment and cards into apply, which casts them back.
        handler.post(new ArgRunnable(fragment, cards) {
            @Override
            public void apply(Object owner, Object episodes) {
                CardListFragment.applyEpisodes((CardListFragment) owner, (List<CardData>) episodes, false);
            }
        });
    }

    @Override
    public void onError(Throwable error, int statusCode) {
        if (ownerRef.activityRef.get() == null) {
            return;
        }
        CardListFragment fragment = ownerRef.activityRef.get();
        Handler handler = fragment.mainHandler;
        // Errors are reported as a null episode list. The error and statusCode are not passed on.
        handler.post(new ArgRunnable(fragment, null) {
            @Override
            public void apply(Object owner, Object episodes) {
                CardListFragment.applyEpisodes((CardListFragment) owner, (List<CardData>) episodes, false);
            }
        });
    }

    @Override
    public void onCardsRefreshed(List<CardData> cards) {
        if (ownerRef.activityRef.get() == null) {
            return;
        }
        CardListFragment fragment = ownerRef.activityRef.get();
        Handler handler = fragment.mainHandler;
        handler.post(new ArgRunnable(fragment, cards) {
            @Override
            public void apply(Object owner, Object episodes) {
                // The only path that passes true to applyEpisodes.
                CardListFragment.applyEpisodes((CardListFragment) owner, (List<CardData>) episodes, true);
            }
        });
    }
}
