/*
 * Each row is an ItemHolder filled by onBindViewHolder from one CardData of items. The constructor
 * chosen decides where items comes from: either the caller's episode list as it is, or new cards
 * built from related items. Clicks go from the row view straight to AdapterListener.onItemClick
 * with the bound card, so the caller never maps a position back to data.
 */
package com.brimevo.obtevik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.utils.ScreenUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataRelatedMultimediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of videos: the episodes of a series, or a card's related videos (trailers,
 * songs, extras), each shown as a card of its own. A clicked item goes to the listener as its card.
 */
public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.ItemHolder> {

    public interface AdapterListener {
        void onItemClick(CardData cardData);
    }

    /**
     * The episode constructor keeps the caller's list itself, so this list is shared with the
     * caller. Changes the caller makes to it show only after the adapter is notified.
     */
    private final List<CardData> items;
    private final Context context;
    private final AdapterListener listener;
    /**
     * Null when the related-items constructor is used.
     */
    private CardData seriesCard;

    public EpisodesAdapter(List<CardData> episodes, Context context, CardData seriesCard, AdapterListener listener) {
        this.items = episodes;
        this.context = context;
        this.seriesCard = seriesCard;
        this.listener = listener;
    }

    public EpisodesAdapter(List<CardDataRelatedMultimediaItem> relatedItems, Context context, AdapterListener listener) {
        this.items = new ArrayList<>();
        // Only _id, generalInfo, content and images are copied into each new card; its other
        // fields stay as a new CardData leaves them. An empty input gives an empty list.
        for (CardDataRelatedMultimediaItem related : relatedItems) {
            CardData card = new CardData();
            card._id = related._id;
            card.generalInfo = related.generalInfo;
            card.content = related.content;
            card.images = related.images;
            items.add(card);
        }
        this.context = context;
        this.listener = listener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        ItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.episode_image);
            title = (TextView) view.findViewById(R.id.episode_title);
            description = (TextView) view.findViewById(R.id.episode_description);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final CardData item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        // Clears any picture a recycled holder still shows from an earlier row before loadImage is
        // asked for this item's cover poster.
        holder.image.setImageDrawable(null);
        ScreenUtils.loadImage(context, holder.image, item.getImageLink("coverposter", true));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a click does nothing. The item is the card bound here, captured
                // when the row was bound.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
