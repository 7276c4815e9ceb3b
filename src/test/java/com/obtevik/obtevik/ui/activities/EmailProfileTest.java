/*
 * Drives the e-mail profile screen inside a Robolectric-built sign-in activity against the
 * signed-in stub. It first checks that an empty save shows an error and leaves the activity
 * running. It then checks that a filled-in save finishes the activity with result 12, stores the
 * address in AppConfig and reaches the server-side profile. The stub is built before each test and
 * stopped after it.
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

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.login.OfferFragment;
import app.msisdn.AppConfig;
import app.network.request3.UserProfileRequest;

/**
 * The e-mail profile screen (app.login.OfferFragment), which nothing in the program opens: shown on
 * the sign-in activity for the signed-in stub user, it saves an e-mail to the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailProfileTest {
    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        stub = new SignedInStub();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void aSavedEmailReachesTheProfileAndFinishesWithResult12() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        OfferFragment screen = new OfferFragment();
        activity.showFragment(screen);
        // The screen's views are read only once the form is shown, so the checks below run against
        // a laid-out screen.
        SignedInStub.waitFor(() -> screen.form != null && screen.form.isShown());
        // The stub supports e-mail sign-in, so the note shows.
        assertTrue(screen.loginNote.isShown());

        // A save with the field still empty is rejected without finishing: the error view shows
        // the enter-email string and the activity keeps running.
        screen.saveButton.performClick();
        assertEquals(screen.getString(R.string.error_enter_email), screen.errorView.getText().toString());
        assertFalse(activity.isFinishing());

        screen.emailField.setText("meera.nair@example.com");
        screen.saveButton.performClick();
        // Finishing comes after the save's round trip, so the test waits for it before reading the
        // result code and the stored address.
        SignedInStub.waitFor(activity::isFinishing);
        assertEquals(12, shadowOf(activity).getResultCode());
        assertEquals("meera.nair@example.com", AppConfig.getInstance().getEmail());

        // The one-element array lets the anonymous callback hand the response body back to the
        // waiting lambda. Fetching the profile again from the stub shows the address reached the
        // server, not only AppConfig.
        UserProfileResponseData[] profile = new UserProfileResponseData[1];
        ApiManager.getInstance().performRequest(new UserProfileRequest(new ResponseCallback<UserProfileResponseData>() {
            @Override public void onResponse(ApiResponse<UserProfileResponseData> r) { profile[0] = r.body; }
            @Override public void onFailure(Throwable t, int code) { }
        }));
        SignedInStub.waitFor(() -> profile[0] != null);
        assertEquals("meera.nair@example.com", profile[0].result.profile.emails.get(0).email);
    }
}
