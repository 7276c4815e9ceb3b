/*
 * Shows each coach mark as a dialog fragment on a themed AppCompatActivity and checks its steps
 * and the preference it stores when it closes. The home coach mark needs two Next clicks: the
 * first hides the drawer icon and shows the continue view without saving anything, and the second
 * stores "pref_main_coach_mark" and removes the fragment. The details coach mark reads a card type
 * from its arguments and positions its icon from it, and one click stores
 * "pref_detail_coach_mark".
 */
package app.carddetail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.msisdn.AppConfig;

/** The home's coach mark (two steps) and the details coach mark, each remembered once seen. */
@RunWith(RobolectricTestRunner.class)
public class CoachMarkTest {

    private AppCompatActivity host() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup runs its create step.
        host.get().setTheme(R.style.PhoneTheme);
        return host.setup().get();
    }

    @Test
    public void theHomeCoachMarkMovesOnThenIsRemembered() {
        AppCompatActivity host = host();
        CoachMarkFragment coach = new CoachMarkFragment();
        coach.show(host.getSupportFragmentManager(), "Coach");
        // show commits its transaction asynchronously, so the looper must run before the dialog is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coach.getDialog().isShowing());

        coach.nextButton.performClick();
        assertEquals(View.GONE, coach.drawerIcon.getVisibility());
        assertEquals(View.VISIBLE, coach.continueView.getVisibility());
        // After the first step the preference is still unset, so only the second step records the
        // mark as seen.
        assertFalse(AppConfig.getInstance().getBoolean("pref_main_coach_mark", false));

        coach.nextButton.performClick();
        // Removal happens through posted work, so the looper runs before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.getInstance().getBoolean("pref_main_coach_mark", false));
        assertFalse(coach.isAdded());
    }

    @Test
    public void theDetailsCoachMarkPlacesItsIconByTypeAndIsRemembered() {
        AppCompatActivity host = host();
        CoachMarkDialog coach = new CoachMarkDialog();
        Bundle args = new Bundle();
        // The "live" type is what selects the vertical icon offset checked below.
        args.putString("type", "live");
        coach.setArguments(args);
        coach.show(host.getSupportFragmentManager(), "DetailsCoach");
        shadowOf(Looper.getMainLooper()).idle();
        // The phone layout: a live card's icons move 100 px up.
        assertEquals("phone", coach.deviceText.getText().toString());
        assertEquals(-100f, coach.iconView.getTranslationY(), 0f);

        coach.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.getInstance().getBoolean("pref_detail_coach_mark", false));
        assertFalse(coach.isAdded());
    }
}
