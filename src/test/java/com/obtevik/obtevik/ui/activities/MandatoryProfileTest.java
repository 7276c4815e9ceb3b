/*
 * Drives MandatoryProfileActivity, the required profile form, under Robolectric against the
 * signed-in stub. open() builds the activity with the screen theme set before setup. It waits
 * until the profile and the country, state and city lists have arrived, then waits for the stub to
 * go quiet so the spinners' own repeat requests are answered before a test picks a place. One test
 * checks that a blank address or pincode is named in a toast and nothing is posted. The other
 * fills the form, changes the state, and reads the saved profile back from the server.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.UserProfileResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request3.UserProfileRequest;

/** The mandatory profile form against the stub: filled from the profile, checked, and sent. */
@RunWith(RobolectricTestRunner.class)
public class MandatoryProfileTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        // Spinners report a selection on layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        stub = new SignedInStub();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        stub.stop();
    }

    /** The form once the profile and the place lists (down to the cities) have arrived. */
    private MandatoryProfileActivity open() {
        ActivityController<MandatoryProfileActivity> controller = Robolectric.buildActivity(MandatoryProfileActivity.class);
        // The theme is set on the activity before setup() creates it, so the layout inflates with
        // that theme.
        controller.get().setTheme(R.style.ScreenTheme);
        MandatoryProfileActivity form = controller.setup().get();
        // Both checks must hold: the city adapter and selectedCity are set only once the chain
        // from profile to country, state and city lists has finished.
        SignedInStub.waitFor(() -> form.citySpinner.getAdapter() != null && form.selectedCity != null);
        // The spinners' own first selections ask for the same lists again: those answers come
        // before a test picks a place (half a second without a new request).
        long[] quiet = {stub.server.received.size(), System.currentTimeMillis()};
        // quiet[0] holds the last request count seen and quiet[1] the time it last changed. The
        // wait ends after 500 ms with no new request: if requests arrive at 100 ms and 300 ms, it
        // ends just after 800 ms.
        SignedInStub.waitFor(() -> {
            if (stub.server.received.size() != quiet[0]) {
                quiet[0] = stub.server.received.size();
                quiet[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quiet[1] > 500;
        });
        return form;
    }

    /**
     * Tests check this right after a submit that is refused on the main thread. In that case
     * nothing is ever sent, so no wait is needed.
     */
    private boolean profileSent() {
        return stub.server.received.contains("POST /user/v2/profile/");
    }

    @Test
    public void anEmptyRequiredFieldIsNamedAndNothingIsSent() {
        MandatoryProfileActivity form = open();
        // The profile from the stub fills the date of birth field and all three spinners.
        assertEquals("1990-04-12", form.dobField.getText().toString());
        assertEquals("India", form.countrySpinner.getSelectedItem());
        assertEquals("Tamil Nadu", form.stateSpinner.getSelectedItem());
        assertEquals("Chennai", form.citySpinner.getSelectedItem());

        // A value of only spaces counts as empty, so the address is named in the toast.
        form.addressField.setText("  ");
        form.submitButton.performClick();
        assertEquals("Please enter Address", ShadowToast.getTextOfLatestToast());
        form.addressField.setText("7 Hill Street");
        // Fields are checked in order. With the address filled, an empty pincode is the one named
        // next.
        form.pincodeField.setText("");
        form.submitButton.performClick();
        assertEquals("Please enter Pincode", ShadowToast.getTextOfLatestToast());
        assertFalse(profileSent());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFullFormIsSavedAndTheFormClosesWithItsResult() {
        MandatoryProfileActivity form = open();
        form.addressField.setText("7 Hill Street");
        form.pincodeField.setText("600002");
        // Selecting the second state reloads the city list. The wait ends once the city spinner
        // shows that state's city.
        form.stateSpinner.setSelection(1);
        SignedInStub.waitFor(() -> "Kochi".equals(form.citySpinner.getSelectedItem()));
        form.submitButton.performClick();
        SignedInStub.waitFor(form::isFinishing);
        // The form finishes with result code 2001 and sets profile_update_success in its result
        // intent.
        assertEquals(2001, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("profile_update_success", false));

        final UserProfileResponseData[] saved = new UserProfileResponseData[1];
        // A fresh profile request reads back what the server stored, not what the form still
        // holds.
        ApiManager.getInstance().performRequest(new UserProfileRequest(new ResponseCallback<UserProfileResponseData>() {
            @Override public void onResponse(ApiResponse<UserProfileResponseData> r) { saved[0] = r.body; }
            @Override public void onFailure(Throwable t, int code) { }
        }));
        SignedInStub.waitFor(() -> saved[0] != null);
        assertEquals("7 Hill Street", saved[0].result.profile.address);
        assertEquals("600002", saved[0].result.profile.pincode);
        assertEquals("Kerala", saved[0].result.profile.state);
        assertEquals("Kochi", saved[0].result.profile.city);
    }
}
