/*
 * Checks that a PagedList copies its source list, splits it into fixed-size pages with a shorter
 * last page, and throws with a range message for an index past the last page.
 */
package app.analytics.event;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PagedListTest {
    @Test public void splitsACopyIntoPagesAndRefusesPagesPastTheEnd() {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            items.add(i);
        }
        PagedList<Integer> pages = new PagedList<>(items, 10);
        // Clearing the source afterwards must leave the pages unchanged, which proves the
        // constructor copied the items.
        items.clear();
        // 25 items at 10 per page give pages 0–9, 10–19 and 20–24, so three pages, and the last
        // holds five.
        assertEquals(3, pages.size());
        assertEquals(List.of(20, 21, 22, 23, 24), pages.get(2));
        try {
            pages.get(3);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("Index 3 is out of the list range <0,2>", e.getMessage());
        }
    }
}
