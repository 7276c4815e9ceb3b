/*
 * Drives the phone app through PhoneFlow against the stub server and checks what signed-in screens
 * show: a feedback post from the home menu, the contact-us page named by the app properties, the
 * user's name in the drawer header, and the preferred-language page before and after sign-in. Most
 * tests start with signIn, which walks from the launcher through mobile sign-in and the skipped
 * offers page to MainActivity. Every test leaves its flow in the shared field, and tearDown stops
 * it. Expected values are read from the stub's data files rather than written here, so the tests
 * follow that data.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PreferredLanguageItem;
import com.obtevik.obtevik.PhoneFlow;

import org.junit.After;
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

import app.carddetail.adapter.AboutFragment;
import app.carddetail.adapter.OfferFragment;
import app.carddetail.adapter.PreferredLanguagesFragment;
import app.carddetail.adapter.SettingsFragment;
import app.login.MobileNumberFragment;
import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import stubs.server.StubServer;

/**
 * The values the phone start and its sign-in store, read by the screens that show them: the user
 * signs in from LoginActivity with the stub's user (mobile and OTP), as a new user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInValuesTest {
    /**
     * The stub's user (mobile and OTP) handed to signInByMobile; read once per test instance.
     */
    private final JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
    /**
     * Set by signIn or by PhoneFlow.launch in every test, and read by tearDown and the helpers.
     */
    private PhoneFlow flow;

    @After
    public void tearDown() {
        flow.stop();
    }

    /** From the launcher through mobile sign-in and the offers page (skipped) to the home. */
    private MainActivity signIn() throws Exception {
        // The app properties are asked for once per process (their cache is a static): this is a new process.
        AppConfig2.stringCache.clear();
        // Launched after the cache is cleared, so the new process asks for the app properties
        // again.
        flow = PhoneFlow.launch();
        flow.signInByMobile(user);
        OfferFragment offers = flow.waitForScreen(OfferFragment.class);
        // Skip is clicked only once the offers page has stopped showing its progress bar.
        flow.waitFor(() -> offers.progressBar.getVisibility() != View.VISIBLE);
        offers.skipButton.performClick();
        // Polled until follow reports true; flow.activity is then taken as the home, and the cast
        // fails if another activity is current.
        flow.waitFor(flow::follow);
        return (MainActivity) flow.activity;
    }

    /** The next activity the screen started that is of the given class, opened. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Drains the started intents in order, so intents for other classes are consumed and a
        // later call will not see them; for example, if home started A and then SettingsActivity,
        // A is dropped.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                // Built with the matched intent so its extras reach the activity; setup runs it
                // through create, start and resume.
                return Robolectric.buildActivity(screen, next).setup().get();
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    private void sendFeedback(MainActivity home, String text) {
        // The assertion fails if the menu did not handle the feedback item.
        assertTrue(home.toolbar.getMenu().performIdentifierAction(R.id.action_feedback, 0));
        // The newest dialog is taken as the feedback dialog, so nothing else may show a dialog
        // between the menu action and this line.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.review_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void feedbackFromTheMenuIsTakenFromTheSignedInUser() throws Exception {
        MainActivity home = signIn();
        // An empty text is the user's own mistake: the signed-in (registered) user is not asked to register.
        sendFeedback(home, "");
        flow.waitFor(() -> "Unable to post your review.".equals(ShadowToast.getTextOfLatestToast()));

        sendFeedback(home, "More Malayalam films, please");
        flow.waitFor(() -> "Thanks for your feedback.".equals(ShadowToast.getTextOfLatestToast()));
        // Checked only after the second send; the stub server records each request line it
        // receives.
        assertTrue(flow.server.received.contains("POST /user/v2/content/0/comment/"));
    }

    @Test
    public void contactUsOpensThePageTheAppPropertiesName() throws Exception {
        MainActivity home = signIn();
        assertTrue(home.toolbar.getMenu().performIdentifierAction(R.id.action_app_settings, 0));
        // Takes the SettingsActivity intent that the settings menu item started, skipping any
        // others.
        SettingsActivity settings = opened(home, SettingsActivity.class);
        ((SettingsFragment) settings.settingsFragment).aboutText.performClick();
        // Runs the pending fragment transaction so the about page is in the container before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        about.contactUsView.performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(LiveScoreWebView.class.getName(), page.getComponent().getClassName());
        // The URL sits two levels down, under properties inside properties, in phone/app.json.
        assertEquals(StubServer.data("phone/app.json").getAsJsonObject().getAsJsonObject("properties")
                .getAsJsonObject("properties").get("contact_us_page_url").getAsString(), page.getStringExtra("url"));
    }

    @Test
    public void drawerHeaderNamesTheUserAfterSignIn() throws Exception {
        MainActivity home = signIn();
        JsonObject profile = StubServer.data("content/userprofile.json").getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("profile");
        // For example, first "Anu" and last "Mathew" give the label "Anu Mathew".
        String name = profile.get("first").getAsString() + " " + profile.get("last").getAsString();
        // Polled because the label may be set after signIn has returned.
        flow.waitFor(() -> name.equals(home.accountLabel.getText().toString()));
    }

    /** The preferred-language page (switched on by the app's remote settings) with the languages the stub lists. */
    private PreferredLanguagesFragment languagePage() throws Exception {
        PreferredLanguagesFragment page = flow.waitForScreen(PreferredLanguagesFragment.class);
        List<String> listed = new ArrayList<>();
        for (com.google.gson.JsonElement term : StubServer.data("phone/app.json").getAsJsonObject()
                .getAsJsonArray("preferredLanguages").get(0).getAsJsonObject().getAsJsonArray("terms")) {
            listed.add(term.getAsJsonObject().get("humanReadable").getAsString());
        }
        // List equality means the page must show the same labels, in the same order and with no
        // extras.
        flow.waitFor(() -> MainActivityTest.texts(page.languageList).equals(listed));
        return page;
    }

    @Test
    public void preferredLanguagesBeforeSignInLeadOnToTheSignIn() throws Exception {
        // Set before launch so the page is switched on before the app reaches it.
        AppConfig.getInstance().putBoolean("enablePrefLangScreen", true);
        flow = PhoneFlow.launch();
        flow.grantRequestedPermissions();
        PreferredLanguagesFragment page = languagePage();
        page.doneButton.performClick();
        flow.waitForScreen(MobileNumberFragment.class);
    }

    @Test
    public void preferredLanguagesAfterSignInKeepTheChoiceAndLeadOnToTheOffers() throws Exception {
        // Signs in first, so the relaunch below starts as a signed-in user in the same process;
        // the string cache is not cleared again.
        signIn();
        AppConfig.getInstance().putBoolean("enablePrefLangScreen", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Relaunches LoginActivity from the launcher intent, as tapping the app icon would, and
        // makes it the flow's current activity.
        flow.activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        flow.grantRequestedPermissions();
        PreferredLanguagesFragment page = languagePage();
        // Taps the first row to choose it; done then saves exactly that one choice, as the next
        // asserts check.
        page.languageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rowItem).performClick();
        page.doneButton.performClick();
        List<PreferredLanguageItem> saved = AppConfig.getInstance().getPreferredLanguages();
        assertEquals(1, saved.size());
        assertEquals(page.items.get(0).getTerm(), saved.get(0).getTerm());
        // The splash hands a signed-in user on a second after it shows (the clock runs here): to the offers for app launch.
        flow.waitFor(() -> {
            // Each poll moves the main looper clock by 100 ms, so about ten polls cover the
            // splash's one-second delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return flow.shown() instanceof OfferFragment;
        });
    }
}
