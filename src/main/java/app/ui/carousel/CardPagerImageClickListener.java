package app.ui.carousel;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

/**
 * A tap on a card pager's image: hands the card and position kept in the image's tags to the
 * adapter's listener. Without a listener, or on a view with no card, nothing happens.
 */
public class CardPagerImageClickListener implements View.OnClickListener {
    public final CardPagerAdapter adapter;

    public CardPagerImageClickListener(CardPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && view.getTag() instanceof CardData) {
            adapter.listener.onCardClick((CardData) view.getTag(), (Integer) view.getTag(R.string.position));
        }
    }
}
