/*
 * Opens the home's toolbar menu items one at a time and follows the screens they start, each as a
 * separate Robolectric activity. pick builds the home, fires one menu item and returns the intent
 * that was started for a result. open checks that the intent targets the expected class and then
 * builds that activity from it. The tests then check profile data, the packs list, settings that
 * are stored and read back, the About and terms pages, and the parental-control gate.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mmtv.manoramamax.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import api.ApiUrls;
import app.carddetail.adapter.AboutFragment;
import app.carddetail.adapter.SettingsFragment;
import app.content.cards.SelectionHolder;
import app.login.ImageLoader;
import app.msisdn.AppConfig;

/** The home's toolbar menu and the screens its items open, against the stub server with the user signed in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMenuTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
        // Clearing the static menu list makes each new home build its menu again from the stub.
        SelectionHolder.menuList = null;
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Picks the item in the home's toolbar menu; returns what the home started. */
    private static ShadowActivity.IntentForResult pick(int itemId) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home's setup posts work to the main looper, so idling lets the toolbar menu be ready
        // before an item is fired.
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns true only when the item exists and its action was
        // handled.
        assertTrue(home.toolbar.getMenu().performIdentifierAction(itemId, 0));
        // This is null if the item started nothing through startActivityForResult, and the callers
        // then fail on the null intent.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Checking the target class first means a wrong menu wiring fails here instead of opening
        // the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void profileShowsTheUserAndItsEditOpensTheEditor() {
        ShadowActivity.IntentForResult started = pick(R.id.action_profile);
        // The profile screen is expected to be started with request code 1001.
        assertEquals(1001, started.requestCode);
        ProfileActivity profile = open(ProfileActivity.class, started.intent);
        // The profile loads from the stub asynchronously; the mobile text and the visible
        // unsubscribe layout are the last pieces to arrive.
        SignedInStub.waitFor(() -> profile.mobileText.length() > 0 && profile.unsub_lyt.getVisibility() == View.VISIBLE);
        assertEquals("Asha Raman", profile.nameText.getText().toString());
        assertEquals("asha.raman@example.com", profile.emailText.getText().toString());
        assertEquals("9000000001", profile.mobileText.getText().toString());
        // The user holds packs: the subscribe offer stays hidden.
        assertEquals(View.GONE, profile.sub_lyt.getVisibility());

        profile.editButton.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is started from the profile with the same request code 1001.
        assertEquals(1001, edit.requestCode);
    }

    @Test
    public void myPacksListsTheUsersPacks() {
        ActivityMyPacks packs = open(ActivityMyPacks.class, pick(R.id.action_my_packs).intent);
        app.carddetail.adapter.SubscribedPacksFragment list = (app.carddetail.adapter.SubscribedPacksFragment) packs.myPacksFragment;
        // Two rows are expected, and the first being non-null means the data has arrived rather
        // than placeholders.
        SignedInStub.waitFor(() -> list.adapter.getItemCount() == 2 && list.adapter.items.get(0) != null);
        // Idling lets the RecyclerView bind the rows before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each pack shows as its name followed by its validity line, in the order the stub returns
        // them.
        assertEquals(java.util.List.of("Premium Monthly", "Valid till 12/31/2099 11:59:59", "Sports Add-on", "Valid till 06/30/2099 11:59:59"),
                MainActivityTest.texts(list.recyclerView));
        // With packs present, neither the retry layout nor the empty-state image may show.
        assertEquals(View.GONE, list.retryLayout.getVisibility());
        assertEquals(View.GONE, list.noPackagesImage.getVisibility());
    }

    @Test
    public void settingsKeepTheChoicesAndTheirTermsOpenTheTermsPage() {
        AppConfig.getInstance().setLoggedIn(true);
        SettingsActivity settings = open(SettingsActivity.class, pick(R.id.action_app_settings).intent);
        SettingsFragment section = (SettingsFragment) settings.settingsFragment;
        // Before any change, the quality reads Auto and autoplay is on.
        assertEquals("Auto", section.playbackQualityText.getText().toString());
        assertTrue(section.autoPlayToggle.isChecked());

        section.qualityLowButton.setChecked(true);
        section.autoPlayToggle.setChecked(false);
        // Changing the controls writes to AppConfig at once, with no separate save step; the
        // stored value is lowercase.
        assertEquals("low", AppConfig.getInstance().getVideoQuality());
        // A second SettingsActivity reads the stored values back, which shows that the choices
        // outlive the screen that made them.
        SettingsFragment again = (SettingsFragment) open(SettingsActivity.class,
                new Intent(settings, SettingsActivity.class)).settingsFragment;
        assertEquals("Low", again.playbackQualityText.getText().toString());
        assertFalse(again.autoPlayToggle.isChecked());

        // About opens over the settings without the action bar; its terms row opens the terms page.
        section.aboutText.performClick();
        // Idling runs the fragment transaction that puts About into settings_container.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.getSupportActionBar().isShowing());
        AboutFragment about = (AboutFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        about.tncView.performClick();
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(LiveScoreWebView.class.getName(), terms.getComponent().getClassName());
        // The terms page is the FAQ URL with the tnc page parameter, opened in LiveScoreWebView.
        assertEquals(ApiUrls.getFaqUrl() + "?page=tnc", terms.getStringExtra("url"));
        // Back pops About; the action bar returns and the settings screen itself stays open.
        settings.onBackPressed();
        assertTrue(settings.getSupportActionBar().isShowing());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void parentalControlAsksASignedOutUserToSignInFirst() {
        // Signed out, the parental-control row shows a toast instead of expanding its group.
        AppConfig.getInstance().setLoggedIn(false);
        SettingsActivity settings = open(SettingsActivity.class, pick(R.id.action_app_settings).intent);
        SettingsFragment section = (SettingsFragment) settings.settingsFragment;
        section.parentalControlLayout.performClick();
        assertEquals(settings.getString(R.string.parental_text_not_logged_in), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, section.parentalGroup.getVisibility());
    }
}
