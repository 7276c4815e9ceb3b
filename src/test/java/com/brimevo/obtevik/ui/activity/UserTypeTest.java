/*
 * Checks that VideoPlaybackActivity.getUserType moves from free to authenticated after a stub
 * login, and to expired once the home has loaded its packages answer.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;

import com.brimevo.obtevik.AndroidTVApplication;
import com.obtevik.api.ApiManager;
import com.obtevik.utils.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user type that the ad tags of the player and the top preview carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class UserTypeTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void theHomeKeepsTheUserTypeThatThePackagesAnswerNames() throws Exception {
        assertEquals("free", VideoPlaybackActivity.getUserType());
        // The login goes through the app's own API service with the device key the rule set; only
        // the stub's code 200 is checked.
        assertEquals(200, ApiManager.getInstance().apiService.login("device-key-1", "ravi@tvapp.example", "tv-secret-2").execute().body().code);
        SessionManager.getInstance().setLoggedIn(true);
        assertEquals("authenticated", VideoPlaybackActivity.getUserType());

        TvHome.start();
        // Loading the home alone changes the type, so the wait polls until the packages answer has
        // been handled.
        TvHome.waitFor(() -> "expired".equals(VideoPlaybackActivity.getUserType()));
    }
}
