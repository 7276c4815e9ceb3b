/*
 * Orders BannerItem objects by their title read as an integer, highest first; an item that is null
 * or has no title sorts before items that have one.
 */
package app.ui.carousel;

import java.util.Comparator;

public class SortOrderComparator implements Comparator {
    public SortOrderComparator(BannerHost loader) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        BannerItem b1 = (BannerItem) o1;
        BannerItem b2 = (BannerItem) o2;
        int result = 0;
        if (b1 != null && b2 != null && b1.title != null && b2.title != null){
            // Titles must be decimal integers or parseInt throws; with "10" and "3", compare(3,
            // 10) is negative, so "10" comes first.
            int first = Integer.parseInt(b1.title);
            int second = Integer.parseInt(b2.title);
            result = Integer.compare(second, first);
        } else {
            boolean has1 = b1 != null && b1.title != null;
            boolean has2 = b2 != null && b2.title != null;
            // Boolean.compare(false, true) is negative, so untitled items come first; two untitled
            // items compare equal.
            result = Boolean.compare(has1, has2);
        }
        return result;
    }
}
