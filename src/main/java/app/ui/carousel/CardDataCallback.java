/*
 * Receives a related-cards load result: a non-empty list updates the outer controller's count,
 * reaches its handler as a message and is kept on the pending holder; anything else clears the
 * held cards.
 */
package app.ui.carousel;

import android.os.Message;

import app.content.cards.RelatedCardsApi;

import com.obtevik.model.CardData;

import java.util.List;

public class CardDataCallback implements RelatedCardsApi.CardListListener {
	public final CardListController.PendingCards listener;

	public CardDataCallback(CardListController.PendingCards listener) {
		this.listener = listener;
	}

	@Override
	public void onCardsLoaded(List<CardData> cards, int count) {
		// A null or empty list counts as no result and is treated like an error.
		if(cards != null && cards.size() > 0) {
			listener.outer.count = count;
			// Hand the loaded cards over to the UI handler
			Message message = Message.obtain();
			message.obj = cards;
			listener.outer.handler.sendMessage(message);
			listener.cards = cards;
		} else {
			listener.cards = null;
		}
	}

	@Override
	public void onError(Throwable throwable, int count) {
		listener.cards = null;
	}
}
