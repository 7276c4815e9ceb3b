package app.ui.carousel;

import android.os.Handler;
import android.os.Looper;

import com.obtevik.model.CardData;

import java.util.List;

/**
 * Owner of a related-cards load (CardDataCallback): the count the last non-empty answer gave, the
 * handler that takes the loaded cards to the UI thread, and the cards of a load still pending.
 */
public class CardListController {
    public int count;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The cards a load brought (null when it brought none or failed). */
    public class PendingCards {
        public final CardListController outer = CardListController.this;
        public List<CardData> cards;
    }
}
