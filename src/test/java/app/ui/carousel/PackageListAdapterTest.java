/*
 * Tests PackageListAdapter rows for subscription packs, each with price entries for several
 * payment names, of which the row prices come from the "Vodafone" entry. A row shows the name with
 * a colon, whole-rupee prices, a period label for 30-day and 1-day packs, and the second offer
 * text over the first. It also shows a divider on every row but the last. A reused row must hide
 * what the previous pack showed, and a null package list counts as empty.
 */
package app.ui.carousel;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackagePriceDetailsItem;
import com.obtevik.model.CardDataPackages;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageListAdapterTest {

    /**
     * A "card" entry priced 1 comes first, so the adapter has to pick the Vodafone entry by name,
     * not by position.
     */
    static CardDataPackages pack(String name, String duration, double price, double promo) {
        CardDataPackages pack = new CardDataPackages();
        pack.displayName = name;
        pack.duration = duration;
        pack.priceDetails = new ArrayList<>();
        CardDataPackagePriceDetailsItem other = new CardDataPackagePriceDetailsItem();
        other.name = "card";
        other.price = 1;
        pack.priceDetails.add(other);
        CardDataPackagePriceDetailsItem item = new CardDataPackagePriceDetailsItem();
        item.name = "Vodafone";
        item.price = price;
        // A promotional price of 0 stands for no promotion, as the day-pass row shows.
        item.promotionalPrice = promo;
        pack.priceDetails.add(item);
        return pack;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test public void rowsShowTheOperatorPricesOfferAndPeriod() {
        // 199.9 is shown as 199, so prices are cut to whole rupees, not rounded.
        CardDataPackages monthly = pack("Gold", "30", 199.9, 99);
        monthly.cpDescripton = "50% off";
        monthly.cpDescriptionV2 = "Half price";
        CardDataPackages daily = pack("Day pass", "1", 15, 0);
        // A null name with 365 days covers the nameless case and a period with no label.
        CardDataPackages yearly = pack(null, "365", 0, 0);
        List<CardDataPackages> packs = new ArrayList<>(List.of(monthly, daily, yearly));
        PackageListAdapter adapter = new PackageListAdapter(RuntimeEnvironment.getApplication(), packs);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Both prices, cut to whole rupees from the escaped sign; the second offer text wins; the first row is chosen.
        View row = adapter.getView(0, null, parent);
        assertEquals("Gold:", text(row, R.id.carddetailpack_name));
        assertEquals("\u20B9199", text(row, R.id.carddetailpack_original_price));
        assertEquals("\u20B999", text(row, R.id.carddetailpack_offer_price));
        assertEquals("/MONTH", text(row, R.id.carddetailpack_offer_per_month_text));
        assertEquals("Half price", text(row, R.id.carddetailpack_offer_percent_text));
        assertEquals(View.VISIBLE, shown(row, R.id.discount_layout));
        assertEquals(View.VISIBLE, shown(row, R.id.divider_view));
        assertEquals(View.GONE, shown(row, R.id.carddetailpack_description));

        // No promotional price: the base price stands alone as the offer; a day's period.
        row = adapter.getView(1, row, parent);
        assertEquals(View.GONE, shown(row, R.id.carddetailpack_original_price));
        assertEquals("\u20B915", text(row, R.id.carddetailpack_offer_price));
        assertEquals("/DAY", text(row, R.id.carddetailpack_offer_per_month_text));
        assertEquals(View.GONE, shown(row, R.id.discount_layout));

        // Other periods have no label, a nameless package hides its name, the last row has no divider.
        row = adapter.getView(2, null, parent);
        assertEquals(View.GONE, shown(row, R.id.carddetailpack_offer_per_month_text));
        assertEquals(View.GONE, shown(row, R.id.carddetailpack_name));
        assertEquals(View.GONE, shown(row, R.id.divider_view));

        // With the list set to null, the count is 0 and getItem returns null, not throwing.
        adapter.packages = null;
        assertEquals(0, adapter.getCount());
        assertNull(adapter.getItem(0));
    }

    @Test public void aRowReusedForAPackWithoutTheOperatorsPriceShowsNoPrice() {
        CardDataPackages gold = pack("Gold", "30", 199, 99);
        gold.cpDescripton = "50% off";
        CardDataPackages cardOnly = pack("Card only", "30", 0, 0);
        // Removing index 1 drops the Vodafone entry, leaving only the card price.
        cardOnly.priceDetails.remove(1);
        PackageListAdapter adapter = new PackageListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(gold, cardOnly)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // The row is first bound to Gold with both prices and the discount shown, then reused for
        // the card-only pack, and every price view must end hidden.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.GONE, shown(row, R.id.carddetailpack_original_price));
        assertEquals(View.GONE, shown(row, R.id.carddetailpack_offer_price));
        assertEquals(View.GONE, shown(row, R.id.carddetailpack_offer_per_month_text));
        assertEquals(View.GONE, shown(row, R.id.discount_layout));
    }
}
