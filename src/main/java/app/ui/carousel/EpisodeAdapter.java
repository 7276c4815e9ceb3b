/*
 * Binds a list of episode cards to recycled row views and routes row taps to a click listener.
 * onCreateViewHolder inflates a row whose holder registers itself as the row's click listener.
 * onBindViewHolder fills the row from the card at its position and stores that card in the holder,
 * so a later tap uses the card bound last instead of looking it up again. The selection mark is
 * applied only at bind time, so a changed selectedPosition shows once rows are bound again.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;

import java.util.List;

import app.content.cards.CardClickListener;
import app.login.ImageLoader;
import app.ui.carousel3.CardDownloadCallback;

/**
 * The episodes of one tab of a series' detail (CardListFragment): thumbnail, title and duration
 * per row, the row at selectedPosition marked. A tap goes to cardClickListener with the row's
 * position and card; placeholder cards (no id) show empty rows and take no taps.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {

    public final CardDownloadCallback.DownloadListener host;
    public final Context context;
    public final List<CardData> cards;
    public final String sourceTag;
    public CardClickListener cardClickListener;
    /**
     * -1 matches no adapter position, so no row is marked until a caller sets it.
     */
    public int selectedPosition = -1;

    public EpisodeAdapter(CardDownloadCallback.DownloadListener host, Context context, List<CardData> cards, String sourceTag) {
        this.host = host;
        this.context = context;
        this.cards = cards;
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(context).inflate(R.layout.listitem_related_vods_tvshows, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        CardData card = cards.get(position);
        holder.card = card;
        // Set on every bind, true or false, because a recycled view may still carry the mark of
        // the row it showed before.
        holder.itemView.setSelected(position == selectedPosition);
        holder.title.setText(card.generalInfo != null ? card.generalInfo.title : null);
        if (card.content != null && !TextUtils.isEmpty(card.content.duration)) {
            holder.duration.setText(card.getDurationWithFormat());
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            // Hidden when content or its duration is missing, so a recycled row drops the previous
            // episode's duration.
            holder.duration.setVisibility(View.GONE);
        }
        // The default image goes in before any load, so a recycled row never keeps the previous
        // thumbnail when this card has no link or while the new image loads.
        holder.thumbnail.setImageResource(R.drawable.epg_thumbnail_default);
        CardDataImagesItem image = card.getImageItem();
        if (image != null && !TextUtils.isEmpty(image.link)) {
            ImageLoader.getInstance(context).loadImageWithError(image.link, holder.thumbnail, R.drawable.epg_thumbnail_default);
        }
    }

    public class EpisodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView duration;
        /**
         * Replaced on each bind; null until the holder's first bind, which the tap check guards
         * against.
         */
        public CardData card;

        public EpisodeHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageview_thumbnail);
            title = itemView.findViewById(R.id.textview_title);
            duration = itemView.findViewById(R.id.textview_duration);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (cardClickListener != null && card != null && card._id != null) {
                // getAdapterPosition gives the row's current place in the adapter, which can
                // differ from the position it was bound at if rows moved since.
                cardClickListener.onCardClick(v, getAdapterPosition(), 0, card);
            }
        }
    }
}
