/*
 * Robolectric tests that drive the comment section at the foot of a card's detail page against a
 * `SignedInStub` server that is created fresh for each test. `setUp` puts `AppConfig` in the
 * signed-in state and clears the cached download list. `tearDown` stops the stub, clears that list
 * again and unhooks any section from the shared `DownloadObserver`. Each test launches
 * `MainActivity` on a card id, reaches the bound holder through `section()`, then clicks a control
 * and polls with `SignedInStub.waitFor` until the asynchronous answer shows. The helpers
 * `openCommentDialog`, `drawable` and `ids` turn views into plain values that the assertions
 * compare.
 */
package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.CardDetailTest.details;
import static com.obtevik.obtevik.ui.activities.CardDetailTest.launch;
import static com.obtevik.obtevik.ui.activities.CardDetailTest.scrollTo;
import static com.obtevik.obtevik.ui.activities.CardDetailTest.waitFor;
import static com.obtevik.obtevik.ui.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.carddetail.adapter.CardDetailFragment;
import app.login.DownloadObserver;
import app.login.ImageLoader;
import app.msisdn.AppConfig;
import app.ui.carousel.CardListAdapter;
import app.ui.carousel3.CommentSectionHolder;

/**
 * The comment section at the foot of a card's detail page (CommentSectionHolder, row type 18 of
 * CardDetailAdapter), against the stub server with the stub's user signed in: each of its
 * controls as a user meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentSectionTest {
    /**
     * Created in `setUp` and stopped in `tearDown`, so every test talks to its own stub instance.
     */
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
        // Signs in directly on `AppConfig`, with the client key as the auth token and the
        // logged-in flag set, without passing through any login screen.
        AppConfig.getInstance().setAuthToken(AppConfig.getInstance().getClientKey());
        AppConfig.getInstance().setLoggedIn(true);
        // No downloads yet: the saved list is read again from this run's empty files.
        ApplicationController.downloadData = null;
    }

    @After
    public void tearDown() {
        stub.stop();
        // Cleared once more so a record added here, such as the m103 download, does not leak into
        // the next test's list.
        ApplicationController.downloadData = null;
        // The observer outlives the test: no section of it stays listening.
        DownloadObserver.getInstance(RuntimeEnvironment.getApplication()).listeners.removeIf(listener -> listener instanceof CommentSectionHolder);
    }

    /** The page's comment section, scrolled to and bound. */
    static CommentSectionHolder section(CardDetailFragment details) {
        // Scrolls the detail list until row type 18 is reached; the section is taken to be the
        // last item, so its adapter position is `items.size() - 1`.
        scrollTo(details, 18);
        int position = details.items.size() - 1;
        // `findViewHolderForAdapterPosition` gives nothing until the RecyclerView has laid out and
        // bound that row, so this polls until a `CommentSectionHolder` sits there.
        waitFor(details.recyclerView, () -> details.recyclerView.findViewHolderForAdapterPosition(position) instanceof CommentSectionHolder);
        return (CommentSectionHolder) details.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Opens the comment dialog by clicking the section's button and returns the most recently
     * created dialog, failing at once if it is not showing.
     */
    static Dialog openCommentDialog(CommentSectionHolder section) {
        section.commentButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static int drawable(ImageView view) {
        // Compares icons by resource: the shadow reports which `R.drawable` id the view's current
        // drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCommentWrittenInTheSectionReachesTheStubAndIsListedUnderTheOthers() {
        MainActivity activity = launch("m101");
        CommentSectionHolder section = section(details(activity));
        // Before anything is posted, the stub holds exactly one comment on m101, rendered as
        // "name: text".
        assertEquals(List.of("Ravi Kumar: The river scenes are beautiful."), texts(section.commentsView));

        // The server refuses an empty comment: the dialog closes and the section says so.
        Dialog dialog = openCommentDialog(section);
        // Presses OK with the message box left empty.
        dialog.findViewById(R.id.feedback_ok_button).performClick();
        // `waitFor` polls until the latest toast carries the refusal text; the post runs off the
        // main thread, so a plain assertion right after the click could run too early.
        SignedInStub.waitFor(() -> "Your comment could not be posted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        // A fresh dialog is needed because the first one closed after the failed post.
        dialog = openCommentDialog(section);
        ((EditText) dialog.findViewById(R.id.feedback_messagebox)).setText("Worth the wait.");
        dialog.findViewById(R.id.feedback_ok_button).performClick();
        SignedInStub.waitFor(() -> "Your comment was posted".equals(ShadowToast.getTextOfLatestToast()));
        // The comments are read again from the server, which now holds the new one on the card.
        SignedInStub.waitFor(() -> texts(section.commentsView).size() == 2);
        // The new comment comes last, prefixed with the signed-in stub user's name, so the list
        // grows from one entry to two.
        assertEquals("Asha Raman: Worth the wait.", texts(section.commentsView).get(1));
        // Once the comments have been read again, the section's progress bar is hidden.
        assertEquals(View.GONE, section.progressBar.getVisibility());
    }

    @Test
    public void shareSendsTheTitleWithTheStoreLinkOrTheConfiguredMessageAndLink() {
        MainActivity activity = launch("m101");
        CommentSectionHolder section = section(details(activity));

        section.shareButton.performClick();
        // The share button turns itself off as soon as it is tapped.
        assertFalse(section.shareButton.isEnabled());
        // The started activity is a chooser; the actual share intent travels inside it as
        // `EXTRA_INTENT`.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without configuration, the text is "Watch <title> on the app", a newline, then the store
        // page built from the app's own package name.
        assertEquals("Watch River of Stars on the app\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream extra carries the card's cover poster URL.
        assertEquals("https://images.example.invalid/m101/coverposter_mdpi.jpg", sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The button comes back on a delay: after two seconds of main-looper time it is enabled
        // again, which this second tap also relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(section.shareButton.isEnabled());

        // The app's configuration may name the message (with the title in it) and the link.
        AppConfig.getInstance().putString("share_message", "#CONTENT_NAME is streaming now");
        AppConfig.getInstance().putString("share_url", "https://share.example/app");
        section.shareButton.performClick();
        sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("River of Stars is streaming now\nhttps://share.example/app", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theFavouriteIconFollowsTheStubsFavourites() {
        MainActivity activity = launch("m101");
        CommentSectionHolder section = section(details(activity));
        // m101 starts outside the stub's favourites, so the icon shows the "add" drawable.
        assertEquals(R.drawable.description_add_to_watchlist_icon, drawable(section.favouriteIcon));

        section.favouriteIcon.performClick();
        // The icon changes only after the stub answers, hence the polling.
        SignedInStub.waitFor(() -> drawable(section.favouriteIcon) == R.drawable.description_added_to_watchlist_icon);
        // The stub toggles: a second tap takes the card out again.
        section.favouriteIcon.performClick();
        SignedInStub.waitFor(() -> drawable(section.favouriteIcon) == R.drawable.description_add_to_watchlist_icon);
        // After a toggle has gone through, the holder's `favouriteUpdated` flag is left set.
        assertTrue(section.favouriteUpdated);
    }

    @Test
    public void aDownloadStartedInTheSectionShowsItsProgressUntilItIsDone() {
        // m103 is launched because its section offers a download, shown on the button held in
        // `adultWarningButton`.
        MainActivity activity = launch("m103");
        CommentSectionHolder section = section(details(activity));
        assertEquals("Download", section.adultWarningButton.getText().toString());
        assertTrue(section.adultWarningButton.isShown());

        section.adultWarningButton.performClick();
        // Starting the download relabels the button "Downloading 0%".
        SignedInStub.waitFor(() -> "Downloading 0%".equals(section.adultWarningButton.getText().toString()));
        // The button is disabled so it cannot be tapped again while the download runs.
        assertFalse(section.adultWarningButton.isEnabled());
        // The download is recorded in the app's downloaded list, keyed by the card id.
        CardDownloadData record = ApplicationController.getDownloadedDataList().mDownloadedList.get("m103");
        DownloadObserver observer = DownloadObserver.getInstance(activity);
        // The section has registered itself with the singleton observer, which is why `tearDown`
        // must remove it.
        assertTrue(observer.listeners.contains(section));

        // What the observer reads from the download manager reaches the section.
        record.mPercentage = 42;
        for (DownloadObserver.CardDownloadListener listener : observer.listeners) {
            listener.onCardDownloadUpdated(null, record);
        }
        // The label follows the record's percentage: 42 gives "Downloading 42%".
        assertEquals("Downloading 42%", section.adultWarningButton.getText().toString());
        record.mPercentage = 100;
        // A completed record at 100% turns the label into "Downloaded".
        record.mCompleted = true;
        for (DownloadObserver.CardDownloadListener listener : observer.listeners) {
            listener.onCardDownloadUpdated(null, record);
        }
        assertEquals("Downloaded", section.adultWarningButton.getText().toString());
        // On completion the section unregisters itself from the observer.
        assertFalse(observer.listeners.contains(section));
    }

    @Test
    public void theCardsOfTheSameGenreShowWithoutTheCardAndMoreAsksAgain() {
        MainActivity activity = launch("m101");
        CommentSectionHolder section = section(details(activity));
        // The same-genre cards arrive in a separate request; the carousel has no adapter until
        // they do.
        SignedInStub.waitFor(() -> section.recyclerView.getAdapter() != null);
        List<String> ids = ids(section);
        // Other cards of the genre, both a movie and a show, are listed, while the card on the
        // page, m101, is left out.
        assertTrue(ids.toString(), ids.containsAll(List.of("m102", "s201")));
        assertFalse(ids.toString(), ids.contains("m101"));

        section.loadMoreText.performClick();
        // While the next page loads, the link reads "Loading…" and takes no clicks, so a second
        // request cannot start.
        assertEquals("Loading…", section.loadMoreText.getText().toString());
        assertFalse(section.loadMoreText.isClickable());
        // One tap moves the page counter from 1 to 2 before the answer comes back.
        assertEquals(2, section.currentPage);
        // When the answer arrives, the link returns to "More" and is clickable again.
        SignedInStub.waitFor(() -> "More".equals(section.loadMoreText.getText().toString()));
        assertTrue(section.loadMoreText.isClickable());
    }

    @Test
    public void aCardWithFewerThanThreeOthersOfItsGenreShowsNoCards() {
        // The news channel l401 shares its genre with one programme only.
        MainActivity activity = launch("l401");
        CommentSectionHolder section = section(details(activity));
        // Even after asking for more, the carousel stays without an adapter, since too few cards
        // of the genre exist.
        section.loadMoreText.performClick();
        SignedInStub.waitFor(() -> "More".equals(section.loadMoreText.getText().toString()));
        assertNull(section.recyclerView.getAdapter());
    }

    static List<String> ids(CommentSectionHolder section) {
        List<String> ids = new ArrayList<>();
        // Assumes the carousel's adapter is a `CardListAdapter` and collects the `_id` of each
        // card in its order.
        for (CardData card : ((CardListAdapter) section.recyclerView.getAdapter()).cards) {
            ids.add(card._id);
        }
        return ids;
    }
}
