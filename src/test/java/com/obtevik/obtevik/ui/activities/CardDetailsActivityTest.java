/*
 * Robolectric test that launches the card-detail activity from an intent carrying a card id and a
 * title, waits for its detail fragment to load that card and fill its list, and checks the
 * fragment's arguments and the description shown. It then checks that back finishes the activity.
 * A SignedInStub is made before the test and stopped after it, and the shared selected card is
 * cleared first.
 */
package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.carddetail.adapter.CardDetailFragment;
import app.content.cards.SelectionHolder;
import app.login.ImageLoader;
import app.ui.callbacks.CardDetailsActivity;

/** The card-detail screen of its own (CardDetailsActivity): the card's detail page opened from its id. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailsActivityTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
        // selectedCard is a static field, so it would otherwise keep a card from an earlier test
        // in the same run; clearing it leaves the intent extras as the only source of the card.
        SelectionHolder.selectedCard = null;
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void theScreenShowsTheCardsDetailAndBackClosesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailsActivity.class)
                .putExtra("selected_card_id", "m101").putExtra("title", "River of Stars");
        CardDetailsActivity activity = Robolectric.buildActivity(CardDetailsActivity.class, intent).setup().get();
        CardDetailFragment details = (CardDetailFragment) activity.detailsFragment;
        // There are two waits: first for the card data and its description, then for the recycler
        // view to lay out at least one row, so the text check below has rows to read.
        SignedInStub.waitFor(() -> details.cardData != null && details.cardData.generalInfo.description != null);
        CardDetailTest.waitFor(details.recyclerView, () -> details.recyclerView.getChildCount() > 0);

        // The intent extras reach the fragment unchanged as its arguments.
        assertEquals("m101", details.getArguments().getString("selected_card_id"));
        assertTrue(texts(details.recyclerView).contains("A boatman finds a map that leads upriver."));
        assertEquals("River of Stars", details.getArguments().getString("title"));
        // The intent passes no auto_play extra, so the fragment's arguments must not gain one.
        assertFalse(details.getArguments().containsKey("auto_play"));

        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Idling the main looper runs any work queued by the back press before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
