/*
 * Shows one episode row in a carousel list, opens its card when tapped, and refreshes the row when
 * that card's download changes. The constructor finds the row's views and sets a click listener
 * that passes the tapped item's card to openCard. openCard builds a Bundle of navigation extras
 * and may publish the card list into the static SelectionHolder.cards before handing off to
 * MainActivity.handleCardAction. bind fills the title, duration and thumbnail from the item at a
 * position and remembers that card. onCardDownloadUpdated matches download ids against that card
 * and asks the presenter's CardDetailFragment to redraw the row through two main-thread handler
 * posts.
 */
package app.ui.carousel2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.carddetail.adapter.model.CarouselItem;
import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.NotifyItemChangedTask;
import app.content.cards.SelectionHolder;
import app.login.AsyncTaskBase;
import app.login.DateUtils;
import app.login.DownloadObserver;
import app.login.ImageLoader;
import app.ui.carousel3.CardDownloadCallback;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDownloadData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for download updates, which it filters against the card set by the latest bind.
 */
public class DownloadableEpisodeViewHolder extends BindableViewHolder implements DownloadObserver.CardDownloadListener {

    public static final String TAG = DownloadableEpisodeViewHolder.class.getSimpleName();
    /**
     * Shared carousel list indexed by adapter position, both for taps and for bind; openCard also
     * slices it by the presenter's offset.
     */
    public final List<CarouselItem> items;
    /**
     * Bound to the main looper, so tasks posted from download callbacks run on the UI thread
     * whichever thread delivers the callback.
     */
    public final Handler handler;
    public final HandlerThread updaterThread;
    public Context context;
    public final CardDownloadCallback.DownloadListener presenter;
    /**
     * Null until bind runs with a non-null card; onCardDownloadUpdated ignores every update while
     * it is null.
     */
    public CardData card;
    /**
     * When non-null, openCard reports the source as "search" with this query as its details,
     * overriding source and sourceDetails.
     */
    public String searchQuery;
    public String sourceDetails;
    public CardData relatedCard;
    public String seasonName;
    public String source;
    public ImageView thumbnail;
    public TextView title;
    public TextView duration;
    public ImageView playAlarmDownload;
    public ImageView downloadButtonImage;
    public ImageView expandButtonImage;
    public ImageView downloadingGif;

    public DownloadableEpisodeViewHolder(Context context, List<CarouselItem> items, View itemView,
                              CardDownloadCallback.DownloadListener presenter, String searchQuery, String sourceDetails, CardData relatedCard, String seasonName, String source) {
        super(itemView);
        this.context = context;
        this.items = items;
        this.presenter = presenter;
        this.searchQuery = searchQuery;
        this.sourceDetails = sourceDetails;
        this.relatedCard = relatedCard;
        this.seasonName = seasonName;
        this.source = source;
        handler = new Handler(Looper.getMainLooper());
        String name = "EpisodesAdapterUpdater";
        updaterThread = new HandlerThread(name);
        updaterThread.start();
        new Handler(updaterThread.getLooper());
        updaterThread.quitSafely();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index;
                List<CarouselItem> items = DownloadableEpisodeViewHolder.this.items;
                // A null or empty list ignores the tap.
                if (items == null || items.isEmpty()) {
                    return;
                }
                // Only the upper bound is checked; any index that still fails in items.get is
                // caught below and the tap is dropped.
                if (getAdapterPosition() < DownloadableEpisodeViewHolder.this.items.size()) {
                    try {
                        index = getAdapterPosition();
                        openCard(DownloadableEpisodeViewHolder.this, items.get(index).cardData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thumbnail = itemView.findViewById(R.id.imageview_thumbnail);
        duration = itemView.findViewById(R.id.textview_duration);
        title = itemView.findViewById(R.id.textview_title);
        TextView description = itemView.findViewById(R.id.textview_description);

        /**
         * tv Episode
         */
        playAlarmDownload = (ImageView) itemView.findViewById(R.id.imageview_play_alarm_download);
        downloadButtonImage = (ImageView) itemView.findViewById(R.id.download_btn_image);
        expandButtonImage = (ImageView) itemView.findViewById(R.id.expand_btn_image);
        ProgressBar customProgress = itemView.findViewById(R.id.customProgress);
        LinearLayout downloadBtnLayout = itemView.findViewById(R.id.download_btn_layout);
        TextView download_btn_status_percent_text = itemView.findViewById(R.id.download_btn_status_percent_text);
        downloadingGif = itemView.findViewById(R.id.downloading_gif_anim);
        if (downloadingGif != null) {
            downloadingGif.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Does nothing for a null card. Otherwise it sets SelectionHolder.selectedCard and sends the
     * extras to holder.context, which must be a MainActivity.
     */
    public static void openCard(DownloadableEpisodeViewHolder holder, CardData card) {
        if (card != null) {
            SelectionHolder.selectedCard = card;
            Bundle extras = new Bundle();
            extras.putString("selected_card_id", card._id);
            extras.putBoolean("auto_play", true);
            extras.putInt("partner_content_type", DateUtils.getPartnerContentType(card));
            // Null when either generalInfo or its partnerId is missing.
            String partnerId = (card.generalInfo != null && card.generalInfo.partnerId != null) ? card.generalInfo.partnerId : null;
            extras.putString("partner_content_id", partnerId);
            // Source precedence: "carousel" by default, then holder.source if non-empty, then
            // "search" if a search query exists. For example, source "home" with searchQuery "abc"
            // ends as source "search" and source details "abc".
            extras.putString("source", "carousel");
            if (!TextUtils.isEmpty(holder.source)) {
                extras.putString("source", holder.source);
            }
            if (!TextUtils.isEmpty(holder.sourceDetails)) {
                extras.putString("source details", holder.sourceDetails);
            }
            if (holder.searchQuery != null) {
                extras.putString("source", "search");
                extras.putString("source details", holder.searchQuery);
            }
            // Container types (category, channel, YouTube channel, season, series) store the card
            // itself under related_card_data here.
            if (card.generalInfo != null && card.generalInfo.type != null &&
                    ("vodcategory".equalsIgnoreCase(card.generalInfo.type)
                            || "vodchannel".equalsIgnoreCase(card.generalInfo.type)
                            || "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type)
                            || "tvseason".equalsIgnoreCase(card.generalInfo.type)
                            || "tvseries".equalsIgnoreCase(card.generalInfo.type))) {
                String type = card.generalInfo.type;
                extras.putSerializable("related_card_data", card);
            }
            extras.putString("selected_card_id", card._id);
            // From here on, the card type is null when card.generalInfo is null.
            String cardType = card.generalInfo != null ? card.generalInfo.type : null;
            extras.putString("card_data_type", cardType);
            extras.putBoolean("auto_play", true);
            // Always true on this path, together with auto_play.
            extras.putBoolean("carddata_soft_update", true);
            if (holder.seasonName != null) {
                extras.putString("season_name", holder.seasonName);
            }
            // Playable and container types leave SelectionHolder.cards unchanged. Every other
            // type, such as a plain episode, replaces it with the list from the presenter's offset
            // onward.
            if ("movie".equalsIgnoreCase(cardType)
                    || "youtube".equalsIgnoreCase(cardType)
                    || "live".equalsIgnoreCase(cardType)
                    || "program".equalsIgnoreCase(cardType)
                    || card.isTVSeries()
                    || card.isVODChannel()
                    || card.isVODYoutubeChannel()
                    || card.isVODCategory()
                    || card.isTVSeason()) {
            } else {
                // With no presenter the whole list is used from index 0.
                int offset = 0;
                if (holder.presenter != null) {
                    // When presenter is non-null it must be a CardDetailFragment; its offset is
                    // the first item index kept.
                    offset = ((CardDetailFragment) holder.presenter).offset;
                }
                List<CarouselItem> items = holder.items;
                items = items.subList(offset, items.size() - 1);
                List<CardData> cards = new ArrayList<>();
                // Copies each item's cardData from index offset to the end, nulls included. For
                // example, 5 items and offset 2 give the cards of items 2, 3 and 4.
                for (int i = 0; i < holder.items.size(); i++) {
                    if (i < offset) {
                        continue;
                    }
                    cards.add(holder.items.get(i).cardData);
                }
                // SelectionHolder.cards is static, so this replaces whatever list any other screen
                // stored there.
                SelectionHolder.cards = cards;
            }
            // Bundle keeps only the last value for a key, so the value passed on is always
            // holder.relatedCard, even when the card was stored under this key above.
            extras.putSerializable("related_card_data", holder.relatedCard);
            ((MainActivity) holder.context).handleCardAction(extras, card);
        }
    }

    /**
     * Reads items at the given position. A null cardData returns early and leaves the views with
     * whatever an earlier bind set.
     */
    @Override
    public void bind(int position) {
        CarouselItem data = items.get(position);
        card = data.cardData;
        if (card == null) {
            return;
        }
        if (card != null) {
            // The title is written only when generalInfo exists and a title is found. Otherwise
            // the TextView keeps its previous text.
            if (card.generalInfo != null) {
                if (card.isVODChannel() && card.content != null) {
                    // Only with a non-null card.content. The title is prefixed with the serial
                    // number and a space.
                    StringUtils.appendToTextView(new StringBuilder().append(card.content.serialNo).append(" "), card.generalInfo.title, title);
                } else if (card.isTVSeason()) {
                    // A season gets the serial-number prefix only when ApplicationController.showSeasonSerialNumber is
                    // set and the serial number is non-empty; otherwise it shows the plain title.
                    if (ApplicationController.showSeasonSerialNumber && card.generalInfo.title != null
                            && card.content != null && card.content.serialNo != null && !card.content.serialNo.isEmpty()) {
                        StringUtils.appendToTextView(new StringBuilder().append(card.content.serialNo).append(" "), card.generalInfo.title, title);
                    } else {
                        if (card.generalInfo.title != null) {
                            title.setText(card.generalInfo.title);
                        }
                    }
                } else if (card.generalInfo.title != null) {
                    title.setText(card.generalInfo.title);
                }
            }
            // With no content, the duration view keeps its previous text and visibility.
            if (card.content != null) {
                if (card.isVODCategory() || card.isVODYoutubeChannel()
                        || card.isTVSeason() || card.isTVSeries() || card.isTVEpisode()) {
                    // For episodes the duration is hidden first, then shown whenever a duration
                    // string exists, even an empty one. The other container types show it only
                    // when the duration string is non-empty.
                    if ("tvepisode".equalsIgnoreCase(card.generalInfo.type)) {
                        duration.setVisibility(View.GONE);
                        if (card.content != null && card.content.duration != null) {
                            duration.setVisibility(View.VISIBLE);
                            duration.setText(card.getDurationWithFormat());
                        }
                    } else if (!TextUtils.isEmpty(card.content.duration)) {
                        duration.setText(card.getDurationWithFormat());
                        duration.setVisibility(View.VISIBLE);
                    } else {
                        duration.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(card.content.duration)) {
                    // Types outside the container list show the formatted release date in the
                    // duration view, but only when a duration string is present.
                    duration.setText(DateUtils.formatDate(card.content.releaseDate));
                    duration.setVisibility(View.VISIBLE);
                } else {
                    duration.setVisibility(View.GONE);
                }
            }
            // Binding image
            CardDataImagesItem item = card.getImageItem();
            // Without an image item the thumbnail is left exactly as it was.
            if (item != null) {
                // Portrait cover posters are fitted whole inside the view, and any other image
                // type is cropped to fill it.
                if ("portraitcoverposter".equalsIgnoreCase(item.type)) {
                    thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    thumbnail.invalidate();
                } else {
                    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thumbnail.invalidate();
                }
                // The default drawable goes in first, so a reused row never shows an old image and
                // rows with an empty link keep the placeholder.
                thumbnail.setImageResource(R.drawable.epg_thumbnail_default);
                if (!TextUtils.isEmpty(item.link)) {
                    // The same default drawable is shown if loading the link fails.
                    ImageLoader.getInstance(context).loadImageWithError(item.link, thumbnail, R.drawable.epg_thumbnail_default);
                }
            }
        }
    }

    /**
     * Runs for every download change. It acts only when a presenter exists, a card is bound and
     * the download's _id equals that card's _id, ignoring case.
     */
    @Override
    public void onCardDownloadUpdated(CardData data, CardDownloadData cardData) {
        String title = "cardData:: " + cardData;
        if (presenter != null) {
            // Ignored until a card is bound. Updates for any other card id are ignored.
            if (card != null && cardData._id.equalsIgnoreCase(card._id)) {
                final int pos = getAdapterPosition();
                // Captures the position now, then makes two hops: onto this holder's main handler,
                // then onto the presenter's mainHandler as a NotifyItemChangedTask. The presenter
                // must be a CardDetailFragment.
                handler.post(new AsyncTaskBase(new Integer(pos)) {
                    @Override
                    public void execute(Object arg) {
                        Integer position = (Integer) arg;
                        if (presenter != null && position != null) {
                            CardDetailFragment detailFragment = (CardDetailFragment) presenter;
                            Handler handler = detailFragment.handler;
                            handler.post(new NotifyItemChangedTask(detailFragment, position.intValue()));
                        }
                    }
                });
            }
        }
    }


}
