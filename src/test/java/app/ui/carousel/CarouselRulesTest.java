/*
 * Checks several rules under the carousels and the filter panel. SortOrderComparator puts banners
 * in descending numeric order of the order string held in their title, with no order ranked first.
 * FilterItemAdapter ticks and unticks each row on its own. A pillar cast row accepts carousel info
 * without failing, and a signed-out episode download tap opens LoginActivity for a result.
 * EmptyCarouselRemover waits while the list is computing a layout. A big-item card tap hands on
 * its carousel's title as "source details".
 */
package app.ui.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.FilterItem;
import com.obtevik.model.RelatedCastList;
import com.obtevik.obtevik.ui.activities.LoginActivity;

import app.ui.callbacks.CardNavigator;
import app.ui.carousel3.BaseCarouselViewHolder;
import app.ui.carousel3.Horizontal3DBigItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules beneath the banners and the filter panel: banner order and ticking filter rows. */
@RunWith(RobolectricTestRunner.class)
public class CarouselRulesTest {

    /**
     * The order string goes into title, which is the field the comparator reads in these checks.
     */
    static BannerItem banner(String order) {
        BannerItem item = new BannerItem();
        item.title = order;
        return item;
    }

    @Test
    public void bannersGoHighestSiblingOrderFirst() {
        List<BannerItem> banners = new ArrayList<>(Arrays.asList(banner("2"), banner("10"), banner("5")));
        Collections.sort(banners, new SortOrderComparator(null));
        assertEquals(Arrays.asList("10", "5", "2"),
                Arrays.asList(banners.get(0).title, banners.get(1).title, banners.get(2).title));
        // Orders compare as numbers, not text ("10" is above "9"); an item without an order ranks first.
        SortOrderComparator comparator = new SortOrderComparator(null);
        // Compared as numbers, 9 against 10 returns 1, so 9 is placed after 10 in the descending
        // order.
        assertEquals(1, comparator.compare(banner("9"), banner("10")));
        assertEquals(-1, comparator.compare(banner("10"), banner("9")));
        // A null order returns -1 against any order, so that banner sorts to the front.
        assertEquals(-1, comparator.compare(banner(null), banner("3")));
    }

    /**
     * Returns the resource id the row's tick drawable was created from, read through Robolectric's
     * shadow. The row must already be laid out, or the holder lookup returns null.
     */
    static int tick(RecyclerView list, int row) {
        ImageView tick = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivFilterItem);
        return shadowOf(tick.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFilterRowTapTicksOrUnticksOnlyThatRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The items come from Gson with only titles set, so both start unticked.
        List<FilterItem> items = Arrays.asList(new Gson().fromJson("[{\"title\":\"Hindi\"},{\"title\":\"Tamil\"}]", FilterItem[].class));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FilterItemAdapter(items));
        activity.setContentView(list);
        // Idling lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition can
        // find them.
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rowItem).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rowItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticking the second row leaves the first ticked, so the rows do not act as a single
        // choice.
        assertTrue(items.get(0).isChecked() && items.get(1).isChecked());
        assertEquals(R.drawable.filter_tick_selection_highlight_icon, tick(list, 0));

        // A second tap on row 0 unticks only that row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rowItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(items.get(0).isChecked());
        assertTrue(items.get(1).isChecked());
        assertEquals(R.drawable.filter_tick_selection_default_icon, tick(list, 0));
        assertEquals("Tamil", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvFilterItem)).getText().toString());
    }

    @Test
    public void aCarouselSelectionFromAPillarCastRowIsHandledWithoutACrash() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelatedCastList pillar = new RelatedCastList();
        pillar.mLayoutType = "castandCrewPillarLayout";
        pillar.values = new ArrayList<>();
        CastCarouselAdapter adapter = new CastCarouselAdapter(new ArrayList<>(Collections.singletonList(pillar)), activity);
        // The view type for position 0 comes from the pillar layout type, so the holder created is
        // the one under test.
        BaseCarouselViewHolder row = (BaseCarouselViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        // An empty CarouselInfoData is dispatched; the test passes if nothing throws and the row
        // count stays 1.
        row.dispatchCarouselInfo(new CarouselInfoData());
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aSignedOutEpisodeDownloadTapOpensLoginFirst() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CardData episode = new CardData();
        EpisodesAdapter adapter = new EpisodesAdapter(activity, new ArrayList<>(Collections.singletonList(episode)));
        // The view passed is null, and no user has signed in to this fresh application.
        new EpisodesDownloadClickListener(adapter, episode, null).onClick(null);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 10 is the one the login activity is started with.
        assertEquals(10, login.requestCode);
    }

    @Test
    public void anEmptyCarouselMetDuringALayoutPassLeavesOnALaterPassWithItsNotice() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The flag is held in an array, so the anonymous RecyclerView can read it and the test can
        // change it later.
        boolean[] computing = {true};
        RecyclerView list = new RecyclerView(activity) {
            @Override
            public boolean isComputingLayout() {
                return computing[0];
            }
        };
        activity.setContentView(list);
        CarouselInfoData empty = new CarouselInfoData();
        List<CarouselInfoData> carousels = new ArrayList<>(Arrays.asList(new CarouselInfoData(), empty));
        BannerHost host = new BannerHost(activity, carousels);
        host.recyclerView = list;
        List<Integer> removed = new ArrayList<>();
        host.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed.add(start);
            }
        });
        // While the list reports a layout in progress, the removal is not done at once, so both
        // carousels remain.
        new EmptyCarouselRemover(host, empty).run();
        assertEquals(2, carousels.size());
        computing[0] = false;
        // Once the flag is cleared, idling runs the deferred attempt, which removes the empty
        // carousel and announces position 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(carousels.contains(empty));
        assertEquals(Collections.singletonList(1), removed);
    }

    /**
     * Records the bundle passed to handleCardAction and leaves orientation and action-bar calls as
     * no-ops, so a card tap can be checked without opening anything.
     */
    public static class Navigator extends CardNavigator {
        Bundle opened;
        @Override public void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
        @Override public void setOrientation(int i) { }
        @Override public void showActionBar() { }
        @Override public void hideActionBar() { }
        @Override public void handleCardAction(Bundle b, CardData cardData) { opened = b; }
    }

    @Test
    public void aBigItemCardTapOpensTheCardWithItsCarouselTitleAsSourceDetails() {
        Navigator activity = Robolectric.setupActivity(Navigator.class);
        // One carousel titled "Top Picks" holding a single card with id 7.
        CarouselInfoData carousel = new Gson().fromJson("{\"title\":\"Top Picks\",\"listCarouselData\":[{\"_id\":\"7\"}]}", CarouselInfoData.class);
        Horizontal3DBigItemHolder row = new Horizontal3DBigItemHolder(activity,
                LayoutInflater.from(activity).inflate(R.layout.layout_anim_recyclerview, null), Collections.singletonList(carousel), null, "home", "home", null);
        activity.setContentView(row.itemView);
        // Binding position 0 fills the inner list, and the idle that follows lays out its card.
        row.bindPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        row.autoScrollRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_movie).performClick();
        assertEquals("Top Picks", activity.opened.getString("source details"));
    }
}
