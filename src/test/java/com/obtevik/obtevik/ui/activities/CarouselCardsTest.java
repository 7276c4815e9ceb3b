/*
 * Robolectric tests for three carousel lists: the home screen's portrait banner pager, the
 * downloaded-videos dialog and the packages popup. The banner and downloads tests start the main
 * activity against a SignedInStub and stop it in a finally block, so it is released even when an
 * assertion fails. The downloads test also places its records in the static
 * ApplicationController.downloadData, which tearDown clears. Small builders make download records
 * and packages with only the fields these tests check.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataPackagePriceDetailsItem;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import autoscroll.AutoScrollViewPager;
import app.content.cards.SelectionHolder;
import app.login.ImageLoader;
import app.msisdn.NetworkUtils;
import app.ui.carousel.CarouselRunnable;
import app.ui.carousel.DialogResultHandler;
import app.ui.carousel.PackagesPopupAdapter;
import app.ui.carousel.PortraitBannerRowAdapter;
import app.carddetail.adapter.NestedCarouselFragment;
import app.ui.carousel3.CarouselViewHolder;
import app.ui.carousel3.ContextHolder;
import app.ui.carousel3.DialogHolder;

/** The carousel part's lists: the home's portrait banner, the downloaded videos' dialog and the packages popup. */
@RunWith(RobolectricTestRunner.class)
public class CarouselCardsTest {

    @Before
    public void setUp() {
        // The image loader sizes its cache from the free memory a screen reports.
    }

    @After
    public void tearDown() {
        // downloadData is static; resetting it keeps one test's saved downloads out of the next
        // test.
        ApplicationController.downloadData = null;
    }

    /** The banner page now shown: the one whose image holds the card at the pager's place. */
    static View shownPage(AutoScrollViewPager pager) {
        // The card shown is the adapter's item at the pager's current position.
        PortraitBannerRowAdapter adapter = (PortraitBannerRowAdapter) pager.getAdapter();
        CardData shown = adapter.items.get(pager.getCurrentItem());
        // A ViewPager also keeps neighbouring pages as children, and not in position order. The
        // shown page is therefore found by comparing each child's slider image tag, by identity,
        // with that card.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.slider_image);
            if (image.getTag() == shown) {
                return pager.getChildAt(i);
            }
        }
        // No child tagged with that card means the page has not been laid out, and the test fails
        // with the position in its message.
        throw new AssertionError("page " + pager.getCurrentItem() + " not shown");
    }

    @Test
    public void theHomesBannerPagesByItsArrowAndATapOpensTheShownCard() throws Exception {
        SignedInStub stub = new SignedInStub();
        try {
            // Clears the static menu list before the main activity starts, so the activity does
            // not get one left by another test.
            SelectionHolder.menuList = null;
            MainActivity activity = MainActivityTest.start(null);
            // Waits until the active fragment is the nested carousel and its row 0 is bound as a
            // CarouselViewHolder, which is the banner row.
            MainActivityTest.waitFor(() -> activity.activeFragment instanceof NestedCarouselFragment
                    && ((NestedCarouselFragment) activity.activeFragment).carouselList != null
                    && ((NestedCarouselFragment) activity.activeFragment).carouselList
                            .findViewHolderForAdapterPosition(0) instanceof CarouselViewHolder);
            RecyclerView rows = ((NestedCarouselFragment) activity.activeFragment).carouselList;
            CarouselViewHolder banner = (CarouselViewHolder) rows.findViewHolderForAdapterPosition(0);
            // At least two cards and two pager children are needed, because the test moves to page
            // 1 and reads that page's view.
            MainActivityTest.waitFor(() -> banner.adapter != null && banner.adapter.getCount() >= 2
                    && banner.autoScrollPager.getChildCount() >= 2);
            AutoScrollViewPager pager = banner.autoScrollPager;
            List<CardData> cards = banner.adapter.items;
            // Before any paging the pager is at position 0, so the shown page carries the first
            // card's title.
            assertEquals(cards.get(0).generalInfo.title,
                    ((TextView) shownPage(pager).findViewById(R.id.title_tv)).getText().toString());

            // The right arrow moves the pager one page; idling the main looper lets that move
            // finish before the position is read.
            banner.rightArrow.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            View second = shownPage(pager);
            assertEquals(cards.get(1).generalInfo.title, ((TextView) second.findViewById(R.id.title_tv)).getText().toString());

            // Tapping the second page's image must make that card the activity's current card and
            // load it into the player fragment. Both checks compare ids, not objects.
            second.findViewById(R.id.slider_image).performClick();
            MainActivityTest.waitFor(() -> activity.currentCard != null && cards.get(1)._id.equals(activity.currentCard._id));
            assertEquals(cards.get(1)._id, activity.playerFragment.cardData._id);
        } finally {
            stub.stop();
        }
    }

    /**
     * Builds a downloaded movie record that is completed exactly when percent is 100. For example,
     * download("d2", "Night Shift", 40) gives an unfinished record whose row reads "Downloading
     * 40%".
     */
    static CardDownloadData download(String id, String title, int percent) {
        CardDownloadData data = new CardDownloadData();
        data._id = id;
        data.title = title;
        data.ItemType = "movie";
        data.mPercentage = percent;
        data.mCompleted = percent == 100;
        return data;
    }

    @Test
    public void aDownloadsDialogDeletesOneVideoAndPlaysTheOtherFromTheStart() throws Exception {
        SignedInStub stub = new SignedInStub();
        try {
            SelectionHolder.menuList = null;
            MainActivity activity = MainActivityTest.start(null);
            CardDownloadedDataList saved = new CardDownloadedDataList();
            CardDownloadData first = download("d1", "Harbour Lights", 100);
            CardDownloadData second = download("d2", "Night Shift", 40);
            // Records are keyed by their id, which is how the delete below is checked, both in
            // memory and in the saved file.
            saved.mDownloadedList.put(first._id, first);
            saved.mDownloadedList.put(second._id, second);
            ApplicationController.downloadData = saved;

            // The dialog gets its rows from a CarouselRunnable posted on its handler. Idling the
            // main looper runs that runnable, so both rows exist before getView is called.
            DialogResultHandler downloads = new DialogResultHandler(activity, true, 0);
            downloads.handler.post(new CarouselRunnable(downloads, new ArrayList<>(Arrays.asList(first, second))));
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = new ListView(activity);
            // Row 1 is the 40% record, so its status shows that percentage.
            View row = downloads.getView(1, null, list);
            assertEquals("Downloading 40%", ((TextView) row.findViewById(R.id.download_status)).getText().toString());

            // Delete the second: its record leaves the list and the saved file.
            row.findViewById(R.id.download_options).performClick();
            // The options button opens a dialog, and ShadowDialog hands back the most recent one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.download_option_delete).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(1, downloads.getCount());
            assertFalse(ApplicationController.getDownloadedDataList().mDownloadedList.containsKey("d2"));
            // The saved file at downloadCardsPath is read back to check that the delete was
            // written to disk, not only made in memory.
            CardDownloadedDataList reread = (CardDownloadedDataList) NetworkUtils.readObject(
                    ApplicationController.getInstance().downloadCardsPath);
            assertEquals(List.of("d1"), new ArrayList<>(reread.mDownloadedList.keySet()));

            // Play the first from the start: the home screen takes it to its player.
            downloads.getView(0, null, list).findViewById(R.id.download_options).performClick();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.download_option_play).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("d1", activity.currentCard._id);
            // Play makes the activity's current card and SelectionHolder.selectedCard the very
            // same object, carrying d1's id and title.
            assertSame(activity.currentCard, SelectionHolder.selectedCard);
            assertEquals("Harbour Lights", activity.currentCard.generalInfo.title);
            assertEquals("d1", activity.playerFragment.cardData._id);
        } finally {
            stub.stop();
        }
    }

    /**
     * Builds a package from a name, a description and two button texts. Each price string becomes
     * one price-details item with that name, so pack("Silver", null, "Subscribe", null, "Card")
     * has one price item named "Card".
     */
    static CardDataPackages pack(String name, String description, String button, String buttonV2, String... prices) {
        CardDataPackages pack = new CardDataPackages();
        pack.displayName = name;
        pack.bbDescription = description;
        pack.actionButtonText = button;
        pack.actionButtonTextV2 = buttonV2;
        pack.priceDetails = new ArrayList<>();
        for (String price : prices) {
            CardDataPackagePriceDetailsItem item = new CardDataPackagePriceDetailsItem();
            item.name = price;
            pack.priceDetails.add(item);
        }
        return pack;
    }

    @Test
    public void thePackagesPopupListsEachPackAndItsButtonClosesThePopup() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The app theme is set on the plain activity before the adapter inflates any rows from it.
        activity.setTheme(R.style.ScreenTheme);
        List<CardDataPackages> packs = Arrays.asList(
                pack("Gold", "All channels", "Buy", "Buy now", "Card"),
                pack("Silver", null, "Subscribe", null, "Card"));
        PackagesPopupAdapter adapter = new PackagesPopupAdapter(activity, packs);
        AlertDialog popup = new AlertDialog.Builder(activity).setTitle("Packs").create();
        // The popup is shown before the adapter gets it, so the test can see a pack's button close
        // it.
        popup.show();
        // The DialogHolder gives the adapter the popup it closes when a pack's button is pressed.
        adapter.dialogListener = new DialogHolder(new ContextHolder(activity), popup);
        ListView list = new ListView(activity);

        View gold = adapter.getView(0, null, list);
        assertEquals("Gold", ((TextView) gold.findViewById(R.id.carddetailpack_name)).getText().toString());
        assertEquals("All channels", ((TextView) gold.findViewById(R.id.carddetailpack_description)).getText().toString());
        // The second button text wins over the first.
        assertEquals("Buy now", ((TextView) gold.findViewById(R.id.carddetailpack_subscribe_text)).getText().toString());
        // The divider shows under the first of the two rows and is hidden on the second, which is
        // the last.
        assertEquals(View.VISIBLE, gold.findViewById(R.id.divider_view).getVisibility());
        View silver = adapter.getView(1, null, list);
        // Silver's null description hides the description view. With no second button text, its
        // first text "Subscribe" is shown.
        assertEquals(View.GONE, silver.findViewById(R.id.carddetailpack_description).getVisibility());
        assertEquals("Subscribe", ((TextView) silver.findViewById(R.id.carddetailpack_subscribe_text)).getText().toString());
        assertEquals(View.GONE, silver.findViewById(R.id.divider_view).getVisibility());

        // A pack with no operator price closes the popup and starts no subscription.
        silver.findViewById(R.id.carddetailpack_subscribe_text).performClick();
        assertFalse(popup.isShowing());
        assertNull(adapter.paymentHelper.subscriptionPackage);
    }
}
