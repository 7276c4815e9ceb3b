package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.utils.SessionManager;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sign-up, reached from the sign-in screen, against the stub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class SignUpScreenTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    @Test
    public void aNewEmailSignsUpAndSignsInAndATakenOneShowsTheServersMessage() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, SignInActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        signIn.findViewById(R.id.signup_button).performClick();
        assertTrue(signIn.isFinishing());
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(SignUpScreen.class.getName(), intent.getComponent().getClassName());

        SignUpScreen activity = Robolectric.buildActivity(SignUpScreen.class, intent).setup().get();
        EditText user = activity.findViewById(R.id.uname_text);
        EditText password = activity.findViewById(R.id.pwd_text);
        TextView message = activity.findViewById(R.id.api_respmsg);

        user.setText("asha@tvapp.example");
        password.setText("new secret");
        signUp(activity);
        assertEquals(activity.getString(R.string.space_in_password), message.getText().toString());

        password.setText("new-secret-1");
        signUp(activity);
        TvHome.waitFor(() -> message.getText().length() > 0);
        assertEquals("This email is already registered", message.getText().toString());
        assertFalse(SessionManager.getInstance().isLoggedIn());

        user.setText("meera@tvapp.example");
        signUp(activity);
        TvHome.waitFor(activity::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // the new account is the stub's: its password signs another device in
        assertEquals(200, ApiManager.getInstance().apiService.login("device-key-2", "meera@tvapp.example", "new-secret-1").execute().body().code);
    }

    /** The sign-up button, pressed a second after the last press (quicker presses count once). */
    private static void signUp(SignUpScreen activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.signup_button).performClick();
    }
}
