package app.ui.carousel2;

import com.obtevik.model.CardData;

import java.util.Comparator;

/**
 * The holder argument is ignored.
 */
public class ContentComparator implements Comparator<CardData> {
    public ContentComparator(SimilarContentViewHolder holder) {

    }

    @Override
    public int compare(CardData o1, CardData o2) {
        // Ordered by id, ignoring case, so a TreeSet finds every card with an id it holds.
        return o1._id.compareToIgnoreCase(o2._id);
    }
}
