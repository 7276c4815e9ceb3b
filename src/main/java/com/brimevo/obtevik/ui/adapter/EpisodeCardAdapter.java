/*
 * RecyclerView adapter over a list of episode CardData kept by reference. Each item inflates
 * episode_card_item, fills in title and description, and loads the cover poster through the given
 * context. A click anywhere on an item view passes that item's card to the listener. The list is
 * read at bind time and for the count, so a caller that changes it must also notify the adapter.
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

import java.util.List;

/**
 * The episodes of the selected range of a show's episode browser: image, title and description
 * each. A clicked episode goes to the listener.
 */
public class EpisodeCardAdapter extends RecyclerView.Adapter<EpisodeCardAdapter.EpisodeHolder> {

    public interface OnCardClickListener {
        void onCardClick(CardData cardData);
    }

    private final List<CardData> episodes;
    private final Context context;
    private final OnCardClickListener listener;

    public EpisodeCardAdapter(List<CardData> episodes, Context context, OnCardClickListener listener) {
        this.episodes = episodes;
        this.context = context;
        this.listener = listener;
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        EpisodeHolder(View view) {
            super(view);
            // The child views are looked up once per holder and reused on every bind.
            image = (ImageView) view.findViewById(R.id.episode_image);
            title = (TextView) view.findViewById(R.id.episode_title);
            description = (TextView) view.findViewById(R.id.episode_description);
        }
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        // Captured here so the click reports the card bound now, not whatever sits at this
        // position when the click happens.
        final CardData episode = episodes.get(position);
        holder.title.setText(episode.getTitle());
        holder.description.setText(episode.getDescription());
        // Clearing first stops a recycled holder from showing another episode's image while this
        // one loads.
        holder.image.setImageDrawable(null);
        ScreenUtils.loadImage(context, holder.image, episode.getImageLink("coverposter", true));
        // Each bind replaces the recycled holder's click listener; with a null listener, clicks do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(episode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list; an empty list shows no items.
        return episodes.size();
    }
}
