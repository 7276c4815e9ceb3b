package app.ui.carousel2;

import com.obtevik.model.CardData;

import java.util.Comparator;

public class CardIdComparator implements Comparator{

    public CardIdComparator(CarouselViewHolder holder) {}

    /**
     * Returns 0 only when both ids match ignoring case, otherwise always 1. Both arguments must be
     * CardData with a non-null _id.
     */
    @Override
    public int compare(Object a, Object b) {
        CardData a1 = (CardData) a;
        CardData a2 = (CardData) b;
        if (!a1._id.equalsIgnoreCase(a2._id)) {
            return 1;
        }
        return 0;

    }
}
