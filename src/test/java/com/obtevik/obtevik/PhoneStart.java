/*
 * Drives the launcher flow through PhoneFlow one screen at a time until MainActivity, then checks
 * the home's tabs and rows and plays a card. The loop and screen() share lastScreen. screen()
 * records the fragment or activity that current() returns. Each step then waits until
 * PhoneFlow.follow() has started a new activity or current() returns a different object, so a
 * screen() call must come before every wait. screen() also advances the shot counter that numbers
 * the pictures, and leaves the views of covered fragments out of its printed texts.
 */
package com.obtevik.obtevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.media.exoVideo.ExoPlayerView;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.carddetail.adapter.NestedCarouselFragment;
import app.carddetail.adapter.OfferFragment;
import app.login.MobileNumberFragment;
import stubs.server.StubServer;

/**
 * The phone program's start (mvn -B test -Dtest=PhoneStart): its launcher activity against the stub
 * server, following the program's own flow to the home screen. Each screen it reaches is printed
 * (activity, shown fragment, visible texts) and drawn to target/screens/phone-NN-name.png. The
 * sign-in screen is given the stub's stored user (stubs/data/phone/user.json) and its OTP; pages
 * with a Skip button (preferred languages, offers) are skipped. On the home it taps a card, which
 * plays in the home's player panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {
    private PhoneFlow flow;
    /**
     * The object current() returned at the last screen(). It is compared by identity, so a new
     * instance of the same fragment class still counts as a new screen.
     */
    private Object lastScreen;
    /**
     * Pictures saved so far. screen() increments it before formatting, so the first file is
     * phone-01 and a hundredth would get three digits.
     */
    private int shot;

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void startToHome() throws Exception {
        // Read before launch. user.json must hold the mobile and otp strings that the sign-in
        // branch types.
        JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
        flow = PhoneFlow.launch();
        // Records the launcher screen and sets lastScreen, which the first wait in the loop
        // compares against.
        screen();
        // If the launcher asked for permissions, they are granted and the result is handed back
        // before the loop starts. With no request, nothing happens.
        flow.grantRequestedPermissions();
        // At most 20 steps, ending early once the activity's simple name is MainActivity. If the
        // steps run out first, the assertion after the loop fails.
        for (int step = 0; step < 20 && !flow.activity.getClass().getSimpleName().equals("MainActivity"); step++) {
            // follow() runs on every check: when the current activity has started another, it
            // builds that one and returns true. Otherwise the wait ends when the shown fragment,
            // or the activity when no fragment is visible, is no longer lastScreen. If neither
            // happens within 15 seconds, PhoneFlow throws with the screen's name.
            flow.waitFor(() -> flow.follow() || current() != lastScreen);
            // Records the new screen, so the next step's wait needs a change from this one.
            screen();
            Object shown = flow.shown();
            // Taken once per step: the branches below act on this fragment's view, which is null
            // when no fragment is visible.
            View view = flow.shown() == null ? null : flow.shown().getView();
            if (shown instanceof MobileNumberFragment) {
                ((EditText) view.findViewById(R.id.edit_mobile_number)).setText(user.get("mobile").getAsString());
                view.findViewById(R.id.button_submit).performClick();
                // The OTP is typed only after the fragment sets pendingOtp in answer to the first
                // submit. The same button then submits the OTP.
                flow.waitFor(() -> ((MobileNumberFragment) shown).pendingOtp);
                ((EditText) view.findViewById(R.id.edit_otp)).setText(user.get("otp").getAsString());
                // Pictures the form with the OTP filled in. This also keeps the same fragment as
                // lastScreen, so the next step waits for a different screen.
                screen();
                view.findViewById(R.id.button_submit).performClick();
            } else if (shown instanceof OfferFragment) {
                // Waits until the progress bar is GONE or INVISIBLE, so the picture and the skip
                // come after the page stops showing it.
                flow.waitFor(() -> ((OfferFragment) shown).progressBar.getVisibility() != View.VISIBLE);
                screen();
                view.findViewById(R.id.button_skip).performClick();
            } else if (view != null && view.findViewById(R.id.button_skip) != null) {
                view.findViewById(R.id.button_skip).performClick();
            }
        }
        assertEquals("MainActivity", flow.activity.getClass().getSimpleName());
        // The home's tabs are the stub's phone menu (androidNavMenu), in its order.
        List<String> menu = new ArrayList<>();
        // Titles of the carousels whose group is androidNavMenu, in the file's order. The tab list
        // must match them item for item, so a missing, extra or reordered tab fails.
        for (JsonElement carousel : StubServer.data("content/carousels.json").getAsJsonObject().getAsJsonArray("results")) {
            if ("androidNavMenu".equals(carousel.getAsJsonObject().get("group").getAsString())) {
                menu.add(carousel.getAsJsonObject().get("title").getAsString());
            }
        }
        MainActivity home = (MainActivity) flow.activity;
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < home.tabIndicator.getTabCount(); i++) {
            tabs.add(home.tabIndicator.getTabAt(i).getText().toString());
        }
        assertEquals(menu, tabs);
        // The home tab's rows: each carousel of the home menu, shown by the holder its layout type picks.
        flow.waitFor(() -> home.activeFragment instanceof NestedCarouselFragment
                && ((NestedCarouselFragment) home.activeFragment).rowsAdapter != null);
        NestedCarouselFragment page = (NestedCarouselFragment) home.activeFragment;
        for (int i = 0; i < page.carousels.size(); i++) {
            final int row = i;
            // Each attempt scrolls to the row and advances the main looper clock by 20 ms so the
            // list can lay it out. If the row's holder never appears, the wait fails after 15
            // seconds.
            flow.waitFor(() -> {
                page.carouselList.scrollToPosition(row);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return page.carouselList.findViewHolderForAdapterPosition(row) != null;
            });
            System.out.println("ROW " + page.carousels.get(i).title + " (" + page.carousels.get(i).layoutType + "): "
                    + page.carouselList.findViewHolderForAdapterPosition(i).getClass().getSimpleName());
        }
        page.carouselList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        screen();
        playACard(home, "Night Shift");
    }

    /** Taps the home's card of that title: it plays in the home's player panel (the stub's stream). */
    private void playACard(MainActivity home, String title) throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // find returns the first shown text view with exactly that title. Climbing stops at the
        // first ancestor that has a click listener, the view that takes the card's tap.
        View card = find(home.getWindow().getDecorView(), title);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The player works on its own thread against the clock, which runs here.
        flow.waitFor(() -> {
            // Each check advances the main looper clock by 20 ms, which drives the player's
            // progress. All three must hold: the panel's fragment exists, its player exists, and
            // isPlaying() is true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return home.playerFragment != null && home.playerFragment.player != null && home.playerFragment.player.isPlaying();
        });
        ExoPlayerView player = (ExoPlayerView) home.playerFragment.player;
        // The duration is divided by 1000 with integer division, so 95500 prints as 95 s.
        System.out.println("PLAYING " + title + ": " + player.player.getCurrentMediaItem().playbackProperties.uri
                + ", " + player.getDuration() / 1000 + " s");
        screen();
    }

    /** The first shown text view of that text under the view. */
    private static View find(View view, String text) {
        // Depth-first in child order: a node is checked before its children, and only shown text
        // views with exactly that text match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Object current() {
        // The visible fragment on top or, when no fragment is visible, the activity itself.
        return flow.shown() != null ? flow.shown() : flow.activity;
    }

    /** Prints the screen's name and visible texts and saves its picture. */
    private void screen() throws Exception {
        // Runs pending main-looper work first, so the texts and the picture show the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        lastScreen = current();
        View root = flow.activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Views of fragments that a later visible fragment covers are left out, so only the top
        // screen's texts are listed.
        collectTexts(root, flow.coveredViews(), texts);
        System.out.println("SCREEN " + flow.describe() + ": " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // At least 1 by 1, because Bitmap.createBitmap rejects a zero width or height, which a
        // root not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For shot 3 with describe() giving MainActivity / NestedCarouselFragment, the name is
        // phone-03-MainActivity-NestedCarouselFragment.png.
        String name = String.format("phone-%02d-%s.png", ++shot, flow.describe().replace(" / ", "-"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<View> covered, List<String> texts) {
        // A hidden view or a covered fragment's root ends the walk for its whole subtree. contains
        // matches views by identity, since View does not override equals.
        if (!view.isShown() || covered.contains(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint instead. The hint may be null, which the next
            // check skips.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                // Newlines become spaces, so each text stays one item on the printed SCREEN line.
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), covered, texts);
            }
        }
    }
}
