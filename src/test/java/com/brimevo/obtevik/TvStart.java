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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiUrls;
import api.SdkState;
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
        // the phone API client the menus come through needs its SDK state, which nothing in the
        // program initializes yet (its obtevikAPISDK.sdkInitialize is missing)
        SdkState.appContext = RuntimeEnvironment.getApplication();
        SdkState.initialized = true;
        Application app = RuntimeEnvironment.getApplication();
        // the manifest's image-loader provider, which the system starts with the app
        Robolectric.setupContentProvider(PicassoProvider.class);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tv-device-1");

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);

        List<String> screens = new ArrayList<>();
        List<String> homeTexts = new ArrayList<>();
        while (intent != null && screens.size() < 5) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = settle(activity, activity.getClass().getName());
            List<String> texts = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
            String name = activity.getClass().getSimpleName();
            screens.add(name);
            System.out.println("== " + name + ": " + texts);
            save(activity, screens.size() + "-" + name);
            if (name.equals("MainActivity")) {
                homeTexts = texts;
            }
            intent = next;
        }

        assertEquals("[SplashActivity, MainActivity]", screens.toString());
        // the device got its key on the way, and the Home tab of the stub's menu shows its rows and cards
        assertTrue(SessionManager.getInstance().getClientKey() != null);
        assertTrue(homeTexts.toString(), homeTexts.contains("Trending Now") && homeTexts.contains("Night Shift"));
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
