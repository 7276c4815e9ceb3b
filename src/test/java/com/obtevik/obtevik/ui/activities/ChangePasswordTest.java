/*
 * Robolectric tests for the change-password screen. Each check opens the screen with the app
 * theme, fills the current, new and confirm fields, taps save, and then reads the latest toast or
 * the result the screen finishes with. A SignedInStub made before each test and stopped after it
 * answers the request, and its user record supplies the real current password.
 */
package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** Changing the password: the stub checks the current one; empty and mismatched fields are caught first. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static ActivityChangePassword open() {
        ActivityController<ActivityChangePassword> controller = Robolectric.buildActivity(ActivityChangePassword.class);
        // The theme is set on the activity before setup runs onCreate, so it is in place when the
        // layout is inflated.
        controller.get().setTheme(R.style.ScreenTheme);
        return controller.setup().get();
    }

    private static void submit(ActivityChangePassword screen, String current, String next, String confirm) {
        // Resetting toasts first ties getTextOfLatestToast to this submission alone, and makes the
        // waits below see null until the answer arrives.
        ShadowToast.reset();
        screen.currentPwdEdit.setText(current);
        screen.newPwdEdit.setText(next);
        screen.confirmPwdEdit.setText(confirm);
        screen.saveButton.performClick();
    }

    @Test
    public void emptyAndMismatchedFieldsAreRefusedBeforeAnythingIsSent() {
        ActivityChangePassword screen = open();
        // Each case leaves one field wrong: an empty current password, an empty confirmation, then
        // a confirmation that differs from the new password. Each has its own message, and the
        // screen stays open.
        submit(screen, "", "new-pass", "new-pass");
        assertEquals(screen.getString(R.string.message_empty__current_pwd), ShadowToast.getTextOfLatestToast());
        submit(screen, "old", "new-pass", "");
        assertEquals(screen.getString(R.string.message_empty__confirm_pwd), ShadowToast.getTextOfLatestToast());
        submit(screen, "old", "new-pass", "other-pass");
        assertEquals(screen.getString(R.string.message_mismatch_pwd), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersErrorAndTheRightOneChangesIt() {
        ActivityChangePassword screen = open();
        submit(screen, "not-my-password", "new-pass", "new-pass");
        // The stub's answer arrives asynchronously, so the test waits for a toast before comparing
        // the server's message.
        SignedInStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The real current password is read from the stub's user record.
        String password = stub.user.get("password").getAsString();
        submit(screen, password, "new-pass", "new-pass");
        SignedInStub.waitFor(screen::isFinishing);
        // A successful change finishes the screen with result code 1002 and a "SUCCESS" extra in
        // its result intent.
        assertEquals(1002, shadowOf(screen).getResultCode());
        assertEquals("SUCCESS", shadowOf(screen).getResultIntent().getStringExtra("SUCCESS"));

        // The old password no longer passes the stub's check.
        ActivityChangePassword again = open();
        submit(again, password, "third-pass", "third-pass");
        SignedInStub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getResultIntent());
        assertTrue(!again.isFinishing());
    }
}
