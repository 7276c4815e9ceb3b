/*
 * Drives SignInActivity against the TvHome.Stub server. It covers signing in with a device code
 * activated through the web form, with email and password, and from the home's settings item.
 * assertSignedIn checks a successful sign-in: the activity finishes with result code 10 and a true
 * "user_loggedin_status" extra, and the home is started again. One test uses its own HttpServer,
 * set through ApiManager.reset, whose code checks always fail. signIn and errorShown wrap the
 * debounced button press and the error dialog read.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.navigation_drawer.HeaderSupportFragment;
import com.brimevo.obtevik.utils.ErrorDialog;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.utils.SessionManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The TV sign-in screen against the stub: by the code shown on the TV, by email and password, and from the home's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class SignInActivityTest {

    @Rule
    public final TvHome.Stub stub = new TvHome.Stub();

    /**
     * setup() runs create, start and resume, so the device-code request is already under way when
     * this returns.
     */
    private static SignInActivity open() {
        return Robolectric.buildActivity(SignInActivity.class, SignInActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
    }

    /** Signed in: the screen answers 10 with the status, finishes and starts the home anew. */
    private static void assertSignedIn(SignInActivity activity) throws InterruptedException {
        // Finishing is the sign that the sign-in reply has been handled. The asserts that follow
        // read state that handling left.
        TvHome.waitFor(activity::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("user_loggedin_status", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeShownOnTheTvSignsInOnceEnteredOnTheWebPage() throws Exception {
        SignInActivity activity = open();
        TextView code = activity.findViewById(R.id.device_code);
        // The code comes from the stub's device/code reply and stays empty until it lands.
        TvHome.waitFor(() -> code.getText().length() > 0);
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // the web page: the viewer types the TV's code with their credentials
        HttpURLConnection page = (HttpURLConnection) new URL(stub.server.baseUrl() + "tv/user/v1/device/activate").openConnection();
        // setDoOutput makes the request a POST with the body written next.
        page.setDoOutput(true);
        page.getOutputStream().write(("auth_code=" + code.getText() + "&userid=asha@tvapp.example&password=tv-secret-1").getBytes(StandardCharsets.UTF_8));
        // Reading the response code is what sends the request and waits for the reply.
        assertEquals(200, page.getResponseCode());

        // the TV asks again every 5 s (the stub's interval)
        for (long end = System.currentTimeMillis() + 15000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            // settle runs the posted polls. The 15 s bound leaves room for up to three polls at
            // the 5 s interval.
            TvHome.settle();
        }
        assertSignedIn(activity);
        // 1001 is the user id the stub gives this account.
        assertEquals(1001, SessionManager.getInstance().getUserId());
    }

    @Test
    public void aSignInMessageOfTwoLinesShowsBoth() throws Exception {
        // the server's message splits its lines at "$$"
        SessionManager.getInstance().setSignInMessage("Sign in to watch$$Your code is below");
        // The message is read when the screen is created, so it has to be stored before open().
        SignInActivity activity = open();
        assertEquals("Sign in to watch", ((TextView) activity.findViewById(R.id.textmsg1)).getText().toString());
        assertEquals("Your code is below", ((TextView) activity.findViewById(R.id.textmsg2)).getText().toString());
    }

    @Test
    public void emailAndPasswordSignInAndAWrongPasswordShowsTheError() throws Exception {
        SignInActivity activity = open();
        EditText user = activity.findViewById(R.id.uname_text);
        EditText password = activity.findViewById(R.id.pwd_text);

        user.setText("asha@tvapp.example");
        // "abc" is three characters. It is rejected on the device before any request, so the
        // dialog already shows and no wait is needed.
        password.setText("abc");
        signIn(activity);
        assertEquals("Password must be a minimum of 4 characters", errorShown());

        password.setText("wrong-one");
        // A wrong password does reach the server. The error shows only after the reply, hence the
        // wait.
        signIn(activity);
        TvHome.waitFor(() -> "Invalid username or password".equals(errorShown()));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // A failed sign-in keeps the screen open so the viewer can try again.
        assertFalse(activity.isFinishing());

        password.setText("tv-secret-1");
        signIn(activity);
        assertSignedIn(activity);
        assertEquals(1001, SessionManager.getInstance().getUserId());
    }

    @Test
    public void theHomesSettingsSignInItemOpensSignInForItsAnswer() throws Exception {
        MainActivity home = TvHome.start();
        // the menu: Search, then the stub's Home, Movies, TV Shows, Live TV and Settings
        ((HeaderSupportFragment) home.getFragmentManager().findFragmentById(R.id.navFragment)).setSelectedHeaderPosition(5);
        TvHome.waitFor(() -> home.getFragmentManager().findFragmentById(R.id.settingsFrameLayout) != null);
        Fragment settings = home.getFragmentManager().findFragmentById(R.id.settingsFrameLayout);
        RecyclerView list = ((PreferenceFragment) settings.getChildFragmentManager().findFragmentById(android.R.id.widget_frame)).getListView();

        // Without a session, item 0 is sign-in. It opens for a result with request code 10, the
        // same code the screen answers with.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(10, signIn.requestCode);
    }

    @Test
    public void aFailedCodeCheckIsFollowedByAnother() throws Exception {
        // a TV API that hands out a code checked every second for 3 s, and fails every other request
        AtomicInteger checks = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back below for the base URL.
        HttpServer tv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tv.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/device/code/validate")) checks.incrementAndGet();
            // Only a path ending in "/device/code" gets a 200 with the code JSON. Every other
            // path, validate included, gets a 500 with "{}".
            boolean code = path.endsWith("/device/code");
            byte[] body = (code ? "{\"code\":200,\"results\":{\"device_code\":\"code-1\",\"auth_code\":\"123456\",\"interval\":1,\"expires_in\":3}}" : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        tv.start();
        // From here on, the app's API calls go to this server instead of the stub's.
        ApiManager.reset("http://127.0.0.1:" + tv.getAddress().getPort() + "/");
        open();
        // the code's reply sends two checks at once; a third comes only after a failure
        TvHome.waitFor(() -> checks.get() >= 3);
        // stop(0) closes the server at once without waiting for exchanges in progress.
        tv.stop(0);
    }

    /** The sign-in button, pressed a second after the last press (quicker presses count once). */
    private static void signIn(SignInActivity activity) {
        // The main looper's clock moves on a second first, so the debounce does not swallow this
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.login_button).performClick();
    }

    private static String errorShown() {
        // The latest dialog may be one shown earlier or since dismissed. In both of those cases,
        // and when no dialog exists, this gives null.
        ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.error_message)).getText().toString();
    }
}
