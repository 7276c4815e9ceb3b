package app.ui.carousel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.List;

/** The cards of a news row (NewsCarouselHolder); sectionTitle is the row's section. */
public class CarouselAdapter2 extends CardListAdapter {

    public String sectionTitle;

    public CarouselAdapter2(Context context, List<CardData> cards, RecyclerView recyclerView) {
        super(context, cards, recyclerView, null);
    }
}
