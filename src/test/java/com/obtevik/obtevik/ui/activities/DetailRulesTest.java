/*
 * Robolectric tests that build single detail rows by hand, with no server, on a bare
 * `AppCompatActivity`, and feed them made-up `CardData`. `card()` makes minimal cards, and
 * `tabsRow` and `detailWithRelatedRow` wrap them in a row holder or a detail adapter. The tests
 * then call the entry points the network answers would reach: the static `setupTabs`,
 * `RelatedContentCallback.onCardsLoaded`, `FilterResponseCallback.onResponse` and the location
 * form's submit listener. Results are read back from the pager and recycler adapters, the detail's
 * row list and the toasts shown.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.ShowDisplayTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiResponse;
import app.carddetail.adapter.CardDetailAdapter;
import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.LocationFormFragment;
import app.carddetail.adapter.LocationSubmitListener;
import app.carddetail.adapter.model.CarouselItem;
import app.ui.carousel.CardListAdapter;
import app.ui.carousel2.CarouselItemHolder;
import app.ui.carousel2.SimilarContentViewHolder;
import app.ui.carousel2.FilterResponseCallback;
import app.ui.carousel2.NestedCarouselViewHolder;
import app.ui.carousel2.RelatedContentCallback;

/** The rules the detail's rows rest on: the tabs of a show, which related and similar cards a row keeps, the location form's checks. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {

    /**
     * A minimal card with its `_id`, `globalServiceId` and title all set to the same id, so a
     * match on either id field finds it unless a test changes one.
     */
    static CardData card(String id, String type) {
        CardData card = new CardData();
        card._id = id;
        card.globalServiceId = id;
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.type = type;
        card.generalInfo.title = id;
        return card;
    }

    static AppCompatActivity activity() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before `setup()` runs `onCreate`, so the activity and the layouts
        // inflated from it later take their attributes from it.
        controller.get().setTheme(R.style.PhoneTheme);
        return controller.setup().get();
    }

    static List<String> titles(PagerAdapter adapter) {
        List<String> titles = new ArrayList<>();
        // Reads each page title in pager order; it assumes every page has a title.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }

    static NestedCarouselViewHolder tabsRow(AppCompatActivity activity, CardData show) {
        View view = LayoutInflater.from(activity).inflate(R.layout.episode_tabs_layout, null);
        // A mutable one-item list holding a type 15 item for the show, which the holder is given
        // as its items.
        List<CarouselItem> items = new ArrayList<>(List.of(new CarouselItem(15, null, show)));
        // Listener and fragment arguments the tab tests do not use are passed as null.
        return new NestedCarouselViewHolder(activity, items, view, null, activity.getSupportFragmentManager(), show);
    }

    @Test
    public void aShowsTabsAreEpisodeRangesNewestFirstOrItsSeasonsInTheOrderTheyCame() {
        AppCompatActivity activity = activity();
        CardData show = card("s1", "tvseries");
        show.generalInfo.showDisplayTabs = new ShowDisplayTabs();
        show.generalInfo.showDisplayTabs.showDisplayType = "episodes";
        show.generalInfo.showDisplayTabs.showDisplayText = "Episodes";
        show.generalInfo.showDisplayTabs.showDisplayStart = "1";
        show.generalInfo.showDisplayTabs.showDisplayEnd = "25";
        show.generalInfo.showDisplayTabs.showDisplayfrequency = "10";

        // Episodes 1 to 25 by tens: three tabs, the last one first and named for the newest.
        NestedCarouselViewHolder byRange = tabsRow(activity, show);
        NestedCarouselViewHolder.setupTabs(byRange, List.of(show));
        assertEquals(List.of("Latest Episodes", "Episodes 11-20", "Episodes 1-10"), titles(byRange.viewPager.getAdapter()));

        // Seasons that came newest first become tabs oldest first, each numbered by its place.
        NestedCarouselViewHolder bySeason = tabsRow(activity, show);
        NestedCarouselViewHolder.setupTabs(bySeason, List.of(card("season2", "tvseason"), card("season1", "tvseason")));
        assertEquals(List.of("Season  1", "Season  2"), titles(bySeason.viewPager.getAdapter()));
    }

    @Test
    public void aShowWhoseTabsLoadNothingGetsNoTabs() {
        AppCompatActivity activity = activity();
        NestedCarouselViewHolder row = tabsRow(activity, card("s1", "tvseries"));
        // A null season list still installs a pager adapter, just one with zero pages.
        NestedCarouselViewHolder.setupTabs(row, null);
        assertEquals(0, row.viewPager.getAdapter().getCount());
    }

    /** The detail page's list with a brief, the related row's title and the related row itself. */
    static CardDetailFragment detailWithRelatedRow(AppCompatActivity activity, CardData shown) {
        CardDetailFragment page = new CardDetailFragment();
        List<CarouselItem> rows = new ArrayList<>(List.of(new CarouselItem(0, "brief", shown),
                new CarouselItem(1, "Related", shown), new CarouselItem(4, null, shown)));
        page.carouselAdapter = new CardDetailAdapter(page, null, activity, rows, page, -1, shown, shown._id,
                null, null, activity.getSupportFragmentManager(), null);
        return page;
    }

    @Test
    public void aRelatedRowLeavesOutItsOwnCardAndGoesWithItsTitleWhenUnderTwoRemain() {
        AppCompatActivity activity = activity();
        CardData movie = card("m1", "movie");
        CardDetailFragment page = detailWithRelatedRow(activity, movie);
        View rowView = LayoutInflater.from(activity).inflate(R.layout.fragment_carouselinfo, null);
        // The holder shares the detail adapter's item list, so rows it removes show up in
        // `page.carouselAdapter.items`.
        CarouselItemHolder row = new CarouselItemHolder(activity, page.carouselAdapter.items, rowView, page);
        row.cardData = movie;
        // Index 2 is the related row's place in that three-row list.
        row.position = 2;

        // Three cards, one of them the shown card: the other two fill the row.
        new RelatedContentCallback(row, "detail", "movie").onCardsLoaded(
                Arrays.asList(card("m1", "movie"), card("m2", "movie"), card("m3", "movie")), 3);
        RecyclerView.Adapter cards = row.recyclerView.getAdapter();
        assertEquals(2, cards.getItemCount());
        assertEquals("m2", ((CardListAdapter) cards).cards.get(0)._id);
        assertEquals(3, page.carouselAdapter.items.size());

        // A live channel is matched by its own id: with it left out one card remains, so the row
        // and its title leave the list.
        CardData channel = card("l1", "live");
        channel.globalServiceId = "network";
        row.cardData = channel;
        new RelatedContentCallback(row, "detail", "live").onCardsLoaded(
                Arrays.asList(card("l1", "live"), card("l2", "live")), 2);
        assertEquals(1, page.carouselAdapter.items.size());
        // The one row left is the brief.
        assertEquals(0, page.carouselAdapter.items.get(0).viewType);
    }

    @Test
    public void aSimilarRowKeepsOneCardPerIdWithoutItsOwnAndShowsOnlyFromThreeOn() {
        AppCompatActivity activity = activity();
        CardData shown = card("m1", "movie");
        List<CarouselItem> rows = new ArrayList<>(List.of(new CarouselItem(3, null, shown)));
        SimilarContentViewHolder row = new SimilarContentViewHolder(activity, rows,
                LayoutInflater.from(activity).inflate(R.layout.fragment_carouselinfo, null), null);
        row.card = shown;
        // The row first shows the dummy list as placeholders, and the later checks compare against
        // that adapter.
        row.showCards(CardData.DUMMY_LIST);
        RecyclerView.Adapter placeholders = row.recyclerView.getAdapter();

        // m2 twice and the shown card: two distinct cards remain, too few for the row.
        CardResponseData few = new CardResponseData();
        few.results = Arrays.asList(card("m1", "movie"), card("m2", "movie"), card("M2", "movie"), card("m3", "movie"));
        new FilterResponseCallback(row).onResponse(new ApiResponse<>(few, null));
        // With too few cards the adapter is not replaced at all; the placeholders stay.
        assertSame(placeholders, row.recyclerView.getAdapter());

        CardResponseData enough = new CardResponseData();
        // The duplicate m2 is kept once, so m2, m3 and m4 give exactly three cards, enough to
        // replace the placeholders.
        enough.results = Arrays.asList(card("m2", "movie"), card("m3", "movie"), card("m4", "movie"), card("m2", "movie"));
        new FilterResponseCallback(row).onResponse(new ApiResponse<>(enough, null));
        assertEquals(3, row.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aSimilarRowLeavesOutItsOwnCardHoweverOftenItComes() {
        AppCompatActivity activity = activity();
        CardData shown = card("m1", "movie");
        SimilarContentViewHolder row = new SimilarContentViewHolder(activity, new ArrayList<>(List.of(new CarouselItem(3, null, shown))),
                LayoutInflater.from(activity).inflate(R.layout.fragment_carouselinfo, null), null);
        row.card = shown;
        CardResponseData twice = new CardResponseData();
        // m1 appears twice and is dropped both times, leaving m2, m3 and m4.
        twice.results = Arrays.asList(card("m1", "movie"), card("m2", "movie"), card("m1", "movie"), card("m3", "movie"), card("m4", "movie"));
        new FilterResponseCallback(row).onResponse(new ApiResponse<>(twice, null));
        assertEquals(3, row.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theLocationFormAsksForEachPlaceInTurnBeforeItSendsAnything() {
        AppCompatActivity activity = activity();
        // The fragment is never attached; the inputs and context it checks are wired in by hand
        // from an inflated layout.
        LocationFormFragment form = new LocationFormFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_location_form, null);
        form.addressInput = view.findViewById(R.id.location_form_address);
        form.landmarkInput = view.findViewById(R.id.location_form_landmark);
        form.context = activity;
        LocationSubmitListener submit = new LocationSubmitListener(form);

        // "Select Country", an empty state and "select city" each count as nothing chosen,
        // whatever their case.
        form.selectedCountry = "Select Country";
        // Each click stops at the first missing place, country then state then city, and shows one
        // toast naming it.
        submit.onClick(view);
        assertEquals("Please select Country", ShadowToast.getTextOfLatestToast());
        form.selectedCountry = "India";
        form.selectedState = "";
        submit.onClick(view);
        assertEquals("Please select State", ShadowToast.getTextOfLatestToast());
        form.selectedState = "Kerala";
        form.selectedCity = "select city";
        submit.onClick(view);
        assertEquals("Please select City", ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets every queued toast be counted, and three clicks give exactly
        // three toasts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
