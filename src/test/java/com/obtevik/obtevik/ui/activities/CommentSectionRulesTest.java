/*
 * Robolectric tests for the comment section holder, built on a themed AppCompatActivity with the
 * section layout inflated and an empty carousel list. Each test drives the holder directly through
 * its helper classes: DownloadProgressListener with a record or null, CommentsCallback with a
 * built response, and the comment button and adult warning click listeners. It then reads the
 * adult warning button, which shows the download state, along with the comments view and the
 * latest dialog. The DownloadObserver singleton and the static download data outlive each test, so
 * tearDown clears the data and removes any section still registered.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataComments;
import com.obtevik.model.CardDataCommentsItem;
import com.obtevik.model.CardDataContent;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.PublishingHouse;
import com.obtevik.model.ValuesResponse;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.ApiResponse;
import app.carddetail.adapter.model.CarouselItem;
import app.login.DownloadObserver;
import app.msisdn.AppConfig;
import app.ui.carousel3.AdultWarningClickListener;
import app.ui.carousel3.CommentButtonClickListener;
import app.ui.carousel3.CommentSectionHolder;
import app.ui.carousel3.CommentsCallback;
import app.ui.carousel3.DownloadProgressListener;

/**
 * The rules under the comment section (CommentSectionHolder): when its download button is offered,
 * how a download record shows on it, how a comments answer lands, when the comment button acts,
 * and the adult content warning before a download.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentSectionRulesTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the inflated section layout has the theme's attributes.
        controller.get().setTheme(R.style.MainTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        ApplicationController.downloadData = null;
        // The observer outlives the test: no section of it stays listening.
        DownloadObserver.getInstance(activity).listeners.removeIf(listener -> listener instanceof CommentSectionHolder);
    }

    /**
     * Builds a card with the given id, type, partner name and download flag. Its title is the id,
     * and it has no content, comments or download record.
     */
    static CardData card(String id, String type, String partner, boolean downloadable) {
        CardData card = new CardData();
        card._id = id;
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.type = type;
        card.generalInfo.title = id;
        card.generalInfo.isDownloadable = downloadable;
        card.publishingHouse = new PublishingHouse();
        card.publishingHouse.publishingHouseName = partner;
        return card;
    }

    CommentSectionHolder section(CardData card) {
        View view = LayoutInflater.from(activity).inflate(R.layout.carddetailcommentsection, null);
        // The holder gets an empty carousel list and null as its last argument, and its card is
        // assigned directly afterwards.
        CommentSectionHolder holder = new CommentSectionHolder(activity, new ArrayList<CarouselItem>(), view, null);
        holder.cardData = card;
        return holder;
    }

    /** With no download record, whether the button is offered at all. */
    boolean offered(CardData card) {
        CommentSectionHolder holder = section(card);
        // A null update stands for a card with no download record. The button's visibility after
        // it is the offer decision.
        new DownloadProgressListener(holder).onDownloadUpdate(null);
        return holder.adultWarningButton.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theDownloadIsOfferedByTheCardsFlagItsPartnersSettingAndItsType() {
        assertTrue(offered(card("a", "movie", "obtevik", true)));
        assertFalse(offered(card("b", "movie", "obtevik", false)));
        // Series, seasons and VOD channels or categories are never downloaded, whatever the flag.
        assertFalse(offered(card("c", "tvseries", "obtevik", true)));
        assertFalse(offered(card("d", "vodchannel", "obtevik", true)));
        // A partner's download setting makes its cards downloadable ...
        assertFalse(offered(card("e", "movie", "hooq", false)));
        // The setting is written to the AppConfig singleton, so it stays set for the later cases
        // of this test.
        AppConfig.getInstance().putBoolean("hooq_download_enabled", true);
        assertTrue(offered(card("f", "movie", "hooq", false)));
        // ... but Hungama's and Eros Now's only for movies.
        AppConfig.getInstance().putBoolean("hungama_download_enabled", true);
        assertTrue(offered(card("g", "movie", "hungama", false)));
        assertFalse(offered(card("h", "tvepisode", "hungama", false)));
        // An episode from this partner is refused even with the card's own flag set.
        assertFalse(offered(card("i", "tvepisode", "erosnow", true)));
    }

    @Test
    public void aDownloadRecordShowsItsProgressAndTheSectionFollowsItWhileItRuns() {
        // This is the same observer instance tearDown cleans. A section that is following a
        // download appears in its listeners list.
        DownloadObserver observer = DownloadObserver.getInstance(activity);
        CommentSectionHolder holder = section(card("m", "movie", "obtevik", true));
        CardDownloadData record = new CardDownloadData();
        record._id = "m";
        record.mPercentage = 42;
        // A running record at 42% shows its percentage, disables the button, and registers the
        // holder with the observer.
        new DownloadProgressListener(holder).onDownloadUpdate(record);
        assertEquals("Downloading 42%", holder.adultWarningButton.getText().toString());
        assertFalse(holder.adultWarningButton.isEnabled());
        assertTrue(observer.listeners.contains(holder));

        // A finished download shows as downloaded even short of 100%, and is no longer followed.
        record.mCompleted = true;
        // The completed flag decides over the percentage: a completed record at 60% shows
        // "Downloaded" and drops the holder from the observer.
        record.mPercentage = 60;
        new DownloadProgressListener(holder).onDownloadUpdate(record);
        assertEquals("Downloaded", holder.adultWarningButton.getText().toString());
        assertFalse(observer.listeners.contains(holder));

        // Hungama's running downloads are not followed.
        CommentSectionHolder hungama = section(card("h", "movie", "hungama", true));
        CardDownloadData running = new CardDownloadData();
        running._id = "h";
        running.mPercentage = 10;
        new DownloadProgressListener(hungama).onDownloadUpdate(running);
        assertEquals("Downloading 10%", hungama.adultWarningButton.getText().toString());
        assertFalse(observer.listeners.contains(hungama));

        // A whole Eros Now download is done only at zip status 198 or 199; before that it is
        // processed and held at 99%.
        CommentSectionHolder eros = section(card("e", "movie", "erosnow", true));
        CardDownloadData zipped = new CardDownloadData();
        zipped._id = "e";
        // This record names its partner itself, and the zip-status rule applies on top of its
        // completed flag and 100%.
        zipped.partnerName = "erosnow";
        zipped.mCompleted = true;
        zipped.mPercentage = 100;
        zipped.zipStatus = 199;
        new DownloadProgressListener(eros).onDownloadUpdate(zipped);
        assertEquals("Downloaded", eros.adultWarningButton.getText().toString());
        zipped.zipStatus = 150;
        // The status-150 case also gives the record a path under the files directory that the test
        // never creates, and sets it as the holder's downloadItem before the update.
        zipped.mDownloadPath = activity.getFilesDir() + "/none.mpd";
        eros.downloadItem = zipped;
        new DownloadProgressListener(eros).onDownloadUpdate(zipped);
        assertEquals("Downloading 99%", eros.adultWarningButton.getText().toString());
    }

    /**
     * Wraps a list of comments in a ValuesResponse inside an ApiResponse whose second argument is
     * null, the shape CommentsCallback receives.
     */
    static ApiResponse<ValuesResponse<CardDataCommentsItem>> comments(List<CardDataCommentsItem> values) {
        ValuesResponse<CardDataCommentsItem> body = new ValuesResponse<>();
        body.results = new ValuesResponse.Values<>();
        body.results.values = values;
        return new ApiResponse<>(body, null);
    }

    @Test
    public void aCommentsAnswerReplacesTheListOnlyWhenItHoldsValues() {
        CardData card = card("m", "movie", "obtevik", false);
        CardDataCommentsItem first = new CardDataCommentsItem();
        first.name = "Ravi";
        first.comment = "Lovely";
        card.comments = new CardDataComments();
        card.comments.values = Collections.singletonList(first);
        CommentSectionHolder holder = section(card);
        // showComments lists each comment as its name, a colon and its text.
        holder.showComments(card);
        assertEquals(List.of("Ravi: Lovely"), MainActivityTest.texts(holder.commentsView));

        // A failure or an answer without results hides the progress and keeps what is listed.
        holder.progressBar.setVisibility(View.VISIBLE);
        new CommentsCallback(holder).onFailure(new Throwable("offline"), -300);
        assertEquals(View.GONE, holder.progressBar.getVisibility());
        // A response with a null body keeps the comment already listed and leaves the empty
        // message hidden.
        new CommentsCallback(holder).onResponse(new ApiResponse<ValuesResponse<CardDataCommentsItem>>(null, null));
        assertEquals(List.of("Ravi: Lovely"), MainActivityTest.texts(holder.commentsView));
        assertEquals(View.GONE, holder.errorView.getVisibility());

        // An empty list says there are none; a comment without a name shows its text alone.
        new CommentsCallback(holder).onResponse(comments(new ArrayList<CardDataCommentsItem>()));
        assertEquals(View.VISIBLE, holder.errorView.getVisibility());
        CardDataCommentsItem anonymous = new CardDataCommentsItem();
        anonymous.comment = "Hmm";
        // A non-empty answer replaces the old list and hides the empty message again.
        new CommentsCallback(holder).onResponse(comments(Collections.singletonList(anonymous)));
        assertEquals(List.of("Hmm"), MainActivityTest.texts(holder.commentsView));
        assertEquals(View.GONE, holder.errorView.getVisibility());
    }

    @Test
    public void theCommentButtonOpensTheDialogOnlyUnderItsWriteLabel() {
        CommentSectionHolder holder = section(card("m", "movie", "obtevik", false));
        // Under any label other than the write-comment string, a click opens no dialog.
        holder.commentButton.setText("Comments closed");
        new CommentButtonClickListener(holder, holder.commentButton).onClick(holder.commentButton);
        assertNull(ShadowDialog.getLatestDialog());
        // Setting the write-comment string resource as the label makes the same click open the
        // dialog.
        holder.commentButton.setText(R.string.carddetailcommentsection_editcomment);
        new CommentButtonClickListener(holder, holder.commentButton).onClick(holder.commentButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adultContentIsDownloadedOnlyOnceItsWarningIsConfirmed() throws Exception {
        SignedInStub stub = new SignedInStub();
        try {
            CardData adult = card("m103", "movie", "obtevik", true);
            adult.content = new CardDataContent();
            adult.content.categoryType = "adult";
            CommentSectionHolder holder = section(adult);
            new AdultWarningClickListener(holder).onClick(holder.adultWarningButton);
            // The click disables the button while the warning is up.
            assertFalse(holder.adultWarningButton.isEnabled());
            AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(warning.isShowing());
            // Going back downloads nothing and turns the button on again.
            warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(warning.isShowing());
            // The download list may be null when nothing was ever saved, so either state passes as
            // long as m103 is absent.
            assertTrue(ApplicationController.getDownloadedDataList() == null
                    || !ApplicationController.getDownloadedDataList().mDownloadedList.containsKey("m103"));
            assertTrue(holder.adultWarningButton.isEnabled());

            new AdultWarningClickListener(holder).onClick(holder.adultWarningButton);
            warning = (AlertDialog) ShadowDialog.getLatestDialog();
            warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming stores the adult confirmation in AppConfig and starts the download. The
            // wait covers the button reaching "Downloading 0%" asynchronously.
            assertTrue(AppConfig.getInstance().isAdultConfirmed());
            SignedInStub.waitFor(() -> "Downloading 0%".equals(holder.adultWarningButton.getText().toString()));

            // Once confirmed, no warning is asked again.
            Dialog last = ShadowDialog.getLatestDialog();
            // A fresh section for the same card is clicked. The latest dialog staying the same
            // instance shows that no new warning was opened.
            CommentSectionHolder other = section(adult);
            new AdultWarningClickListener(other).onClick(other.adultWarningButton);
            assertTrue(last == ShadowDialog.getLatestDialog());
        } finally {
            stub.stop();
        }
    }
}
