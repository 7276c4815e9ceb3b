/*
 * Each test gets a SignedInStub and opens AddDeleteDeviceActivity through open(), which waits
 * until the account's email is shown. activate() types a code, taps Activate and returns the
 * message of the AlertDialog that answers. The main test fetches a fresh code straight from the
 * stub, activates with it, then tries the same code a second time.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mmtv.manoramamax.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activating a TV with the code it shows, typed on the phone; the stub takes each code once. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static AddDeleteDeviceActivity open() {
        ActivityController<AddDeleteDeviceActivity> controller = Robolectric.buildActivity(AddDeleteDeviceActivity.class);
        // The theme is set on the not-yet-created activity, so setup() inflates the layout with
        // it.
        controller.get().setTheme(R.style.ScreenTheme);
        AddDeleteDeviceActivity screen = controller.setup().get();
        SignedInStub.waitFor(() -> screen.emailText.getText().length() > 0);
        return screen;
    }

    /** Types the code, taps Activate and returns the message of the dialog that answers. */
    private static String activate(AddDeleteDeviceActivity screen, String code) {
        // Cleared first, so a dialog from an earlier activate() cannot end the wait below.
        ShadowDialog.reset();
        screen.activationCodeEdit.setText(code);
        screen.activateButton.performClick();
        SignedInStub.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aTypedCodeActivatesTheTvOnce() throws Exception {
        AddDeleteDeviceActivity screen = open();
        assertEquals(stub.user.get("email").getAsString(), screen.emailText.getText().toString());

        // The code comes from the stub, requested as a TV with serial tv-1 would.
        String code = stub.post("/user/v2/device/code/", "serialNo=tv-1").get("activationCode").getAsString();
        assertEquals("TV activated", activate(screen, code));
        // A success clears the code field.
        assertEquals("", screen.activationCodeEdit.getText().toString());

        assertEquals("Invalid or expired activation code", activate(screen, code));
        // A refused code is left in the field.
        assertEquals(code, screen.activationCodeEdit.getText().toString());
    }

    @Test
    public void anIncompleteCodeIsAskedForAgain() {
        AddDeleteDeviceActivity screen = open();
        ShadowToast.reset();
        // Three characters are refused on the spot with a toast, which is checked right after the
        // click with no waiting.
        screen.activationCodeEdit.setText("AB1");
        screen.activateButton.performClick();
        assertEquals("Activation Code is required.", ShadowToast.getTextOfLatestToast());
        // Holds when there is no dialog, when it is not an AlertDialog, or when it is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof AlertDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }
}
