/*
 * Fills one brief row when its adapter calls bind with a position, reading the CarouselItem at
 * that place in the shared items list. Each button gets a listener object that holds this holder.
 * Those listeners read the cardData field when clicked, so they act on the card bound last.
 * Watchlist and favourite requests go out through ApiManager, and their replies go to
 * WatchlistCallback and FavouriteCallback, each built with this holder. The download state comes
 * from the saved record in ApplicationController, and the static helpers let those listeners and
 * callbacks redraw the download views of a given holder.
 */
package app.ui.carousel2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataCurrentUserData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.events.ContentDownloadEvent;

import java.util.HashMap;
import java.util.List;

import api.ApiManager;
import app.analytics.AnalyticsHelper;
import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.MainThreadDownloadCallback;
import app.carddetail.adapter.model.CarouselItem;
import app.download.ContentDownloader;
import app.download.OfflineDownloadHelper;
import app.login.DownloadObserver;
import app.msisdn.DialogUtils;
import app.network.request2.FavouriteRequest;
import app.network.request2.WatchListRequest;
import app.ui.carousel3.CardDownloadCallback;
import app.ui.carousel3.PlayerFragment;

/**
 * The brief row of a card's detail: title, facts and description, and the card's actions: play,
 * watchlist (with its undo), favourite, share, download (and, once downloaded, the play/delete
 * popup) and cast and crew. Download progress reaches it through DownloadObserver.
 */
public class CardDetailBriefHolder extends BindableViewHolder implements DownloadObserver.CardDownloadListener {

    public static final String TAG = CardDetailBriefHolder.class.getSimpleName();

    /**
     * The detail page that plays the card and holds selectedPosition, carouselAdapter and handler.
     * It may be null; the play, watchlist and redraw paths check for that before using it.
     */
    public final CardDetailFragment itemListener;
    public final PlayerFragment presenter;
    /**
     * The adapter's item list. bind and updateWatchlistState index into it, and the selected flag
     * of an item marks a watchlist add made from this row.
     */
    public final List<CarouselItem> items;
    /** The detail page the row reports to. */
    public final CardDownloadCallback.DownloadListener listener;
    public Context context;
    /**
     * The context is cast to Activity, so constructing the holder with a non-Activity context
     * throws ClassCastException.
     */
    public Activity activity;
    /**
     * Replaced on every bind. It stays null until a bind has run.
     */
    public CardData cardData;
    /**
     * Only written by setFavouriteUpdated in this class.
     */
    public boolean favouriteUpdated;

    public final TextView titleView;
    public final TextView metaView;
    public final TextView descriptionView;
    public final TextView downloadStatusView;
    public final Button playButton;
    public final Button watchlistButton;
    public final Button favouriteButton;
    public final Button shareButton;
    public final Button downloadButton;
    public final Button castButton;

    public CardDetailBriefHolder(CardDetailFragment itemListener, PlayerFragment presenter, Context context,
                                 List<CarouselItem> items, View itemView, CardDownloadCallback.DownloadListener listener) {
        super(itemView);
        this.itemListener = itemListener;
        this.presenter = presenter;
        this.context = context;
        this.activity = (Activity) context;
        this.items = items;
        this.listener = listener;
        titleView = itemView.findViewById(R.id.carddetailbrief_title);
        metaView = itemView.findViewById(R.id.carddetailbrief_meta);
        descriptionView = itemView.findViewById(R.id.carddetailbrief_description);
        downloadStatusView = itemView.findViewById(R.id.carddetailbrief_download_status);
        playButton = itemView.findViewById(R.id.carddetailbrief_play);
        watchlistButton = itemView.findViewById(R.id.carddetailbrief_watchlist);
        favouriteButton = itemView.findViewById(R.id.carddetailbrief_favourite);
        shareButton = itemView.findViewById(R.id.carddetailbrief_share);
        downloadButton = itemView.findViewById(R.id.carddetailbrief_download);
        castButton = itemView.findViewById(R.id.carddetailbrief_cast);
        // Makes this holder the page's controller, so the page points at whichever brief holder
        // was built last.
        if (itemListener != null) {
            itemListener.controller = this;
        }
    }

    @Override
    public void bind(int position) {
        final CarouselItem item = items.get(position);
        cardData = item.cardData;
        // The field is already set to null at this point, and the method returns before any view
        // or listener is touched. A recycled row therefore keeps the text and listeners from its
        // earlier bind.
        if (cardData == null) {
            return;
        }
        // With no generalInfo, the title is cleared to null rather than left as before.
        titleView.setText(cardData.generalInfo != null ? cardData.generalInfo.title : null);
        metaView.setText(facts(cardData));
        descriptionView.setText(cardData.getBriefDescription());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.play(cardData);
                }
            }
        });
        // The label shows the added state if the row was marked by an add made here
        // (item.selected) or if the server's user data already lists the card in the watchlist.
        watchlistButton.setText(item.selected || (cardData.currentUserData != null && cardData.currentUserData.watchlist)
                ? R.string.detail_watchlist_added : R.string.detail_watchlist_add);
        watchlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        // Also writes isFavourite on the card, so the label and the card's flag start out in step.
        updateFavouriteStatus(cardData.currentUserData != null && cardData.currentUserData.favorite);
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiManager.getInstance().performRequest(new FavouriteRequest(
                        new FavouriteRequest.FavouriteParams(cardData._id, type(cardData)), new FavouriteCallback(CardDetailBriefHolder.this)));
            }
        });
        shareButton.setOnClickListener(new ShareClickListener(this));
        // The cast button is shown only when the related cast has at least one value. Otherwise it
        // is hidden with GONE, so it takes no space.
        if (cardData.relatedCast != null && cardData.relatedCast.values != null && !cardData.relatedCast.values.isEmpty()) {
            castButton.setVisibility(View.VISIBLE);
            castButton.setOnClickListener(new CastAndCrewClickListener(this, cardData));
        } else {
            castButton.setVisibility(View.GONE);
        }
        // With a saved record, the button opens the play/delete popup. A completed record shows
        // the downloaded state; an unfinished one shows its percentage and listens for progress
        // until showDownloadComplete removes the listener. With no record, the plain download
        // button is shown only if the card is downloadable.
        CardDownloadData download = downloadRecord(cardData._id);
        if (download != null) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(new DownloadPopupClickListener(this, download));
            if (download.mCompleted) {
                showDownloadComplete(this, download);
            } else {
                updateDownloadProgress(this, download.mPercentage);
                DownloadObserver.getInstance(activity).addListener(this);
                DownloadObserver.getInstance(activity).startObserving();
            }
        } else {
            downloadStatusView.setVisibility(View.GONE);
            downloadButton.setText(R.string.detail_download);
            downloadButton.setOnClickListener(new DownloadClickListener(this));
            updateDownloadButton(this, cardData.generalInfo != null && cardData.generalInfo.isDownloadable);
        }
    }

    /** Genre, language, release year and duration, the ones the card has, joined by " | ". */
    public static String facts(CardData card) {
        // Empty or null parts are skipped, and the separator goes in only before a part that
        // follows another kept part. For example, genre "Drama", an empty language, year "2019"
        // and no duration give "Drama | 2019".
        StringBuilder sb = new StringBuilder();
        String[] parts = {card.getGenre(), card.getLanguage(), card.getReleaseYear(),
                card.content != null && !TextUtils.isEmpty(card.content.duration) ? card.getDurationWithFormat() : null};
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * Null when the card has no generalInfo. In that case the request params carry a null type.
     */
    static String type(CardData card) {
        return card.generalInfo != null ? card.generalInfo.type : null;
    }

    /** The saved download record of the content, if it has one. */
    public static CardDownloadData downloadRecord(String id) {
        // Null when the id, the list or its map is missing. Otherwise the result is whatever the
        // map holds under the id, which can also be null.
        CardDownloadedDataList list = ApplicationController.getDownloadedDataList();
        if (id == null || list == null || list.mDownloadedList == null) {
            return null;
        }
        return list.mDownloadedList.get(id);
    }

    /** Sends the card's watchlist change (an add, or the undo of one); WatchlistCallback gets the reply. */
    public void update() {
        if (cardData == null) {
            return;
        }
        // The params carry only the id and the type, with no add or remove flag, so this method
        // does not choose between adding and undoing.
        ApiManager.getInstance().performRequest(new WatchListRequest(
                new WatchListRequest.WatchListParams(cardData._id, type(cardData)), new WatchlistCallback(this)));
    }

    public void setFavouriteUpdated(boolean updated) {
        favouriteUpdated = updated;
    }

    /**
     * With no card bound, only the label changes.
     */
    public void updateFavouriteStatus(boolean favourite) {
        if (cardData != null) {
            cardData.isFavourite = favourite;
        }
        favouriteButton.setText(favourite ? R.string.detail_favourite_added : R.string.detail_favourite_add);
    }

    /**
     * Shows the card's watchlist state. An add marks the row and offers its undo; the undo's own
     * reply (the card is out again) clears the mark.
     */
    public void updateWatchlistState(boolean inWatchlist) {
        // The label is set before the position check, so it updates even when the holder is no
        // longer placed in the adapter.
        watchlistButton.setText(inWatchlist ? R.string.detail_watchlist_added : R.string.detail_watchlist_add);
        // This is negative when the holder has no adapter position, and the item's mark is then
        // left alone.
        int position = getAdapterPosition();
        if (position < 0 || position >= items.size()) {
            return;
        }
        CarouselItem item = items.get(position);
        // Only the first add marks the item and offers the undo; a repeated true on a marked item
        // changes just the label. The page is given position + 1, so row 0 stores 1.
        if (inWatchlist && !item.selected) {
            item.selected = true;
            if (itemListener != null) {
                itemListener.selectedPosition = position + 1;
            }
            Snackbar.make(itemView, R.string.detail_watchlist_added, Snackbar.LENGTH_LONG)
                    .setAction(R.string.detail_undo, new UndoWatchlistClickListener(this)).show();
        } else if (!inWatchlist) {
            item.selected = false;
        }
    }

    /** Starts the card's download; the page hears how it went on the main thread. */
    public void startDownload() {
        // Any caller must have bound a card first, since the event is built from cardData. The two
        // other event arguments are null.
        ContentDownloadEvent event = new ContentDownloadEvent(cardData, null, null);
        new ContentDownloader(context).download(event, new MainThreadDownloadCallback(itemListener, new ContentDownloader.DownloadListener() {
            @Override
            public void onDownloadComplete() {
                DialogUtils.showToast(context.getString(R.string.detail_download_progress, 0));
                // Asks the page's adapter to redraw this row, but only when the holder still has a
                // position and the page and its adapter exist.
                if (getAdapterPosition() >= 0 && itemListener != null && itemListener.carouselAdapter != null) {
                    itemListener.carouselAdapter.notifyItemChanged(getAdapterPosition());
                }
            }

            @Override
            public void onDownloadUpdate() {
            }

            @Override
            public void onDownloadCancelled() {
                // A cancelled or failed download makes the button clickable again.
                downloadButton.setEnabled(true);
            }

            @Override
            public void onFailure(String error) {
                downloadButton.setEnabled(true);
                // Shows the error text if there is one, and falls back to the generic
                // download-failed string if it is empty.
                DialogUtils.showToast(!TextUtils.isEmpty(error) ? error : context.getString(R.string.detail_download_failed));
            }
        }, event));
    }

    @Override
    public void onCardDownloadUpdated(CardData card, CardDownloadData data) {
        // Ignores updates that arrive before a card is bound, that have no data, or that are for
        // another content id.
        if (data == null || cardData == null || !cardData._id.equals(data._id)) {
            return;
        }
        // Progress handling is passed to DownloadProgressCallback, built with this holder.
        new DownloadProgressCallback(this).onDownloadUpdate(data);
    }

    /**
     * Sends one analytics event named by action in the "Action" group. Its params are the screen
     * and the bound card's id, which is null before any bind.
     */
    public static void logClick(CardDetailBriefHolder holder, String screen, String action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("screen", screen);
        params.put("content_id", holder.cardData != null ? holder.cardData._id : null);
        AnalyticsHelper.getInstance().trackEvent(params, action, "Action");
    }

    public static void showDownloadFailed(CardDetailBriefHolder holder) {
        holder.downloadStatusView.setVisibility(View.VISIBLE);
        holder.downloadStatusView.setText(R.string.detail_download_failed);
        holder.downloadButton.setEnabled(true);
    }

    /**
     * The percentage is placed into the progress string resource, and the status line is made
     * visible.
     */
    public static void updateDownloadProgress(CardDetailBriefHolder holder, int percent) {
        holder.downloadStatusView.setVisibility(View.VISIBLE);
        holder.downloadStatusView.setText(holder.context.getString(R.string.detail_download_progress, percent));
    }

    /**
     * After this, the button opens the play/delete popup and the holder no longer receives
     * download updates from DownloadObserver.
     */
    public static void showDownloadComplete(CardDetailBriefHolder holder, CardDownloadData data) {
        holder.downloadStatusView.setVisibility(View.GONE);
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.downloadButton.setEnabled(true);
        holder.downloadButton.setText(R.string.detail_downloaded);
        holder.downloadButton.setOnClickListener(new DownloadPopupClickListener(holder, data));
        DownloadObserver.getInstance(holder.activity).removeListener(holder);
    }

    /**
     * Showing the button is posted to the button's message queue through ShowViewRunnable, so it
     * happens later; hiding happens at once.
     */
    public static void updateDownloadButton(CardDetailBriefHolder holder, boolean downloadable) {
        holder.downloadButton.setEnabled(true);
        if (downloadable) {
            holder.downloadButton.post(new ShowViewRunnable(holder));
        } else {
            holder.downloadButton.setVisibility(View.GONE);
        }
    }
}
