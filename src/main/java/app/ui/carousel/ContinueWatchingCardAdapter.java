package app.ui.carousel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;

import java.util.List;

/** The cards of a continue-watching row (ContinueWatchingHolder); texture is the row's background. */
public class ContinueWatchingCardAdapter extends CardListAdapter {

    public String texture;

    public ContinueWatchingCardAdapter(Context context, List<CardData> cards, RecyclerView recyclerView) {
        super(context, cards, recyclerView, null);
    }
}
