/*
 * Robolectric tests that drive `EditProfileActivity` against a `SignedInStub` created per test.
 * `open()` builds and sets up the screen, then waits until the stub's profile has filled the
 * first-name field and the city spinner has an adapter. One test edits fields, saves, expects the
 * screen to finish with a result code, and opens a new screen to see the saved values and places
 * come back. The other sets a place to its prompt and checks that a toast asks for it and that the
 * screen stays open.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.mmtv.manoramamax.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile: the form shows the stub's profile, saves changes to it and shows them again. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        // Spinners report a selection on layout, as on a device (each listener re-selects its own spinner).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        stub = new SignedInStub();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        stub.stop();
    }

    /** The screen once the profile and the place lists have arrived. */
    private static EditProfileActivity open() {
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class);
        controller.get().setTheme(R.style.ScreenTheme);
        EditProfileActivity screen = controller.setup().get();
        // Both the profile and the place lists load asynchronously; a filled name and a city
        // adapter mark that both have arrived.
        SignedInStub.waitFor(() -> screen.nameEdit.getText().length() > 0 && screen.citySpinner.getAdapter() != null);
        return screen;
    }

    @Test
    public void savedChangesAreShownAgain() {
        EditProfileActivity screen = open();
        assertEquals("Asha", screen.nameEdit.getText().toString());
        assertEquals("Raman", screen.lastNameEdit.getText().toString());
        // Gender is held as a spinner position; the stub's profile maps to position 2.
        assertEquals(2, screen.genderSpinner.getSelectedItemPosition());

        screen.nameEdit.setText("Meera");
        screen.lastNameEdit.setText("Nair");
        screen.genderSpinner.setSelection(1);
        screen.updateProfileButton.performClick();
        SignedInStub.waitFor(screen::isFinishing);
        // A successful save finishes the screen with result code 1002.
        assertEquals(1002, shadowOf(screen).getResultCode());

        // A new screen reads the profile from the stub again, so these values prove the save
        // reached it rather than lingering in the old views.
        EditProfileActivity again = open();
        assertEquals("Meera", again.nameEdit.getText().toString());
        assertEquals("Nair", again.lastNameEdit.getText().toString());
        assertEquals(1, again.genderSpinner.getSelectedItemPosition());
        // The places went back as they were: each on its own spinner.
        assertEquals("India", again.countrySpinner.getSelectedItem());
        assertEquals("Tamil Nadu", again.stateSpinner.getSelectedItem());
        assertEquals("Chennai", again.citySpinner.getSelectedItem());
    }

    @Test
    public void aPlaceLeftOnItsPromptIsAskedForAndNothingIsSent() {
        EditProfileActivity screen = open();
        // Sets the selected country name straight to its prompt text, bypassing the spinner.
        screen.selectedCountryName = "Select Country";
        // Clears toasts from opening, so the latest toast comes from this click.
        ShadowToast.reset();
        screen.updateProfileButton.performClick();
        assertEquals("Please select Country", ShadowToast.getTextOfLatestToast());
        screen.selectedCountryName = "India";
        screen.selectedStateName = "";
        screen.updateProfileButton.performClick();
        assertEquals("Please select State", ShadowToast.getTextOfLatestToast());
        // The screen stays open, since only a successful save finishes it.
        assertEquals(false, screen.isFinishing());
    }
}
