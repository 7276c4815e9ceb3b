package app.ui.carousel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.List;

/** The cards of a weekly-trending row (WeeklyTrendingMediumHolder); isHorizontalGeneric marks a generic-item row. */
public class CarouselCardAdapter extends CardListAdapter {

    public boolean isHorizontalGeneric;

    public CarouselCardAdapter(Context context, List<CardData> cards, RecyclerView recyclerView) {
        super(context, cards, recyclerView, null);
    }
}
