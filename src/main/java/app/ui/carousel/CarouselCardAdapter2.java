package app.ui.carousel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.List;

/** The cards of a live-programme row (LiveProgramHolder) and of the related-content lists. */
public class CarouselCardAdapter2 extends CardListAdapter {

    public CarouselCardAdapter2(Context context, List<CardData> cards) {
        super(context, cards);
    }

    public CarouselCardAdapter2(Context context, List<CardData> cards, RecyclerView recyclerView) {
        super(context, cards, recyclerView, null);
    }
}
