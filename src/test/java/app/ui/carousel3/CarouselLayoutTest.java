/*
 * Checks that InfiniteCarouselAdapter makes a four-item adapter repeat without end, and that a
 * three-column grid with GridSpacingItemDecoration spaces its cells. Change notifications sent at
 * a large carousel position are expected to reach the carousel's observers at the inner position:
 * 13 becomes 1, which is 13 mod 4. Laying the list out at 300x400 then shows both the wrap in the
 * bind order and the per-column insets of the decoration.
 */
package app.ui.carousel3;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselLayoutTest {
    /**
     * Inner adapter with a fixed count of four that records each position it is asked to bind, in
     * order, so the test can see which inner rows the carousel's positions land on.
     */
    static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> bound = new ArrayList<>();

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = new View(parent.getContext());
            // A fixed minimum height gives each row a size, so the 400 px tall list holds several
            // rows and binds at least six positions.
            view.setMinimumHeight(50);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override public int getItemCount() {
            return 4;
        }
    }

    @Test public void anEndlessGridRepeatsItsItemsWithSpacedColumns() {
        Items items = new Items();
        InfiniteCarouselAdapter carousel = new InfiniteCarouselAdapter(items);
        List<Integer> changed = new ArrayList<>();
        carousel.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count, Object payload) {
                changed.add(start);
            }
        });
        // The expected 1 comes from 13 mod 4; an observer on the carousel is expected to get the
        // inner position, not 13.
        carousel.notifyItemChanged(13);
        assertEquals(List.of(1), changed);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), 3);
        list.setLayoutManager(grid);
        list.addItemDecoration(new GridSpacingItemDecoration(3, 12, true));
        list.setAdapter(carousel);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
        // Carousel positions 4 and 5 bind inner items 0 and 1, so the list keeps going past the
        // inner count.
        assertEquals(List.of(0, 1, 2, 3, 0, 1), items.bound.subList(0, 6));
        // With spacing 12 over three columns: lefts 12, 8, 4, rights 4, 8, 12; only the first row gets a top,
        // and every item one spacing below it.
        View first = list.getChildAt(0);
        // Child 4 sits in column 1 of the second row (4 mod 3 = 1, 4 / 3 = 1), so it gets the
        // middle column's insets and no top.
        View fifth = list.getChildAt(4);
        // Column 0 of the first row: each column step moves 12 / 3 = 4 px from the left inset to
        // the right inset, giving 12 left and 4 right.
        assertEquals(List.of(12, 4, 12, 12), List.of(grid.getLeftDecorationWidth(first), grid.getRightDecorationWidth(first),
                grid.getTopDecorationHeight(first), grid.getBottomDecorationHeight(first)));
        assertEquals(List.of(8, 8, 0, 12), List.of(grid.getLeftDecorationWidth(fifth), grid.getRightDecorationWidth(fifth),
                grid.getTopDecorationHeight(fifth), grid.getBottomDecorationHeight(fifth)));
    }
}
