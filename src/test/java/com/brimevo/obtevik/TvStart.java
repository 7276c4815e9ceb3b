package com.brimevo.obtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;

import api.ApiUrls;
import com.brimevo.obtevik.ui.activity.MainActivity;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.api.obtevikAPI;
import com.obtevik.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The TV program's start: its launcher activity (from the manifest) against the stub server, then
 * every screen its own flow starts. Each screen's name and visible texts are printed and a PNG of
 * it is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvStart {

    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void startsAtTheSplashAndReachesTheHomeRows() throws Exception {
        server = StubServer.start();
        ApiManager.reset(server.baseUrl());
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        Application app = RuntimeEnvironment.getApplication();
        // the manifest's image-loader provider, which the system starts with the app
        Robolectric.setupContentProvider(PicassoProvider.class);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tv-device-1");

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);

        List<String> screens = new ArrayList<>();
        List<String> homeTexts = new ArrayList<>();
        Activity home = null;
        int bannerCards = 0;
        while (intent != null && screens.size() < 5) {
            // the screen in front has the window focus, as the remote's keys need
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().windowFocusChanged(true).get();
            Intent next = settle(activity, activity.getClass().getName());
            List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
            String name = activity.getClass().getSimpleName();
            screens.add(name);
            System.out.println("== " + name + ": " + texts);
            save(activity, screens.size() + "-" + name);
            if (name.equals("MainActivity")) {
                homeTexts = texts;
                home = activity;
                bannerCards = ((ListRow) ((MainActivity) home).bannerDotFragment.getAdapter().get(0)).getAdapter().size();
                System.out.println("   banner " + (home.findViewById(R.id.banner_indicator_fragment_container).getVisibility() == View.VISIBLE
                        ? "showing" : "hidden (the rows took the focus first)") + ", " + bannerCards + " cards");
            }
            intent = next;
        }

        // the home opens on its banner; the remote's key down moves into the rows, whose focused
        // card fills the details above them
        View rows = home.findViewById(R.id.content_browse_fragment);
        for (int i = 0; i < 3 && !rows.hasFocus(); i++) {
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        List<String> rowTexts = texts(home.getWindow().getDecorView(), new ArrayList<String>());
        System.out.println("== MainActivity, rows focused: " + rowTexts);
        save(home, (screens.size() + 1) + "-MainActivity-rows");

        assertEquals("[SplashActivity, MainActivity]", screens.toString());
        // the device got its key on the way, and the Home tab of the stub's menu shows its rows and cards
        assertTrue(SessionManager.getInstance().getClientKey() != null);
        assertTrue(homeTexts.toString(), homeTexts.contains("Trending Now") && homeTexts.contains("Night Shift"));
        // the Home tab's banner carousel reached the banner, and the first row's first card fills the details
        assertEquals(3, bannerCards);
        assertTrue(rowTexts.toString(), rowTexts.contains("River of Stars") && rowTexts.contains("2019"));
    }

    /** Runs the main looper (and waits for the stub's answers) until the screen starts another or goes quiet. */
    private static Intent settle(Activity activity, String current) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // a start of the screen already on top goes to it (singleTop), not to a new one
                if (!next.getComponent().getClassName().equals(current)) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** A key of the remote, through the window's input queue (the screen's key handling, then focus moves). */
    private static void press(Activity activity, int keyCode) throws Exception {
        Object window = View.class.getMethod("getViewRootImpl").invoke(activity.getWindow().getDecorView());
        java.lang.reflect.Method dispatch = window.getClass().getMethod("dispatchInputEvent", InputEvent.class);
        dispatch.invoke(window, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dispatch.invoke(window, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
