package app.ui.carousel2;

import com.obtevik.model.CardData;

import java.util.Comparator;

public class CardIdComparator implements Comparator{

    public CardIdComparator(CarouselViewHolder holder) {}

    /**
     * Returns 0 only when both ids match ignoring case; otherwise the ids' order. Both arguments
     * must be CardData with a non-null _id.
     */
    @Override
    public int compare(Object a, Object b) {
        CardData a1 = (CardData) a;
        CardData a2 = (CardData) b;
        // Ordered by id, ignoring case, so a TreeSet finds every card with an id it holds.
        return a1._id.compareToIgnoreCase(a2._id);

    }
}
