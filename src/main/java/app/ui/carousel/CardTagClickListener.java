/*
 * Forwards a click on a card view to the adapter's item listener, reading the card and its
 * position from the view's tags. A view whose tag is not a CardData still reports a click, with a
 * null card and position -1.
 */
package app.ui.carousel;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

public class CardTagClickListener implements View.OnClickListener
{
    public final AutoPlaySingleBannerAdapter adapter;

    public CardTagClickListener(AutoPlaySingleBannerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        CardData card = null;
        int position = -1;
        // Nothing is reported when the adapter has no listener.
        if (adapter.listener != null)
        {
            if ((view.getTag() instanceof CardData))
            {
                card = (CardData) view.getTag();
                // When the main tag is a CardData, the position tag must hold a non-null Integer,
                // or unboxing fails.
                position = (int) view.getTag(R.string.position);
            }
            adapter.listener.onItemClick(card, position);
        }
    }
}
