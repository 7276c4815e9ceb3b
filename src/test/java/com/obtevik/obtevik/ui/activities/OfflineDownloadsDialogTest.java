/*
 * Drives MainActivity through Robolectric while the stub server is stopped, so the home cannot
 * load its menu and shows its network-error dialog. setUp prepares a signed-in user, one finished
 * download and an empty menu cache before it stops the server. offlineDialog waits for that dialog
 * and checks it before any button is pressed. A second test hosts the downloaded list alone and
 * checks that the list's adapter is registered with OfflineDownloadHelper only while its host is
 * resumed.
 */
package com.obtevik.obtevik.ui.activities;

import static com.obtevik.obtevik.ui.activities.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.carddetail.adapter.DownloadedFragment;
import app.carddetail.adapter.MyDownloadsFragment;
import app.download.OfflineDownloadHelper;
import app.content.cards.SelectionHolder;
import com.obtevik.model.MenuDataModel;
import app.msisdn.AppConfig;

/**
 * The phone home without a network: the menu can't be fetched, and the dialog that says so offers
 * the downloaded videos (DownloadsDialogClickListener) or leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadsDialogTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        // The server has to exist before it can be stopped at the end of setUp, and the signed-in
        // state must be in place first.
        stub = new SignedInStub();
        AppConfig.getInstance().setLoggedIn(true);
        // A completed download at 100 % is what the downloads page later lists by its title.
        CardDownloadData download = new CardDownloadData();
        download._id = "m103";
        download.title = "Laughing Matters";
        download.ItemType = "movie";
        download.mCompleted = true;
        download.mPercentage = 100;
        // downloadData is static, so a fresh list keeps this download as the only entry, and
        // tearDown resets it.
        ApplicationController.downloadData = new CardDownloadedDataList();
        ApplicationController.downloadData.mDownloadedList.put(download._id, download);
        // With no menu held in memory or in the cache, the home has to ask the server, and that
        // request fails once the server is stopped.
        SelectionHolder.menuList = null;
        MenuDataModel.clearCache();
        // The network goes: the server no longer answers.
        stub.stop();
    }

    @After
    public void tearDown() {
        ApplicationController.downloadData = null;
    }

    private static AlertDialog offlineDialog(MainActivity activity) {
        // The dialog is shown asynchronously after the menu request fails, so this polls until
        // activity.dialog exists and is showing.
        SignedInStub.waitFor(() -> activity.dialog != null && activity.dialog.isShowing());
        TextView message = activity.dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.network_error), message.getText().toString());
        return activity.dialog;
    }

    @Test
    public void theOfflineDialogOpensTheDownloadsOrLeaves() throws Exception {
        // This configuration flag decides whether the downloads page shows its second toolbar
        // title; the test turns it on for the first half and off for the second.
        AppConfig.getInstance().putBoolean("downloads_title_enabled", true);
        MainActivity activity = MainActivityTest.start(null);
        AlertDialog dialog = offlineDialog(activity);
        assertEquals("My Downloads", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dismissal and the fragment transaction that the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.currentFragment instanceof MyDownloadsFragment);
        MyDownloadsFragment downloads = (MyDownloadsFragment) activity.currentFragment;
        View page = activity.findViewById(R.id.fragment_container);
        // The list fills asynchronously, so the test waits until the download's title appears in
        // the page.
        CardDetailTest.waitFor(page, () -> texts(downloads.getView()).contains("Laughing Matters"));
        // Its toolbar shows, with the second title the configuration asks for.
        assertTrue(texts(downloads.getView()).containsAll(java.util.List.of("My Downloads", "Downloaded videos - 1")));
        assertEquals(View.VISIBLE, downloads.getView().findViewById(R.id.toolbar_header_title_lang).getVisibility());
        // Choosing the downloads keeps the activity alive, unlike the negative button below.
        assertFalse(activity.isFinishing());

        AppConfig.getInstance().putBoolean("downloads_title_enabled", false);
        MainActivity other = MainActivityTest.start(null);
        // On a second activity that reaches the same offline dialog, the negative button must
        // finish the activity.
        offlineDialog(other).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void theDownloadedListLeavesTheDownloadHelperWhilePausedAndRejoinsOnResume() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup inflates any views, or themed attributes in the
        // fragment's layouts would not resolve.
        host.get().setTheme(R.style.PhoneTheme);
        host.setup();
        DownloadedFragment page = new DownloadedFragment().newInstance(0);
        // commitNow attaches and resumes the fragment synchronously, so its adapter has registered
        // by the next check.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The list is read once and checked three times, so each assertion sees the helper's
        // current registrations.
        List<OfflineDownloadHelper.ProgressListener> listeners = OfflineDownloadHelper.getInstance().listeners;
        assertTrue(listeners.contains(page.adapter));
        // Pausing the host must remove the adapter, and resuming it must add the adapter back.
        host.pause();
        assertFalse(listeners.contains(page.adapter));
        host.resume();
        assertTrue(listeners.contains(page.adapter));
    }
}
