package app.content.cards;

import android.view.View;

import com.obtevik.model.CardData;

/**
 * A tap on a card of a carousel row: the tapped view, the card's place in its row (or a click kind),
 * the row's place in the carousel list, and the card.
 */
public interface CardClickListener {
    void onCardClick(View view, int position, int carouselPosition, CardData data);
}
