/*
 * Receives card lists from a SelectionHolder load, passes a copy through the host fragment's
 * filterCards, and installs a fresh SmallCardAdapter with the remaining cards on the host's
 * RecyclerView. Initial loads and refreshes follow the same path, but only the initial load also
 * requires at least three cards. Empty, fully filtered or failed results return without touching
 * the RecyclerView, so any adapter already set stays in place.
 */
package app.ui.carousel3;

import app.content.cards.SelectionHolder;
import app.ui.carousel.SmallCardAdapter;
import app.ui.common.ProgressHost;

import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads cards, filters them through the host, and installs a new SmallCardAdapter on the host's
 * RecyclerView.
 */
public class ShelfContentCallback implements SelectionHolder.CardLoadListener {
        public final ProgressFragment host;
        public ShelfContentCallback(ProgressFragment fragment) {
            this.host = fragment;
        }
        @Override
        public void onCardsLoaded(List<CardData> cards) {
            if (cards == null || cards.isEmpty()) {
                if (host.listener != null) {
                    ProgressHost progressHost = (ProgressHost) host.listener;
                }
                return;
            }
            String v = ProgressFragment.TAG;
            // filterCards gets a copy rather than the list the loader passed in.
            ArrayList<CardData> processed = new ArrayList<CardData>(cards);
            processed = host.filterCards(processed);
            // The size test uses the unfiltered list: 2 loaded cards stop here even if both
            // survive filtering, while 5 cards with 3 filtered out still install an adapter of 2.
            if (processed.isEmpty() || cards.size() < 3) {
                if (host.listener != null) {
                    ProgressHost progressHost = (ProgressHost) host.listener;
                }
                return;
            }

            ProgressHost progressHost = (ProgressHost) host.listener;

            SmallCardAdapter adapter = new SmallCardAdapter(host.context, processed);
            host.recyclerView.setAdapter(adapter);
        }

        @Override
        public void onError(Throwable t, int e) {
            String v = ProgressFragment.TAG;
            if (host.listener != null) {
                ProgressHost progressHost = (ProgressHost) host.listener;
            }
        }

        @Override
        public void onCardsRefreshed(List<CardData> cards) {

            if (cards == null || cards.isEmpty()) {
                if (host.listener != null) {
                    ProgressHost progressHost = (ProgressHost) host.listener;
                }
                return;
            }
            ArrayList<CardData> processed = new ArrayList<CardData>(cards);
            processed = host.filterCards(processed);
            // Unlike the first load, a refresh of any size installs an adapter as long as
            // filtering keeps at least one card.
            if (processed.isEmpty()) {
                if (host.listener != null) {
                    ProgressHost progressHost = (ProgressHost) host.listener;
                }
                return;
            }

            ProgressHost progressHost = (ProgressHost) host.listener;

            SmallCardAdapter adapter = new SmallCardAdapter(host.context, processed);
            host.recyclerView.setAdapter(adapter);
        }
    }
