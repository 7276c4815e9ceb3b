/*
 * Drives the signed-in home screen under Robolectric against the stub that SignedInStub starts. It
 * covers the rating dialog and its feedback follow-up, in-app messages passed through
 * InAppMessageDisplay, the location form a subscribe link opens, and sign-out through
 * LogoutCallback. Each test builds MainActivity with home(), which idles the main looper so
 * startup work posted to it has run before anything is asserted. Static state that outlives a test
 * is reset around each one: AppConfig2.ratingScreen and the spinner-selection system property in
 * both setUp and tearDown, and SelectionHolder.menuList in setUp. Server effects are checked by
 * polling the stub's list of received request lines with SignedInStub.waitFor.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.ImageData;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.RatingScreen;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;
import com.obtevik.obtevik.ui.views.RatingbarCustom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import api.ApiResponse;
import app.carddetail.adapter.CoachMarkFragment;
import app.content.cards.SelectionHolder;
import app.login.ImageLoader;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.resources.SsoManager;
import app.ui.callbacks.InAppMessageDisplay;
import app.ui.callbacks.LogoutCallback;
import app.ui.callbacks.SubscriptionCallback;

/** The home screen's rating dialog, in-app messages with the location form they lead to, and sign-out, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * A new stub for every test. Its server records request lines such as "POST /user/v2/profile/"
     * that the assertions search, and tearDown stops it.
     */
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        // Makes Robolectric's spinners report their selections as on a device, so the location
        // form's country, state and city spinners fill in one after another. tearDown clears it
        // because system properties outlive the test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        stub = new SignedInStub();
        // Cleared so a menu list left by an earlier test in the same JVM does not shape this home
        // screen.
        SelectionHolder.menuList = null;
        // There is no rating config unless a test sets one. Tests that need the dialog assign
        // ratingScreen() before calling home().
        AppConfig2.ratingScreen = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        AppConfig2.ratingScreen = null;
        stub.stop();
    }

    /**
     * setup() takes the activity through create, start and resume. The looper is then idled so
     * handlers posted during startup have run before a test reads fields such as ratingDialog or
     * inAppMessageDialog.
     */
    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * The rating config the dialogs read. min_rating_for_store_page of 4 splits the two rating
     * tests: 4 stars leads to the store and 2 stars to feedback. The message strings are the texts
     * the toasts are compared against.
     */
    private static RatingScreen ratingScreen() {
        RatingScreen screen = new RatingScreen();
        screen.min_rating_for_store_page = 4;
        screen.text_char_limit = 40;
        screen.feedback_options = Arrays.asList("Buffering", "Audio");
        screen.feedback_txt_box_text = "Tell us more";
        screen.feedback_submitted = "Thanks for the feedback";
        screen.feedback_not_submitted = "Pick what went wrong";
        screen.rate_not_submitted = "Pick a rating";
        return screen;
    }

    /**
     * Sets the stars on the dialog's custom rating bar and presses submit. It then idles the
     * looper so whatever submit posts (a toast, a dismissal, the next dialog) has happened before
     * the caller asserts.
     */
    private static void rate(MainActivity home, float stars) {
        ((RatingbarCustom) home.ratingDialog.findViewById(R.id.rating_bar)).setRating(stars);
        home.ratingDialog.findViewById(R.id.rating_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polled with waitFor because the feedback event reaches the stub asynchronously, after the
     * dialog has already closed.
     */
    private boolean feedbackSent() {
        return stub.server.received.contains("POST /user/v2/events/analytics/");
    }

    @Test
    public void noRatingIsRefusedAndAHighOneOpensTheStorePage() {
        AppConfig2.ratingScreen = ratingScreen();
        MainActivity home = home();
        home.showRatingDialog();
        // Zero stars is refused. Submit shows rate_not_submitted and leaves the dialog up for
        // another try.
        rate(home, 0);
        assertEquals("Pick a rating", ShadowToast.getTextOfLatestToast());
        assertTrue(home.ratingDialog.isShowing());

        // 4 equals the minimum of 4, so the threshold is inclusive. The dialog closes and a VIEW
        // intent opens the store page, with a URL ending in ?id= followed by the app's package
        // name.
        rate(home, 4);
        assertFalse(home.ratingDialog.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("?id=" + home.getPackageName()));
        // The fact that the user rated is stored in AppConfig, and on this path no feedback dialog
        // is ever created.
        assertTrue(AppConfig.getInstance().getBoolean("did_user_rate_app", false));
        assertNull(home.feedbackDialog);
    }

    @Test
    public void aLowRatingAsksForFeedbackWhichNeedsAnOptionAndReachesTheServer() {
        AppConfig2.ratingScreen = ratingScreen();
        MainActivity home = home();
        home.showRatingDialog();
        // 2 is below the minimum of 4, so no store intent is started and the feedback dialog opens
        // instead, showing feedback_txt_box_text as its hint.
        rate(home, 2);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.feedbackDialog.isShowing());
        EditText text = home.feedbackDialog.findViewById(R.id.multiAutoCompleteTextView);
        assertEquals("Tell us more", text.getHint().toString());
        text.setText("slow start");
        // The counter shows the typed length. "slow start" has 10 characters, so it reads 10
        // rather than the 30 left under the 40-character limit.
        assertEquals("10", ((TextView) home.feedbackDialog.findViewById(R.id.textCount)).getText().toString());

        // Without a ticked option nothing is sent and the dialog stays.
        home.feedbackDialog.findViewById(R.id.submit_text).performClick();
        assertEquals("Pick what went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(home.feedbackDialog.isShowing());

        // The RecyclerView's rows are created only after a measure and layout pass. Measuring and
        // laying it out by hand produces the option rows so the first one can be clicked.
        RecyclerView options = home.feedbackDialog.findViewById(R.id.selection_list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 200);
        // Ticking the first option satisfies the check. Submit then shows feedback_submitted,
        // dismisses the dialog and sends the analytics event the stub records.
        options.getChildAt(0).performClick();
        home.feedbackDialog.findViewById(R.id.submit_text).performClick();
        assertEquals("Thanks for the feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(home.feedbackDialog.isShowing());
        SignedInStub.waitFor(this::feedbackSent);
    }

    /**
     * An in-app message with one image URL, one action link and a data map. InAppMessageDisplay
     * reads the map's "status" key to decide whether this user sees the message.
     */
    private static InAppMessage message(String status, String link) {
        return new InAppMessage(new ImageData("http://127.0.0.1:9/promo.png"), new Action(link),
                Collections.singletonMap("status", status));
    }

    /**
     * Callbacks that do nothing. These tests look only at the dialog MainActivity keeps, not at
     * what gets reported back.
     */
    private static final FirebaseInAppMessagingDisplayCallbacks NO_CALLBACKS = new FirebaseInAppMessagingDisplayCallbacks() {
        @Override public void messageClicked(Action action) { }
        @Override public void messageDismissed(InAppMessagingDismissType dismissType) { }
    };

    @Test
    public void inAppMessagesShowByStatusAndClosingOneShowsTheCoachMark() {
        MainActivity home = home();
        InAppMessageDisplay display = new InAppMessageDisplay(home);
        // A message for subscribers is not shown to a user without a pack.
        home.isLoading = true;
        display.displayMessage(message("subscribed", "https://app.example/Movies"), NO_CALLBACKS);
        // A filtered message leaves no dialog behind and does not bring up the coach mark either.
        assertNull(home.inAppMessageDialog);
        assertFalse(home.isCoachMarkShown);
        // Only the first message after a load counts.
        display.displayMessage(message("promotion", "https://app.example/Movies"), NO_CALLBACKS);
        assertNull(home.inAppMessageDialog);

        // After one message per load, a second one is dropped even when its status matches.
        // Setting isLoading again is what lets the next message show.
        home.isLoading = true;
        display.displayMessage(message("promotion", "https://app.example/Movies"), NO_CALLBACKS);
        assertTrue(home.inAppMessageDialog.isShowing());
        // The looper is idled after the close button so any work it posts has run before the
        // fragment tagged "Coach" is looked up.
        home.inAppMessageDialog.findViewById(R.id.in_app_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.inAppMessageDialog.isShowing());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Coach") instanceof CoachMarkFragment);
    }

    @Test
    public void aTextOnlyMessageIsNotShownAndTappingAMessageWithoutALinkClosesIt() {
        MainActivity home = home();
        home.isLoading = true;
        // A message without image data gets no dialog, even though isLoading is set and the status
        // is a promotion.
        new InAppMessageDisplay(home).displayMessage(new InAppMessage(null, new Action("https://app.example/Movies"),
                Collections.singletonMap("status", "promotion")), NO_CALLBACKS);
        assertNull(home.inAppMessageDialog);

        home.isLoading = true;
        // The action link is null, so tapping the image has nowhere to go and simply dismisses the
        // dialog.
        new InAppMessageDisplay(home).displayMessage(message("promotion", null), NO_CALLBACKS);
        home.inAppMessageDialog.findViewById(R.id.in_app_image).performClick();
        assertFalse(home.inAppMessageDialog.isShowing());
    }

    @Test
    public void aSubscribeMessageAsksForThePlaceThenOpensTheSubscriptionPage() {
        MainActivity home = home();
        home.isLoading = true;
        // A link containing mode=subscribe makes the image tap close the message and open the
        // location form in MainActivity.dialog, before any subscription page.
        new InAppMessageDisplay(home).displayMessage(message("promotion", "https://app.example/offer?mode=subscribe"), NO_CALLBACKS);
        home.inAppMessageDialog.findViewById(R.id.in_app_image).performClick();
        assertFalse(home.inAppMessageDialog.isShowing());
        // The form comes filled from the profile, down to the city.
        SignedInStub.waitFor(() -> home.dialog != null && home.citySpinner != null && home.citySpinner.getAdapter() != null
                && "Chennai".equals(home.citySpinner.getSelectedItem()));
        assertEquals("India", home.countrySpinner.getSelectedItem());
        assertEquals("Tamil Nadu", home.stateSpinner.getSelectedItem());

        // A country left on its prompt is asked for, and nothing is sent.
        home.selectedCountry = "Select Country";
        home.dialog.findViewById(R.id.location_submit).performClick();
        assertEquals("Please select Country", ShadowToast.getTextOfLatestToast());
        assertFalse(stub.server.received.contains("POST /user/v2/profile/"));

        // With a real country the profile is posted. Once the dialog closes,
        // SubscriptionWebActivity starts with isFromPremium set and the chosen city is kept in
        // AppConfig.
        home.selectedCountry = "India";
        home.dialog.findViewById(R.id.location_submit).performClick();
        SignedInStub.waitFor(() -> !home.dialog.isShowing());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscriptionWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("isFromPremium", false));
        assertEquals("Chennai", AppConfig.getInstance().getString("city"));
    }

    @Test
    public void aPlaceThatCannotBeSavedSaysSoAndKeepsTheFormOpen() {
        MainActivity home = home();
        // Opens the location form directly, without a message. The profile save's reply is then
        // fed straight to SubscriptionCallback, with the place the form would send, instead of
        // going over the network.
        home.openSubscribePage("offer", null);
        // A failure with an IOException and code -300 shows the default profile-update message and
        // leaves the form open.
        new SubscriptionCallback(home, "India", "IN", "Tamil Nadu", "Chennai").onFailure(new java.io.IOException("down"), -300);
        assertEquals(home.getString(R.string.default_profile_update_message), ShadowToast.getTextOfLatestToast());
        assertTrue(home.dialog.isShowing());
    }

    @Test
    public void signOutClearsTheUserOnlyWhenTheServerAgrees() {
        // The user signed in through the sign-in library, whose store is open.
        new SsoManager(RuntimeEnvironment.getApplication());
        MainActivity home = home();
        // The signed-in state and name are set only in local config. updateAccountLabels reads
        // them back into the drawer's account label.
        AppConfig.getInstance().setLoggedIn(true);
        AppConfig.getInstance().setUserName("Asha Raman");
        home.updateAccountLabels();
        assertEquals("Asha Raman", home.accountLabel.getText().toString());

        // A network failure shows "No network" and leaves the user signed in.
        new LogoutCallback(home).onFailure(new java.io.IOException("down"), -300);
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.getInstance().isLoggedIn());

        // The successful reply is built by hand rather than fetched. onResponse with success true
        // shows the reply's message, clears the login flag and the user name to an empty string,
        // resets the label to the sign-in text, and leaves carouselList set.
        ApiResponse<BaseResponseData> reply = new ApiResponse<>(new BaseResponseData(), null);
        reply.message = "Signed out";
        reply.success = true;
        new LogoutCallback(home).onResponse(reply);
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getInstance().isLoggedIn());
        assertEquals("", AppConfig.getInstance().getUserName());
        assertEquals(home.getString(R.string.sign_in), home.accountLabel.getText().toString());
        assertNotNull(home.carouselList);
    }
}
