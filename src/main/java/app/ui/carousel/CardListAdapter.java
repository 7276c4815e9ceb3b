package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.ArrayList;
import java.util.List;

import app.content.cards.CardClickListener;
import app.login.ImageLoader;
import app.ui.callbacks.CardNavigator;

/**
 * The cards of one carousel row. A tap goes to cardClickListener with the card's place and the
 * row's place (position); without a listener the card is handed to the screen's card routing.
 * While paging is enabled and the row has a name and a page size, showing the last card of a full
 * last page asks for the next page of the carousel and appends it; a short or empty page ends the
 * row. In a continue-watching row each card has a remove icon, which takes the card out and tells
 * positionListener.
 */
public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<CardData> cards;
    public RecyclerView recyclerView;
    public String sourceScreen;
    public CardClickListener cardClickListener;
    public PositionListener positionListener;
    public int position;
    public String carouselName;
    public int pageSize;
    public boolean isPaginationEnabled = true;
    public boolean isLoadingPage;
    public boolean isContinueWatching;
    public boolean showTitle = true;
    public boolean showDetails;
    public boolean isNested;
    /** The language and genre a filtered list was asked for (a genre page's cards). */
    public String language;
    public String genre;
    /** The carousel whose cards a carousel page (CarouselFragment) shows. */
    public CarouselInfoData carouselData;

    public CardListAdapter(Context context, List<CardData> cards) {
        this(context, cards, null, null);
    }

    public CardListAdapter(Context context, List<CardData> cards, RecyclerView recyclerView) {
        this(context, cards, recyclerView, null);
    }

    public CardListAdapter(Context context, List<CardData> cards, RecyclerView recyclerView, String sourceScreen) {
        this.context = context;
        this.cards = cards != null ? cards : new ArrayList<CardData>();
        this.recyclerView = recyclerView;
        this.sourceScreen = sourceScreen;
    }

    public void setItems(List<CardData> cards) {
        this.cards = cards != null ? cards : new ArrayList<CardData>();
        notifyDataSetChanged();
    }

    /** Appends a further page of cards (the caller tells the list). */
    public void addItems(List<CardData> more) {
        cards.addAll(more);
    }

    /** The carousel whose further pages this row asks for, and its page size. */
    public void setCarouselInfo(String carouselName, int pageSize) {
        this.carouselName = carouselName;
        this.pageSize = pageSize;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.listitem_carousel_grid_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int cardPosition) {
        CardHolder holder = (CardHolder) viewHolder;
        CardData card = cards.get(cardPosition);
        holder.title.setText(card.getTitle());
        holder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        String imageUrl = card.getImageLink("coverposter");
        if (imageUrl != null) {
            ImageLoader.getInstance(context).loadImageWithError(imageUrl, holder.thumbnail, R.drawable.epg_thumbnail_default);
        } else {
            holder.thumbnail.setImageResource(R.drawable.epg_thumbnail_default);
        }
        holder.removeIcon.setVisibility(isContinueWatching ? View.VISIBLE : View.GONE);
        holder.progress.setVisibility(isContinueWatching && card.elapsedTime > 0 ? View.VISIBLE : View.GONE);
        if (cardPosition == cards.size() - 1) {
            loadNextPage();
        }
    }

    /**
     * Asks for the page after the cards shown, once at a time; only a row whose pages so far were
     * all full has one.
     */
    public void loadNextPage() {
        if (!isPaginationEnabled || isLoadingPage || carouselName == null || pageSize <= 0
                || cards.isEmpty() || cards.size() % pageSize != 0) {
            return;
        }
        isLoadingPage = true;
        final List<CardData> shown = cards;
        new MenuDataModel().fetchCarouseldata(context, carouselName, shown.size() / pageSize + 1, pageSize, false,
                new MenuDataModel.CarouselContentListCallback() {
                    @Override
                    public void onCacheResults(List<CardData> results) {
                    }

                    @Override
                    public void onOnlineResults(List<CardData> results) {
                        isLoadingPage = false;
                        if (shown != cards || results == null || results.isEmpty()) {
                            return;
                        }
                        int start = cards.size();
                        cards.addAll(results);
                        notifyItemRangeInserted(start, results.size());
                    }

                    @Override
                    public void onOnlineError(Throwable t, int errorCode) {
                        isLoadingPage = false;
                    }
                });
    }

    public class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbnail;
        public final TextView title;
        public final ImageView removeIcon;
        public final ProgressBar progress;

        public CardHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageview_thumbnail_voditem);
            title = view.findViewById(R.id.textview_title_show);
            removeIcon = view.findViewById(R.id.thumbnail_movie_delete_icon);
            progress = view.findViewById(R.id.continue_watching_progress);
            view.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int cardPosition = getAdapterPosition();
            if (cardPosition == RecyclerView.NO_POSITION) {
                return;
            }
            CardData card = cards.get(cardPosition);
            if (view == removeIcon) {
                cards.remove(cardPosition);
                notifyItemRemoved(cardPosition);
                if (positionListener != null) {
                    positionListener.onPositionChanged(position);
                }
            } else if (cardClickListener != null) {
                cardClickListener.onCardClick(view, cardPosition, position, card);
            } else if (context instanceof CardNavigator) {
                Bundle bundle = new Bundle();
                bundle.putString("selected_card_id", card._id);
                bundle.putString("source", "carousel");
                ((CardNavigator) context).handleCardAction(bundle, card);
            }
        }
    }

    /** A row slot holding an ad in place of a card. */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup adContainer;
        public final View adPlaceholder;

        public AdViewHolder(View view, ViewGroup adContainer, View adPlaceholder) {
            super(view);
            this.adContainer = adContainer;
            this.adPlaceholder = adPlaceholder;
        }
    }
}
