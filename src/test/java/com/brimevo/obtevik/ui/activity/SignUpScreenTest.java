/*
 * Covers sign-up through SignUpScreen and the code-polling SignUpFragment. The first test reaches
 * SignUpScreen from the sign-in button. It checks a password rejected on the device and an email
 * rejected by the server before a new account succeeds. The other three tests host SignUpFragment
 * in a plain Activity whose intent carries device_code and auth_code, and in two of them interval
 * and expires_in too. They cover code expiry, a profile reply with no profile, and the retry after
 * a refused check. serve points the API at a local HttpServer with fixed replies, and the
 * remaining tests use the TvHome.Stub server.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.ui.fragment.SignUpFragment;
import com.google.gson.JsonParser;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.utils.SessionManager;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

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
        // The sign-up button finishes the sign-in screen as it starts SignUpScreen.
        signIn.findViewById(R.id.signup_button).performClick();
        assertTrue(signIn.isFinishing());
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(SignUpScreen.class.getName(), intent.getComponent().getClassName());

        SignUpScreen activity = Robolectric.buildActivity(SignUpScreen.class, intent).setup().get();
        EditText user = activity.findViewById(R.id.uname_text);
        EditText password = activity.findViewById(R.id.pwd_text);
        TextView message = activity.findViewById(R.id.api_respmsg);

        user.setText("asha@tvapp.example");
        // A password with a space is rejected on the device. The message comes from a string
        // resource, and no request is sent.
        password.setText("new secret");
        signUp(activity);
        assertEquals(activity.getString(R.string.space_in_password), message.getText().toString());

        password.setText("new-secret-1");
        signUp(activity);
        // A taken email is refused by the server, and the message is set only when the reply
        // arrives.
        TvHome.waitFor(() -> message.getText().length() > 0);
        assertEquals("This email is already registered", message.getText().toString());
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // Only the email changes, and the valid password stays in its field.
        user.setText("meera@tvapp.example");
        signUp(activity);
        TvHome.waitFor(activity::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // the new account is the stub's: its password signs another device in
        assertEquals(200, ApiManager.getInstance().apiService.login("device-key-2", "meera@tvapp.example", "new-secret-1").execute().body().code);
    }

    @Test
    public void theCodeScreenClosesOnceThePolledTimePassesTheCodesLifetime() throws Exception {
        // A real code is requested from the stub, so the polls that follow validate a code that
        // was issued but never activated.
        HttpURLConnection request = (HttpURLConnection) new URL(stub.server.baseUrl() + "tv/user/v1/device/code?clientKey=device-key-1").openConnection();
        request.setRequestMethod("POST");
        String deviceCode = JsonParser.parseReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("results").get("device_code").getAsString();
        // polled every 2 s, so the counted time (2, 4, ...) never equals a lifetime of 1 s
        Intent intent = new Intent().putExtra("device_code", deviceCode).putExtra("auth_code", "123456")
                .putExtra("interval", 2).putExtra("expires_in", 1L);
        // A bare Activity hosts the fragment, and the extras the fragment needs travel on this
        // host's intent.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        // commitNow attaches the fragment synchronously, so its polling is set up before the loop
        // below.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new SignUpFragment()).commitNow();
        // The loop is bounded at 8 s. settle lets each poll and its timer run.
        for (long end = System.currentTimeMillis() + 8000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            TvHome.settle();
        }
        assertTrue(activity.isFinishing());
        // Expiry closes the screen without signing in.
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void aProfileReplyWithoutAProfileStillGoesOnToTheSubProfiles() throws Exception {
        // Validate answers 200 with no results, the profile reply has an empty result object, and
        // the sub-profiles list is empty. No key is a suffix of another, so each path matches at
        // most one.
        HttpServer tv = serve(Map.of("/device/code/validate", "{\"code\":200}", "/profile", "{\"code\":200,\"result\":{}}",
                "/profiles", "{\"code\":200,\"message\":{\"results\":[]}}"));
        Intent intent = new Intent().putExtra("device_code", "code-1").putExtra("auth_code", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new SignUpFragment()).commitNow();
        // the sub-profiles reply finishes the screen
        TvHome.waitFor(activity::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // Stopped only after the screen has finished, since the fragment's requests go to this
        // server.
        tv.stop(0);
    }

    @Test
    public void aFailedCodeCheckIsFollowedByAnother() throws Exception {
        // the stub refuses (404) a code it never handed out; checked every second for 2 s
        Intent intent = new Intent().putExtra("device_code", "never-issued").putExtra("auth_code", "123456")
                .putExtra("interval", 1).putExtra("expires_in", 2L);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new SignUpFragment()).commitNow();
        // The request log is copied before counting, as the server thread may append to it
        // meanwhile. Two validate posts show that polling went on after the first refusal.
        TvHome.waitFor(() -> Collections.frequency(new ArrayList<>(stub.server.received), "POST /tv/user/v1/device/code/validate") >= 2);
    }

    /** The sign-up button, pressed a second after the last press (quicker presses count once). */
    private static void signUp(SignUpScreen activity) {
        // The main looper's clock moves on a second first, so the debounce does not swallow this
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.signup_button).performClick();
    }

    /** Points the TV API at a server of this machine that answers each path ending in a key with its JSON, any other with 500. */
    private static HttpServer serve(Map<String, String> replies) throws Exception {
        // Port 0 lets the system pick a free port, which the base URL below reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The reply is the one for the first key the path ends with. Map.of has no set order,
            // so keys must not be suffixes of one another.
            String reply = replies.keySet().stream().filter(path::endsWith).map(replies::get).findFirst().orElse(null);
            byte[] body = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
            // An unmatched path gets a 500 with "{}".
            exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The API base is switched for the rest of the test, and the caller stops the returned
        // server.
        ApiManager.reset("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
