package app.ui.carousel2;

import com.obtevik.model.CardData;

import java.util.Comparator;

/**
 * The holder argument is ignored.
 */
public class ContentComparator implements Comparator<CardData> {
    public ContentComparator(CarouselViewHolder2 holder) {

    }

    @Override
    public int compare(CardData o1, CardData o2) {
        if (!o1._id.equalsIgnoreCase(o2._id)) {
            return 1;
        }
        return 0;
    }
}
