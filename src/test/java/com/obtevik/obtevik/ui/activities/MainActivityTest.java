/*
 * Drives MainActivity, the phone home screen, under Robolectric against a StubServer on localhost,
 * with a registered device and no signed-in user. setUp starts the stub, points ApiUrls and
 * obtevikAPI at its port and sets up SdkState and the image loader. It then registers the device
 * and copies the stored client key into the session and auth tokens that the screen's later
 * requests carry. The static helpers poll the main looper until a condition holds, and they read
 * what the screen shows: row titles of the active carousel tab and the visible texts of the page
 * opened over the tabs. Tests use them to wait for asynchronous stub answers before asserting.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.DeviceRegData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.SocialLoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import api.SdkState;
import app.carddetail.adapter.BrowseListFragment;
import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.NestedCarouselFragment;
import app.content.cards.SelectionHolder;
import app.login.FacebookLoginRequest;
import app.login.ImageLoader;
import app.msisdn.AppConfig;
import app.network.request3.DeviceRegRequest;
import stubs.server.StubServer;

/** The phone home screen (MainActivity) against the stub server: a registered device, no user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The stub for this test. port() gives the address the app is pointed at, and tearDown stops
     * it.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // ApiUrls and obtevikAPI hold static settings, so they must point at this run's port
        // before any request, including the device registration below.
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        // The SDK's shared context and ready flag are set directly. Requests such as
        // DeviceRegRequest take their context from SdkState.appContext.
        SdkState.appContext = RuntimeEnvironment.getApplication();
        SdkState.initialized = true;
        SelectionHolder.menuList = null;
        imageCache();
        // A one-element array lets the anonymous callback set the flag. Both outcomes end the
        // wait, so a failed registration does not stop setUp here.
        final boolean[] done = new boolean[1];
        ApiManager.getInstance().performRequest(new DeviceRegRequest(SdkState.appContext,
                new DeviceRegRequest.Params(StubServer.data("phone/app.json").getAsJsonObject().get("clientSecret").getAsString()),
                new ResponseCallback<DeviceRegData>() {
                    @Override public void onResponse(ApiResponse<DeviceRegData> r) { done[0] = true; }
                    @Override public void onFailure(Throwable t, int code) { done[0] = true; }
                }));
        waitFor(() -> done[0]);
        // The client key stored by the registration becomes both the session token and the auth
        // token for the home screen's requests.
        String key = AppConfig.getInstance().getClientKey();
        AppConfig.getInstance().setSessionToken(key);
        AppConfig.getInstance().setAuthToken(key);
    }

    /** The image loader sizes its cache from the free memory the first screen reports. */
    static void imageCache() {
        // The activity is built but never created. It is only needed to reach the ActivityManager
        // shadow and to hand a context to ImageLoader.
        android.app.Activity first = Robolectric.buildActivity(android.app.Activity.class).get();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 256 MB of free memory, reported through the shadow's MemoryInfo, is the figure
        // ImageLoader.getInstance sizes its cache from.
        memory.availMem = 256L * 1024 * 1024;
        shadowOf((ActivityManager) first.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Dropping the singleton makes getInstance build a new loader with this memory instead of
        // reusing one from an earlier test.
        ImageLoader.instance = null;
        ImageLoader.getInstance(first);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks the condition every 5 ms for up to 10 seconds, idling the main looper before each
     * check so callbacks posted by background requests can run. If time runs out it throws
     * AssertionError, and an exception thrown by the condition itself passes straight through.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first walk that collects the text of every visible TextView, including subclasses such
     * as Button. Visibility is checked only on each view itself, so a visible TextView inside a
     * GONE parent is still collected.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * setup() runs the activity through create, start and resume. start(null) is the plain launch,
     * and the content test passes an intent with extras.
     */
    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity home() throws Exception {
        // menus kept by an earlier test would show the tabs at once, and the stub's answer would rebuild them on the first tab
        MenuDataModel.clearCache();
        MainActivity activity = start(null);
        // Waits until the first tab's rows include "Trending Now", which shows that the stub's
        // menu and home carousels have both arrived.
        waitFor(() -> rowTitles(activity).contains("Trending Now"));
        return activity;
    }

    /** The titles of the rows of the tab shown. */
    static List<String> rowTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        if (activity.activeFragment instanceof NestedCarouselFragment && ((NestedCarouselFragment) activity.activeFragment).carousels != null) {
            for (CarouselInfoData carousel : ((NestedCarouselFragment) activity.activeFragment).carousels) {
                titles.add(carousel.title);
            }
        }
        return titles;
    }

    /**
     * With no page open, currentFragment is null and this would throw. Callers therefore check
     * currentFragment's type before calling it.
     */
    static List<String> page(MainActivity activity) {
        return texts(activity.currentFragment.getView());
    }

    @Test
    public void homeShowsTheMenuTabsAndTheHomeCarousels() throws Exception {
        MainActivity activity = home();
        // The stub's menu yields four tabs, with Home at index 0 and Live TV at index 3.
        assertEquals(4, activity.tabIndicator.getTabCount());
        assertEquals("Home", activity.tabIndicator.getTabAt(0).getText().toString());
        assertEquals("Live TV", activity.tabIndicator.getTabAt(3).getText().toString());
        List<String> shown = rowTitles(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("Featured", "Trending Now", "Live Now")));
        assertEquals("Home", activity.getCurrentCarouselTitle());
    }

    @Test
    public void drawerMenuItemOpensItsScreen() throws Exception {
        MainActivity activity = home();
        // Clicking drawer row 3 selects tab 3. The pager moving there and the "On Air" row loading
        // confirm it.
        shadowOf(activity.drawerList).performItemClick(3);
        waitFor(() -> activity.viewPager.getCurrentItem() == 3 && rowTitles(activity).contains("On Air"));
        assertEquals("Live TV", activity.getCurrentCarouselTitle());
    }

    @Test
    public void tabSelectionByTitleOrNameClosesOpenPagesAndIgnoresUnknownTitles() throws Exception {
        MainActivity activity = home();
        // An upper-case title still selects tab 1, so the match does not depend on case.
        activity.selectTabByTitle("MOVIES");
        waitFor(() -> activity.viewPager.getCurrentItem() == 1 && rowTitles(activity).contains("Latest Movies"));

        // "Sports" matches no tab, so the pager stays on tab 1.
        activity.selectTabByTitle("Sports");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());

        // A carousel title opens all its cards over the tabs; choosing a tab closes that page.
        activity.activeFragment.getView().findViewById(R.id.layout_carousel_title).performClick();
        waitFor(() -> activity.currentFragment instanceof BrowseListFragment && page(activity).contains("Laughing Matters"));
        // "tvshows" selects tab 2 and also removes the card list page, leaving currentFragment
        // null.
        activity.selectTabByTitle("tvshows");
        waitFor(() -> activity.viewPager.getCurrentItem() == 2);
        assertNull(activity.currentFragment);
    }

    @Test
    public void searchQueryOpensItsResults() throws Exception {
        MainActivity activity = home();
        // Submitting the query opens a CarouselGridFragment of results. Only matching titles
        // appear, so a title without "night" is absent.
        activity.searchView.setQuery("night", true);
        waitFor(() -> activity.currentFragment instanceof CarouselGridFragment && page(activity).contains("Night Shift"));
        assertFalse(page(activity).contains("River of Stars"));

        activity.searchView.setQuery("no such title", true);
        waitFor(() -> page(activity).contains(activity.getString(R.string.no_search_results)));
        // The empty-results page replaces the previous results instead of stacking on them, so the
        // back stack still holds one entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // A blank query opens nothing.
        activity.showSearchFragment("  ", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void launchForAContentShowsItsMessageOpensItsListAndBackReturnsToTheTabs() throws Exception {
        // "_id" names a content to open on launch and "launchMessage" is shown as a toast. The
        // list that opens holds the first-season episodes and not the second-season one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("_id", "s201_1").putExtra("launchMessage", "New episodes");
        MainActivity activity = start(intent);
        waitFor(() -> "New episodes".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.currentFragment instanceof BrowseListFragment
                && page(activity).containsAll(List.of("Harbour Lights S1 E1 - The Storm", "Harbour Lights S1 E2 - The Catch")));
        assertFalse(page(activity).contains("Harbour Lights S2 E1 - New Nets"));

        // Back with a page open closes that page and does not finish the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.currentFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnTheTabsOnlyWarnsOnceBeforeLeaving() throws Exception {
        MainActivity activity = home();
        // The first back on the tabs only shows press_back_again. The second one finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returnFromTheProfileScreenReloadsTheUserIntoTheDrawer() throws Exception {
        MainActivity activity = home();
        assertEquals(activity.getString(R.string.sign_in), activity.accountLabel.getText().toString());
        final boolean[] signedIn = new boolean[1];
        // Signs in through the stub's Facebook login endpoint with the social token from the stub
        // data, so the server has a user profile to return.
        ApiManager.getInstance().performRequest(new FacebookLoginRequest(new ResponseCallback<SocialLoginData>() {
            @Override public void onResponse(ApiResponse<SocialLoginData> r) { signedIn[0] = r.success; }
            @Override public void onFailure(Throwable t, int code) { }
        }, Collections.singletonMap("authToken",
                StubServer.data("phone/user.json").getAsJsonObject().get("socialToken").getAsString())));
        waitFor(() -> signedIn[0]);
        AppConfig.getInstance().setLoggedIn(true);
        // The drawer is locked first so the assertion can show that returning from the profile
        // screen unlocks it.
        activity.lockDrawer();
        // Even with result code 0 and no data, PROFILE_REQUEST_CODE makes the activity reload the
        // user and update the drawer's account label.
        activity.onActivityResult(MainActivity.PROFILE_REQUEST_CODE, 0, null);
        waitFor(() -> "Asha Raman".equals(activity.accountLabel.getText().toString()));
        assertEquals(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED,
                activity.drawerLayout.getDrawerLockMode(androidx.core.view.GravityCompat.START));
    }
}
