package app.ui.carousel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.List;

/** The cards of a news row (NewsCarouselHolder); sectionTitle is the row's section. */
public class NewsCardAdapter extends CardListAdapter {

    public String sectionTitle;

    public NewsCardAdapter(Context context, List<CardData> cards, RecyclerView recyclerView) {
        super(context, cards, recyclerView, null);
    }
}
