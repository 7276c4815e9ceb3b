package com.brimevo.obtevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.activity.ViewAllActivityNew;
import com.brimevo.obtevik.ui.fragment.ViewAllFragmentNew;
import com.brimevo.obtevik.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.StubServerTest;
import com.obtevik.model.CardData;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The view-all grid of a carousel: pages from the stub server, and a card opening its details. */
public class ViewAllScreenTest extends StubServerTest {

    private static final String[] IDS = {"m101", "m102", "m103", "s201", "s201_1", "s201_2", "e301", "e302", "e303", "l401", "l402", "p501"};

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** The stub answers carousels from a data folder of the test's own: one carousel of all 12 cards. */
    @Before
    public void twelveCardCarousel() throws Exception {
        JsonObject carousel = new JsonObject();
        carousel.addProperty("name", "all_titles");
        JsonArray cards = new JsonArray();
        for (String id : IDS) cards.add(id);
        carousel.add("cards", cards);
        JsonArray results = new JsonArray();
        results.add(carousel);
        JsonObject carousels = new JsonObject();
        carousels.add("results", results);
        File content = data.newFolder("content");
        Files.write(new File(content, "carousels.json").toPath(), carousels.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", data.getRoot().getPath());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void ownDataOff() {
        System.clearProperty("stubs.data");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void selectingALowerRowLoadsTheNextPageAndACardOpensItsDetails() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("CAROUSEL_NAME", "all_titles").putExtra(AppUtils.EXTRA_TITLE, "All titles");
        ViewAllActivityNew activity = Robolectric.buildActivity(ViewAllActivityNew.class, intent).setup().get();
        assertEquals("All titles", ((TextView) activity.findViewById(R.id.viewallTitle)).getText().toString());
        ViewAllFragmentNew grid = (ViewAllFragmentNew) activity.getFragmentManager().findFragmentById(R.id.view_all_fragment);
        ArrayObjectAdapter cards = (ArrayObjectAdapter) grid.getAdapter();

        waitFor(() -> cards.size() == 10);
        assertEquals("River of Stars", ((CardData) cards.get(0)).getTitle());
        // the first row does not ask for more; the second row (index 4 of 10) asks for page 2
        grid.setSelectedPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, cards.size());
        grid.setSelectedPosition(4);
        waitFor(() -> cards.size() == 12);
        assertEquals("l402", ((CardData) cards.get(10))._id);
        assertEquals("p501", ((CardData) cards.get(11))._id);

        CardData card = (CardData) cards.get(1);
        grid.getOnItemViewClickedListener().onItemClicked(new Presenter.ViewHolder(new View(activity)), card, null, null);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, opened.requestCode);
        assertEquals(ContentDetailsActivityNew.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("m102", ((CardData) opened.intent.getSerializableExtra("MOVIE_TAG"))._id);
        assertTrue(AppUtils.isFromViewAll);

        ContentDetailsActivityNew details = Robolectric.buildActivity(ContentDetailsActivityNew.class, opened.intent).setup().get();
        assertEquals("Night Shift", ((TextView) details.findViewById(R.id.content_detail_title)).getText().toString());
        assertEquals("m102", ContentDetailsActivityNew.currentCardData._id);
    }
}
