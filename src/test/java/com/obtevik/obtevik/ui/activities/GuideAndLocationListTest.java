/*
 * Opens the programme guide and the location-filtered content list as pages of the phone home on
 * the signed-in stub, with the client key stored as the auth token. Each test waits on the page
 * container until stub data is drawn before acting. The first test sets a reminder through its
 * confirm dialog and turns to another day from the popup list. The second detaches and reattaches
 * a day page and checks its programme count. The third picks a country from the loader dialog.
 * tearDown resets the static selection state these pages change, and listIn finds the list inside
 * a dialog's view tree.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.carddetail.adapter.ContentPresenter;
import app.carddetail.adapter.ProgramGuideFragment;
import app.carddetail.adapter.TimeSlotFragment;
import app.content.cards.RelatedCardsApi;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.ImageLoader;
import app.msisdn.AppConfig;

/**
 * Two pages nothing in the tree opens yet, shown over the phone home as its pages are: the
 * all-channels programme guide and the content list under its locations drop-down.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAndLocationListTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
        AppConfig.getInstance().setAuthToken(AppConfig.getInstance().getClientKey());
    }

    @After
    public void tearDown() {
        // These statics are changed by the pages. Left set, the next test would start on another
        // day, sort mode or carousel.
        ApplicationController.selectedDatePosition = 0;
        ApplicationController.isDateChanged = false;
        RelatedCardsApi.sortMode = 0;
        SelectionHolder.selectedCarousel = null;
        stub.stop();
    }

    /**
     * Today's page lists the live channels' programmes with their reminders, and a reminder set
     * there shows set; a day picked from the days' list shows its page, labelled by its first two
     * words.
     */
    @Test
    public void theGuideListsTheDaysProgrammesSetsRemindersAndTurnsToAPickedDay() throws Exception {
        MainActivity activity = MainActivityTest.home();
        ProgramGuideFragment guide = new ProgramGuideFragment();
        activity.showFragment(guide);
        View pages = activity.findViewById(R.id.fragment_container);
        // "Morning Headlines" showing means the stub's programmes are drawn. The view's first text
        // is then the date label, which must be today's entry, index 0 of DateUtils.getDates().
        CardDetailTest.waitFor(pages, () -> guide.getView() != null
                && MainActivityTest.texts(guide.getView()).contains("Morning Headlines"));
        assertEquals(DateUtils.getDates().get(0), MainActivityTest.texts(guide.getView()).get(0));

        // Of the guide's child day pages, the first one holding programmes is taken as today's;
        // pages still empty are skipped.
        TimeSlotFragment today = (TimeSlotFragment) guide.getChildFragmentManager().getFragments().stream()
                .filter(page -> !((TimeSlotFragment) page).programmes.isEmpty()).findFirst().get();
        CardDetailTest.waitFor(pages, () -> today.getView().findViewById(R.id.guide_programme_reminder) != null);
        View reminder = today.getView().findViewById(R.id.guide_programme_reminder);
        reminder.performClick();
        // Tapping the reminder opens a confirm dialog. Its positive button sets the alarm,
        // reported by a "Reminder Set" toast, after which DateUtils holds an alarm for the first
        // programme.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInStub.waitFor(() -> "Reminder Set".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DateUtils.getAlarmForCard(today.programmes.get(0)) != null);

        guide.dateText.performClick();
        ListView days = (ListView) guide.datePopup.getContentView();
        // Picking position 2 must close the popup, turn the pager to page 2 and mark position 2 in
        // the adapter. The label keeps only the first two words of that date: a date "A B C" shows
        // as "A B".
        days.performItemClick(null, 2, 2);
        assertFalse(guide.datePopup.isShowing());
        assertEquals(2, guide.programContainer.getCurrentItem());
        String[] words = DateUtils.getDates().get(2).split("\\s+");
        assertEquals(words[0] + " " + words[1], guide.dateText.getText().toString());
        assertEquals(2, guide.dateListAdapter.selectedPosition);
    }

    /** A guide page whose view is made again, its fragment kept, lists its programmes once. */
    @Test
    public void aGuidePageShownAgainListsItsProgrammesOnce() throws Exception {
        MainActivity activity = MainActivityTest.home();
        ProgramGuideFragment guide = new ProgramGuideFragment();
        activity.showFragment(guide);
        View pages = activity.findViewById(R.id.fragment_container);
        CardDetailTest.waitFor(pages, () -> guide.getView() != null
                && MainActivityTest.texts(guide.getView()).contains("Morning Headlines"));
        TimeSlotFragment today = (TimeSlotFragment) guide.getChildFragmentManager().getFragments().stream()
                .filter(page -> !((TimeSlotFragment) page).programmes.isEmpty()).findFirst().get();
        int shown = today.programmes.size();
        Object first = today.programmes.get(0);

        // Detach then attach in the same child manager makes the page's view again while the
        // fragment and its programmes list live on. After the reload, the list must hold the same
        // count as before, not the old entries plus the new ones.
        guide.getChildFragmentManager().beginTransaction().detach(today).commitNow();
        guide.getChildFragmentManager().beginTransaction().attach(today).commitNow();
        CardDetailTest.waitFor(pages, () -> today.programmes.stream().anyMatch(p -> p != first));
        assertEquals(shown, today.programmes.size());
    }

    /** The list shows the carousel's cards; the drop-down lists the countries, and a pick shows it. */
    @Test
    public void theContentListShowsItsCardsAndTheLocationPicked() throws Exception {
        MainActivity activity = MainActivityTest.home();
        CarouselInfoData carousel = new CarouselInfoData();
        carousel.name = "home_banner";
        // The content list reads its carousel from the static SelectionHolder, so it is set before
        // the fragment is shown; tearDown clears it again.
        SelectionHolder.selectedCarousel = carousel;
        ContentPresenter list = new ContentPresenter();
        activity.showFragment(list);
        View pages = activity.findViewById(R.id.fragment_container);
        CardDetailTest.waitFor(pages, () -> list.getView() != null
                && MainActivityTest.texts(list.getView()).contains("River of Stars")
                && MainActivityTest.texts(list.getView()).contains("India"));
        assertTrue(MainActivityTest.texts(list.getView()).contains("Obtevik News 24"));

        // Tapping the drop-down shows the loader dialog with the country list. Picking position 1
        // dismisses it, and the page then shows that country's name.
        list.dropdown.view.performClick();
        assertTrue(list.loader.isShowing());
        ListView places = listIn(list.loader.getWindow().getDecorView());
        places.performItemClick(null, 1, 1);
        assertFalse(list.loader.isShowing());
        CardDetailTest.waitFor(pages, () -> MainActivityTest.texts(list.getView()).contains("United Arab Emirates"));
    }

    /**
     * Depth-first search in child order that returns the first ListView met, the root itself if it
     * is one, or null when the tree holds none.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
