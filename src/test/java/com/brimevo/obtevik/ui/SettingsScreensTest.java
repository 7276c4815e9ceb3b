/*
 * Starts SettingsActivity and ProfileActivity and reads the preference list in each screen's host
 * fragment. list goes from the host fragment to its child in android.R.id.widget_frame, then to
 * that PreferenceFragment's list, and title reads the title view of a bound row. The tests check
 * that the login state picks the first row's label, that clicks reach the listener by adapter
 * position, and that leaving the profile screen with back sets AppUtils.returnedFromProfile.
 */
package com.brimevo.obtevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.TextView;

import androidx.preference.PreferenceFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.ui.activity.ProfileActivity;
import com.brimevo.obtevik.ui.activity.SettingsActivity;
import com.brimevo.obtevik.ui.fragment.SettingsFragment;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class SettingsScreensTest {

    private static RecyclerView list(Activity activity, int hostId) {
        Fragment host = activity.getFragmentManager().findFragmentById(hostId);
        // The preference screen is a child fragment in widget_frame, not the host fragment itself.
        Fragment screen = host.getChildFragmentManager().findFragmentById(android.R.id.widget_frame);
        return ((PreferenceFragment) screen).getListView();
    }

    private static TextView title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so only
        // positions already on screen after setup can be read this way.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.title);
    }

    @Test
    public void tappedSettingsItemGoesToTheListenerByPosition() {
        // The login state is set before setup, because the first row's label is chosen when the
        // screen is built.
        SessionManager.getInstance().setLoggedIn(true);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        List<Integer> picked = new ArrayList<>();
        ((SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment)).setListener(picked::add);
        RecyclerView list = list(activity, R.id.settings_fragment);

        assertEquals("Sign out", title(list, 0).getText().toString());
        assertEquals("Video quality", title(list, 2).getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The clicks reach the listener in click order, as adapter positions 2 and then 0.
        assertEquals(List.of(2, 0), picked);

        SessionManager.getInstance().setLoggedIn(false);
        // A new activity is started after logging out; the label is read from that fresh list, not
        // the one already built.
        assertEquals("Sign in", title(list(Robolectric.setupActivity(SettingsActivity.class), R.id.settings_fragment), 0).getText().toString());
    }

    @Test
    public void profileShowsTheSettingsListAndMarksTheReturn() {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        RecyclerView list = list(controller.get(), R.id.profile_fragment);
        // With the profile host the list holds eight rows.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Account details", title(list, 1).getText().toString());

        // Cleared first, so the assert shows that onBackPressed set it.
        AppUtils.returnedFromProfile = false;
        controller.get().onBackPressed();
        assertTrue(AppUtils.returnedFromProfile);
    }
}
