/*
 * Handles SelectionHolder callbacks for a NestedCarouselViewHolder.LoadTabsTask. Both loaded and
 * refreshed cards are posted to the holder's mainHandler and passed to setupTabs, so every
 * delivery rebuilds the tabs and adapter. An error with status code -300 posts a network-error
 * toast, and any other error is ignored. Every callback does nothing once the task's weak holder
 * reference has been cleared.
 */
package app.ui.carousel2;

import android.os.Handler;

import app.content.cards.SelectionHolder;
import app.login.ArgRunnable;
import app.login.AsyncTaskBase;
import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

public class TabDataListener implements SelectionHolder.CardLoadListener {
    /**
     * Used only to reach the holder through its weak viewRef.
     */
    public final NestedCarouselViewHolder.LoadTabsTask ownerRef;

    public TabDataListener(NestedCarouselViewHolder.LoadTabsTask ownerRef) {
        this.ownerRef = ownerRef;
    }

    @Override
    public void onCardsLoaded(List<CardData> cards) {
        if (ownerRef.viewRef.get() == null) {
            return;
        }
        NestedCarouselViewHolder holder = ownerRef.viewRef.get();
        Handler handler = holder.mainHandler;
        // ArgRunnable hands the holder and cards to apply on the main thread, where setupTabs
        // touches the views.
        handler.post(new ArgRunnable(holder, cards) {
            @Override
            public void apply(
                    Object owner,
                    Object loadedCards
            ) {
                NestedCarouselViewHolder.setupTabs((NestedCarouselViewHolder) owner, (List<CardData>) loadedCards);
            }
        });
    }

    @Override
    public void onError(Throwable error, int statusCode) {
        if (ownerRef.viewRef.get() == null) {
            return;
        }
        String TAG1 = NestedCarouselViewHolder.TAG;
        String TAG2 = NestedCarouselViewHolder.TAG;
        // Only status code -300 gives feedback. Every other code, and the Throwable itself, is
        // ignored.
        if (statusCode == -300) {
            ownerRef.viewRef.get().mainHandler.post(new AsyncTaskBase(
                    ownerRef.viewRef.get()
            ) {
                @Override
                public void execute(Object owner) {
                    // The message text comes from the holder's context as the network_error
                    // string.
                    DialogUtils.showToast(((NestedCarouselViewHolder) owner).context.getString(R.string.network_error));
                }
            });
        }
    }

    @Override
    public void onCardsRefreshed(List<CardData> cards) {
        if (ownerRef.viewRef.get() == null) {
            return;
        }
        NestedCarouselViewHolder holder = ownerRef.viewRef.get();
        Handler handler = holder.mainHandler;
        // Refreshes go through the same path as the first load, so the pager gets a new adapter
        // each time.
        handler.post(new ArgRunnable(holder, cards) {
            @Override
            public void apply(
                    Object owner,
                    Object loadedCards
            ) {
                NestedCarouselViewHolder.setupTabs((NestedCarouselViewHolder) owner, (List<CardData>) loadedCards);
            }
        });
    }
}
